package com.zalrezo.ddysdk.order.base.bean;

import java.io.Serializable;

/**
 * A cloud-device order as the service's order detail gives it: its id and state, and what a
 * player needs to connect to its device (the device's TCP host, the control token, the signed
 * connect token and the device type that picks the media manager).
 */
public class DdyOrderInfo implements Serializable {
    public long OrderId;
    public int OrderStatus;
    public String DeviceTcpHost;
    public String AntiControlToken;
    public String DeviceSigner;
    public String OrderAC;
    public int YunDeviceType;
}
