// Stand-in for the engine's input socket, which talks to the key-input process of the root run
// mode (another process, not part of this project). No connection is ever opened here, so
// stopping it has nothing to close.
package com.zaldetec.kaifaban.guagua.input;

public class AnJianSocket {

    /**
     * Does nothing, so it may be called any number of times.
     */
    public static void stopSocket() {
    }
}
