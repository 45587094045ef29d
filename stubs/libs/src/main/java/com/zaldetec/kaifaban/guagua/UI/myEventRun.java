// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a script event. There is no script engine here: each event asked for is kept, as
 * "event@id", so that what was run can be read back.
 */
public class myEventRun {
    public static final List<String> ran = new ArrayList<>();

    public static void run(String event, int id) {
        ran.add(event + "@" + id);
    }
}
