// Stand-in for the app-sandbox engine's InstallResult (a host program, not rebuilt here): what an
// install into the sandbox came to.
package com.torvenix.shahe.d.remote;

public final class InstallResult {

    public boolean isSuccess;

    public String packageName;

    public String error;
}
