package com.zalrezo.ddy.net.bean.base;

import com.zalrezo.ddy.base.bean.BaseBean;

/** The base of the cloud-device service's request beans. */
public class BaseRequestInfo implements BaseBean {
}
