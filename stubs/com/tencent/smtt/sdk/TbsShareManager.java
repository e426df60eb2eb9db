/*
 * Stand-in for the X5 web core SDK's TbsShareManager (not served by any registry). See README.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.AppUtil;

public class TbsShareManager {

    /**
     * Whether the app uses a core shared by another app: meta-data TBS_THIRD_PARTY in its
     * manifest, false when absent.
     */
    public static boolean isThirdPartyApp(Context context) {
        return "true".equals(AppUtil.getAppMetadata(context, "TBS_THIRD_PARTY"));
    }
}
