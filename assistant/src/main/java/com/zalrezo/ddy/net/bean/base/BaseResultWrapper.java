/*
 * Plain holder of one answer's status code, message and typed data. UploadModel fills code from
 * the envelope's status and data from its content.
 */
package com.zalrezo.ddy.net.bean.base;

/** One answer of the file store: code 1 is success, with data; otherwise msg says why. */
public class BaseResultWrapper<T> {
    public int code;
    public String msg;
    public T data;

    public BaseResultWrapper(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
