/*
 * Plain holder of the console user's username, mobile and display name, with a getter and setter
 * each; every field starts null and is stored as given.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/** The console user. */
public class User {
    private String username;
    private String mobile;
    private String displayName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
