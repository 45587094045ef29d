/*
 * Fields from the server come with getters only, while mainName and letters also have setters for
 * the code that groups the lists. The natural order compares names only, and clone gives a shallow
 * copy, so copies share the icon Drawable and the strings.
 */
package com.drasalia.basecommonlib.entity;

import android.graphics.drawable.Drawable;

/**
 * A game with scripts, as the game lists show it: name, icon, script count and fee state from the
 * server, plus the installed copy's icon and name when the game is on the device, and the section
 * letter (from the pinyin of mainName) the sorted lists group it under.
 * Its natural order is by name.
 */
public class AppItemBean implements Comparable<AppItemBean>, Cloneable {

    private long id;
    private String name;
    public String icon;
    private int scriptNum;
    /** 0 free; other values pick the fee badge */
    private int feeState;
    /** 1 for a wool (column) game */
    private int columnType;
    private String mainName;
    private String letters;
    /** icon of the installed app; not part of the data */
    private transient Drawable localIcon;
    /** label of the installed app */
    private String localName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getScriptNum() {
        return scriptNum;
    }

    public int getFeeState() {
        return feeState;
    }

    public int getColumnType() {
        return columnType;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public Drawable getLocalIcon() {
        return localIcon;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public int compareTo(AppItemBean other) {
        // Null names count as empty text and sort first. The comparison is by UTF-16 code units,
        // so "B" precedes "a" and Chinese names do not come out in pinyin order; other itself must
        // not be null.
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareTo(b);
    }

    /** A shallow copy. */
    @Override
    public Object clone() {
        try {
            // This cannot fail, because the class implements Cloneable; the catch only turns the
            // checked exception into an error.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
