// Part of the stand-in for the app's back end: static file downloads, with Range for resumed ones.
package com.lanberix.backend;

import com.lanberix.backend.StandInServer.Reply;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code download/<name>} from the resource folder {@code backend/files/}, with
 * Content-Length and Accept-Ranges. A Range header {@code bytes=a-b}, {@code bytes=a-} or
 * {@code bytes=-n} gets 206 with Content-Range; a range past the end gets 416. HEAD sends the
 * headers alone.
 */
final class FileHandler {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private FileHandler() {
    }

    static Reply serve(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.contains("..")) {
            return Reply.notFound("download/" + name);
        }
        byte[] file;
        try (InputStream in = FileHandler.class.getResourceAsStream("/backend/files/" + name)) {
            if (in == null) {
                return Reply.notFound("download/" + name);
            }
            file = in.readAllBytes();
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        int length = file.length;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        Reply reply;
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            reply = new Reply(200, type, file);
        } else {
            long first;
            long last;
            if (m.group(1).isEmpty()) {                     // bytes=-n: the last n bytes
                first = Math.max(0, length - Long.parseLong(m.group(2)));
                last = length - 1;
            } else {
                first = Long.parseLong(m.group(1));
                last = m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
            }
            if (first >= length || first > last) {
                reply = new Reply(416, type, new byte[0]);
                reply.headers.put("Content-Range", "bytes */" + length);
                reply.headers.put("Accept-Ranges", "bytes");
                return reply;
            }
            reply = new Reply(206, type, Arrays.copyOfRange(file, (int) first, (int) last + 1));
            reply.headers.put("Content-Range", "bytes " + first + "-" + last + "/" + length);
        }
        reply.headers.put("Accept-Ranges", "bytes");
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            reply.headers.put("Content-Length", String.valueOf(reply.body.length));
        }
        return reply;
    }
}
