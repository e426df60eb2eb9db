/*
 * Stand-in for the X5 web core SDK's utility p (not served by any registry): where the update
 * server is. See README.
 */
package com.tencent.smtt.utils;

import android.content.Context;

public class p {
    private static p instance;

    public static synchronized p a(Context context) {
        if (instance == null) instance = new p();
        return instance;
    }

    /**
     * The update server's URL: the system property tbs.update.url, else the update-server
     * stand-in's default address on this machine.
     */
    public String d() {
        return System.getProperty("tbs.update.url", "http://localhost:8690/");
    }
}
