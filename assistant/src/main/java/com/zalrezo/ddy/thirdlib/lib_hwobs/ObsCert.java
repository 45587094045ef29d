/*
 * Holds one transfer's credentials and endpoint as plain public fields and builds an ObsClient
 * from them on demand. Each newClient call creates a new client.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.torvenix.resource.Provider;

/**
 * Credentials for one OBS transfer, as the service hands them out: access key, secret key,
 * temporary security token, endpoint and bucket (empty keys: anonymous). newClient builds the client; the setting
 * OBS_PATH_STYLE (Provider key) makes it name the bucket in the path instead of the host name,
 * which an endpoint given by address needs.
 */
public class ObsCert {
    public String ak = "";
    public String sk = "";
    public String securityToken;
    public String endPoint;
    public String bucketName;

    public ObsClient newClient() {
        ObsConfiguration config = new ObsConfiguration();
        config.setEndPoint(endPoint);
        // Boolean.parseBoolean gives false for a missing setting or for anything other than "true"
        // in any case, so host-name style is the default.
        config.setPathStyle(Boolean.parseBoolean(Provider.getProperty("OBS_PATH_STYLE")));
        return new ObsClient(ak, sk, securityToken, config);
    }
}
