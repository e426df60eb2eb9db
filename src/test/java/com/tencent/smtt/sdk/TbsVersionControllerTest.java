/*
 * Checks that a version check needs a private CDN mode, stores what the loopback server offers and
 * sends the extra user agent, and that the extra agent is limited to 20 characters.
 */
package com.tencent.smtt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x5update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class TbsVersionControllerTest {

    @Test
    public void checkNeedsPrivateCdnThenStoresTheServersVersionAndSendsTheExtraUserAgent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before usePrivateCDN is called, checkVersion throws at once.
        assertThrows(IllegalStateException.class, () -> TbsVersionController.checkVersion(context, null));
        UpdateServer server = VersionCheck.startServer(context, 1);
        QbSdk.usePrivateCDN(QbSdk.PrivateCDNMode.OFFICIAL_IMPL);
        TbsVersionController.setExtraUserAgent("game/2.1");

        List<String> calls = VersionCheck.run(context);
        server.stop();

        // useX5 of 1 makes the local core usable.
        assertEquals(List.of("local:" + VersionCheck.LOCAL_VERSION + ":true", "latest:" + VersionCheck.SERVER_VERSION), calls);
        SharedPreferences sp = TbsDownloadConfig.getInstance(context).mPreferences;
        assertEquals(VersionCheck.SERVER_VERSION, sp.getInt("tbs_download_version", 0));
        // 4096 is the size of the core file startServer serves.
        assertEquals(4096, sp.getLong("tbs_apkfilesize", 0));
        // The extra agent is appended after " TBS/Pro " in the request's UA field.
        assertTrue(server.lastRequest().getString("UA").endsWith(" TBS/Pro game/2.1"));
    }

    @Test
    public void extraUserAgentRefusesNullAndOverTwentyCharacters() {
        assertThrows(IllegalArgumentException.class, () -> TbsVersionController.setExtraUserAgent(null));
        // 21 characters are refused and 20 accepted, so the limit is inclusive.
        assertThrows(IllegalArgumentException.class, () -> TbsVersionController.setExtraUserAgent("123456789012345678901"));
        TbsVersionController.setExtraUserAgent("12345678901234567890");
    }
}
