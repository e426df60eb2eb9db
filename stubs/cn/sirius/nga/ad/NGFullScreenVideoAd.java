/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): a full-screen video that plays through at
 * once. See README.
 */
package cn.sirius.nga.ad;

import android.app.Activity;

public class NGFullScreenVideoAd extends NGAdBase {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        play(activity, () -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
