/*
 * Each constant is fixed to one int, which getKey returns for sending to the device.
 */
package com.yd.elvetia.gameboxlib;

/** The navigation keys a session sends to the device, with the device's key codes. */
public enum GamePadKey {
    GAMEPAD_MENU(139),
    GAMEPAD_BACK(158),
    GAMEPAD_HOME(172);

    private final int key;

    GamePadKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
