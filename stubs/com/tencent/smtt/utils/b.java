/*
 * Stand-in for the X5 web core SDK's utility b (not served by any registry). See README.
 */
package com.tencent.smtt.utils;

import android.content.Context;

public class b {

    /**
     * Whether the app fetches the core itself: meta-data TBS_SELF_DOWNLOAD in its manifest,
     * false when absent.
     */
    public static boolean a(Context context) {
        return "true".equals(AppUtil.getAppMetadata(context, "TBS_SELF_DOWNLOAD"));
    }
}
