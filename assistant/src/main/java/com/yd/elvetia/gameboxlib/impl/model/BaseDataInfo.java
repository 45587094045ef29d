/*
 * Plain holder of one server answer; data stays raw text, so each caller parses it into its own
 * model after checking the code. Fields start at 0 and null.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/** One answer of the marketing server: its code (0 is success), data (as text) and message. */
public class BaseDataInfo {
    private int code;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
