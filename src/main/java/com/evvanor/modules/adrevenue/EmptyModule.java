/*
 * Implements the ad-revenue adapter without any ad network behind it. Every create call returns
 * the same kind of view, which is always ready and, on show, reports a closed ad with a fixed tiny
 * revenue straight to the listener. Reports are rationed by a per-day counter kept in
 * SharedPreferences and keyed by the date in the Asia/Shanghai zone, so at most three show calls
 * per calendar day produce a callback. The context saved by either init method turns the counter
 * on; before any init call, every show is reported.
 */
package com.evvanor.modules.adrevenue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.evvanor.common.feature.QxAdInfo;
import com.evvanor.modules.adrevenue.adapter.AdInfo;
import com.evvanor.modules.adrevenue.adapter.AdRevenueView;
import com.evvanor.modules.adrevenue.adapter.IAdRevenueAdapter;
import com.evvanor.modules.adrevenue.adapter.OnAdRevenueFullInfoListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EmptyModule implements IAdRevenueAdapter {
    /**
     * Set by whichever init method runs first, and later calls keep that first context. While it
     * is null, tryConsumeQuota skips the quota entirely.
     */
    private Context ctx;

    private static final String PREF_NAME = "ad_revenue_test_quota";
    private static final String KEY_DATE = "quota_date";
    private static final String KEY_COUNT = "quota_count";
    /**
     * Daily cap on show callbacks. The preference file is app-wide, so the cap is shared by all
     * views and all instances.
     */
    private static final int MAX_PER_DAY = 3;
    /**
     * Static lock, so concurrent show calls from any instance cannot both read the same count and
     * both pass the cap.
     */
    private static final Object QUOTA_LOCK = new Object();
    private static final String BEIJING_TZ = "Asia/Shanghai";

    @Override
    public void initSDK(Context context) {
        if (this.ctx == null) this.ctx = context;
    }

    @Override
    public void initAcSDK(Context context) {
        if (this.ctx == null) this.ctx = context;
    }

    @Override
    public AdRevenueView createRewardAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener) {
        return createTestAdRevenueView(qxAdListener);
    }

    @Override
    public AdRevenueView createInterstitialAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener) {
        return createTestAdRevenueView(qxAdListener);
    }

    @Override
    public AdRevenueView createSplashAd(Activity activity, QxAdInfo adInfo, OnAdRevenueFullInfoListener qxAdListener) {
        return createTestAdRevenueView(qxAdListener);
    }

    /**
     * Each ad type gets an identical view. The listener is captured here and is only called when a
     * show passes the quota.
     */
    private AdRevenueView createTestAdRevenueView(OnAdRevenueFullInfoListener qxAdListener) {
        return new AdRevenueView() {

            @Override
            public void load(Activity activity) {

            }

            @Override
            public boolean isReady() {
                // Reports ready even though load does nothing, so callers can show immediately.
                return true;
            }

            @Override
            public void show(String scenarioId) {
                // When the quota is spent this returns silently with no callback, so a caller
                // waiting on onAdShowClosed hears nothing.
                if (tryConsumeQuota()) qxAdListener.onAdShowClosed(createAdInfo(scenarioId), true);
            }

            @Override
            public void show(String scenarioId, ViewGroup container) {
                if (tryConsumeQuota()) qxAdListener.onAdShowClosed(createAdInfo(scenarioId), true);
            }

            // Reads the saved date and count, treats the count as 0 when the date differs, and
            // writes today's date with count + 1 only when under the cap. Example: a count of 2
            // with today's date writes 3 and returns true. The next call sees 3 ≥ 3 and returns
            // false. The first call on a new date treats the count as 0 and writes 1.
            private boolean tryConsumeQuota() {
                if (ctx == null) return true;
                synchronized (QUOTA_LOCK) {
                    SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                    String today = getBeijingDateString();
                    String savedDate = sp.getString(KEY_DATE, "");
                    int count = sp.getInt(KEY_COUNT, 0);
                    if (!today.equals(savedDate)) {
                        count = 0;
                    }
                    if (count >= MAX_PER_DAY) return false;
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next call inside the lock already sees the new count.
                    sp.edit().putString(KEY_DATE, today).putInt(KEY_COUNT, count + 1).apply();
                    return true;
                }
            }
        };
    }

    /**
     * The fixed zone makes the daily reset happen at midnight Shanghai time whatever the device
     * zone is. A new formatter is built on each call because SimpleDateFormat is not thread-safe.
     */
    private static String getBeijingDateString() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        fmt.setTimeZone(TimeZone.getTimeZone(BEIJING_TZ));
        return fmt.format(new Date());
    }

    /**
     * All values are fixed (revenue 0.001 USD, ad type 1, network "TEST"); only the scenario id
     * varies.
     */
    private AdInfo createAdInfo(String scenarioId) {
        return new AdInfo() {
            @Override
            public Double getPublisherRevenue() {
                return 0.001;
            }

            @Override
            public String getScenarioId() {
                return scenarioId;
            }

            @Override
            public int getAdSourceAdType() {
                return 1;
            }

            @Override
            public String getCurrency() {
                return "USD";
            }

            @Override
            public String getNetworkName() {
                return "TEST";
            }
        };
    }
}
