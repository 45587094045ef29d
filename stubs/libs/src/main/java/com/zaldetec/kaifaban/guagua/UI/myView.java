// Stand-in for the script engine's UI toolkit (a host program that runs a script inside a game,
// not rebuilt here): only the members the project's code calls.
package com.zaldetec.kaifaban.guagua.UI;

/** What every control of a script's window has: its id (the file's _路径) and its events. */
public class myView {
    public int id;
    public String clickEvent = "";
    public String downEvent = "";
    public String upEvent = "";
    public String moveEvent = "";
}
