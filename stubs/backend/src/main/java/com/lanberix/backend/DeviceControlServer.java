// Part of the stand-in for the app's back end: the cloud devices' control channel (the app's
// com.zalrezo.ddy.media.media.ControlConnection). The devices are not here: this answers as one
// would, from what it is sent.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * TCP on 127.0.0.1 (a free port; the order detail gives it as DeviceTcpHost), one JSON object a
 * line. The first line must be {"type":"auth","token"} with an order's control token (as the order
 * detail gave it): answered {"code":0}, else {"code":-1,"message"} and closed. Then commands
 * {"type":"command","command","data"} are answered {"code":1,"data":{"command","data"}}:
 * getFirmwareVersion gives "2.3.0"; copyClipBoard sets the device's clipboard to data and gives
 * it back; setgps gives the place back; rotate gives a control message {"code":2,"data":{"type":5,
 * "rotate"}} instead; any other command gives its data back. Keys {"type":"key","keyCode"} are
 * taken without an answer and kept by token, in order (keys(token) reads them back).
 */
final class DeviceControlServer {

    private final ServerSocket server;
    private final Predicate<String> tokenValid;
    private final Map<String, String> clipboards = new ConcurrentHashMap<>();
    private final Map<String, java.util.List<Integer>> keys = new ConcurrentHashMap<>();

    DeviceControlServer(Predicate<String> tokenValid) throws IOException {
        this.tokenValid = tokenValid;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "device-control");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** The key codes the device of this control token was sent, in order. */
    java.util.List<Integer> keys(String token) {
        return new java.util.ArrayList<>(keys.getOrDefault(token, java.util.Collections.emptyList()));
    }

    void stop() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "device-control-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(600_000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            JsonObject auth = JsonParser.parseString(String.valueOf(in.readLine())).getAsJsonObject();
            String token = auth.has("token") ? auth.get("token").getAsString() : null;
            if (!"auth".equals(str(auth, "type")) || token == null || !tokenValid.test(token)) {
                send(out, "{\"code\":-1,\"message\":\"控制令牌无效\"}");
                return;
            }
            send(out, "{\"code\":0}");
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject msg = JsonParser.parseString(line).getAsJsonObject();
                if ("key".equals(str(msg, "type")) && msg.has("keyCode")) {
                    keys.computeIfAbsent(token, t -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(msg.get("keyCode").getAsInt());
                }
                if (!"command".equals(str(msg, "type"))) {
                    continue;
                }
                String command = str(msg, "command");
                String data = str(msg, "data");
                JsonObject reply = new JsonObject();
                JsonObject body = new JsonObject();
                if ("rotate".equals(command)) {
                    reply.addProperty("code", 2);
                    body.addProperty("type", 5);
                    body.addProperty("rotate", Integer.parseInt(data));
                } else {
                    reply.addProperty("code", 1);
                    body.addProperty("command", command);
                    if ("getFirmwareVersion".equals(command)) {
                        body.addProperty("data", "2.3.0");
                    } else if ("copyClipBoard".equals(command)) {
                        clipboards.put(token, data == null ? "" : data);
                        body.addProperty("data", clipboards.get(token));
                    } else {
                        body.addProperty("data", data);
                    }
                }
                reply.add("data", body);
                send(out, reply.toString());
            }
        } catch (IOException | RuntimeException e) {
            // the viewer went away or sent something unreadable: the connection ends
        }
    }

    private static void send(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
