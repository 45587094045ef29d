/*
 * Collects a session's events as text lines. Every public method ends in add, which forms the
 * line, appends it and logs it with the prefix "session ". The last decoder mime and the last
 * error code are kept apart, so they can be read without scanning the lines.
 */
package com.nortetec.base;

import com.nortetec.base.upload.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A play session's event log: its decoder changes, errors and events, each kept in order and
 * written to the SDK's log (ErrorReporter).
 */
public class EventReporter {
    /**
     * The synchronized list lets add run from any thread; getEvents locks the list to copy it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private volatile String decoderMime;
    /**
     * Keeps only the newest code; it is 0 until an error is reported.
     */
    private volatile int lastError;

    /** The decoder the soft player asks for (its mime). */
    public void createDecoder(String mime) {
        setDecoderMime(mime);
        add("createDecoder", mime);
    }

    public void onDecoderChanged(String decoderName) {
        add("decoderChanged", decoderName);
    }

    public void setDecoderMime(String mime) {
        decoderMime = mime;
    }

    public String getDecoderMime() {
        return decoderMime;
    }

    public void onError(int code) {
        // onError, onErrorCode and reportError all record an error the same way.
        reportError(code);
    }

    public void onErrorCode(int code) {
        reportError(code);
    }

    public void reportError(int code) {
        lastError = code;
        add("error", String.valueOf(code));
    }

    public int getLastError() {
        return lastError;
    }

    public void onEvent(String event) {
        add(event, null);
    }

    public void onEvent(String event, String detail) {
        add(event, detail);
    }

    public void reportEvent(String event, String detail) {
        add(event, detail);
    }

    public void reportSwitchEvent(String event, String detail) {
        add("switch " + event, detail);
    }

    /** The events so far, oldest first, as "name" or "name: detail". */
    public List<String> getEvents() {
        synchronized (events) {
            // Copying under the list's lock stops a concurrent add from breaking the copy; callers
            // get a snapshot that later events don't change.
            return new ArrayList<>(events);
        }
    }

    private void add(String event, String detail) {
        // For example, reportError(5) gives "error: 5", which is logged as "session error: 5".
        String line = detail == null ? event : event + ": " + detail;
        events.add(line);
        ErrorReporter.logInfo("session " + line);
    }
}
