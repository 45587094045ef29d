// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.net.inf;

/** The answer of one file-store request: a BaseResultWrapper, or the error. */
public interface IUIDataListener {
    void uiDataSuccess(Object o);

    void uiDataError(Exception ex);
}
