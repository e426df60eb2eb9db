/*
 * Read-only facts about a shown ad that adapters pass to listener callbacks.
 */
package com.evvanor.modules.adrevenue.adapter;

/**
 * What an adapter reports of a shown ad.
 */
public interface AdInfo {
    Double getPublisherRevenue();

    String getScenarioId();

    int getAdSourceAdType();

    String getCurrency();

    String getNetworkName();
}
