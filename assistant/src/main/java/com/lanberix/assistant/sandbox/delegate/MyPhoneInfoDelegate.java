package com.lanberix.assistant.sandbox.delegate;

import com.torvenix.shahe.d.core.VirtualCore;

/**
 * The app's PhoneInfoDelegate for sandboxed processes. The engine's defaults serve this app, so it changes
 * nothing.
 */
public class MyPhoneInfoDelegate implements VirtualCore.PhoneInfoDelegate {
}
