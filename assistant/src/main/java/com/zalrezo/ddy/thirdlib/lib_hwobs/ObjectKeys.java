/*
 * Derives companion object keys by suffix: the info file for "a/b.apk" is "a/b.apk.meta".
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

/** Keys of the objects that go with an uploaded object. */
public final class ObjectKeys {
    private ObjectKeys() {
    }

    /** The key of the information file that accompanies the object under key. */
    public static String getMetaKey(String key) {
        return key + ".meta";
    }
}
