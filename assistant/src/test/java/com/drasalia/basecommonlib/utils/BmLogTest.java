/*
 * Checks that BmLog.file appends a line, formatted as D/tag: message, to a log file under bmsq/log
 * on external storage that is named after today's date.
 */
package com.drasalia.basecommonlib.utils;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BmLogTest extends AppTest {

    @Test
    public void fileLogWritesTodaysFile() throws Exception {
        BmLog.file("Download", "task finished");

        File log = new File(Environment.getExternalStorageDirectory(),
                "bmsq/log/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // trim drops the trailing line break, and endsWith still passes when today's file already
        // holds earlier lines.
        assertTrue(text, text.trim().endsWith("D/Download: task finished"));
    }
}
