/*
 * Read-only pair handed to the cloud-phone SDK to connect. The instance id stays text, so callers
 * parse it where a number is needed.
 */
package com.drasalia.basecommonlib.bean.cloudphone.ddy;

/**
 * What the cloud-phone SDK needs to reach a phone: the instance id (a number as text) and the app key.
 */
public class DdyConnectInfo {
    private String ddYunInstanceId;
    private String appKey;

    public String getDdYunInstanceId() {
        return ddYunInstanceId;
    }

    public String getAppKey() {
        return appKey;
    }
}
