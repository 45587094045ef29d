package com.zalrezo.ddysdk.order.base.bean;

/** The answer to an SDK login: the user's id in the SDK and the SDK's token for the user. */
public class SdkLoginRespone {
    public String UCID;
    public String Token;
}
