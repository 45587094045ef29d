// Part of the stand-in for the app's back end: the signalling endpoint of the cloud phones' WebRTC
// stream (the app's com.zalrezo.ddy.media.media.rtc.WebSocketRTCClient). The device that would send
// the picture is not here: the endpoint answers a viewer's offer with the answer such a device
// would give, made from the offer.
package com.lanberix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A viewer connects to {@code ws://127.0.0.1:<port>/?phoneid=<phone>}, the phone being "VM" and a
 * cloud phone's instanceId (one that a paid order gave), with "-" and its device number when the
 * order detail gave one; an unknown phone is closed with code 4004.
 * A message {phone_id, stream_param, message_type:"sdp", data:{type:"offer", sdp}} for the same
 * phone is answered with {phone_id, message_type:"sdp", data:{type:"answer", sdp}}: the offer's
 * media sections, each sending what the viewer only receives, DTLS role passive. Anything else
 * is answered with {message_type:"error", data:{reason}}.
 */
final class SignallingServer extends WebSocketServer {

    private final java.util.function.Predicate<String> phones;
    private final CountDownLatch started = new CountDownLatch(1);

    SignallingServer(java.util.function.Predicate<String> phones) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.phones = phones;
        setReuseAddr(true);
        setDaemon(true);
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String phone = phoneOf(handshake.getResourceDescriptor());
        if (phone == null || !phones.test(phone.replaceFirst("-\\d+$", ""))) {
            conn.close(4004, "unknown phone: " + phone);
            return;
        }
        conn.setAttachment(phone);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject reply = new JsonObject();
        String phone = conn.getAttachment();
        reply.addProperty("phone_id", phone);
        try {
            JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
            JsonElement data = msg.get("data");
            if (!"sdp".equals(string(msg, "message_type")) || data == null || !data.isJsonObject()
                    || !"offer".equals(string(data.getAsJsonObject(), "type"))) {
                error(conn, reply, "expected an sdp offer");
                return;
            }
            if (!phone.equals(string(msg, "phone_id"))) {
                error(conn, reply, "phone_id does not match the connection");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "answer");
            answer.addProperty("sdp", answerTo(string(data.getAsJsonObject(), "sdp")));
            reply.addProperty("message_type", "sdp");
            reply.add("data", answer);
            conn.send(reply.toString());
        } catch (RuntimeException e) {
            error(conn, reply, "unreadable message");
        }
    }

    /** The answer to an offer: the same sections, directions turned, DTLS role passive. */
    static String answerTo(String offer) {
        StringBuilder sdp = new StringBuilder();
        // Every offer line other than the three below is copied unchanged, so the answer repeats
        // the viewer's own ice-ufrag, ice-pwd and fingerprint lines. A real WebRTC answering
        // device would instead send its own ICE credentials and certificate fingerprint.
        for (String line : offer.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            switch (line) {
                case "a=recvonly": line = "a=sendonly"; break;
                case "a=sendonly": line = "a=recvonly"; break;
                case "a=setup:actpass": line = "a=setup:passive"; break;
                default: break;
            }
            sdp.append(line).append("\r\n");
        }
        return sdp.toString();
    }

    private static void error(WebSocket conn, JsonObject reply, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("reason", reason);
        reply.addProperty("message_type", "error");
        reply.add("data", data);
        conn.send(reply.toString());
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String phoneOf(String resource) {
        String query = URI.create(resource).getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("phoneid=")) {
                return pair.substring("phoneid=".length());
            }
        }
        return null;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
