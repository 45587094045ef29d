/*
 * Plain response fields: device TCP host, AntiControlToken, DeviceSigner, order ID, OrderAC and
 * YunDeviceType, with no behavior.
 */
package com.zalrezo.ddysdk.order.base.bean;

public class SdkStartResponse {

    /**
     * 设备连接tcp地址
     */
    public String DeviceTcpHost;

    public String AntiControlToken;

    public String DeviceSigner;

    /**
     * 订单ID
     */
    public long OrderId;

    public String OrderAC;

    public int YunDeviceType;

}
