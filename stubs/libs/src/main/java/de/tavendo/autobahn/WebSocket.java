// Stand-in for Autobahn|Android's WebSocket client (de.tavendo.autobahn), which no registry
// serves: the observer the WebRTC player's signalling channel implements.
package de.tavendo.autobahn;

public interface WebSocket {

    interface WebSocketConnectionObserver {
        enum WebSocketCloseNotification {
            NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, INTERNAL_ERROR, SERVER_ERROR, RECONNECT
        }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    void sendTextMessage(String payload);

    void disconnect();

    boolean isConnected();
}
