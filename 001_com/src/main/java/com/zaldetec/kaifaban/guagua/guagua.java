// Stand-in for the script engine's entry (a host program that runs inside the game, not rebuilt
// here). Only the member the project's code calls.
package com.zaldetec.kaifaban.guagua;

public class guagua {

    /** The state of the engine's screen-capture server: 0, none is running (the engine is not here). */
    public int checkScreencapServer() {
        return 0;
    }
}
