/*
 * Every method locks the instance, so a sample being sent cannot overlap attach or release, and a
 * sample that arrives after release is dropped because the control is cleared. States live in a
 * sparse map keyed by sensor type; a type never set, or any type after release, reads as 0.
 */
package com.yd.elvetia.media.hardware;

import android.app.Activity;
import android.util.SparseIntArray;

import com.yd.elvetia.gameboxlib.DeviceControl;

/**
 * Passes sensor samples (a sensor type, its status and its values; 201 is a location of eight
 * values) to the cloud phone through the attached streaming session, and keeps the on/off state
 * that the cloud phone asked for each sensor. Nothing is sent before attach or after release.
 */
public class SensorSender {
    private final Activity activity;
    private final int containerId;
    private final SparseIntArray states = new SparseIntArray();
    private DeviceControl deviceControl;

    public SensorSender(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public synchronized void attach(DeviceControl control) {
        this.deviceControl = control;
    }

    /** The state (1 on, 0 off) the cloud phone asked for the sensor. */
    public synchronized void setSensorState(int sensor, int state) {
        states.put(sensor, state);
    }

    public synchronized int getSensorState(int sensor) {
        return states.get(sensor, 0);
    }

    /**
     * A null values array is dropped just as a missing control is; an empty array is still sent.
     */
    public synchronized void onSensorSamplerData(int sensorType, int status, float... values) {
        if (deviceControl != null && values != null) {
            deviceControl.sendSensorInputData(sensorType, status, values);
        }
    }

    public synchronized void release() {
        deviceControl = null;
        states.clear();
    }
}
