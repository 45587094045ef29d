/*
 * Turns a JSON session response into an InstanceInfo holding an instance's code, session, app
 * package, address lists and chosen connection mode. parse checks the outer code, then takes the
 * first successList entry or returns null on an errorList. It then fills the fields, passing the
 * remote and control arrays to parseRemoteList, parseControlList and parseControl. Last,
 * resolveConnectionMode walks streamModes in order and picks the first mode whose addresses are
 * complete, so the stream modes and lists must be set before that call. A type error in the
 * top-level fields makes parse return null, while a bad entry inside a list is skipped.
 */
package com.nortetec.base.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstanceInfo {
    /**
     * Priority order of candidate modes for resolveConnectionMode. The default lacks "3", so gw is
     * chosen only when the response supplies a streamModeList that contains it.
     */
    private String[] streamModes = new String[]{"1", "2", "4"};
    private String instanceCode;
    private String sessionId;
    private String connectionMode;//p2p tcpP2P gw tcp
    private String appPackageName;
    /**
     * Filled from connData.controlList and read by mode "4".
     */
    private List<ControlInfo> controlList = new ArrayList<>();
    /**
     * Filled from connData.webRtcControlList and read by mode "3".
     */
    private List<ControlInfo> webRtcControlList = new ArrayList<>();
    /**
     * Starts as an empty list, but parse can replace it with null through parseRemoteList, so
     * getRemoteList may return null.
     */
    private List<RemoteInfo> remoteList = new ArrayList<>();

    /**
     * Stores the array as given. A null or empty array makes resolveConnectionMode try no mode at
     * all.
     */
    public void setStreamModes(String[] modes) {
        streamModes = modes;
    }

    public String getInstanceCode() {
        return instanceCode;
    }

    public List<RemoteInfo> getRemoteList() {
        return remoteList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String[] getStreamModes() {
        return streamModes;
    }

    public List<ControlInfo> getControlList() {
        return controlList;
    }

    public List<ControlInfo> getWebRtcControlList(){
        return webRtcControlList;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setRemoteList(List<RemoteInfo> remoteList) {
        this.remoteList = remoteList;
    }

    public void setControlList(List<ControlInfo> controlList) {
        this.controlList = controlList;
    }

    public void setInstanceCode(String instanceCode) {
        this.instanceCode = instanceCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }


    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setWebRtcControlList(List<ControlInfo> controlList){
      this.webRtcControlList = controlList;
    }


    public static InstanceInfo parse(String content) {
        // Invalid JSON is logged and gives null instead of an exception.
        JSONObject root = null;
        try {
            root = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (root == null)
            return null;
        try {
            // Any response without a code, with a code other than 0, or without data returns null.
            if (root.has("code")) {
                int code = root.getInt("code");
                if (code == 0 && root.has("data")) {
                    JSONObject data = root.getJSONObject("data");
                    JSONArray successList;
                    // Only the first successList entry is used, and its fields replace data. If
                    // successList is absent or empty and there is no errorList, fields are read
                    // from data itself, so a data object carrying instanceCode directly still
                    // parses.
                    if (data.has("successList")
                            && (successList = data.getJSONArray("successList")) != null
                            && successList.length() > 0) {// 只取第1个
                        JSONObject successInfoBean = successList.getJSONObject(0);
                        data = successInfoBean;
                    } else if (data.has("errorList")) {//提示errormsg//有可能就没有errorCode
                        String errorMsg = null;
                        JSONArray errorList = data.getJSONArray("errorList");
                        if (errorList != null && errorList.length() > 0) {
                            JSONObject error = errorList.getJSONObject(0);
                            if (error.has("errorMsg"))
                                errorMsg = "only errorList errorMsg: " + error.getString("errorMsg");
                            if (error.has("errorCode"))
                                errorMsg = errorMsg + "， errorCode: " + error.getString("errorCode");
                            if (!TextUtils.isEmpty(errorMsg))
                                Log.e("InstanceInfoBean", errorMsg);
                        }
                        return null;
                    }
                    // Every field is optional, and an absent key leaves its default: null strings,
                    // the default stream modes or the initial empty lists.
                    InstanceInfo instanceInfo = new InstanceInfo();
                    if (data.has("instanceCode")) {
                        String instanceCode = data.getString("instanceCode");
                        instanceInfo.setInstanceCode(instanceCode);
                    }
                    if (data.has("sessionId")) {
                        String sessionId = data.getString("sessionId");
                        instanceInfo.setSessionId(sessionId);
                    }
                    if (data.has("appPackageName")) {
                        String appPackageName = data.getString("appPackageName");
                        instanceInfo.setAppPackageName(appPackageName);
                    }
                    // An empty array keeps the default modes. A JSONException while reading
                    // entries is swallowed before setStreamModes runs, so the defaults also
                    // survive a bad entry. Example: ["2","4"] makes tcpP2P the first candidate and
                    // drops p2p entirely.
                    if (data.has("streamModeList")) {
                        try {
                            JSONArray streamModes = data.getJSONArray("streamModeList");
                            if (streamModes != null && streamModes.length() > 0) {
                                String[] modes = new String[streamModes.length()];
                                for (int i = 0; i < streamModes.length(); i++) {
                                    String mode = streamModes.getString(i);
                                    modes[i] = mode;
                                }
                                instanceInfo.setStreamModes(modes);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    // A connData that is not an object, or a list key whose value is not an array,
                    // throws to the outer catch, and parse returns null.
                    if (data.has("connData")) {
                        JSONObject connData = data.getJSONObject("connData");
                        if (connData != null) {
                            if (connData.has("controlList")) {
                                JSONArray controlList = connData.getJSONArray("controlList");
                                // Both control arrays go through parseControlList, so an entry in
                                // either may carry controlInfoList or webRtcControlInfoList.
                                List<ControlInfo> controlInfoList = parseControlList(controlList);
                                instanceInfo.setControlList(controlInfoList);
                            }
                            if(connData.has("webRtcControlList")){
                                JSONArray controlList = connData.getJSONArray("webRtcControlList");
                                List<ControlInfo> controlInfoList = parseControlList(controlList);
                                instanceInfo.setWebRtcControlList(controlInfoList);
                            }
                            if (connData.has("remoteList")) {
                                // parseRemoteList may return null, which then replaces the initial
                                // empty list.
                                List<RemoteInfo> remoteInfoList = parseRemoteList(connData.getJSONArray("remoteList"));
                                instanceInfo.setRemoteList(remoteInfoList);
                            }
                        }
                    }
                    // Reads streamModes and the three lists straight from the fields, so it must
                    // come after all of them are set.
                    String connectionMode = resolveConnectionMode(instanceInfo);
                    if ("none".equals(connectionMode))
                    {
                        return null;
                    } else {
                        instanceInfo.setConnectionMode(connectionMode);
                    }
                    return instanceInfo;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one RemoteInfo per object entry and copies only the keys present. The list is created
     * lazily, so null or empty input, or every entry failing, returns null and not an empty list.
     */
    private static List<RemoteInfo> parseRemoteList(JSONArray remoteArray) {
        List<RemoteInfo> remoteInfoList = null;
        if (remoteArray != null && remoteArray.length() > 0) {
            for (int i = 0; i < remoteArray.length(); i++) {
                try {
                    JSONObject remote = remoteArray.getJSONObject(i);
                    if (remote != null) {
                        RemoteInfo remoteInfo = new RemoteInfo();
                        if (remote.has("remoteWsIp")) {
                            remoteInfo.setRemoteWsIp(remote.getString("remoteWsIp"));
                        }
                        if (remote.has("remoteWsPort")) {
                            // A value that cannot be read as an int throws, and the catch below
                            // drops the whole entry, not just the port, because the entry is added
                            // only after all keys are read.
                            remoteInfo.setRemoteWsPort(remote.getInt("remoteWsPort"));
                        }
                        if (remote.has("remoteUdpIp")) {
                            remoteInfo.setRemoteUdpIp(remote.getString("remoteUdpIp"));
                        }
                        if (remote.has("remoteUdpPort")) {
                            remoteInfo.setRemoteUdpPort(remote.getInt("remoteUdpPort"));
                        }
                        if (remote.has("remoteTcpIp")) {
                            remoteInfo.setRemoteTcpIp(remote.getString("remoteTcpIp"));
                        }
                        if (remote.has("remoteTcpPort")) {
                            remoteInfo.setRemoteTcpPort(remote.getInt("remoteTcpPort"));
                        }

                        if (remoteInfoList == null)
                            remoteInfoList = new ArrayList<>();
                        remoteInfoList.add(remoteInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return remoteInfoList;
    }

    // 按 streamModes 的顺序返回第一个地址齐全的连接方式，都不满足时为 tcp
    private static String resolveConnectionMode(InstanceInfo instanceInfo) {
        // For each mode only the first remote or first control entry is examined, and empty or
        // unknown mode strings are skipped. Example: with the default modes and a first remote
        // that has remoteTcpIp and remoteTcpPort 9000 but no UDP fields, mode "1" fails and mode
        // "2" returns tcpP2P.
        if (instanceInfo != null) {
            if (instanceInfo.streamModes != null && instanceInfo.streamModes.length > 0) {
                for (String streamMode : instanceInfo.streamModes) {
                    if (TextUtils.isEmpty(streamMode))
                        continue;
                    switch (streamMode) {
                        case "1":
                            List<RemoteInfo> remotes = instanceInfo.remoteList;
                            if (remotes != null && remotes.size() > 0) {
                                RemoteInfo remoteInfo = instanceInfo.remoteList.get(0);
                                if (remoteInfo != null) {
                                    // p2p needs all four values, WebSocket IP and port plus UDP IP
                                    // and port, and a port of 0 or less counts as missing.
                                    if (!TextUtils.isEmpty(remoteInfo.getRemoteWsIp()) && remoteInfo.getRemoteWsPort() > 0
                                            && !TextUtils.isEmpty(remoteInfo.getRemoteUdpIp()) && remoteInfo.getRemoteUdpPort() > 0) {
                                        return "p2p";
                                    }
                                }
                            }
                            break;
                        case "2":
                            remotes = instanceInfo.remoteList;
                            if (remotes != null && remotes.size() > 0) {
                                RemoteInfo remoteInfo = instanceInfo.remoteList.get(0);
                                if (remoteInfo != null) {
                                    if (!TextUtils.isEmpty(remoteInfo.getRemoteTcpIp()) && remoteInfo.getRemoteTcpPort() > 0) {
                                        return "tcpP2P";
                                    }
                                }
                            }
                            break;
                        case "3":
                            List<ControlInfo> controls = instanceInfo.webRtcControlList;
                            if (controls != null && controls.size() > 0) {
                                ControlInfo controlInfo = instanceInfo.webRtcControlList.get(0);
                                if (controlInfo != null) {
                                    if (controlInfo.getControlServers() != null && controlInfo.getControlServers().size() > 0) {
                                        // gw needs the first server's IP and positive port plus a
                                        // non-null gateway with an IP and a positive port.
                                        if (!TextUtils.isEmpty(controlInfo.getControlServers().get(0).getControlIp()) && controlInfo.getControlServers().get(0).getControlPort() > 0)
                                                if(controlInfo.getGateway() != null && !TextUtils.isEmpty(controlInfo.getGateway().getGatewayIp()) && controlInfo.getGateway().getGatewayPort() >0)
                                                return "gw";
                                    }
                                }
                            }
                            break;
                        case "4": //tcp
                            controls = instanceInfo.controlList;
                            if (controls != null && controls.size() > 0) {
                                ControlInfo controlInfo = instanceInfo.controlList.get(0);
                                if (controlInfo != null) {
                                    if (controlInfo.getControlServers() != null && controlInfo.getControlServers().size() > 0) {
                                        // With the default order this is the last candidate, tried
                                        // only after p2p and tcpP2P fail.
                                        if (!TextUtils.isEmpty(controlInfo.getControlServers().get(0).getControlIp()) && controlInfo.getControlServers().get(0).getControlPort() > 0)
                                            return "tcp";
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
        return "tcp";
    }

    /**
     * Always returns a non-null list. Entries that are not objects, or that parseControl rejects,
     * are left out, so list indices may not match the JSON array.
     */
    private static List<ControlInfo> parseControlList(JSONArray controlArray) {
        List<ControlInfo> controlList = new ArrayList<>();
        if (controlArray != null && controlArray.length() > 0) {
            for (int i = 0; i < controlArray.length(); i++) {
                try {
                    ControlInfo controlInfo = parseControl(controlArray.getJSONObject(i));
                    if (controlInfo != null) {
                        controlList.add(controlInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return controlList;
    }

    /**
     * Any JSONException throws away the whole entry by returning null, even after some fields were
     * set.
     */
    private static ControlInfo parseControl(JSONObject controlObject) {
        ControlInfo controlInfo = new ControlInfo();
        try {
            if (controlObject.has("controlCode")) {
                String controlCode = controlObject.getString("controlCode");
                controlInfo.setControlCode(controlCode);
            }
            JSONArray controlInfoList = null;
            if (controlObject.has("controlInfoList")) {
                controlInfoList = controlObject.getJSONArray("controlInfoList");
            }
            // When both keys exist, webRtcControlInfoList replaces controlInfoList, which is then
            // ignored.
            if (controlObject.has("webRtcControlInfoList")){
                controlInfoList = controlObject.getJSONArray("webRtcControlInfoList");
            }
            if (controlInfoList != null) {
                for (int i = 0; i < controlInfoList.length(); i++) {
                    // A server is added for every element even when controlIp or controlPort is
                    // absent. resolveConnectionMode accepts a first server only if its IP is
                    // non-empty and its port is positive.
                    ControlServer controlServer = new ControlServer();
                    if (controlInfoList.getJSONObject(i).has("controlIp")) {
                        String controlIp = controlInfoList.getJSONObject(i).getString("controlIp");
                        controlServer.setControlIp(controlIp);
                    }
                    if (controlInfoList.getJSONObject(i).has("controlPort")) {
                        int controlPort = controlInfoList.getJSONObject(i).getInt("controlPort");
                        controlServer.setControlPort(controlPort);
                    }
                    if (controlInfoList.getJSONObject(i).has("traceServer")) {
                        String traceServer = controlInfoList.getJSONObject(i).getString("traceServer");
                        controlServer.setTraceServer(traceServer);
                    }
                    controlInfo.getControlServers().add(controlServer);
                }
            }
            // Without a gateway key setGateway is never called. Mode "3" guards against a null
            // gateway.
            if(controlObject.has("gateway")){
                GatewayInfo gatewayInfo = new GatewayInfo();
                JSONObject gateway = controlObject.getJSONObject("gateway");
                if(gateway.has("gatewayIp")){

                    String gatewayIp = gateway.getString("gatewayIp");
                    gatewayInfo.setGatewayIp(gatewayIp);
                }
                if(gateway.has("gatewayPort")){
                    int gatewayPort = gateway.getInt("gatewayPort");
                    gatewayInfo.setGatewayPort(gatewayPort);
                }
                controlInfo.setGateway(gatewayInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return controlInfo;
    }
}
