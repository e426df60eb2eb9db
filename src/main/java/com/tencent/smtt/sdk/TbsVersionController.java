/*
 * Checks on a background thread whether the server offers a newer core version and whether the
 * locally installed version may be used, then reports both through CallBack. checkVersion loads
 * saved state and app details into static fields. The thread then either sends a request, when the
 * configured interval has passed, or reports -1 as the latest version. A parsed response is
 * written into TbsDownloadConfig and into marker files in the directory given by FileUtil.c; a
 * marker named for a version marks that version as not usable. All state is static and
 * checkStarted is only ever set to true, so every later call just re-reports the cached values.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.utils.AppUtil;
import com.tencent.smtt.utils.FileUtil;
import com.tencent.smtt.utils.TbsLog;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class TbsVersionController {

    /**
     * Holds app details captured in loadLocalState and read by buildRequestJson. cpuAbi is only
     * set in requestVersionInfo, after the CPU check passes.
     */
    private static class AppInfo {
        static String packageName;
        static int versionCode;
        static String versionName;
        static String metadata;
        static String cpuAbi;
    }

    /**
     * Local version and usable flag reported by notifyCallBack. Both start from loadLocalState,
     * and parseResponse may overwrite the flag.
     */
    private static int localTbsVersion;
    private static boolean localVersionUsable;

    /**
     * 0 until loaded from preferences, -1 when the interval has not yet passed, or the server's
     * version after a response is parsed.
     */
    private static int tbsDownloadVersion;
    private static long lastCheckTime;

    /**
     * Set before the thread starts, so a second call while the first is still running gets the
     * loaded values at once, not the response.
     */
    private static boolean checkStarted;

    private static IntervalChoice checkInterval = IntervalChoice.SIX_HOUR;

    private static String extraUserAgent = "";

    static boolean isCheckStarted() {
        return checkStarted;
    }

    public static void checkVersion(final Context context, final CallBack callBack) {
        if (checkStarted) {
            notifyCallBack(callBack);
            return;
        }

        // Both checks throw on the caller's thread before any state changes, so a call that fails
        // here can be retried.
        if (!QbSdk.d())
            throw new IllegalStateException("QbSdk.usePrivateCDN() didn't call, can not use TbsVersionController");

        if (QbSdk.e() == QbSdk.PrivateCDNMode.STANDARD_IMPL && !com.tencent.smtt.utils.b.a(context))
            throw new IllegalStateException("STANDARD_IMPL not need to use TbsVersionController");

        // Loading runs on the caller thread before the flag is set, so the worker thread and later
        // callers all see the loaded values.
        loadLocalState(context);
        checkStarted = true;

        Thread thread = new Thread() {
            @Override
            public void run() {
                if (isCheckDue(context)) {
                    requestVersionInfo(context, callBack);
                } else {
                    // -1 tells the callback that no fresh server version was fetched this time.
                    tbsDownloadVersion = -1;
                    notifyCallBack(callBack);
                }
            }
        };
        thread.setName("tbs_config");
        thread.start();
    }

    /**
     * Null and values longer than 20 characters are rejected. The accepted value is appended after
     * a space to the request user agent.
     */
    public static void setExtraUserAgent(String ua) {
        if (ua == null) {
            throw new IllegalArgumentException("input ua can not be null");
        }

        if (ua.length() > 20) {
            throw new IllegalArgumentException("input ua can not longer then 20, current is " + ua);
        }
        extraUserAgent = ua;
    }

    public static String getExtraUserAgent() {
        // The leading space lets callers concatenate the result directly. With the default empty
        // value, this yields a single space.
        return " " + extraUserAgent;
    }

    /**
     * Takes effect on the next check. The choice must not be null, because isCheckDue reads its
     * value.
     */
    public static void setCheckInterval(IntervalChoice choice) {
        checkInterval = choice;
    }

    // ----- private -----

    private static void notifyCallBack(CallBack callBack) {
        // The usable flag is always reported before the latest version, and both come from the
        // static fields.
        if (callBack != null) {
            callBack.canLocalVersionUsed(localTbsVersion, localVersionUsable);
            callBack.latestVersion(tbsDownloadVersion);
        }
    }

    private static void loadLocalState(Context context) {
        SharedPreferences sp = TbsDownloadConfig.getInstance(context).mPreferences;
        lastCheckTime      = sp.getLong("last_check", 0);
        tbsDownloadVersion = sp.getInt("tbs_download_version", 0);

        localTbsVersion    = QbSdk.getTbsVersion(context);
        // The local version counts as usable unless a marker file named tbs_switch_disable_ plus
        // that version exists.
        localVersionUsable = !hasDisableSwitchFile(context, localTbsVersion);

        // app info
        AppInfo.packageName = context.getPackageName();
        AppInfo.versionCode = AppUtil.getAppVersionCode(context);
        AppInfo.versionName = AppUtil.getAppVersionName(context);
        AppInfo.metadata    = AppUtil.getAppMetadata(context, "com.tencent.mm.BuildInfo.CLIENT_VERSION");

        TbsLog.initIfNeed(context);
    }

    private static boolean isCheckDue(Context context) {
        long now = System.currentTimeMillis();
        // Example: with SIX_HOUR (21,600,000 ms) and last_check 0, the first check is always due.
        // The timestamp is saved before the request is sent, so a failed request still waits a
        // full interval.
        if (now - lastCheckTime > checkInterval.value) {
            SharedPreferences.Editor editor = TbsDownloadConfig.getInstance(context).mPreferences.edit();
            editor.putLong("last_check", now);
            editor.apply();
            return true;
        }
        return false;
    }

    private static void requestVersionInfo(Context context, CallBack callBack) {
        TbsDownloadConfig config = TbsDownloadConfig.getInstance(context);
        // The ABI is stored even when invalid. An invalid non-empty ABI ends the check with the
        // loaded values, while an empty ABI goes ahead.
        String cpuAbi = AppUtil.getDeviceCpuabi();
        config.mSyncMap.put("device_cpuabi", cpuAbi);
        config.commit();

        if (!TextUtils.isEmpty(cpuAbi)) {
            if (!AppUtil.isCpuValid(cpuAbi)) {
                notifyCallBack(callBack);
                return;
            }
        }
        AppInfo.cpuAbi = cpuAbi;
        config.mSyncMap.put("app_versionname", AppUtil.getAppVersionName(context));
        config.mSyncMap.put("app_versioncode", AppUtil.getAppVersionCode(context));
        config.commit();

        JSONObject info = buildRequestJson(context);
        TbsLog.i("TbsVersionController", "request json: " + info);

        try {
            // Posts the request JSON as UTF-8 bytes, and the returned string is parsed as the
            // response. The callback that receives the HTTP code records a new last_check.
            String response = com.tencent.smtt.utils.g.a(
                    com.tencent.smtt.utils.p.a(context).d(), info.toString().getBytes("utf-8"),
                    new com.tencent.smtt.utils.g.a_2() {
                        @Override
                        public void a(int code) {
                            config.mSyncMap.put("last_check", System.currentTimeMillis());
                            config.commit();
                            TbsLog.i("TbsVersionController", "[TbsDownloader.sendRequest] httpResponseCode=" + code);
                        }
                    }, false);
            TbsLog.i("TbsVersionController", "response: " + response);
            parseResponse(response, context);
        } catch (Throwable e) {
            TbsLog.i("TbsVersionController", "sendrequest return false " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        notifyCallBack(callBack);
    }

    private enum RequestType {
        TYPE_INIT(0),
        TYPE_UPDATE(1),
        TYPE_CHECK_VERSION(2);

        public final int code;
        RequestType(int code) {
            this.code = code;
        }
    }

    /**
     * OFFICIAL_IMPL asks only for a version check (code 2). SELF_IMPL and STANDARD_IMPL ask for
     * init (code 0) when no local version is installed and for update (code 1) otherwise. Any
     * other mode falls back to code 2.
     */
    private static RequestType getRequestType() {
        QbSdk.PrivateCDNMode mode = QbSdk.e();
        if (mode == QbSdk.PrivateCDNMode.OFFICIAL_IMPL) {
            return RequestType.TYPE_CHECK_VERSION;
        } else if (mode == QbSdk.PrivateCDNMode.SELF_IMPL || mode == QbSdk.PrivateCDNMode.STANDARD_IMPL) {
            return localTbsVersion == 0 ? RequestType.TYPE_INIT : RequestType.TYPE_UPDATE;
        }
        return RequestType.TYPE_CHECK_VERSION;
    }

    private static JSONObject buildRequestJson(Context context) {
        boolean isThirdParty = TbsShareManager.isThirdPartyApp(context);
        int tbsVersion = localTbsVersion;
        RequestType requestType = getRequestType();

        String userAgent = TbsDownloader.b(context) + " TBS/Pro" + getExtraUserAgent();
        String imsi   = AppUtil.getImsi(context);
        String imei   = AppUtil.getSDKUID(context);
        String androidId = AppUtil.getAndroidID(context);
        String timeZoneId = TimeZone.getDefault().getID();
        // the country falls back to the time zone id when no telephony service is available
        String country = timeZoneId;
        if (timeZoneId == null) timeZoneId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) country = "cn";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (country == null) country = "";

        JSONObject info = new JSONObject();
        try {
            JSONArray arr;
            // 2 for third-party apps, 1 otherwise.
            info.put("REQUEST_TPATCH", isThirdParty ? 2 : 1);
            info.put("TIMEZONEID", timeZoneId);
            info.put("COUNTRYISO", country);
            // REQUEST_64 is only present on 64-bit runtimes and is left out otherwise.
            if (AppUtil.is64BitImpl()) info.put("REQUEST_64", 1);
            info.put("PROTOCOLVERSION", 1);
            info.put("FUNCTION", requestType.code);
            info.put("THIRDREQ", 1);
            info.put("APPN", AppInfo.packageName);
            info.put("APPVN", AppInfo.versionName);
            info.put("APPVC", AppInfo.versionCode);
            info.put("APPMETA", AppInfo.metadata);
            info.put("TBSSDKV", QbSdk.getTbsSdkVersion());
            info.put("CPU", AppInfo.cpuAbi);
            info.put("UA", userAgent);
            info.put("IMSI", imsi);
            info.put("IMEI", imei);
            info.put("ANDROID_ID", androidId);
            info.put("GUID", AppUtil.getGuid(context));

            // Third-party requests add TBSVLARR, which is empty when the local version is 0. For
            // example, a local version of 5 gives [5].
            if (isThirdParty) {
                arr = new JSONArray();
                if (tbsVersion > 0) arr.put(tbsVersion);
                info.put("TBSVLARR", arr);
            }
            info.put("TBSV", tbsVersion);
            info.put("DOWNLOADDECOUPLECORE", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TbsLog.i("TbsVersionController", "[TbsDownloader.postJsonData] jsonData=" + info.toString());
        return info;
    }

    private static void parseResponse(String response, Context context) {
        TbsDownloadConfig config = TbsDownloadConfig.getInstance(context);
        // An empty response leaves all state unchanged.
        if (TextUtils.isEmpty(response)) return;
        try {
            JSONObject root = new JSONObject(response);
            // A non-zero RET stops without changes, and a missing RET throws and is caught below.
            if (root.getInt("RET") != 0) return;

            // required field, a missing value aborts the parsing
            root.getInt("RESPONSECODE");
            // These get calls throw when a key is missing, so no file or config is touched unless
            // all four are present. The opt fields default to PKGMD5 "", USEX5 1 and FLOWCTR 0.
            int tbsApkVersion      = root.getInt("TBSAPKSERVERVERSION");
            String downloadUrl     = root.getString("DOWNLOADURL");
            long tbsApkFileSize    = root.getLong("TBSAPKFILESIZE");
            String pkgMd5          = root.optString("PKGMD5", "");
            int tbsUseX5           = root.optInt("USEX5", 1);
            int tbsFlowCtr         = root.optInt("FLOWCTR", 0);

            // Markers are cleared before a new one is written, so only the currently installed
            // version can end up disabled. When USEX5 is 0 and the installed version is 0, no
            // marker is written.
            createCheckSwitchFile(context);
            clearDisableSwitchFiles(context);
            if (tbsUseX5 == 0) {
                int version = QbSdk.getTbsVersion(context);
                if (version != 0) {
                    createDisableSwitchFile(context, version);
                }
            }

            config.mSyncMap.put("tbs_download_version", tbsApkVersion);
            config.mSyncMap.put("tbs_apkfilesize", tbsApkFileSize);
            config.mSyncMap.put("tbs_apk_md5", pkgMd5);
            // Flow control and download URL are stored only in SELF_IMPL mode or when
            // utils.b.a(context) is true; otherwise the earlier stored values remain.
            if (QbSdk.e() == QbSdk.PrivateCDNMode.SELF_IMPL || com.tencent.smtt.utils.b.a(context)) {
                config.mSyncMap.put("tbs_flowctr", tbsFlowCtr);
                config.mSyncMap.put("tbs_downloadurl", downloadUrl);
            }
            config.commit();

            // The in-memory results change only after the commit. Only USEX5 equal to 1 counts as
            // usable, so a value of 2 reports unusable even though it writes no marker.
            tbsDownloadVersion = tbsApkVersion;
            localVersionUsable = tbsUseX5 == 1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ----- switch file helpers -----

    private static void createCheckSwitchFile(Context context) {
        String coreDir = FileUtil.c(context);
        if (coreDir == null) {
            TbsLog.e("TbsVersionController", "isTbsCoreDisabledBySwitch: core_private dir is null.");
            return;
        }
        File coreDirObj = new File(coreDir);
        // The file's existence is the whole marker. Creation errors are ignored, so a failure here
        // is silent.
        File switchFile = new File(coreDirObj, "switch_disable_check");
        if (!switchFile.exists()) {
            try {
                switchFile.createNewFile();
            } catch (IOException ignored) {}
        }
    }

    private static void createDisableSwitchFile(Context context, int version) {
        String coreDir = FileUtil.c(context);
        if (coreDir == null) {
            TbsLog.e("TbsVersionController", "isTbsCoreDisabledBySwitch: core_private dir is null.");
            return;
        }
        File coreDirObj = new File(coreDir);
        String fileName = "tbs_switch_disable_" + version;
        File switchFile = new File(coreDirObj, fileName);
        if (!switchFile.exists()) {
            try {
                switchFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean hasDisableSwitchFile(Context context, int version) {
        String coreDir = FileUtil.c(context);
        if (coreDir == null) {
            TbsLog.e("TbsVersionController", "isTbsCoreDisabledBySwitch: core_private dir is null.");
            // A missing directory is read as "not disabled", so the local version stays usable.
            return false;
        }
        File coreDirObj = new File(coreDir);
        String fileName = "tbs_switch_disable_" + version;
        File switchFile = new File(coreDirObj, fileName);
        return switchFile.exists();
    }

    private static void clearDisableSwitchFiles(Context context) {
        String coreDir = FileUtil.c(context);
        if (coreDir == null || coreDir.length() == 0) return;
        File coreDirObj = new File(coreDir);
        if (!coreDirObj.exists() || !coreDirObj.isDirectory()) return;
        File[] files = coreDirObj.listFiles();
        if (files == null) return;
        // find() matches the prefix anywhere in a name, so every readable regular file whose name
        // contains tbs_switch_disable_ is removed. A failed delete is ignored.
        Pattern pattern = Pattern.compile("tbs_switch_disable_(.*)");
        for (File f : files) {
            Matcher matcher = pattern.matcher(f.getName());
            if (matcher.find() && f.isFile() && f.exists() && f.canRead()) {
                f.delete();
            }
        }
    }

    // ----- CallBack -----

    public interface CallBack {
        /**
         * Called after canLocalVersionUsed, with -1, 0 or the server's version.
         */
        void latestVersion(int version);
        void canLocalVersionUsed(int localVersion, boolean usable);
    }

    /**
     * Values are milliseconds stored as int. The largest, TWELVE_HOUR at 43,200,000, is well
     * within int range.
     */
    public enum IntervalChoice {
        TEN_MINUTE(10 * 60 * 1000),
        HALF_HOUR(30 * 60 * 1000),
        ONE_HOUR(60 * 60 * 1000),
        SIX_HOUR(6 * 60 * 60 * 1000),
        TWELVE_HOUR(12 * 60 * 60 * 1000);

        public final int value;

        IntervalChoice(int milliseconds) {
            this.value = milliseconds;
        }
    }
}
