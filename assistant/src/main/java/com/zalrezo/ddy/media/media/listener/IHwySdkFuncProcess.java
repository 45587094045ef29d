/*
 * Takes, as a string, each device reply for the command code it was registered under.
 */
package com.zalrezo.ddy.media.media.listener;

/** Handles the device's replies to one command the screen registered. */
public interface IHwySdkFuncProcess {
    void request(String data);
}
