/*
 * Sets up an installed core version and a loopback UpdateServer, then runs
 * TbsVersionController.checkVersion and blocks until latestVersion arrives, returning the
 * callbacks as strings in arrival order; startServer must come before run, and the caller stops
 * the server.
 */
package com.tencent.smtt.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import x5update.UpdateServer;

/**
 * The game's side of a version check in the tests: an installed core, the update server on
 * loopback, and the callbacks in order.
 */
class VersionCheck {
    static final int LOCAL_VERSION = 46011;
    static final int SERVER_VERSION = 46200;

    static UpdateServer startServer(Context context, int useX5) throws Exception {
        // The local version the check reports is the tbs_core_version written to
        // core_share/tbs.conf under the app's tbs directory.
        File dir = new File(context.getDir("tbs", Context.MODE_PRIVATE), "core_share");
        dir.mkdirs();
        Files.write(new File(dir, "tbs.conf").toPath(),
                ("tbs_core_version=" + LOCAL_VERSION).getBytes(StandardCharsets.UTF_8));
        File core = File.createTempFile("x5core", ".tbs");
        core.deleteOnExit();
        Files.write(core.toPath(), new byte[4096]);
        UpdateServer server = new UpdateServer(core, SERVER_VERSION, useX5, 0);
        // The SDK finds the server through this system property.
        System.setProperty("tbs.update.url", server.url());
        return server;
    }

    static List<String> run(Context context) throws InterruptedException {
        // Callbacks may arrive off the test thread, so the list is thread-safe.
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        TbsVersionController.checkVersion(context, new TbsVersionController.CallBack() {
            @Override
            public void latestVersion(int version) {
                calls.add("latest:" + version);
                done.countDown();
            }

            @Override
            public void canLocalVersionUsed(int localVersion, boolean usable) {
                calls.add("local:" + localVersion + ":" + usable);
            }
        });
        // Waiting at most 20 seconds turns a missing callback into a failure instead of a hang.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return calls;
    }
}
