package com.zalrezo.ddy.media.bean.socket;

import com.zalrezo.ddy.base.bean.BaseBean;

/** A message of the control channel: its code (1 command reply, 2 control) and data. */
public class BaseSocketResponse<T> implements BaseBean {
    public int code;
    public T data;
}
