package com.zalrezo.ddysdk.order.base.constants;

/** Why an order request failed: the service was not reached or not understood, or it refused. */
public enum DdyOrderErrorConstants {
    NETWORK_ERROR,
    REQUEST_REFUSED;

    /** The constant for a DdyRequest failure status (-1 is the network's). */
    public static DdyOrderErrorConstants of(int status) {
        return status == -1 ? NETWORK_ERROR : REQUEST_REFUSED;
    }
}
