package com.zalrezo.ddy.media.beaninner;

import com.zalrezo.ddy.base.bean.BaseBean;

import java.io.Serializable;

/** The user a media session plays for: the cloud-device service's user id (UCID). */
public class XBYUserInfo implements BaseBean, Serializable {
    public String UCID;
}
