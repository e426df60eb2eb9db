/*
 * Looks up one setting in a key=value asset parsed by java.util.Properties; each call reopens and
 * parses the whole asset, so nothing is cached and no set-up call is needed first.
 */
package com.evvanor.base.tools.parmas;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the SDK's settings from the INI file in the app's assets, one KEY=value line each.
 * ConfigKey names its entries.
 */
public class ConfigINIUtil {
    private static final String CONFIG_FILE = "evvanor_config.ini";

    /**
     * Returns the value of the key, or defaultValue when the key or the file is missing.
     */
    public static String readConfigFromFile(Context context, String key, String defaultValue) {
        Properties config = new Properties();
        // Reading through a UTF-8 Reader keeps non-ASCII values intact, which
        // Properties.load(InputStream) would decode as ISO-8859-1.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            config.load(reader);
        } catch (IOException e) {
            return defaultValue;
        }
        return config.getProperty(key, defaultValue);
    }
}
