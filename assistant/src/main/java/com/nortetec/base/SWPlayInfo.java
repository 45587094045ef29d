/*
 * Holds one play session's parameters, filled in three independent ways: parse builds a new
 * instance from the device-info JSON (result code, pad code, session and user), setStreamConfig
 * and setVideoLevels store the requested video settings, and setInstanceInfo copies connection
 * addresses out of an InstanceInfo bean graph. No order among these calls is enforced; each one
 * overwrites only the fields it touches. Values never set keep their Java defaults (0 or null),
 * except playAudio, which starts at 1. The getters return the fields themselves, so the arrays
 * come back without copying.
 */
package com.nortetec.base;

import com.nortetec.base.bean.ControlInfo;
import com.nortetec.base.bean.ControlServer;
import com.nortetec.base.bean.InstanceInfo;
import com.nortetec.base.bean.RemoteInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * One session's play information: the device the stream comes from and its video settings, read
 * from the device-info JSON the SDK's caller hands over ({resultCode, padCode, resultInfo}).
 */
public class SWPlayInfo {
    private int resultCode;
    private String padCode;
    private int userId;
    private String sessionId;
    private int width;
    private int height;
    private int bitrate;
    private int encodeType;
    private int maxFPS;
    private int minFPS;
    private int gop;
    private int videoQuality;
    /**
     * Private and with no setter, so getPlayAudio always returns 1.
     */
    private int playAudio = 1;
    private int resolutionLevel;
    private VideoLevel[] videoLevels;
    private String controlIp;
    private int controlPort;
    private String traceServer;
    private String webrtcMode;
    private WebrtcRemoteList[] webrtcRemoteLists;
    private String webRtcGatewayIp;
    private int webRtcGatewayPort;
    private String webRtcControlIp;
    private int webRtcControlPort;

    /** One WebRTC remote address set of the instance; complete when its WebSocket address is given. */
    public static class WebrtcRemoteList {
        public String remoteTcpIp;
        public int remoteTcpPort;
        public String remoteWsIp;
        public int remoteWsPort;
        public String remoteUdpIp;
        public int remoteUdpPort;
        public boolean isComplete;
    }

    /** One selectable video quality of the stream. */
    public static class VideoLevel {
        public int encodeType;
        public int width;
        public int height;
        public int maxFps;
        public int minFps;
        public int bitrate;
        public int gop;
        public int maxDelay;
        public int minDelay;
        public int resolutionLevel;
        public int videoQuality;

        public int getEncodeType() { return encodeType; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public int getMaxFps() { return maxFps; }
        public int getBitrate() { return bitrate; }
        public int getGop() { return gop; }
        public int getResolutionLevel() { return resolutionLevel; }
        public int getVideoQuality() { return videoQuality; }
        public int getMaxDelay() { return maxDelay; }
    }

    /**
     * Reads the device-info JSON. The session id and user come from resultInfo when it is an
     * object; a JSON error is thrown to the caller.
     */
    public static SWPlayInfo parse(String deviceInfo) throws org.json.JSONException {
        JSONObject json = new JSONObject(deviceInfo);
        SWPlayInfo info = new SWPlayInfo();
        // An absent or non-numeric resultCode becomes -1, which keeps a missing code apart from a
        // result of 0.
        info.resultCode = json.optInt("resultCode", -1);
        // A missing padCode gives null, not an empty string.
        info.padCode = json.optString("padCode", null);
        // optJSONObject gives null when resultInfo is missing or is not an object, for example a
        // string; sessionId then stays null and userId stays 0.
        JSONObject result = json.optJSONObject("resultInfo");
        if (result != null) {
            info.sessionId = result.optString("sessionId", null);
            info.userId = result.optInt("userId", 0);
        }
        return info;
    }

    public int getResultCode() { return resultCode; }
    public String getPadCode() { return padCode; }
    public int getUserId() { return userId; }
    public String getSessionId() { return sessionId; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getBitrate() { return bitrate; }
    public int getEncodeType() { return encodeType; }
    public int getMaxFPS() { return maxFPS; }
    public int getMinFPS() { return minFPS; }
    public int getGop() { return gop; }
    public int getVideoQuality() { return videoQuality; }
    public int getPlayAudio() { return playAudio; }
    public int getResolutionLevel() { return resolutionLevel; }
    public VideoLevel[] getVideoLevels() { return videoLevels; }

    /** The stream settings a session asks for (CoreSdk's width, height, bitrate and fps). */
    public void setStreamConfig(int width, int height, int bitrate, int fps) {
        // The single fps value goes into maxFPS only; minFPS is left untouched.
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.maxFPS = fps;
    }

    public void setVideoLevels(VideoLevel[] levels) {
        // Stores the caller's array itself, so later changes the caller makes to it show through
        // getVideoLevels.
        this.videoLevels = levels;
    }

    /**
     * Takes the instance's connection data: the control server (address, port, trace server) and
     * the gateway of its first control entry, the first WebRTC control server, the remote address
     * sets, and the chosen connection mode (p2p, tcpP2P, gw or tcp).
     */
    public void setInstanceInfo(InstanceInfo instance) {
        // A null instance changes nothing, so values from an earlier call are kept.
        if (instance == null) {
            return;
        }
        webrtcMode = instance.getConnectionMode();
        // Takes the first server of the first control entry whose server list is non-empty; if no
        // entry has one, the control address, port and trace server keep their earlier values.
        ControlServer server = firstServer(instance.getControlList());
        if (server != null) {
            controlIp = server.getControlIp();
            controlPort = server.getControlPort();
            traceServer = server.getTraceServer();
        }
        List<ControlInfo> controls = instance.getControlList();
        // Unlike firstServer, only the first control entry is checked for a gateway; a gateway on
        // a later entry is never used.
        if (controls != null && !controls.isEmpty() && controls.get(0).getGateway() != null) {
            webRtcGatewayIp = controls.get(0).getGateway().getGatewayIp();
            webRtcGatewayPort = controls.get(0).getGateway().getGatewayPort();
        }
        // The same first-non-empty search, run over the separate WebRTC control list.
        ControlServer webRtc = firstServer(instance.getWebRtcControlList());
        if (webRtc != null) {
            webRtcControlIp = webRtc.getControlIp();
            webRtcControlPort = webRtc.getControlPort();
        }
        List<RemoteInfo> remotes = instance.getRemoteList();
        // A null list keeps the previous array; any non-null list replaces it, and an empty list
        // gives a zero-length array.
        if (remotes != null) {
            webrtcRemoteLists = new WebrtcRemoteList[remotes.size()];
            for (int i = 0; i < remotes.size(); i++) {
                // Entries must be non-null; calling a getter on a null entry throws
                // NullPointerException.
                RemoteInfo r = remotes.get(i);
                WebrtcRemoteList w = new WebrtcRemoteList();
                w.remoteTcpIp = r.getRemoteTcpIp();
                w.remoteTcpPort = r.getRemoteTcpPort();
                w.remoteWsIp = r.getRemoteWsIp();
                w.remoteWsPort = r.getRemoteWsPort();
                w.remoteUdpIp = r.getRemoteUdpIp();
                w.remoteUdpPort = r.getRemoteUdpPort();
                // Only the WebSocket pair counts: the host must be non-empty and the port
                // positive, so a host with port 0 gives false whatever the TCP and UDP fields
                // hold.
                w.isComplete = w.remoteWsIp != null && !w.remoteWsIp.isEmpty() && w.remoteWsPort > 0;
                webrtcRemoteLists[i] = w;
            }
        }
    }

    /**
     * Returns the first server of the first entry whose server list is non-null and non-empty,
     * skipping null entries; null when the list is null or empty or no entry qualifies.
     */
    private static ControlServer firstServer(List<ControlInfo> controls) {
        if (controls == null) {
            return null;
        }
        for (ControlInfo c : controls) {
            if (c != null && c.getControlServers() != null && !c.getControlServers().isEmpty()) {
                return c.getControlServers().get(0);
            }
        }
        return null;
    }

    public String getControlIp() { return controlIp; }
    public int getControlPort() { return controlPort; }
    public String getTraceServer() { return traceServer; }
    public String getWebrtcMode() { return webrtcMode; }
    public WebrtcRemoteList[] getWebrtcRemoteLists() { return webrtcRemoteLists; }
    public String getWebRtcGatewayIp() { return webRtcGatewayIp; }
    public int getWebRtcGatewayPort() { return webRtcGatewayPort; }
    public String getWebRtcControlIp() { return webRtcControlIp; }
    public int getWebRtcControlPort() { return webRtcControlPort; }
}
