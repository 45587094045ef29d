// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Prints messages at or above its level, with its tag, to its printers. */
public class Logger {

    private final int logLevel;
    private final String tag;
    private final Printer[] printers;

    Logger(int logLevel, String tag, Printer[] printers) {
        this.logLevel = logLevel;
        this.tag = tag;
        this.printers = printers;
    }

    void println(int level, String msg) {
        if (level < logLevel) return;
        for (Printer p : printers) {
            p.println(level, tag, msg);
        }
    }

    /**
     * Builds a logger from XLog's configuration; the unset parts (level, tag, printers) keep the
     * configured ones. The logging methods build a logger for each call.
     */
    public static class Builder {
        private Integer logLevel;
        private String tag;
        private Printer[] printers;

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder printers(Printer... printers) {
            this.printers = printers;
            return this;
        }

        public Logger build() {
            return new Logger(logLevel != null ? logLevel : XLog.config.logLevel,
                    tag != null ? tag : XLog.config.tag,
                    printers != null ? printers : XLog.printers);
        }

        public void v(String msg) {
            build().println(LogLevel.VERBOSE, msg);
        }

        public void d(String msg) {
            build().println(LogLevel.DEBUG, msg);
        }

        public void i(String msg) {
            build().println(LogLevel.INFO, msg);
        }

        /** The message is format filled with args (String.format). */
        public void i(String format, Object... args) {
            build().println(LogLevel.INFO, format(format, args));
        }

        public void w(String msg) {
            build().println(LogLevel.WARN, msg);
        }

        public void e(String msg) {
            build().println(LogLevel.ERROR, msg);
        }

        /** The message, a line break and the stack trace. */
        public void e(String msg, Throwable tr) {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            build().println(LogLevel.ERROR, (msg == null ? "" : msg) + "\n" + sw);
        }

        /** A JSON object or array, indented by 4, at debug level; other text as it is. */
        public void json(String json) {
            String out = json;
            if (json != null) {
                String trimmed = json.trim();
                try {
                    if (trimmed.startsWith("{")) {
                        out = new JSONObject(trimmed).toString(4);
                    } else if (trimmed.startsWith("[")) {
                        out = new JSONArray(trimmed).toString(4);
                    }
                } catch (JSONException ignored) {
                }
            }
            build().println(LogLevel.DEBUG, out);
        }

        private static String format(String format, Object... args) {
            if (format == null || args == null || args.length == 0) return format;
            try {
                return String.format(format, args);
            } catch (RuntimeException e) {
                return format;
            }
        }
    }
}
