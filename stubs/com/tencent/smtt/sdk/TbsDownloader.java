/*
 * Stand-in for the X5 web core SDK's TbsDownloader (not served by any registry). See README.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Build;

public class TbsDownloader {

    /**
     * The device's user agent, sent with the version check.
     */
    static String b(Context context) {
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + " Build/" + Build.ID + ")";
    }
}
