// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

/** Progress of the running upload: bytes sent of total, and bytes per second. */
public interface OnUploadListener {
    void progress(String fileId, long bytes, long totalBytes, long speed);
}
