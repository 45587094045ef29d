/*
 * Checks HWYunManager's upload, download and delete against the endpoint StandIn gives, and
 * ObsStorage's reader of a fixed bucket. The credentials come from cert(ak), where only the access
 * key varies, so "unknown-ak" shows that a key the server does not know makes uploadFile report
 * STATUS_FAILED. The first test's steps depend on their order: the download needs the upload, and
 * the last download failing is what proves the delete.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.zalrezo.ddy.thirdlib.lib_hwobs.storage.ObsStorage;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HWYunManagerTest extends AppTest {

    private static ObsCert cert(String ak) {
        ObsCert cert = new ObsCert();
        cert.ak = ak;
        cert.sk = "standin-sk";
        cert.securityToken = "standin-token";
        // replaceAll with "/$" strips only one trailing slash, so the endpoint is the StandIn URL
        // without its final "/".
        cert.endPoint = StandIn.url().replaceAll("/$", "");
        cert.bucketName = "standin-obs";
        return cert;
    }

    @Test
    public void uploadsDownloadsAndDeletesWithTheGivenCredentials() throws Exception {
        File source = new File(app.getFilesDir(), "game.apk");
        // A 50,000-byte file of one repeated value, compared byte for byte after the round trip.
        byte[] bytes = new byte[50_000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(source.toPath(), bytes);
        List<Integer> progress = new ArrayList<>();
        HWYunManager obs = HWYunManager.getInstance();

        assertEquals(HWYunManager.STATUS_SUCCESS, obs.uploadFile("apps/game.apk", source.getPath(),
                (percent, total) -> progress.add(percent), cert("standin-ak")));
        // The last progress value must be 100; with no progress callbacks at all, get(-1) would
        // throw instead of failing the assertion.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // A null progress listener is passed here, so uploadFile has to accept one.
        assertEquals(HWYunManager.STATUS_FAILED, obs.uploadFile("apps/other.apk", source.getPath(), null, cert("unknown-ak")));

        // The test itself never creates the down folder, yet the download must still report
        // "success".
        File copy = new File(app.getFilesDir(), "down/game.apk");
        assertEquals("success", obs.downloadFile("apps/game.apk", copy.getPath(), null, cert("standin-ak")));
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(copy.toPath())));

        assertTrue(obs.deleteFile("apps/game.apk", cert("standin-ak"), false));
        // downloadFile answers with a string that is "success" only when it worked, so any other
        // answer after the delete passes.
        assertFalse("success".equals(obs.downloadFile("apps/game.apk", copy.getPath(), null, cert("standin-ak"))));
    }

    @Test
    public void theFixedBucketReaderListsAndReadsTheNoticesAsText() {
        // open comes before the listing and reading, and close after them; the downloaded file is
        // then checked on disk after close.
        ObsStorage storage = new ObsStorage();
        storage.open();
        assertEquals(Arrays.asList("notice/help.txt", "notice/today.txt"), storage.listObjectKeys("notice/"));
        // The key has no ".txt", yet the text must match the stored notice/today.txt, so
        // downloadText finds the file by adding that suffix.
        String text = storage.downloadText(app, "notice/today");
        storage.close();
        assertTrue(text.startsWith("今日公告"));
        assertTrue(new File(storage.getStorageDir(app), "notice/today.txt").isFile());
        assertEquals(text, new String(readAll(new File(storage.getStorageDir(app), "notice/today.txt")), StandardCharsets.UTF_8));
    }

    /**
     * Rethrows the checked IOException as an AssertionError, so the read can sit inside an
     * assertEquals expression.
     */
    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
