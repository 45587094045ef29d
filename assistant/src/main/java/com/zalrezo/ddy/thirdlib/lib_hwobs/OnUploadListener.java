/*
 * Single progress callback for an upload, identified by file id.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

/** Progress of the running upload: bytes sent of total, and bytes per second. */
public interface OnUploadListener {
    void progress(String fileId, long bytes, long totalBytes, long speed);
}
