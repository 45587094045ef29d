/*
 * Bundles the console user with their groups and a saved choice among them.
 */
package com.yd.elvetia.gameboxlib.impl.model;

import java.util.List;

/** The console user, their groups, and the index of the group picked before (-1: none). */
public class UserDetail {
    private User user;
    private List<UserGroups> groups;
    /**
     * Starts at -1 so a new object has no pick; the setter does not check it against the size of
     * groups.
     */
    private int meunPos = -1;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<UserGroups> getGroups() {
        return groups;
    }

    public void setGroups(List<UserGroups> groups) {
        this.groups = groups;
    }

    public int getMeunPos() {
        return meunPos;
    }

    public void setMeunPos(int meunPos) {
        this.meunPos = meunPos;
    }
}
