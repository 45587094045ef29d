/*
 * Only constants: ActivityBmWebviewBinding.setVariable accepts a variable whose id equals
 * webViewVM.
 */
package com.torvenix.bamenshenqi.webmodule;

/** Data-binding variable ids of the web module (the app's BR gives webViewVM the same id). */
public class BR {
    public static final int _all = 0;
    public static final int webViewVM = 1;
}
