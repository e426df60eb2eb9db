/*
 * Stand-in for the X5 web core SDK's TbsDownloadConfig (not served by any registry): the
 * download settings, with values gathered in mSyncMap until commit() stores them. See README.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class TbsDownloadConfig {
    private static TbsDownloadConfig instance;

    public final SharedPreferences mPreferences;
    public final Map<String, Object> mSyncMap = new HashMap<>();

    private TbsDownloadConfig(Context context) {
        mPreferences = context.getSharedPreferences("tbs_download_config", Context.MODE_PRIVATE);
    }

    public static synchronized TbsDownloadConfig getInstance(Context context) {
        if (instance == null) instance = new TbsDownloadConfig(context.getApplicationContext());
        return instance;
    }

    /**
     * Stores each value of mSyncMap under its key with its own type, then empties the map.
     */
    public synchronized void commit() {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Map.Entry<String, Object> entry : mSyncMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        mSyncMap.clear();
        editor.commit();
    }
}
