/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga), which no registry serves: it starts at once
 * when a network is connected and serves placeholder ads, so that the adapter's own code runs.
 * See README.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGAdError;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.ad.NGSplashAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;

public class NGAdSdk {
    private static final int ERROR_NO_CODE_ID = 40001;
    private static final int ERROR_NO_NETWORK = 40002;
    private static Context appContext;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, NGAdConfig config, Callback callback) {
        appContext = context.getApplicationContext();
        NGAdBase.later(callback::success);
    }

    public static void start(Callback callback) {
        NetworkInfo network = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            NGAdBase.later(() -> callback.fail(ERROR_NO_NETWORK, "network is not connected"));
            return;
        }
        started = true;
        NGAdBase.later(callback::success);
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public AdNative createAdNative(Activity activity) {
            return new AdNative(activity);
        }
    }

    /**
     * Loads ads for one activity; a placement without a code id fails.
     */
    public static class AdNative {
        private final Activity activity;

        AdNative(Activity activity) {
            this.activity = activity;
        }

        public void loadRewardVideoAd(AdPlacement placement, NGAdBase.RewardVideoAdListener listener) {
            NGAdBase.later(() -> {
                if (TextUtils.isEmpty(placement.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                NGRewardVideoAd ad = new NGRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            });
        }

        public void loadFullScreenVideoAd(AdPlacement placement, NGAdBase.FullScreenVideoAdListener listener) {
            NGAdBase.later(() -> {
                if (TextUtils.isEmpty(placement.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                NGFullScreenVideoAd ad = new NGFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            });
        }

        public void loadSplashAd(AdPlacement placement, NGAdBase.SplashAdListener listener, int timeout) {
            NGAdBase.later(() -> {
                if (TextUtils.isEmpty(placement.getCodeId())) {
                    listener.onSplashLoadFail(new NGAdError(ERROR_NO_CODE_ID, "code id is empty"));
                    return;
                }
                NGSplashAd ad = new NGSplashAd(activity);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        }
    }
}
