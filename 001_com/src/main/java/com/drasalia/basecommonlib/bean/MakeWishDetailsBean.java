package com.drasalia.basecommonlib.bean;

/**
 * A wish (许愿) for a game's script: how many users made it. Its comments are WishDetailsVosBean.
 */
public class MakeWishDetailsBean {
    private int userNum;

    public int getUserNum() {
        return userNum;
    }

    /** One comment on the wish: its text, time, likes and whether the user liked it (1). */
    public static class WishDetailsVosBean {
        private int id;
        private String content;
        private String createTime;
        private int praiseNum;
        private int praiseState;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getPraiseState() {
            return praiseState;
        }
    }
}
