package com.zalrezo.ddy.net.inf;

/** The answer of one file-store request: a BaseResultWrapper, or the error. */
public interface IUIDataListener {
    void uiDataSuccess(Object o);

    void uiDataError(Exception ex);
}
