// Stand-in for the script engine's script loader (a host program that runs inside the game, not
// rebuilt here): it keeps, in the engine's shared state, which game and script to load.
package com.zaldetec.kaifaban.guagua.activity.home;

import com.zaldetec.kaifaban.guagua.Ones;

/**
 * Writes only into Ones' static fields, so the last call wins.
 */
public class loadingScript {

    /** The engine loads the named script for the game when the game comes up. */
    public static void gameLoading(boolean root, String appName, String scriptName, String packageName) {
        Ones.appName = appName;
        Ones.packageName = packageName;
        Ones.scriptTitle = scriptName;
        // scriptLoad is true exactly when a script name is given.
        Ones.scriptLoad = scriptName != null;
    }
}
