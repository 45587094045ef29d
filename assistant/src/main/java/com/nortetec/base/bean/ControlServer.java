/*
 * Plain mutable bean of a control server's address, port and trace server, with no validation;
 * SWPlayInfo.firstServer takes the first server of a control entry and copies all three values
 * into the play info.
 */
package com.nortetec.base.bean;

/** A control server of an instance: address, port and the trace server it reports to. */
public class ControlServer {
    private String controlIp;
    private int controlPort;
    private String traceServer;

    public String getControlIp() {
        return controlIp;
    }

    public void setControlIp(String controlIp) {
        this.controlIp = controlIp;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public String getTraceServer() {
        return traceServer;
    }

    public void setTraceServer(String traceServer) {
        this.traceServer = traceServer;
    }
}
