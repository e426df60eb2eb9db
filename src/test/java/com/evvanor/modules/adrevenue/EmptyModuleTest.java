/*
 * Checks EmptyModule's daily show quota: every show closes at once with a reward, whatever its
 * kind, until three shows in one day; later shows report nothing. The count and its date sit in
 * the "ad_revenue_test_quota" preferences.
 */
package com.evvanor.modules.adrevenue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.evvanor.modules.adrevenue.adapter.RecordingListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyModuleTest {
    private final RecordingListener listener = new RecordingListener();

    @Test
    public void threeShowsPerDayAcrossAllKinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyModule module = new EmptyModule();
        module.initSDK(activity.getApplication());

        module.createRewardAd(activity, null, listener).show("reward");
        module.createInterstitialAd(activity, null, listener).show("inter");
        module.createSplashAd(activity, null, listener).show("splash", null);
        // The fourth show of the day exceeds the quota and adds no event.
        module.createRewardAd(activity, null, listener).show("fourth");

        assertEquals(List.of("closed:reward:true", "closed:inter:true", "closed:splash:true"), listener.events);
    }

    @Test
    public void countOfAnEarlierDayDoesNotLimitToday() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds a full count dated on an earlier day; commit writes it before the module reads it.
        context.getSharedPreferences("ad_revenue_test_quota", Context.MODE_PRIVATE).edit()
                .putString("quota_date", "2000-01-01").putInt("quota_count", 3).commit();
        EmptyModule module = new EmptyModule();
        module.initSDK(context);

        // A null activity is accepted here.
        module.createRewardAd(null, null, listener).show("today");

        assertEquals(List.of("closed:today:true"), listener.events);
    }
}
