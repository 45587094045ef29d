/*
 * Exposes a wish and its comments mostly through getters. The only setters are for a comment's
 * like count and like state, so those two values can change in place after the object is filled,
 * without fetching the wish again.
 */
package com.drasalia.basecommonlib.bean;

/**
 * A wish (许愿) for a game's script: how many users made it. Its comments are WishDetailsVosBean.
 */
public class MakeWishDetailsBean {
    private int userNum;
    /**
     * Typed as ArrayList rather than List, and null when no comments came.
     */
    private java.util.ArrayList<WishDetailsVosBean> wishDetailsVos;

    public int getUserNum() {
        return userNum;
    }

    public java.util.ArrayList<WishDetailsVosBean> getWishDetailsVos() {
        return wishDetailsVos;
    }

    /** One comment on the wish: its text, time, likes and whether the user liked it (1). */
    public static class WishDetailsVosBean {
        private int id;
        private String content;
        private String createTime;
        private int praiseNum;
        /**
         * Stays 0 until filled, which reads as not liked.
         */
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

        /**
         * Nothing checks this value, so a caller must keep it in step with praiseState, e.g.
         * moving from 5 to 6 when the state turns to 1.
         */
        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setPraiseState(int praiseState) {
            this.praiseState = praiseState;
        }
    }
}
