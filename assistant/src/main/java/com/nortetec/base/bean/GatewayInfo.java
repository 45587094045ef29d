/*
 * Mutable address and port pair with no checks; SWPlayInfo reads it only from the first control
 * entry of an instance.
 */
package com.nortetec.base.bean;

/** The WebRTC gateway of a control entry. */
public class GatewayInfo {
    private String gatewayIp;
    private int gatewayPort;

    public String getGatewayIp() {
        return gatewayIp;
    }

    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public int getGatewayPort() {
        return gatewayPort;
    }

    public void setGatewayPort(int gatewayPort) {
        this.gatewayPort = gatewayPort;
    }
}
