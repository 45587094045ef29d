package com.zalrezo.ddy.media.bean;

import com.zalrezo.ddy.base.bean.BaseBean;

/** One pointer of a touch on the device's picture: its id and place. */
public class TouchPoint implements BaseBean {
    public int id;
    public float x;
    public float y;
}
