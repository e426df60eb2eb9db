/*
 * Contract each ad network adapter implements: the game calls initSDK with a context, then asks
 * for reward, interstitial or splash views, each tied to the activity and listener it was created
 * with; the tests create views with a null QxAdInfo.
 */
package com.evvanor.modules.adrevenue.adapter;

import android.app.Activity;
import android.content.Context;

import com.evvanor.common.feature.QxAdInfo;

/**
 * An ad network adapter: the game starts it, then creates one view per ad kind.
 */
public interface IAdRevenueAdapter {
    void initSDK(Context context);

    void initAcSDK(Context context);

    AdRevenueView createRewardAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener);

    AdRevenueView createInterstitialAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener);

    AdRevenueView createSplashAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener);
}
