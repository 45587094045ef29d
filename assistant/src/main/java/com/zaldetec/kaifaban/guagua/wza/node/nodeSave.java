package com.zaldetec.kaifaban.guagua.wza.node;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The local server through which the accessibility (wza) service hands the screen's node tree to
 * running scripts.
 */
public class nodeSave {

    /** The node server's socket while it runs, else null. */
    static ServerSocket server;

    /** Stops the node server, if it runs. */
    public static synchronized void closeServer() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }
}
