// Stand-in for Autobahn|Android's WebSocket client (de.tavendo.autobahn), which no registry
// serves: a connection that cannot be started.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
