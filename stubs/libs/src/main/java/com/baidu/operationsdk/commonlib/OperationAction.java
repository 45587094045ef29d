// Stand-in for the cloud device's operation SDK (com.baidu.operationsdk), which no registry serves:
// the actions of the transparent messages that the cloud-phone SDK sends to and reads from a
// package on the device.
package com.baidu.operationsdk.commonlib;

public enum OperationAction {
    CUSTOM_DATA,
    CLOUD_LOGIN,
    CLIENT_AUTH,
    CLOUD_LOGOUT,
    CLOUD_UPDATE_CLIENT_IP
}
