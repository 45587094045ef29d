// Stand-in for Autobahn|Android's WebSocket client (de.tavendo.autobahn), which no registry
// serves: a working client over Java-WebSocket (org.java-websocket), with Autobahn's observer
// calls. Events come on the client's own thread.
package de.tavendo.autobahn;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

public class WebSocketConnection implements WebSocket {

    private WebSocketClient client;
    private volatile boolean opened;

    public void connect(URI uri, final WebSocketConnectionObserver observer) throws WebSocketException {
        if (client != null && client.isOpen()) {
            throw new WebSocketException("already connected");
        }
        String scheme = uri.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new WebSocketException("unsupported scheme: " + scheme);
        }
        // The observer methods are called straight from Java-WebSocket's connection thread in this
        // stub, unlike Autobahn, which passes each event through an Android Handler before it
        // calls the observer.
        client = new WebSocketClient(uri) {
            {
                setDaemon(true);
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                observer.onOpen();
            }

            @Override
            public void onMessage(String message) {
                observer.onTextMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                observer.onBinaryMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                WebSocketConnectionObserver.WebSocketCloseNotification why;
                if (!opened) {
                    why = WebSocketConnectionObserver.WebSocketCloseNotification.CANNOT_CONNECT;
                } else if (code == CloseFrame.NORMAL) {
                    why = WebSocketConnectionObserver.WebSocketCloseNotification.NORMAL;
                } else if (code == CloseFrame.PROTOCOL_ERROR) {
                    why = WebSocketConnectionObserver.WebSocketCloseNotification.PROTOCOL_ERROR;
                } else if (remote && code >= 4000) {
                    why = WebSocketConnectionObserver.WebSocketCloseNotification.SERVER_ERROR;
                } else {
                    why = WebSocketConnectionObserver.WebSocketCloseNotification.CONNECTION_LOST;
                }
                opened = false;
                observer.onClose(why, reason);
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows with the reason
            }
        };
        client.connect();
    }

    @Override
    public void sendTextMessage(String payload) {
        if (client != null && client.isOpen()) {
            client.send(payload);
        }
    }

    @Override
    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isOpen();
    }
}
