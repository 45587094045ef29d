package com.zalrezo.ddy.media.media;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.ControlListener;
import com.zalrezo.ddy.media.media.listener.TouchEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The control channel to a cloud device: a TCP connection to the device's host ("host:port"), one
 * JSON object a line each way. It opens with {"type":"auth","token","orderId","ucid"}; the device
 * answers {"code":0} (else the error is reported and the channel closed). Then commands
 * ({"type":"command","command","data"}, touches as the "touch" command) and keys
 * ({"type":"key","keyCode"}) go out, and every line the device sends (code 1 command replies,
 * code 2 control messages) reaches the listener. The listener is called on the main thread.
 */
public class ControlConnection implements TouchEventListener {

    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private final ControlListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "control-send");
        t.setDaemon(true);
        return t;
    });
    private long orderId;
    private XBYUserInfo userInfo;
    private boolean touchFormat;
    private volatile Socket socket;
    /** The socket once the device has taken the token: what commands and keys go over. */
    private volatile Socket open;

    public ControlConnection(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void setUserInfo(XBYUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public XBYUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void setTouchFormat(boolean format) {
        this.touchFormat = format;
    }

    @Override
    public void connect(final String host, final String token) {
        disconnect();
        // Taken at once, so a disconnect while it connects closes it (and a failure to connect is
        // told apart from that).
        final Socket s = new Socket();
        socket = s;
        Thread reader = new Thread(() -> run(s, host, token), "control-connection");
        reader.setDaemon(true);
        reader.start();
    }

    private void run(Socket s, String host, String token) {
        try {
            int colon = host == null ? -1 : host.lastIndexOf(':');
            if (colon <= 0) {
                throw new IOException("bad device host: " + host);
            }
            s.connect(new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1))), CONNECT_TIMEOUT_MS);
            write(s, new JSONObject().put("type", "auth").put("token", token).put("orderId", orderId)
                    .put("ucid", userInfo == null ? "" : userInfo.UCID));
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            JSONObject auth = new JSONObject(String.valueOf(in.readLine()));
            if (auth.optInt("code", -1) != 0) {
                s.close();
                post(() -> listener.controlConnectError(auth.optString("message", "auth refused")));
                return;
            }
            open = s;
            post(listener::controlConnectSuccess);
            String line;
            while ((line = in.readLine()) != null) {
                final String msg = line;
                post(() -> listener.controlResponse(msg));
            }
            post(listener::controlCloseSuccess);
        } catch (IOException | JSONException | NumberFormatException e) {
            final boolean closedByUs = socket != s || s.isClosed();
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
            post(closedByUs ? listener::controlCloseSuccess : () -> listener.controlConnectError(String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void sendCommand(String command, String bodyJson) {
        try {
            JSONObject msg = new JSONObject().put("type", "command").put("command", command).put("data", bodyJson == null ? "" : bodyJson);
            if ("touch".equals(command)) {
                msg.put("touchFormat", touchFormat);
            }
            send(msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void sendKeyEvent(int keyCode) {
        try {
            send(new JSONObject().put("type", "key").put("keyCode", keyCode));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void disconnect() {
        Socket s = socket;
        socket = null;
        open = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Sends in order on a worker thread, since the callers are on the main thread; dropped when not connected. */
    private void send(final JSONObject msg) {
        final Socket s = open;
        if (s == null || s.isClosed()) {
            return;
        }
        sender.execute(() -> {
            try {
                write(s, msg);
            } catch (IOException e) {
                if (socket == s) {
                    disconnect();
                }
            }
        });
    }

    private static void write(Socket s, JSONObject msg) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write((msg.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
