/*
 * A generic envelope with plain getters and setters; being Serializable, a whole answer serializes
 * only if its content does too.
 */
package com.drasalia.basecommonlib.entity;

import java.io.Serializable;

/** The back end's answer: a status (1 is success), a message and the content. */
public class DataObject<T> implements Serializable {

    private int status;
    private String msg;
    private T content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Checks only for null: an empty list, or a status other than 1, still counts as content.
     */
    public boolean hasContent() {
        return content != null;
    }
}
