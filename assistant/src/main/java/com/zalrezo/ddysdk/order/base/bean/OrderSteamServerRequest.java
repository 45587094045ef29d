/*
 * Request fields naming an order and a node, plus whether H.265 is used.
 */
package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

public class OrderSteamServerRequest extends BaseRequestInfo {

    public long OrderId;

    public String NodeId;

    public boolean UseH265;
}
