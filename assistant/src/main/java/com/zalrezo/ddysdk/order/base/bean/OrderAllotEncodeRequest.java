/*
 * Request fields pairing an order ID with client support flags (H.265, WebRTC, GPU), firmware
 * version, clarity and frame rate.
 */
package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

public class OrderAllotEncodeRequest extends BaseRequestInfo {

    public boolean SupportH265;

    public boolean SupportWebRtc;

    public boolean SupportGPU;

    public int FirmwareVer;

    public int Clarity;

    public int FrameRate;

    public long OrderId;
}
