// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

/** A text label. */
public class myLabel extends myView {
}
