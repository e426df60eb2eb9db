/*
 * Stand-in for the X5 web core SDK's TbsLog (not served by any registry): writes to Android's
 * log. See README.
 */
package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

public class TbsLog {

    /**
     * Android's log needs no set-up.
     */
    public static void initIfNeed(Context context) {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
