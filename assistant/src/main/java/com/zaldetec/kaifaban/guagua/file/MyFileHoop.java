/*
 * Reads and writes UTF-8 text files by path, returning "" or false instead of throwing. isPass
 * tells plain text files from all others. readPassFile and writePassFile, meant for those other
 * files, only log and return their empty result. delFile wraps File.delete.
 */
package com.zaldetec.kaifaban.guagua.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Plain text files of the script engine (UTF-8). */
public class MyFileHoop {

    /** The file's text, or "" when it is missing or cannot be read. */
    public static String readFile(String path) {
        File file = new File(path);
        // A directory or a missing path gives "" without any read.
        if (!file.isFile()) {
            return "";
        }
        try {
            // This String constructor replaces malformed bytes instead of failing.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Writes (or with append, adds) text to the file, making its folders; false when it fails. */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, opening the stream fails and false is returned.
            parent.mkdirs();
        }
        // With append false the file is cut to empty first. Try-with-resources closes the stream
        // in both cases.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the file is one of the engine's protected (encoded) project files: its bytes are
     * not plain UTF-8 text.
     */
    public static boolean isPass(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // This decoder throws on malformed or unmappable bytes, and the catch below counts
            // that as protected.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            // Valid UTF-8 may still contain zero bytes, and any zero also counts as protected. For
            // example, the bytes 41 00 42 decode without error but give true.
            for (byte b : bytes) {
                if (b == 0) {
                    return true;
                }
            }
            return false;
        } catch (CharacterCodingException e) {
            return true;
        } catch (IOException e) {
            // A read failure gives false, the same as plain text.
            return false;
        }
    }

    /** A protected file cannot be decoded here: it is reported and "" is returned. */
    public static String readPassFile(String path) {
        Log.w("MyFileHoop", "protected project file, not read: " + path);
        return "";
    }

    /** A protected file cannot be encoded here: it is reported and left as it is (false). */
    public static boolean writePassFile(String path, String content, boolean append) {
        Log.w("MyFileHoop", "protected project file, left unchanged: " + path);
        return false;
    }

    /** Deletes the file; false when it was not there or could not be deleted. */
    public static boolean delFile(String path) {
        // File.delete also removes an empty folder, while a folder that still has contents gives
        // false.
        return new File(path).delete();
    }
}
