/*
 * Read-only holder filled by deserialisation. It has getters but no setters, so fields keep
 * whatever the parser wrote, and lists may be null when absent.
 */
package com.drasalia.basecommonlib.bean;

import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.ArrayList;

/**
 * A game and one page of its scripts: its name, the other names it goes by on devices, its
 * download link, its column type (1 for a wool game) and the scripts.
 */
public class AppInfoBean {
    private String name;
    private ArrayList<AliasListBean> aliasList;
    private String downloadLink;
    private int columnType;
    private ArrayList<ScriptBean> scriptVos;

    public String getName() {
        return name;
    }

    public ArrayList<AliasListBean> getAliasList() {
        return aliasList;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public int getColumnType() {
        return columnType;
    }

    public ArrayList<ScriptBean> getScriptVos() {
        return scriptVos;
    }

    /** Another name of the game, with the game it belongs to. */
    public static class AliasListBean {
        private long gameId;
        private String name;

        public long getGameId() {
            return gameId;
        }

        public String getName() {
            return name;
        }

        /**
         * This is the only setter in the file, so an alias's display name can be rewritten after
         * parsing while its gameId cannot.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
