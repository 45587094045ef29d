/*
 * Collects the connection history of one session and, when one particular disconnect code is seen,
 * probes a trace server to reclassify it. reset stamps the connection time and network type and
 * clears the reconnect history. addReconnect appends timestamped entries, and recordDisconnect
 * stores the final code. resolveErrorCode reads that stored code. For 262254, with a trace URL
 * set, it posts the JSON built by buildReport, and a failed post turns the code into 10008. Pad
 * code, token, user id and control address come from setters and go into every report.
 */
package com.nortetec.play;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.NetworkCallback;

public class NetworkCheck {
    /**
     * Millisecond-precision pattern used for every timestamp in the report: connection, each
     * reconnect, the disconnect and the report itself.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private String padCode = "";
    private String token = "";
    private String userId = "";
    private String controlAddr  = "";

    private String connectedTime = "";
    private String connectedNetworkType = "";

    /**
     * Parallel lists: entry i of each comes from the same addReconnect call, and buildReport reads
     * both by the same index.
     */
    private CopyOnWriteArrayList<String> reconnectErrorCodes = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> reconnectNetworkTypes = new CopyOnWriteArrayList<>();

    /**
     * Raw code from the last recordDisconnect; resolveErrorCode compares it without the timestamp.
     */
    private int errorCode = 0;
    private String disconnectErrorCode = "";
    private String disconnectNetworkType = "";
    /**
     * Empty until setTraceUrl is called; while empty, resolveErrorCode skips the probe and returns
     * the stored code unchanged.
     */
    private String traceUrl = "";

    /**
     * Held only for callers through getCallback; clearCallback drops it.
     */
    private NetworkCallback callback = null;

    public NetworkCheck(NetworkCallback callback) {
        this.callback = callback;
    }

    public void setControlAddr(String controlAddr) {
        this.controlAddr = controlAddr;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public NetworkCallback getCallback() {
        return callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * Starts a new history. The disconnect fields are not cleared here, so a report built after
     * reset still carries the previous disconnect.
     */
    public void reset() {
        connectedTime = dateFormat.format(new Date());
        connectedNetworkType = NetworkUtil.getNetworkType();
        reconnectErrorCodes.clear();
        reconnectNetworkTypes.clear();
    }

    private String buildReport() {
        // Taken when the report is built, so it marks the moment of the probe rather than the
        // moment of the disconnect.
        String reportTime = dateFormat.format(new Date());
        try {
            JSONObject object = new JSONObject();
            object.put("optype", "NetworkCheck");
            object.put("padcode", padCode);
            object.put("token", token);
            object.put("userid", userId);
            object.put("controlAddr", controlAddr);
            object.put("connectedTime", connectedTime);
            object.put("connectedNetworkType", connectedNetworkType);

            // Keys are numbered from 1: two reconnects give reconnectErrorCode_1 and _2 with
            // matching reconnectNetworkType_1 and _2.
            for (int i = 0; i < reconnectErrorCodes.size(); i++) {
                String reconnectErrorCode = "reconnectErrorCode_" + (i + 1);
                String reconnectNetworkType = "reconnectNetworkType_" + (i + 1);
                object.put(reconnectErrorCode, reconnectErrorCodes.get(i));
                object.put(reconnectNetworkType, reconnectNetworkTypes.get(i));
            }
            object.put("disconnectErrorCode", disconnectErrorCode);
            object.put("disconnectNetworkType", disconnectNetworkType);
            object.put("reportTime", reportTime);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean testServer() {
        HttpURLConnection con = null;
        try {
            // A malformed URL or any I/O failure lands in the catch below and the probe counts as
            // failed.
            URL traceUrl = new URL(this.traceUrl);
            con = (HttpURLConnection) traceUrl.openConnection();
            con.setRequestMethod("POST");
            // Allows 3 s to connect and 4 s for each read.
            con.setConnectTimeout(3000);
            con.setReadTimeout(4000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            // 设置请求头信息
            con.setRequestProperty("accept", "*/*");
            con.setRequestProperty("connection", "Keep-Alive");
            con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // 设置请求体

            DataOutputStream out = new DataOutputStream(con.getOutputStream());

            // 发送请求体
            String content = buildReport();
            // writeBytes keeps only the low byte of each char, so the JSON is sent as single-byte
            // characters.
            out.writeBytes(content);
            out.flush();
            out.close(); // flush and close

            StringBuilder result = new StringBuilder();
            Log.d("result", "result_code=code:" + con.getResponseCode());
            // Only HTTP 200 counts as success. Any other status, including other 2xx codes, has
            // its error body read and logged and then falls through to false.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                SWLog.info("SWNetworkCheck", "net test success");
                return true;
            } else {
                StringBuilder result_err = new StringBuilder();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        con.getErrorStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    result_err.append(line);
                }
                in.close();
                Log.d("result_err", "result_err=" + result_err.toString());
                Log.d("result", "result=" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SWLog.info("SWNetworkCheck", "traceServer:" + traceUrl);
            SWLog.info("SWNetworkCheck", e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // Reached for a non-200 response or after any exception.
        return false;

    }

    public void addReconnect(int errorCode, int networkType) {
        // The entry is the time and the error code joined by a comma; the current
        // network type goes to the parallel list.
        String errorCodeInfo = dateFormat.format(new Date()) + "," + errorCode;
        reconnectErrorCodes.add(errorCodeInfo);
        reconnectNetworkTypes.add(NetworkUtil.getNetworkType());
    }

    public void setTraceUrl(String traceUrl) {
        this.traceUrl = traceUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Overwrites any earlier disconnect, keeping the raw code for resolveErrorCode and a
     * "time,code" string with the current network type for the report.
     */
    public void recordDisconnect(int errorCode) {
        String timeInfo = dateFormat.format(new Date());
        this.errorCode = errorCode;
        disconnectErrorCode = timeInfo + "," + errorCode;
        disconnectNetworkType = NetworkUtil.getNetworkType();
    }

    /**
     * In that case a blocking HTTP request runs, so this belongs on a background thread. A stored
     * 262254 with a trace URL and a server answering 500 gives 10008, and a 200 answer keeps
     * 262254. Any other stored code is returned unchanged without a request.
     */
    public int resolveErrorCode() {
        int realErrorCode = errorCode;
        if(errorCode == 262254) {
            if(!TextUtils.isEmpty(traceUrl)) {
                boolean traceResult = testServer();
                if(!traceResult) {
                    realErrorCode = 10008;
                }
            }
        }
        return realErrorCode;
    }
}
