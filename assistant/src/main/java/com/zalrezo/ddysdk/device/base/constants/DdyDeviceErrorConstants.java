package com.zalrezo.ddysdk.device.base.constants;

/** Why a device command failed: the service was not reached or not understood, or it refused. */
public enum DdyDeviceErrorConstants {
    NETWORK_ERROR,
    REQUEST_REFUSED;

    /** The constant for a DdyRequest failure status (-1 is the network's). */
    public static DdyDeviceErrorConstants of(int status) {
        return status == -1 ? NETWORK_ERROR : REQUEST_REFUSED;
    }
}
