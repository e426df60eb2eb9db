/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): a splash ad whose view is a plain dark panel.
 * It is shown while the view is on screen, reports clicks, and closes when the view is removed.
 * See README.
 */
package cn.sirius.nga.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class NGSplashAd extends NGAdBase {
    private static final int CLOSE_TYPE_DISMISSED = 1;
    private final View splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(NGSplashAd splashAd);

        void onSplashAdClick(NGSplashAd splashAd);

        void onSplashAdClose(NGSplashAd splashAd, int closeType);
    }

    public NGSplashAd(Activity activity) {
        splashView = new View(activity);
        splashView.setBackgroundColor(Color.DKGRAY);
        splashView.setOnClickListener(v -> listener.onSplashAdClick(this));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                play(activity, () -> listener.onSplashAdShow(NGSplashAd.this));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                later(() -> listener.onSplashAdClose(NGSplashAd.this, CLOSE_TYPE_DISMISSED));
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }
}
