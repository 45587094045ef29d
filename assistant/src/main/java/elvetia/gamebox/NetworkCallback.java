/*
 * Exposes a connection state, which StreamTask.ConnectState implements.
 */
package elvetia.gamebox;

/** Told of the network check's outcome; reports the connection's current state. */
public interface NetworkCallback {
    int getState();
}
