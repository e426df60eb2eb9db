/*
 * Test listener that turns each callback into a short string in events, so a test checks the whole
 * call order with one list comparison; show keeps the ad type, close the scenario id and reward
 * flag, failures their code.
 */
package com.evvanor.modules.adrevenue.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of an ad view in the tests: notes each callback in order.
 */
public class RecordingListener implements OnAdRevenueFullInfoListener {
    public final List<String> events = new ArrayList<>();

    public void onAdLoadedSuccess() {
        events.add("loaded");
    }

    public void onAdLoadFailed(String code, String msg) {
        events.add("loadFailed:" + code);
    }

    public void onAdShow(AdInfo adInfo) {
        events.add("show:" + adInfo.getAdSourceAdType());
    }

    public void onAdClick(AdInfo adInfo) {
        events.add("click");
    }

    public void onAdVideoEnd(AdInfo adInfo) {
        events.add("videoEnd");
    }

    public void onAdShowClosed(AdInfo adInfo, boolean isReward) {
        // An empty scenario id gives "closed::true".
        events.add("closed:" + adInfo.getScenarioId() + ":" + isReward);
    }

    public void onAdShowFailed(String code, String msg) {
        events.add("showFailed:" + code);
    }
}
