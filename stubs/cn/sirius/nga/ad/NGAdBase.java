/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): the base of its ads, ready from load until
 * shown, and the load listeners. See README.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class NGAdBase {
    private boolean ready = true;

    public interface MediationManager {
        boolean isReady();
    }

    public MediationManager getMediationManager() {
        return () -> ready;
    }

    /**
     * Marks the ad shown, then plays it on the main thread; an activity that is finishing can't
     * host it, and nothing plays.
     */
    protected void play(Activity activity, Runnable playback) {
        if (activity.isFinishing()) return;
        ready = false;
        later(playback);
    }

    /**
     * Runs on the main thread after the caller returns, as the SDK's callbacks do.
     */
    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        void onRewardVideoCached(NGRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onSplashRenderSuccess(NGSplashAd ad);

        void onSplashLoadSuccess(NGSplashAd ad);

        void onSplashLoadFail(NGAdError error);

        void onSplashRenderFail(NGSplashAd ad, NGAdError error);
    }
}
