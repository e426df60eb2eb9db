/*
 * Checks that an ad loaded before the SDK has started is held, not failed: the first start runs
 * offline and fails, and once the network returns a retry within five seconds of looper time
 * starts the SDK and delivers the pending load.
 */
package com.evvanor.admonetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evvanor.modules.adrevenue.adapter.AdRevenueView;
import com.evvanor.modules.adrevenue.adapter.RecordingListener;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class JiuyouStartTest {

    @Test
    public void loadBeforeStartIsRetriedUntilTheSdkHasStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Kept so the connected state can be restored after going offline.
        NetworkInfo connected = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        RecordingListener listener = new RecordingListener();
        AdvenueJiuyouApi api = AdvenueJiuyouApi.getInstance();
        AdRevenueView ad = api.createRewardAd(activity, null, listener);

        ad.load(activity);
        network.setActiveNetworkInfo(null);
        api.initSDK(activity.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // With the start failed, neither a load nor a load failure has been reported.
        assertEquals(List.of(), listener.events);

        // The first start failed offline; it is tried again once the network is back.
        network.setActiveNetworkInfo(connected);

        // idleFor advances the looper clock, running delayed retries posted within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded"), listener.events);
        assertTrue(ad.isReady());
    }
}
