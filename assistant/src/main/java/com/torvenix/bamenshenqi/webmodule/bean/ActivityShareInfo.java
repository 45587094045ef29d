/*
 * The constructor sets all four values once, and they are only read through the getters
 * afterwards. Nothing checks them, so any of them may be null.
 */
package com.torvenix.bamenshenqi.webmodule.bean;

/** What the share button of an activity page shares: title, text, link and icon. */
public class ActivityShareInfo {

    private String title;
    private String content;
    private String linkUrl;
    private String icon;

    /**
     * All four arguments are Strings in the order title, content, linkUrl, icon, so arguments
     * passed in the wrong order still compile.
     */
    public ActivityShareInfo(String title, String content, String linkUrl, String icon) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIcon() {
        return icon;
    }
}
