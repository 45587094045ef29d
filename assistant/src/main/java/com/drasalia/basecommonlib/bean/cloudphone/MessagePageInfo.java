/*
 * A page wraps a nullable list of messages. Only a message's read flag can change, through
 * setFlag, so marking a message read updates the item in place.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessagePageInfo {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One message; flag 0 is unread, 1 read. */
    public static class ContentBean {
        private int uniqueId;
        private int flag;
        private String title;
        /**
         * The message body, which is unrelated to the page's list field of the same name.
         */
        private String content;
        private String createTime;

        public int getUniqueId() {
            return uniqueId;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
