package com.evvanor.base.tools.parmas;

/**
 * Each constant reads the config entry named by its string, not by its own name. For example,
 * CHANNEL_ID reads "GAME_CHANNELID", so search configs by the string.
 */
public enum ConfigKey {

    //渠道id
    CHANNEL_ID("GAME_CHANNELID"),
    //游戏id
    GAME_GAMEID("GAME_GAMEID"),
    //Google 客户端id
    GOOGLE_CLIENT_ID("GOOGLE_CLIENT_ID"),
    //游戏语言
    LANGUAGE("LANGUAGE"),
    //sdk日志打印开关
    SDK_LOG_SWITCH("SDK_LOG_SWITCH"),
    //是否开启广告收益上报
    ENABLE_ADREVENUE("ENABLE_ADREVENUE"),
    //是否允许开启广告上报
    ADVERT_REPORT_SWITCH("ADVERT_REPORT_SWITCH"),
    //是否启用Firebase数据上报
    ENABLE_DATA_REPORT_FIREBASE("ENABLE_DATA_REPORT_FIREBASE"),
    //sdk和服务器通信的路径
    SDK_URL("SDK_URL"),
    //打点上报的路径
    LOG_REPORT_URL("LOG_REPORT_URL"),
    //Appsflyer 的 key
    APPSFLYER_KEY("APPSFLYER_KEY"),
    YINLI_APPID("YINLI_APPID"),
    YINLI_TOKEN("YINLI_TOKEN"),
    ADVERT_NAME("ADVERT_NAME"),
    //字节跳动appId
    TOUTIAO_APPID("TOUTIAO_APPID"),
    //TopOn appId
    TOPON_APPID("TOPON_APPID"),
    //TopOn appKey
    TOPON_APPKEY("TOPON_APPKEY"),
    //TopOn 激励视频广告id
    TOPON_REWARD_VIDEOID("TOPON_REWARD_VIDEOID"),
    //TopOn 插屏广告id
    TOPON_INTERSTITIAL_ADID("TOPON_INTERSTITIAL_ADID"),
    //TopOn 开屏广告id
    TOPON_SPLASH_ADID("TOPON_SPLASH_ADID"),
    //Apkpure appId
    APKPURE_APPID("APKPURE_APPID"),
    // 华为
    HUAWEI_MARKET_ID("HUAWEI_MARKET_ID"),
    //OPPO appsecret
    OPPO_APPSECRET("OPPO_APPSECRET"),
    //RuStore consoleId
    RUSTORE_CONSOLEID("RUSTORE_CONSOLEID"),
    //小七渠道的key值
    XIAO7_APPKEY("XIAO7_APPKEY"),
    //游戏隐私协议路径
    GAME_PRIVACY_POLICY_URL("GAME_PRIVACY_POLICY_URL"),

    //抖音 app_id/client_key
    DOUYIN_APP_ID("DOUYIN_APP_ID"),
    DOUYIN_CLIENT_KEY("DOUYIN_CLIENT_KEY"),

    //抖音登录 屏幕方向
    DOUYIN_SCREEN_ORIENTATION("DOUYIN_SCREEN_ORIENTATION"),

    //是否开启User Login Transition
    USER_LOGIN_TRANSITION("USER_LOGIN_TRANSITION"),
    //微信登录参数
    WX_APP_ID("WX_APP_ID"),
    //SDK是否为沉浸式
    SDK_IS_FULL_SCREEN("SDK_IS_FULL_SCREEN")
;

    /**
     * Renaming a constant keeps lookups working only while this string stays the same.
     */
    private final String key;

    ConfigKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
