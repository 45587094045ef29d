package com.zalrezo.ddy.base.bean;

/** Marks the SDK's beans. */
public interface BaseBean {
}
