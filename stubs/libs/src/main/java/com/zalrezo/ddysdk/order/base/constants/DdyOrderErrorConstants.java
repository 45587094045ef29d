// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.order.base.constants;

/** Why an order request failed. */
public enum DdyOrderErrorConstants {
    NO_DEVICE
}
