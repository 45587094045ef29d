/*
 * Read-only: the token list and each token have only getters. The list may be null or empty, and
 * then there is no first token to use.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import java.util.List;

/**
 * Access tokens of a cloud phone; the first one is used to reach it.
 */
public class DeviceTokenInfo {
    private List<DeviceTokenBean> content;

    public List<DeviceTokenBean> getContent() {
        return content;
    }

    /** One token. A fresh one (no token) stands for a failed request. */
    public static class DeviceTokenBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
