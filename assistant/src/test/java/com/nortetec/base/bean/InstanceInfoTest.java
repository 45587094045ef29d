/*
 * Covers two base SDK pieces. InstanceInfo.parse reads a connection reply: it picks the connection
 * mode from the instance's streamModeList and returns null when the reply holds only an errorList.
 * NetworkCheck resolves a recorded disconnect code through a trace probe. With a reachable probe,
 * the code stays as recorded and a report carrying the pad code reaches the server. With an
 * unknown probe URL, the code becomes 10008. FormUploader then posts a log file as a form. The
 * server at StandIn.url() records what it receives, so the checks read its most recent entry.
 */
package com.nortetec.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.nortetec.base.upload.FormUploader;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.play.NetworkCheck;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstanceInfoTest extends AppTest {

    /**
     * One successful instance lists modes 1, 3 and 4. Its connData gives a control address, a
     * WebRTC control address with a gateway, and a remote websocket address, all on the loopback
     * host on ports 9000 to 9003. A mode counts only if the parts it needs appear here.
     */
    private static final String CONN = "{\"code\":0,\"data\":{\"successList\":[{\"instanceCode\":\"VM7\",\"streamModeList\":[\"1\",\"3\",\"4\"],"
            + "\"connData\":{\"controlList\":[{\"controlCode\":\"c1\",\"controlInfoList\":[{\"controlIp\":\"127.0.0.1\",\"controlPort\":9000}]}],"
            + "\"webRtcControlList\":[{\"webRtcControlInfoList\":[{\"controlIp\":\"127.0.0.1\",\"controlPort\":9001}],"
            + "\"gateway\":{\"gatewayIp\":\"127.0.0.1\",\"gatewayPort\":9002}}],"
            + "\"remoteList\":[{\"remoteWsIp\":\"127.0.0.1\",\"remoteWsPort\":9003}]}}]}}";

    @Test
    public void connectionModeIsTheFirstListedModeWithFullAddresses() {
        // p2p lacks its UDP address, so the gateway mode (3) is the first complete one.
        InstanceInfo info = InstanceInfo.parse(CONN);
        // "gw" is the name parse gives mode 3.
        assertEquals("gw", info.getConnectionMode());
        assertEquals("VM7", info.getInstanceCode());
        // A reply with an errorList and no successList yields null rather than an instance.
        assertNull(InstanceInfo.parse("{\"code\":0,\"data\":{\"errorList\":[{\"errorMsg\":\"busy\"}]}}"));
    }

    @Test
    public void aFailedTraceProbeTurnsTheDisconnectInto10008AndLogsAreUploadedZipped() throws Exception {
        CommonUtils.sApplication = app; // as the SDK's preload does
        NetworkCheck check = new NetworkCheck(() -> 0);
        check.setPadCode("VM7-0");
        check.reset();
        check.recordDisconnect(262254);
        check.setTraceUrl(StandIn.url() + "sdk/trace/network-check");
        // The probe at this path answers, so the recorded code 262254 comes back unchanged.
        assertEquals(262254, check.resolveErrorCode());
        List<JsonObject> reports = StandIn.server().playerNetworkChecks();
        // Only the latest report is checked, since earlier tests may have sent reports of their
        // own.
        assertEquals("VM7-0", reports.get(reports.size() - 1).get("padcode").getAsString());
        check.setTraceUrl(StandIn.url() + "sdk/trace/missing");
        // Same recorded code, but the server doesn't serve this path, so the failed probe turns
        // the result into 10008.
        assertEquals(10008, check.resolveErrorCode());

        File log = new File(app.getFilesDir(), "swlog/play.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "session log".getBytes());
        Map<String, String> form = new HashMap<>();
        form.put("padCode", "VM7-0");
        form.put("type", "LOG");
        form.put("logFile", log.getPath());
        // The logFile entry holds a path and is named as the file field, so that field is sent as
        // the file while padCode and type go as plain fields.
        FormUploader.uploadFormFile(StandIn.url() + "sdk/log/upload", form, "logFile");
        List<JsonObject> uploads = StandIn.server().playerUploads();
        JsonObject upload = uploads.get(uploads.size() - 1);
        assertEquals("VM7-0", upload.getAsJsonObject("fields").get("padCode").getAsString());
        // The server lists the uploaded file's archive entries; a single entry named play.log
        // shows the log was zipped before sending.
        assertEquals("play.log", upload.getAsJsonObject("file").getAsJsonArray("entries").get(0).getAsString());
        // The .zip written next to the log is gone after the upload.
        assertEquals(false, new File(log.getPath() + ".zip").exists());
    }
}
