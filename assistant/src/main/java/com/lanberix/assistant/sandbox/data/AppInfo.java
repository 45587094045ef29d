/*
 * Plain holder that AppRepository fills: its fields are written directly and the getters read them
 * back, getLetters being the value PinyinComparator sorts on.
 */
package com.lanberix.assistant.sandbox.data;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device, as the sandbox lists it: name, package, APK path and icon.
 */
public class AppInfo {
    public String packageName;
    /**
     * Set to the installed app's sourceDir or to the scanned apk file's path.
     */
    public String path;
    public CharSequence name;
    public Drawable icon;
    /** The first letter of the name's pinyin, the section the app lists sort it into. */
    public String letters;

    public CharSequence getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLetters() {
        return letters;
    }
}
