/*
 * One ad's lifecycle: load it for an activity, wait for isReady, then show it under a scenario id;
 * splash ads need the container overload.
 */
package com.evvanor.modules.adrevenue.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One ad of an adapter, as the game loads and shows it.
 */
public interface AdRevenueView {
    void load(Activity activity);

    boolean isReady();

    void show(String scenarioId);

    void show(String scenarioId, ViewGroup container);
}
