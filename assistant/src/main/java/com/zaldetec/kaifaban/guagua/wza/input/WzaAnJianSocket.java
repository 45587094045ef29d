// Stand-in for the engine's input socket of the accessibility (wza) run mode, which talks to the
// accessibility service's process (not part of this project). No connection is ever opened here,
// so stopping it has nothing to close.
package com.zaldetec.kaifaban.guagua.wza.input;

public class WzaAnJianSocket {

    public static void stopSocket() {
    }
}
