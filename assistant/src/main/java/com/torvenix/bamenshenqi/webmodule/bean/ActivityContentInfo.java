/*
 * Has no setters and no constructor arguments, so id stays 0 and linkUrl stays null unless
 * something writes the private fields directly, for example by reflection.
 */
package com.torvenix.bamenshenqi.webmodule.bean;

/** An activity of the back end (api/activity/getActivity): its id and the page it opens. */
public class ActivityContentInfo {

    private int id;
    private String linkUrl;

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
