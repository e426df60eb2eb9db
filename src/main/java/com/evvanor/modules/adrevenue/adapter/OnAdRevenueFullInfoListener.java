/*
 * Events one ad view sends to the game: a load result, then show, click, video end and close, or a
 * show failure with code and message.
 */
package com.evvanor.modules.adrevenue.adapter;

/**
 * The game's listener for one ad view; codes and messages come as strings.
 */
public interface OnAdRevenueFullInfoListener {
    void onAdLoadedSuccess();

    void onAdLoadFailed(String code, String msg);

    void onAdShow(AdInfo adInfo);

    void onAdClick(AdInfo adInfo);

    void onAdVideoEnd(AdInfo adInfo);

    void onAdShowClosed(AdInfo adInfo, boolean isReward);

    void onAdShowFailed(String code, String msg);
}
