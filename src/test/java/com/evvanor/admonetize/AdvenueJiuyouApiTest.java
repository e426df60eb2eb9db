/*
 * Robolectric tests that drive the Jiuyou adapter through the stub ad SDK and compare
 * RecordingListener's event strings. The stub posts every callback to the main looper, so each
 * test calls idle() after load or show to let them run, and startSdk starts the adapter singleton
 * before every test.
 */
package com.evvanor.admonetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvanor.common.feature.AdSlotRotationManager;
import com.evvanor.modules.adrevenue.adapter.AdRevenueView;
import com.evvanor.modules.adrevenue.adapter.RecordingListener;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvenueJiuyouApiTest {
    private final AdvenueJiuyouApi api = AdvenueJiuyouApi.getInstance();
    private final RecordingListener listener = new RecordingListener();
    private Activity activity;

    @Before
    public void startSdk() {
        // setup() brings the activity to resumed, so it is not finishing and the stub will play
        // ads on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.initSDK(activity.getApplication());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardShowsRewardsAndReloadsOnTheNextSlot() {
        AdRevenueView ad = api.createRewardAd(activity, null, listener);
        ad.load(activity);
        idle();
        assertTrue(ad.isReady());

        ad.show("level1");
        idle();

        // The close carries an empty scenario id though "level1" was passed, and the last "loaded"
        // is the reload the adapter starts after closing.
        assertEquals(List.of("loaded", "show:1", "videoEnd", "closed::true", "loaded"), listener.events);
        // One recorded show moves the shared "jiuyou" counter to 1, and 1 % 2 picks the second id.
        assertEquals("2000002", new AdSlotRotationManager(activity, "jiuyou",
                AdSlotRotationManager.parseSlotIds("2000001,2000002")).getCurrentSlotId());
    }

    @Test
    public void interstitialShowsAndReloads() {
        AdRevenueView ad = api.createInterstitialAd(activity, null, listener);
        ad.load(activity);
        idle();
        assertTrue(ad.isReady());

        ad.show("level1");
        // The ad counts as shown as soon as show returns, while its playback still waits on the
        // looper.
        assertFalse(ad.isReady());
        idle();

        assertEquals(List.of("loaded", "show:3", "videoEnd", "closed::false", "loaded"), listener.events);
        assertTrue(ad.isReady());
    }

    @Test
    public void videosPlayOnTheirOwnActivityAfterAnotherAdsActivityFinishes() {
        AdRevenueView reward = api.createRewardAd(activity, null, listener);
        reward.load(activity);
        AdRevenueView interstitial = api.createInterstitialAd(activity, null, listener);
        interstitial.load(activity);
        idle();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        api.createSplashAd(other, null, new RecordingListener());
        // other is finishing, so anything the stub plays on it is skipped; the show events below
        // prove the videos used the activity they were loaded with.
        other.finish();

        reward.show("level1");
        interstitial.show("level1");
        idle();

        assertEquals(List.of("loaded", "loaded", "show:1", "videoEnd", "closed::true",
                "show:3", "videoEnd", "closed::false", "loaded", "loaded"), listener.events);
    }

    @Test
    public void splashNeedsAContainerAndReplacesWhatItHeld() {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new TextView(activity));
        activity.setContentView(container);
        AdRevenueView ad = api.createSplashAd(activity, null, listener);
        ad.load(activity);
        idle();

        ad.show("start");
        // Without a container the show fails with code -1; with one, the splash view replaces the
        // TextView and, being attached to the window, reports its show.
        ad.show("start", container);
        idle();

        assertEquals(List.of("loaded", "showFailed:-1", "show:4"), listener.events);
        assertEquals(1, container.getChildCount());
        assertFalse(container.getChildAt(0) instanceof TextView);
    }
}
