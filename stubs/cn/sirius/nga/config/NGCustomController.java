/*
 * Stand-in for the Jiuyou ad SDK (cn.sirius.nga): what the app lets the SDK read. See README.
 */
package cn.sirius.nga.config;

public interface NGCustomController {
    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();

    boolean isCanUseOaid();

    boolean isCanUseAndroidId();

    boolean isCanUseSensor();

    boolean isCanUsePermissionRecordAudio();

    boolean alist();

    boolean isProgrammaticRecommend();

    boolean isLimitPersonalAds();
}
