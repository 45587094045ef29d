/*
 * Provider.getProperty reads a value from its settings file, lets a system property of the same
 * name override it, and gives an empty string for unknown keys. The @After hook clears the
 * property so the next test sees the file value again.
 */
package com.torvenix.resource;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ProviderTest {

    @After
    public void clear() {
        System.clearProperty("ACCESS_ID");
    }

    @Test
    public void settingsComeFromTheFileUnlessOverriddenAndMissingOnesAreEmpty() {
        assertEquals("YOUR_ACCESS_ID", Provider.getProperty("ACCESS_ID"));
        System.setProperty("ACCESS_ID", "local");
        assertEquals("local", Provider.getProperty("ACCESS_ID"));
        assertEquals("", Provider.getProperty("NOT_A_SETTING"));
    }
}
