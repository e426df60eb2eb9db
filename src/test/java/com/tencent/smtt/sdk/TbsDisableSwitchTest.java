/*
 * Runs a version check against the loopback update server with useX5 set to 0 and SELF_IMPL CDN
 * mode, expecting the local core reported unusable, a disable-switch file named after the local
 * version to replace the stale one, and the stored download URL to point at the server.
 */
package com.tencent.smtt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.smtt.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x5update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class TbsDisableSwitchTest {

    @Test
    public void useX5ZeroDisablesOnlyTheLocalCore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A leftover switch file for another version, which the check must delete.
        File oldSwitch = new File(FileUtil.c(context), "tbs_switch_disable_45000");
        assertTrue(oldSwitch.createNewFile());
        UpdateServer server = VersionCheck.startServer(context, 0);
        QbSdk.usePrivateCDN(QbSdk.PrivateCDNMode.SELF_IMPL);

        List<String> calls = VersionCheck.run(context);
        server.stop();

        assertEquals(List.of("local:" + VersionCheck.LOCAL_VERSION + ":false", "latest:" + VersionCheck.SERVER_VERSION), calls);
        assertTrue(new File(FileUtil.c(context), "tbs_switch_disable_" + VersionCheck.LOCAL_VERSION).exists());
        assertFalse(oldSwitch.exists());
        assertTrue(TbsDownloadConfig.getInstance(context).mPreferences.getString("tbs_downloadurl", "").startsWith(server.url()));
    }
}
