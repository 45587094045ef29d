// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

/** Scale from the designer's pixels to the phone's. */
public class myUIParam {
    public static float pcToPhoneZoom = 1f;
}
