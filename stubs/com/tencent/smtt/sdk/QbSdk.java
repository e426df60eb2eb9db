/*
 * Stand-in for the X5 web core SDK's QbSdk (not served by any registry): the CDN mode that
 * TbsVersionController needs, and the versions of the SDK and of the installed core. See README.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class QbSdk {
    private static final int TBS_SDK_VERSION = 44286;
    private static PrivateCDNMode privateCDNMode;

    public enum PrivateCDNMode {
        OFFICIAL_IMPL,
        SELF_IMPL,
        STANDARD_IMPL
    }

    public static void usePrivateCDN(PrivateCDNMode mode) {
        privateCDNMode = mode;
    }

    /**
     * Whether usePrivateCDN was called.
     */
    static boolean d() {
        return privateCDNMode != null;
    }

    /**
     * The mode given to usePrivateCDN.
     */
    static PrivateCDNMode e() {
        return privateCDNMode;
    }

    /**
     * The installed core's version, from tbs.conf in the app's tbs/core_share folder; 0 when no
     * core is installed.
     */
    public static int getTbsVersion(Context context) {
        File conf = new File(new File(context.getDir("tbs", Context.MODE_PRIVATE), "core_share"), "tbs.conf");
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(conf)) {
            properties.load(in);
            return Integer.parseInt(properties.getProperty("tbs_core_version", "0").trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public static int getTbsSdkVersion() {
        return TBS_SDK_VERSION;
    }
}
