package com.zalrezo.ddysdk.order.base.bean;

/** The answer to an SDK login: the user's id in the SDK. */
public class SdkLoginRespone {
    public String UCID;
}
