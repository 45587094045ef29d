package com.zalrezo.ddy.media.bean;

import com.zalrezo.ddy.base.bean.BaseBean;

/** The device's reply to a command on the control channel: the command and its data. */
public class CommandResponseInfo implements BaseBean {
    public String command;
    public String data;
}
