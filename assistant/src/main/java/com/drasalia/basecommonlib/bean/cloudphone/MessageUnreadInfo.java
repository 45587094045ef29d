/*
 * Read-only model of the unread-message reply; with no setters or constructor, its fields get
 * values only by reflective filling such as JSON parsing.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * The unread-message answer: its status (40100: the login has expired) and the unread count.
 */
public class MessageUnreadInfo {
    private int status;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public ContentBean getContent() {
        return content;
    }

    /** How many of the user's messages are unread. */
    public static class ContentBean {
        /**
         * Stays 0 unless the reply carries a count.
         */
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
