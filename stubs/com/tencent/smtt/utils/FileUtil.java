/*
 * Stand-in for the X5 web core SDK's FileUtil (not served by any registry). See README.
 */
package com.tencent.smtt.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The core's private folder, tbs/core_private in the app's files; null when it can't be made.
     */
    public static String c(Context context) {
        File dir = new File(context.getDir("tbs", Context.MODE_PRIVATE), "core_private");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
