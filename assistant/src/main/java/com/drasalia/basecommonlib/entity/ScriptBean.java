/*
 * The app reads it through getters; only the like count and the like flag have setters, so those
 * two can change after parsing while the rest stays as the answer gave it. Fields the answer lacks
 * keep Java defaults: null for strings and the alias list, and 0 for numbers. So an absent
 * feeState reads as free.
 */
package com.drasalia.basecommonlib.entity;

import java.util.List;

/**
 * One script as the script lists show it: the script, its game, its author and what running it
 * needs (fee state, root, sandbox, accessibility). Filled by Gson; the counters are ints and the
 * ids longs. Times are the server's text.
 */
public class ScriptBean {

    /**
     * Ids are longs, so values past the int range parse; the id is 0 when absent.
     */
    private long id;
    private String scriptName;
    private String introduce;
    private String upgradeCopy;
    private String createTime;
    private String lastModifiedTime;
    private long userId;
    private String username;
    private String nickname;
    private String avatar;
    private String developerLevelName;
    private String gameName;
    private String gameIcon;
    /**
     * Null when the answer has no alias list, so code matching a game by its other names must
     * allow for that.
     */
    private List<GameAliasListBean> gameAliasList;
    /**
     * Held as a long, so numbers past the int range parse; 0 when absent.
     */
    private long qq;
    private int totalLike;
    private int likeIsOrNot;
    private int hot;
    private int hotState;
    private int highQuality;
    /** 0 free, 1 VIP, 2 SVIP, 4 CIP */
    private int feeState;
    private int trial;
    private int trialTime;
    private int rootModel;
    private int sandbox;
    private int obstacles;
    /** in cents */
    private int monthCardPrice;
    private String monthCardPriceStr;
    private int buyIsOrNot;
    /**
     * Server text like the other times; nothing here parses it or compares it with the clock.
     */
    private String scriptEndTime;

    public long getId() {
        return id;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUpgradeCopy() {
        return upgradeCopy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeveloperLevelName() {
        return developerLevelName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public List<GameAliasListBean> getGameAliasList() {
        return gameAliasList;
    }

    public long getQq() {
        return qq;
    }

    public int getTotalLike() {
        return totalLike;
    }

    /**
     * Nothing here keeps totalLike in step with likeIsOrNot; each is set on its own, and no check
     * limits the count's range.
     */
    public void setTotalLike(int totalLike) {
        this.totalLike = totalLike;
    }

    public int getLikeIsOrNot() {
        return likeIsOrNot;
    }

    public void setLikeIsOrNot(int likeIsOrNot) {
        this.likeIsOrNot = likeIsOrNot;
    }

    public int getHot() {
        return hot;
    }

    public int getHotState() {
        return hotState;
    }

    public int getHighQuality() {
        return highQuality;
    }

    public int getFeeState() {
        return feeState;
    }

    public int getTrial() {
        return trial;
    }

    public int getTrialTime() {
        return trialTime;
    }

    public int getRootModel() {
        return rootModel;
    }

    public int getSandbox() {
        return sandbox;
    }

    public int getObstacles() {
        return obstacles;
    }

    public int getMonthCardPrice() {
        return monthCardPrice;
    }

    public String getMonthCardPriceStr() {
        return monthCardPriceStr;
    }

    public int getBuyIsOrNot() {
        return buyIsOrNot;
    }

    public String getScriptEndTime() {
        return scriptEndTime;
    }

    /** Another name the script's game goes by. */
    public static class GameAliasListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
