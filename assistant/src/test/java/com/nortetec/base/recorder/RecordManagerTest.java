/*
 * Checks the cloud microphone path in RecordManager. handleOutput with message 211 and value 1
 * asks the listener for RECORD_AUDIO through onVerboseLog. Once that permission is granted,
 * startAudio records and encodes audio that reaches onData with type 2. A 211 message with value 0
 * and stopRecording end the capture, and any onError fails the test.
 */
package com.nortetec.base.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanberix.assistant.testsupport.AppTest;
import com.nortetec.base.util.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import elvetia.gamebox.StreamListener;

public class RecordManagerTest extends AppTest {

    @Test
    public void theCloudsMicrophoneRequestAsksForThePermissionThenSendsEncodedAudio() throws Exception {
        CommonUtils.sApplication = app; // as the SDK's preload does
        // Robolectric's codec shadow stands in for the device's AAC encoder (it copies its input).
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        // Copy-on-write lists are used because the callbacks may arrive on the recording threads
        // while the test thread reads the lists.
        List<String> asked = new CopyOnWriteArrayList<>();
        List<byte[]> audio = new CopyOnWriteArrayList<>();
        StreamListener uplink = new StreamListener() {
            @Override public void onData(int type, int frameType, byte[] data) { if (type == 2) audio.add(data); }
            @Override public void onLog(String message) { }
            @Override public void onError(Exception e, String reason) { throw new AssertionError(reason, e); }
            @Override public void onVerboseLog(String permission) { asked.add(permission); }
            @Override public void onWarning(String message) { }
        };
        // Turns on SDK-side audio collection before message 211 is handled.
        RecordManager.setSdkCollectAudio(true);

        // A true return means RecordManager handled message 211; the JSON payload carries a sample
        // count.
        assertTrue(RecordManager.handleOutput(211, 1, "{\"samples\":16000}", uplink));
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), asked);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordManager.startAudio();
        // Polls for up to five seconds for the first encoded chunk.
        long end = System.currentTimeMillis() + 5000;
        while (audio.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The stop message carries no payload and no listener.
        RecordManager.handleOutput(211, 0, (String) null, null);
        RecordManager.stopRecording();
        assertTrue(audio.size() > 0);
    }
}
