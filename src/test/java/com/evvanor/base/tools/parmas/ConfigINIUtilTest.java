/*
 * Reads the asset shipped with the tests: a key present returns its text unchanged, comma
 * included, and a key the asset lacks, here the channel id, returns the given default.
 */
package com.evvanor.base.tools.parmas;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigINIUtilTest {

    @Test
    public void readsShippedValueElseDefault() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("2000001,2000002", ConfigINIUtil.readConfigFromFile(context, "JIUYOU_REWARD_VIDEO_POS_IDS", ""));
        assertEquals("none", ConfigINIUtil.readConfigFromFile(context, ConfigKey.CHANNEL_ID.getKey(), "none"));
    }
}
