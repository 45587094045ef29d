/*
 * Response bean with a single string field, VerifyAgainUrl, and no behavior.
 */
package com.zalrezo.ddysdk.order.base.bean;

public class SafeVerifyResponse {
    public String VerifyAgainUrl;

}
