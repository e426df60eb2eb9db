/*
 * Writes debug lines to Logcat under one fixed tag, so all SDK output can be filtered together.
 */
package com.evvanor.common.util;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class LoggerUtil {
    private static final String TAG = "evvanor_sdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
