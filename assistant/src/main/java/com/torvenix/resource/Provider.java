/*
 * Looks up a setting by key, giving a JVM system property priority over the bundled file, which is
 * loaded lazily once and cached in a static Properties.
 */
package com.torvenix.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's hosts and access keys, read from provider.properties beside this class. A Java system
 * property of the same name takes the place of a value, so a run can point the app at another host.
 */
public class Provider {

    private static Properties properties;

    public static String getProperty(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        // A key in neither place gives "".
        return load().getProperty(key, "");
    }

    private static synchronized Properties load() {
        // Synchronized so only one caller loads the file; a missing or unreadable file leaves an
        // empty set, never reread.
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = Provider.class.getResourceAsStream("provider.properties")) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
