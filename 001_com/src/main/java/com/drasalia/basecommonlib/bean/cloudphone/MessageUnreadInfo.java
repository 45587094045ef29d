package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * The unread-message answer; only its status is read (40100: the login has expired).
 */
public class MessageUnreadInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
