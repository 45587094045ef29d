package com.zalrezo.ddy.media.bean.socket;

import com.zalrezo.ddy.base.bean.BaseBean;

/** A control message from the device: its type (5: the screen turned) and the rotation. */
public class ControlResponse implements BaseBean {
    public int type;
    public int rotate;
}
