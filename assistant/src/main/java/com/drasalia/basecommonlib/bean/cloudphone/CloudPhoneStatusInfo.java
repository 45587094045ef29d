/*
 * Unlike the other answers, its content list has a setter, and so does each entry's running state.
 * The whole status can therefore be built in code rather than parsed.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import java.util.List;

/**
 * Running state of a cloud phone, worked out by the home presenter from the order state.
 */
public class CloudPhoneStatusInfo {
    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Replaces the list reference and keeps the list passed in rather than a copy.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /** The running state (see MainHomePresenter for the codes). */
    public static class ContentBean {
        private int runningStatus;

        public int getRunningStatus() {
            return runningStatus;
        }

        public void setRunningStatus(int runningStatus) {
            this.runningStatus = runningStatus;
        }
    }
}
