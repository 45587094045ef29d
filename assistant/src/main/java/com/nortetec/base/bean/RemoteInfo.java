/*
 * Mutable bean of three address and port pairs, one each for WebSocket, UDP and TCP, stored as
 * given with no checks. Unset ports stay 0 and unset addresses null. SWPlayInfo.setInstanceInfo
 * copies every pair into a WebrtcRemoteList and marks that entry complete only when the WebSocket
 * address is non-empty and its port positive, so unset TCP or UDP fields never affect that flag.
 */
package com.nortetec.base.bean;

/** The peer-to-peer addresses of an instance (WebSocket, UDP and TCP). */
public class RemoteInfo {
    private String remoteWsIp;
    private int remoteWsPort;
    private String remoteUdpIp;
    private int remoteUdpPort;
    private String remoteTcpIp;
    private int remoteTcpPort;

    public String getRemoteWsIp() {
        return remoteWsIp;
    }

    public void setRemoteWsIp(String remoteWsIp) {
        this.remoteWsIp = remoteWsIp;
    }

    public int getRemoteWsPort() {
        return remoteWsPort;
    }

    public void setRemoteWsPort(int remoteWsPort) {
        this.remoteWsPort = remoteWsPort;
    }

    public String getRemoteUdpIp() {
        return remoteUdpIp;
    }

    public void setRemoteUdpIp(String remoteUdpIp) {
        this.remoteUdpIp = remoteUdpIp;
    }

    public int getRemoteUdpPort() {
        return remoteUdpPort;
    }

    public void setRemoteUdpPort(int remoteUdpPort) {
        this.remoteUdpPort = remoteUdpPort;
    }

    public String getRemoteTcpIp() {
        return remoteTcpIp;
    }

    public void setRemoteTcpIp(String remoteTcpIp) {
        this.remoteTcpIp = remoteTcpIp;
    }

    public int getRemoteTcpPort() {
        return remoteTcpPort;
    }

    public void setRemoteTcpPort(int remoteTcpPort) {
        this.remoteTcpPort = remoteTcpPort;
    }
}
