/*
 * Adapts the NG ad SDK to the app's IAdRevenueAdapter interface, serving reward video, full-screen
 * interstitial and splash ads. initSDK reads the app id from the INI config, initialises the SDK
 * and, on success, starts it. A load reaches the SDK only when the static flags isInitialized and
 * isSdkStarted are both true; until then each load saves its state in fields and re-posts itself
 * on the main-thread handler. Each create method returns an AdRevenueView whose load fills a
 * holder array and whose show forwards SDK events to the caller's listener. Reward and
 * interstitial closes trigger the next load.
 */
package com.evvanor.admonetize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.NGAdSdk;
import cn.sirius.nga.ad.NGAdBase;
import cn.sirius.nga.ad.NGAdError;
import cn.sirius.nga.ad.NGFullScreenVideoAd;
import cn.sirius.nga.ad.NGRewardVideoAd;
import cn.sirius.nga.ad.NGSplashAd;
import cn.sirius.nga.config.AdPlacement;
import cn.sirius.nga.config.NGAdConfig;
import cn.sirius.nga.config.NGCustomController;

import com.evvanor.base.tools.parmas.ConfigINIUtil;
import com.evvanor.common.feature.AdSlotRotationManager;
import com.evvanor.common.feature.QxAdInfo;
import com.evvanor.common.util.LoggerUtil;
import com.evvanor.modules.adrevenue.adapter.AdInfo;
import com.evvanor.modules.adrevenue.adapter.AdRevenueView;
import com.evvanor.modules.adrevenue.adapter.IAdRevenueAdapter;
import com.evvanor.modules.adrevenue.adapter.OnAdRevenueFullInfoListener;

/**
 * 玖游广告适配器
 *
 * 通过 ConfigINIUtil 读取以下配置：
 * - JIUYOU_AD_APPID: appId
 * - JIUYOU_AD_APPNAME: 应用名称
 * - JIUYOU_REWARD_VIDEO_POS_IDS / JIUYOU_REWARD_VIDEO_POS_ID: 激励视频广告位ID
 * - JIUYOU_INTERSTITIAL_POS_ID: 插屏广告位ID
 * - JIUYOU_SPLASH_POS_ID: 开屏广告位ID
 */
public class AdvenueJiuyouApi implements IAdRevenueAdapter {
    /**
     * Used only for error logs through android.util.Log; every other message goes through
     * LoggerUtil.
     */
    private static final String TAG = "qxyx_jiuyou";
    /**
     * Filled by getInstance. The ad holders and retry fields below belong to each instance, so
     * callers share them only when they all go through getInstance.
     */
    private static AdvenueJiuyouApi instance = null;
    /**
     * Holds the activity most recently passed to any create method or any view's load. The reward
     * and interstitial load runnables build their ad native from this field when they run, not
     * from the activity captured at creation.
     */
    private Activity mActivity;
    /**
     * Replaced by every createRewardAd call. Reward views created earlier therefore read the
     * newest manager in their close handler.
     */
    private AdSlotRotationManager rotationManager;

    /**
     * These flags are static, so they span every instance. Reward, interstitial and splash loads
     * all proceed only when isInitialized and isSdkStarted are both true.
     */
    private static boolean isInitialized = false; // SDK 初始化完成标记
    private static boolean isInitStart = false; // 已发起初始化（防止重复调用 init）
    private static boolean isSdkStarted = false; // start() 回调成功标记
    private static boolean isSdkStartInProgress = false; // start() 正在进行中（防止重复调用 start）

    // 持有已加载的广告对象
    NGRewardVideoAd[] rewardAdHolder = {null};
    /**
     * Filled by the interstitial load callbacks and read by showInterstitial and isReady. Like the
     * reward holder above it, this is one slot shared by every view of that type this adapter
     * creates, and each new load overwrites it.
     */
    NGFullScreenVideoAd[] interstitialAdHolder = {null};

    /**
     * State kept for the delayed retry tasks. A retry runs whatever these fields hold when it
     * fires, so the most recent caller of each ad type wins. The reward and interstitial views'
     * load also sets their activity, which their show plays on.
     */
    Runnable[] mRewardBuildRunnable;
    Activity mRewardActivity;
    OnAdRevenueFullInfoListener mRewardListener;
    Runnable[] mInterstitialLoadRunnable;
    Activity mInterstitialActivity;
    OnAdRevenueFullInfoListener mInterstitialListener;
    /**
     * Also assigned in createSplashAd, so it points at the newest splash view's holder even before
     * any load is deferred.
     */
    NGSplashAd[] mSplashAdHolder;
    Activity mSplashActivity;
    OnAdRevenueFullInfoListener mSplashListener;
    /**
     * Bound to the main looper, so every deferred load retry and SDK start retry runs on the UI
     * thread, whichever thread posted it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the stored reward runnable, which checks the SDK flags again. If they are still unset,
     * it stores itself and re-posts this task after another 5000 ms, so retries continue until the
     * SDK has started.
     */
    Runnable rewardDelayTask = new Runnable() {
        @Override
        public void run() {
            LoggerUtil.d("jiuyou 延时填充激励视频广告");
            if (mRewardBuildRunnable != null && mRewardBuildRunnable[0] != null) {
                mRewardBuildRunnable[0].run();
            }
        }
    };
    /**
     * Re-runs the stored interstitial runnable. That runnable re-posts this task every 3000 ms
     * while the SDK is not yet started.
     */
    Runnable interstitialDelayTask = new Runnable() {
        @Override
        public void run() {
            LoggerUtil.d("jiuyou 延时填充插屏广告");
            if (mInterstitialLoadRunnable != null && mInterstitialLoadRunnable[0] != null) {
                mInterstitialLoadRunnable[0].run();
            }
        }
    };
    /**
     * Needs both the saved activity and the holder. loadSplashAdInternal re-checks the flags
     * itself and re-posts this task every 3000 ms while the SDK is not ready.
     */
    Runnable splashDelayTask = new Runnable() {
        @Override
        public void run() {
            LoggerUtil.d("jiuyou 延时填充开屏广告");
            if (mSplashActivity != null && mSplashAdHolder != null) {
                loadSplashAdInternal(mSplashActivity, mSplashListener, mSplashAdHolder);
            }
        }
    };

    /**
     * Creates the adapter on the first call and returns that same object on every later call.
     */
    public static AdvenueJiuyouApi getInstance() {
        if (instance == null) {
            instance = new AdvenueJiuyouApi();
        }
        return instance;
    }

    @Override
    public void initSDK(Context application) {
        // Returns early once init has succeeded and while an init is still pending.
        if (isInitialized || isInitStart) return; // 防止重复调用
        if (application == null) {
            LoggerUtil.d("jiuyou ad context is null, skip init");
            return;
        }

        // Both keys default to an empty string. An empty app id aborts below before isInitStart is
        // set, so a later call can still initialise. An empty app name is passed on as is.
        String appId = ConfigINIUtil.readConfigFromFile(application, "JIUYOU_AD_APPID", "");
        String appName = ConfigINIUtil.readConfigFromFile(application, "JIUYOU_AD_APPNAME", "");
        if (TextUtils.isEmpty(appId)) {
            LoggerUtil.d("jiuyou ad appId is empty, skip init");
            return;
        }

        // The custom controller answers false to every capability query except isLimitPersonalAds,
        // which returns true. The SDK receives these answers through the config at init.
        NGAdConfig config = new NGAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(false)
                .setCustomController(new NGCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseSensor() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return false;
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        // 限制个性化广告
                        return true;
                    }
                })
                .build();
        // Set before the init call, so a call arriving while init is pending hits the guard above.
        // fail() clears it again so a later initSDK may retry. success leaves it set alongside
        // isInitialized.
        isInitStart = true; // 标记已发起初始化
        NGAdSdk.init(application, config, new NGAdSdk.Callback() {
            @Override
            public void success() {
                // Loads also wait on isSdkStarted, so ads stay blocked until the startSdk call
                // below succeeds as well.
                isInitialized = true; // 标记初始化成功
                LoggerUtil.d("jiuyou ad SDK init success");
                startSdk();
            }

            @Override
            public void fail(int code, String msg) {
                isInitStart = false; // 初始化失败，允许重试
                LoggerUtil.d("jiuyou ad SDK init fail, code=" + code + ", msg=" + msg);
            }
        });
    }

    /**
     * 启动SDK（start 成功后才会加载广告）
     */
    private void startSdk() {
        // startSdk is called from the init success callback and again 3 s after each failed start;
        // this guard stops a second start.
        if (isSdkStarted || isSdkStartInProgress) return; // 防止 start 重复调用
        isSdkStartInProgress = true;
        NGAdSdk.start(new NGAdSdk.Callback() {
            @Override
            public void success() {
                // Cleared first in both callbacks, so the guard lets a later startSdk through
                // after a failure.
                isSdkStartInProgress = false;
                isSdkStarted = true;
                LoggerUtil.d("jiuyou ad SDK start success, isReady=" + NGAdSdk.isSdkReady());

            }

            @Override
            public void fail(int code, String msg) {
                isSdkStartInProgress = false;
                LoggerUtil.d("jiuyou ad SDK start fail, code=" + code + ", msg=" + msg);
                // Retries every 3000 ms with no limit on attempts. While start keeps failing, the
                // parked load retries keep waiting.
                mainHandler.postDelayed(() -> startSdk(), 3000);

            }
        });
    }

    @Override
    public void initAcSDK(Context application) {
        // Delegates to initSDK, so its guards also stop a second init when both entry points are
        // called.
        initSDK(application);
    }

    @Override
    public AdRevenueView createRewardAd(final Activity activity, QxAdInfo adInfo, final OnAdRevenueFullInfoListener qxAdListener) {
        LoggerUtil.d("jiuyou createRewardAd");
        this.mActivity = activity;

        // 读取激励视频广告位ID列表（优先读JIUYOU_REWARD_VIDEO_POS_IDS，回退到单个ID）
        String rewardIds = ConfigINIUtil.readConfigFromFile(activity, "JIUYOU_REWARD_VIDEO_POS_IDS", "");
        // The list key wins. Only when it is missing or empty is the single-id key read, and the
        // result is parsed into the slot ids the rotation manager cycles through.
        if (TextUtils.isEmpty(rewardIds)) {
            rewardIds = ConfigINIUtil.readConfigFromFile(activity, "JIUYOU_REWARD_VIDEO_POS_ID", "");
        }
        rotationManager = new AdSlotRotationManager(activity, "jiuyou", AdSlotRotationManager.parseSlotIds(rewardIds));

        // A one-element array lets the anonymous runnable refer to itself. When the SDK is not
        // ready, it stores this array in mRewardBuildRunnable, and rewardDelayTask later runs the
        // same runnable again.
        final Runnable[] buildAdRunnable = {null};
        buildAdRunnable[0] = new Runnable() {
            @Override
            public void run() {
                // Deferral path: the current mActivity and this view's listener are saved for the
                // retry. The delay is 5000 ms, longer than the 3000 ms used for interstitial and
                // splash.
                if (!isInitialized || !isSdkStarted) {
                    LoggerUtil.d("jiuyou SDK未初始化完成，等待3秒后重试加载激励视频");
                    mRewardActivity = AdvenueJiuyouApi.this.mActivity;
                    mRewardListener = qxAdListener;
                    mRewardBuildRunnable = buildAdRunnable;
                    mainHandler.postDelayed(rewardDelayTask, 5000);
                    return;
                }
                // Read on every load. After a close has recorded a show, the next load uses
                // whatever slot the manager reports then. The callbacks capture slotId for their
                // logs.
                String slotId = rotationManager.getCurrentSlotId();
                LoggerUtil.d("jiuyou buildRewardAd slotId=" + slotId);
                AdPlacement adParam = new AdPlacement.Builder()
                        .setCodeId(slotId)
                        .setOrientation(1)
                        .build();
                // Uses mActivity as it stands when the runnable runs, which may be a later
                // activity than the one given to createRewardAd.
                NGAdSdk.getAdManager().createAdNative(AdvenueJiuyouApi.this.mActivity)
                        .loadRewardVideoAd(adParam, new NGAdBase.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e(TAG, "jiuyou rewardAd onError, code=" + code + ", msg=" + msg);

                                // The integer code is passed as its decimal string; for example,
                                // code 4001 becomes "4001". No reload is scheduled after a load
                                // error.
                                qxAdListener.onAdLoadFailed(code + "", msg);
                            }

                            @Override
                            public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                                LoggerUtil.d("jiuyou rewardAd load success, slotId=" + slotId);
                                // Stored before onAdLoadedSuccess, so a caller checking isReady
                                // from that callback already sees this ad.
                                rewardAdHolder[0] = ad;
                                qxAdListener.onAdLoadedSuccess();
                            }

                            @Override
                            public void onRewardVideoCached(NGRewardVideoAd ad) {
                                LoggerUtil.d("jiuyou rewardAd cached, slotId=" + slotId);
                                // A cached callback replaces the held ad again but does not call
                                // the listener, so only onRewardVideoAdLoad notifies the caller.
                                rewardAdHolder[0] = ad;
                            }
                        });
            }
        };
        AdRevenueView qxAdView = new AdRevenueView() {
            @Override
            public void load(final Activity activity) {
                // Sets mActivity here because the build runnable reads that field, not the
                // parameter, when it creates the ad native.
                AdvenueJiuyouApi.this.mActivity = activity;
                mRewardActivity = activity;
                buildAdRunnable[0].run();
            }

            @Override
            public void show(String scenarioId) {
                // The container overload below ignores its container, so both overloads reach
                // showReward in the same way.
                showReward(scenarioId, qxAdListener, buildAdRunnable);
            }

            @Override
            public void show(String scenarioId, ViewGroup container) {
                showReward(scenarioId, qxAdListener, buildAdRunnable);

            }

            @Override
            public boolean isReady() {
                // All three checks must pass: a held ad, a non-null mediation manager, and that
                // manager reporting ready. A holder that was never filled gives false.
                boolean ready = rewardAdHolder[0] != null && rewardAdHolder[0].getMediationManager() != null && rewardAdHolder[0].getMediationManager().isReady();
                LoggerUtil.d("jiuyou rewardAd isReady=" + ready);
                return ready;
            }

        };
        return qxAdView;
    }


    /**
     * When the ad is not ready, this only logs, and the listener gets no failure callback. Each
     * show installs a fresh interaction listener on the held ad and plays it on mRewardActivity,
     * which the reward view's load sets.
     */
    private void showReward(String scenarioId, OnAdRevenueFullInfoListener qxAdListener, Runnable[] buildAdRunnable) {
        if (rewardAdHolder[0] != null && rewardAdHolder[0].getMediationManager() != null && rewardAdHolder[0].getMediationManager().isReady()) {
            // A new listener is installed on every show and replaces any earlier one, so events go
            // to the listener of the view that called show.
            rewardAdHolder[0].setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LoggerUtil.d("jiuyou rewardAd onAdShow");
                    qxAdListener.onAdShow(buildRewardAdInfo());
                }

                @Override
                public void onAdVideoBarClick() {
                    LoggerUtil.d("jiuyou rewardAd onClick");
                    qxAdListener.onAdClick(buildRewardAdInfo());
                }

                @Override
                public void onAdClose() {
                    LoggerUtil.d("jiuyou rewardAd onAdClose");
                    // The reload below reads getCurrentSlotId only after this show has been
                    // recorded.
                    rotationManager.recordShow();
                    // The reward close itself does not call onAdShowClosed; the caller learns of
                    // the end from onRewardArrived or onSkippedVideo. The old ad stays in
                    // rewardAdHolder until the reload's callback replaces it.
                    buildAdRunnable[0].run();
                }

                @Override
                public void onVideoComplete() {
                    LoggerUtil.d("jiuyou rewardAd onVideoComplete");
                    qxAdListener.onAdVideoEnd(buildRewardAdInfo());
                }

                @Override
                public void onVideoError() {
                    LoggerUtil.d("jiuyou rewardAd onVideoError");
                    // Reports failure with code "-1" but schedules no reload, unlike onAdClose.
                    qxAdListener.onAdShowFailed("-1", "video play error");
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    LoggerUtil.d("jiuyou rewardAd onRewardArrived, valid=" + isRewardValid);
                    // The SDK's validity flag is forwarded as the close's second argument, while
                    // onSkippedVideo reports the same close with false.
                    qxAdListener.onAdShowClosed(buildRewardAdInfo(), isRewardValid);
                }

                @Override
                public void onSkippedVideo() {
                    LoggerUtil.d("jiuyou rewardAd onSkippedVideo");
                    qxAdListener.onAdShowClosed(buildRewardAdInfo(), false);
                }
            });
            rewardAdHolder[0].showRewardVideoAd(mRewardActivity);
        } else {
            LoggerUtil.d("jiuyou rewardAd not ready for show");
        }
    }

    @Override
    public AdRevenueView createInterstitialAd(final Activity activity, QxAdInfo adInfo, final OnAdRevenueFullInfoListener qxAdListener) {
        LoggerUtil.d("jiuyou createInterstitialAd");
        this.mActivity = activity;

        // Unlike the reward path, a single fixed slot id is used and there is no rotation.
        final String slotId = ConfigINIUtil.readConfigFromFile(activity, "JIUYOU_INTERSTITIAL_POS_ID", "");
        if (TextUtils.isEmpty(slotId)) {
            LoggerUtil.d("jiuyou interstitial pos id is empty");
            // The caller gets no view and must handle the null. No retry state is stored.
            return null;
        }

        // Uses the same self-reference array as the reward path, so interstitialDelayTask can
        // re-run this exact runnable.
        final Runnable[] loadRunnable = {null};
        loadRunnable[0] = new Runnable() {
            @Override
            public void run() {
                if (!isInitialized || !isSdkStarted) {
                    LoggerUtil.d("jiuyou SDK未初始化完成，等待3秒后重试加载插屏广告");
                    mInterstitialActivity = AdvenueJiuyouApi.this.mActivity;
                    mInterstitialListener = qxAdListener;
                    mInterstitialLoadRunnable = loadRunnable;
                    // Saves the current mActivity and this view's listener, then retries after
                    // 3000 ms.
                    mainHandler.postDelayed(interstitialDelayTask, 3000);
                    return;
                }
                AdPlacement adParam = new AdPlacement.Builder()
                        .setCodeId(slotId)
                        .setOrientation(1)
                        .build();
                // As in the reward path, the activity comes from mActivity at run time.
                NGAdSdk.getAdManager().createAdNative(AdvenueJiuyouApi.this.mActivity)
                        .loadFullScreenVideoAd(adParam, new NGAdBase.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e(TAG, "jiuyou interstitialAd onError, code=" + code + ", msg=" + msg);
                                // The code is turned into its decimal string. No reload follows an
                                // error.
                                qxAdListener.onAdLoadFailed(code + "", msg);
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
                                LoggerUtil.d("jiuyou interstitialAd load success");
                                interstitialAdHolder[0] = ad;
                                qxAdListener.onAdLoadedSuccess();
                            }

                            @Override
                            public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
                                LoggerUtil.d("jiuyou interstitialAd cached");
                                // Only onFullScreenVideoAdLoad notifies the caller. A cached
                                // callback just replaces the held ad.
                                interstitialAdHolder[0] = ad;
                            }
                        });
            }
        };
        AdRevenueView qxAdView = new AdRevenueView() {
            @Override
            public void load(final Activity activity) {
                AdvenueJiuyouApi.this.mActivity = activity;
                // mInterstitialActivity is the activity showInterstitial plays the ad on.
                mInterstitialActivity = activity;
                loadRunnable[0].run();
            }

            @Override
            public void show(String scenarioId) {
                showInterstitial(qxAdListener, loadRunnable);
            }

            @Override
            public void show(String scenarioId, ViewGroup container) {
                showInterstitial(qxAdListener, loadRunnable);
            }

            @Override
            public boolean isReady() {
                // Uses the same three-part check as showInterstitial, so isReady returning true
                // means a show call will play.
                boolean ready = interstitialAdHolder[0] != null && interstitialAdHolder[0].getMediationManager() != null && interstitialAdHolder[0].getMediationManager().isReady();
                LoggerUtil.d("jiuyou interstitialAd isReady=" + ready);
                return ready;
            }

        };
        return qxAdView;
    }


    /**
     * If the ad is not ready, nothing plays and the listener hears nothing. A fresh listener is
     * installed on every show, and the ad plays on mInterstitialActivity, set by this view's load
     * or by a deferred load.
     */
    private void showInterstitial(OnAdRevenueFullInfoListener qxAdListener, Runnable[] loadRunnable) {
        if (interstitialAdHolder[0] != null && interstitialAdHolder[0].getMediationManager() != null && interstitialAdHolder[0].getMediationManager().isReady()) {
            interstitialAdHolder[0].setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LoggerUtil.d("jiuyou interstitialAd onAdShow");
                    qxAdListener.onAdShow(buildInterstitialAdInfo());
                }

                @Override
                public void onAdVideoBarClick() {
                    LoggerUtil.d("jiuyou interstitialAd onClick");
                    qxAdListener.onAdClick(buildInterstitialAdInfo());
                }

                @Override
                public void onAdClose() {
                    LoggerUtil.d("jiuyou interstitialAd onAdClose");
                    // An interstitial close always reports false as the second argument, then
                    // reloads at once so a fresh ad is fetched for the next show.
                    qxAdListener.onAdShowClosed(buildInterstitialAdInfo(), false);
                    loadRunnable[0].run();
                }

                @Override
                public void onVideoComplete() {
                    LoggerUtil.d("jiuyou interstitialAd onVideoComplete");
                    qxAdListener.onAdVideoEnd(buildInterstitialAdInfo());
                }

                @Override
                public void onSkippedVideo() {
                    // A skip only logs, so the caller is told of the end only through onAdClose.
                    LoggerUtil.d("jiuyou interstitialAd onSkippedVideo");
                }
            });
            interstitialAdHolder[0].showFullScreenVideoAd(mInterstitialActivity);
        } else {
            LoggerUtil.d("jiuyou interstitialAd not ready for show");
        }
    }

    @Override
    public AdRevenueView createSplashAd(final Activity activity, QxAdInfo adInfo, final OnAdRevenueFullInfoListener qxAdListener) {
        LoggerUtil.d("jiuyou createSplashAd");
        this.mActivity = activity;

        // Read here only to decide whether a view is returned. loadSplashAdInternal reads the key
        // again on every load.
        final String slotId = ConfigINIUtil.readConfigFromFile(activity, "JIUYOU_SPLASH_POS_ID", "");
        if (TextUtils.isEmpty(slotId)) {
            LoggerUtil.d("jiuyou splash pos id is empty");
            return null;
        }

        // Each splash view gets its own holder, unlike the shared reward and interstitial holders.
        // The field copy lets splashDelayTask reach it.
        final NGSplashAd[] splashAdHolder = {null};
        mSplashAdHolder = splashAdHolder;
        AdRevenueView qxAdView = new AdRevenueView() {
            @Override
            public void load(final Activity activity) {
                AdvenueJiuyouApi.this.mActivity = activity;

                // The splash path has no self-referencing runnable. Deferral stores the activity,
                // listener and holder, and splashDelayTask passes them to loadSplashAdInternal.
                if (!isInitialized || !isSdkStarted) {
                    LoggerUtil.d("jiuyou SDK未初始化完成，等待3秒后重试加载开屏广告");
                    AdvenueJiuyouApi.this.mSplashActivity = activity;
                    mSplashListener = qxAdListener;
                    mSplashAdHolder = splashAdHolder;
                    mainHandler.postDelayed(splashDelayTask, 3000);
                    return;
                }
                loadSplashAdInternal(activity, qxAdListener, splashAdHolder);
            }

            @Override
            public void show(String scenarioId) {
                LoggerUtil.d("jiuyou splashAd must use show(scenarioId, viewGroup)");
                // Splash needs a container to host its view, so this overload always reports a
                // show failure with code "-1" and loads nothing.
                qxAdListener.onAdShowFailed("-1", "jiuyou splash ad must use show(scenarioId, viewGroup)");
            }

            @Override
            public void show(String scenarioId, ViewGroup container) {
                if (splashAdHolder[0] != null && splashAdHolder[0].getMediationManager() != null && splashAdHolder[0].getMediationManager().isReady()) {
                    // The close reports false and triggers no reload, so another splash needs
                    // another load call.
                    splashAdHolder[0].setSplashAdListener(new NGSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(NGSplashAd splashAd) {
                            LoggerUtil.d("jiuyou splashAd onAdShow");
                            qxAdListener.onAdShow(buildSplashAdInfo());
                        }

                        @Override
                        public void onSplashAdClick(NGSplashAd splashAd) {
                            LoggerUtil.d("jiuyou splashAd onClick");
                            qxAdListener.onAdClick(buildSplashAdInfo());
                        }

                        @Override
                        public void onSplashAdClose(NGSplashAd splashAd, int closeType) {
                            LoggerUtil.d("jiuyou splashAd onAdClose, closeType=" + closeType);
                            qxAdListener.onAdShowClosed(buildSplashAdInfo(), false);
                        }
                    });
                    // When the view or the container is null, nothing is added and no callback
                    // fires.
                    View splashView = splashAdHolder[0].getSplashView();
                    if (splashView != null && container != null) {
                        // An Android view can have only one parent, and addView throws if it
                        // already has one. The view is therefore detached from any earlier
                        // container first.
                        if (splashView.getParent() != null) {
                            ((ViewGroup) splashView.getParent()).removeView(splashView);
                        }
                        // Clears the container so the splash view becomes its only child.
                        container.removeAllViews();
                        container.addView(splashView);
                    }
                } else {
                    LoggerUtil.d("jiuyou splashAd not ready for show");
                }
            }

            @Override
            public boolean isReady() {
                boolean ready = splashAdHolder[0] != null && splashAdHolder[0].getMediationManager() != null && splashAdHolder[0].getMediationManager().isReady();
                LoggerUtil.d("jiuyou splashAd isReady=" + ready);
                return ready;
            }

        };
        return qxAdView;
    }

    /**
     * Checks the flags again because splashDelayTask calls this method directly. While the SDK is
     * not ready, it stores its arguments and re-posts the task, looping every 3000 ms.
     */
    private void loadSplashAdInternal(Activity activity, OnAdRevenueFullInfoListener qxAdListener, NGSplashAd[] splashAdHolder) {
        if (!isInitialized || !isSdkStarted) {
            LoggerUtil.d("jiuyou SDK仍未初始化完成，等待3秒后再次重试加载开屏广告");
            this.mSplashActivity = activity;
            mSplashListener = qxAdListener;
            mSplashAdHolder = splashAdHolder;
            mainHandler.postDelayed(splashDelayTask, 3000);
            return;
        }
        // Read again on every load. Unlike the view's own check, an empty value here is not
        // rejected but handed to the builder.
        String slotId = ConfigINIUtil.readConfigFromFile(activity, "JIUYOU_SPLASH_POS_ID", "");
        // 获取屏幕尺寸以适配开屏广告
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The full display size in pixels is offered as the accepted image size; for example, a
        // 1080 by 2340 display gives 1080 and 2340.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        AdPlacement adParam = new AdPlacement.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();
        NGAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(adParam, new NGAdBase.SplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(NGSplashAd ad) {
                        LoggerUtil.d("jiuyou splashAd render success");
                        // Only render success fills the holder and reports loaded, so isReady
                        // stays false after a load success until rendering also succeeds.
                        splashAdHolder[0] = ad;
                        qxAdListener.onAdLoadedSuccess();
                    }

                    @Override
                    public void onSplashLoadSuccess(NGSplashAd ad) {
                        // Only logs. The holder is not filled here.
                        LoggerUtil.d("jiuyou splashAd load success");
                    }

                    @Override
                    public void onSplashLoadFail(NGAdError error) {
                        Log.e(TAG, "jiuyou splashAd load fail, code=" + error.getCode() + ", msg=" + error.getMsg());
                        // A load failure goes to onAdLoadFailed, while a render failure below goes
                        // to onAdShowFailed.
                        qxAdListener.onAdLoadFailed(error.getCode() + "", error.getMsg());
                    }

                    @Override
                    public void onSplashRenderFail(NGSplashAd ad, NGAdError error) {
                        Log.e(TAG, "jiuyou splashAd render fail, code=" + error.getCode() + ", msg=" + error.getMsg());
                        qxAdListener.onAdShowFailed(error.getCode() + "", error.getMsg());
                    }
                }, 3500);
    }

    /**
     * Builds a fresh AdInfo for each event with fixed values: revenue 0.0, currency "rmb", network
     * "jiuyou" and an empty scenario id. The three builders differ only in the ad type code: 1
     * here, 3 for interstitial and 4 for splash.
     */
    private AdInfo buildRewardAdInfo() {
        return new AdInfo() {
            @Override
            public Double getPublisherRevenue() {
                return 0.0;
            }

            @Override
            public int getAdSourceAdType() {
                return 1; //激励视频
            }

            @Override
            public String getCurrency() {
                return "rmb";
            }

            @Override
            public String getNetworkName() {
                return "jiuyou";
            }

            @Override
            public String getScenarioId() {
                return "";
            }
        };
    }

    /**
     * Same fixed values as buildRewardAdInfo except ad type 3. Used by every interstitial event,
     * including close.
     */
    private AdInfo buildInterstitialAdInfo() {
        return new AdInfo() {
            @Override
            public Double getPublisherRevenue() {
                return 0.0;
            }

            @Override
            public int getAdSourceAdType() {
                return 3; //插屏
            }

            @Override
            public String getCurrency() {
                return "rmb";
            }

            @Override
            public String getNetworkName() {
                return "jiuyou";
            }

            @Override
            public String getScenarioId() {
                return "";
            }
        };
    }

    /**
     * Same fixed values except ad type 4. Used by the splash show, click and close events.
     */
    private AdInfo buildSplashAdInfo() {
        return new AdInfo() {
            @Override
            public Double getPublisherRevenue() {
                return 0.0;
            }

            @Override
            public int getAdSourceAdType() {
                return 4; //开屏
            }

            @Override
            public String getCurrency() {
                return "rmb";
            }

            @Override
            public String getNetworkName() {
                return "jiuyou";
            }

            @Override
            public String getScenarioId() {
                return "";
            }
        };
    }
}
