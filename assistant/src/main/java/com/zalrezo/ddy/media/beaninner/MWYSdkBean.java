package com.zalrezo.ddy.media.beaninner;

import com.zalrezo.ddy.base.bean.BaseBean;

import java.io.Serializable;

/**
 * What a media manager plays: the order, the device's signed connect token, the stream's bit
 * rate, the device's control host and token, and the device type that picks the manager (5 or 2).
 */
public class MWYSdkBean implements BaseBean, Serializable {
    public long OrderId;
    public String DeviceSigner;
    public String PullStreamRate;
    public String DeviceHost;
    public String AntiControlToken;
    public int YunDeviceType;
}
