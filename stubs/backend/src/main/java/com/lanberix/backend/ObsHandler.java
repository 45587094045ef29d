// Part of the stand-in for the app's back end: an OBS-compatible object store (path style,
// http://<this server>/<bucket>/<key>) for the app's Huawei OBS helpers (HWYunManager, ObsStorage).
package com.lanberix.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.lanberix.backend.StandInServer.Reply;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects live in memory while the server runs; the public bucket test-bucket.example starts with
 * the objects of tables/obs-objects.json. A request signed with the access key {@link #ACCESS_KEY}
 * ("OBS ak:signature" or "AWS ak:signature"; the signature itself is not checked) may put, get,
 * list and delete in any bucket; an unsigned one may only read the public bucket and objects put
 * with the public-read ACL. A HEAD with "apiversion" answers x-obs-api 3.0 (the SDK's
 * negotiation of its signing scheme).
 */
final class ObsHandler {

    static final String ACCESS_KEY = "standin-ak";
    static final String PUBLIC_BUCKET = "test-bucket.example";
    static final Set<String> BUCKETS = Set.of(PUBLIC_BUCKET, "standin-obs");

    private record Obj(byte[] data, String type, boolean publicRead, Map<String, String> meta, Instant modified) {
    }

    private final Map<String, Map<String, Obj>> buckets = new ConcurrentHashMap<>();

    ObsHandler(StandInServer server) {
        for (String b : BUCKETS) {
            buckets.put(b, new ConcurrentHashMap<>());
        }
        JsonElement seed = server.table("obs-objects");
        seed.getAsJsonObject().entrySet().forEach(bucket -> bucket.getValue().getAsJsonObject().entrySet().forEach(o ->
                buckets.get(bucket.getKey()).put(o.getKey(), new Obj(o.getValue().getAsString().getBytes(StandardCharsets.UTF_8),
                        "text/plain", true, Map.of(), Instant.now()))));
    }

    /** True when the request is the SDK's or an object store path. */
    boolean handles(String path, String query) {
        return (query != null && query.contains("apiversion")) || BUCKETS.contains(path.split("/", 2)[0]);
    }

    Reply handle(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null && query.contains("apiversion")) {
            Reply r = new Reply(200, "application/xml", new byte[0]);
            r.headers.put("x-obs-api", "3.0");
            return r;
        }
        String[] parts = path.split("/", 2);
        Map<String, Obj> bucket = buckets.get(parts[0]);
        String key = parts.length > 1 ? parts[1] : "";
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the Authorization header counts as signing here, so a URL signed in its query
        // string (AccessKeyId, Signature) is treated as unsigned, whereas real OBS accepts such
        // temporary URLs.
        boolean signed = auth != null && auth.matches("(OBS|AWS) " + ACCESS_KEY + ":.+");
        if (auth != null && !signed) {
            return error(403, "InvalidAccessKeyId");
        }
        // Any bucket-level request other than GET gets 405 here, and the set of buckets never
        // changes; real OBS creates a bucket on a PUT and removes one on a DELETE.
        if (key.isEmpty()) {
            if (!"GET".equals(method)) {
                return error(405, "MethodNotAllowed");
            }
            if (!signed && !PUBLIC_BUCKET.equals(parts[0])) {
                return error(403, "AccessDenied");
            }
            return list(parts[0], bucket, param(query, "prefix"));
        }
        switch (method) {
            case "PUT": {
                if (!signed) {
                    return error(403, "AccessDenied");
                }
                byte[] data = ex.getRequestBody().readAllBytes();
                Map<String, String> meta = new TreeMap<>();
                ex.getRequestHeaders().forEach((name, values) -> {
                    if (name.toLowerCase().startsWith("x-obs-meta-") || name.toLowerCase().startsWith("x-amz-meta-")) {
                        meta.put(name.toLowerCase(), values.get(0));
                    }
                });
                String acl = ex.getRequestHeaders().getFirst("x-obs-acl");
                if (acl == null) {
                    acl = ex.getRequestHeaders().getFirst("x-amz-acl");
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                bucket.put(key, new Obj(data, type == null ? "application/octet-stream" : type, "public-read".equals(acl), meta, Instant.now()));
                Reply r = new Reply(200, "application/xml", new byte[0]);
                r.headers.put("ETag", "\"" + Accounts.md5Bytes(data) + "\"");
                return r;
            }
            case "GET":
            case "HEAD": {
                Obj o = bucket.get(key);
                if (o == null) {
                    return error(404, "NoSuchKey");
                }
                if (!signed && !o.publicRead()) {
                    return error(403, "AccessDenied");
                }
                // The whole object is sent with 200 whatever Range header the request carries;
                // real OBS answers a Range request with 206 and only the bytes asked for.
                Reply r = new Reply(200, o.type(), o.data());
                r.headers.put("ETag", "\"" + Accounts.md5Bytes(o.data()) + "\"");
                r.headers.put("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(o.modified().atZone(java.time.ZoneOffset.UTC)));
                o.meta().forEach(r.headers::put);
                return r;
            }
            case "DELETE": {
                if (!signed) {
                    return error(403, "AccessDenied");
                }
                bucket.remove(key);
                return new Reply(204, "application/xml", new byte[0]);
            }
            default:
                return error(405, "MethodNotAllowed");
        }
    }

    /**
     * Every key under the prefix goes into one answer with IsTruncated always false, and only
     * prefix is read from the query; real OBS returns at most max-keys (1000 by default) keys per
     * listing, sets IsTruncated, continues from a marker and groups keys by a delimiter into
     * CommonPrefixes.
     */
    private static Reply list(String name, Map<String, Obj> bucket, String prefix) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult>");
        xml.append("<Name>").append(name).append("</Name><Prefix>").append(prefix == null ? "" : escape(prefix))
                .append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        new TreeMap<>(bucket).forEach((key, o) -> {
            if (prefix == null || key.startsWith(prefix)) {
                xml.append("<Contents><Key>").append(escape(key)).append("</Key><LastModified>").append(o.modified())
                        .append("</LastModified><ETag>\"").append(Accounts.md5Bytes(o.data())).append("\"</ETag><Size>")
                        .append(o.data().length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
            }
        });
        xml.append("</ListBucketResult>");
        return new Reply(200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message></Error>";
        return new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
