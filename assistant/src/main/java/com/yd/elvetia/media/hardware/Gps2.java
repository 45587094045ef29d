/*
 * Plain mutable holder of a longitude and latitude, both 0 until set.
 */
package com.yd.elvetia.media.hardware;

/** A place the device is told it is at: longitude and latitude. */
public class Gps2 {
    public float lng;
    public float lat;
}
