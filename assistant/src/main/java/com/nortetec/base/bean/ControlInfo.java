/*
 * Mutable bean for one control entry. Its server list is created once and never replaced, so
 * getControlServers always returns the same non-null live list, and callers fill it by adding to
 * that list.
 */
package com.nortetec.base.bean;

import java.util.ArrayList;
import java.util.List;

/** One control entry of an instance's connection data: its code, its control servers and its gateway. */
public class ControlInfo {
    private String controlCode;
    private final List<ControlServer> controlServers = new ArrayList<>();
    private GatewayInfo gateway;

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public List<ControlServer> getControlServers() {
        return controlServers;
    }

    public GatewayInfo getGateway() {
        return gateway;
    }

    public void setGateway(GatewayInfo gateway) {
        this.gateway = gateway;
    }
}
