// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk OBS file store), which no registry serves;
// the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddysdk.ddyobs.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod.ProgressCallBack;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileListResponse;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;

/**
 * The file store's requests. This stand-in has no store behind it (as the order stand-in has no
 * devices): the user's file list is empty, and every other request fails with NO_STORE.
 */
public class UploadModel {
    public static final String NO_STORE = "没有可用的云存储";

    private static void fail(IUIDataListener listener) {
        listener.uiDataError(new Exception(NO_STORE));
    }

    public void getFileList(String memberBHId, IUIDataListener listener) {
        listener.uiDataSuccess(new BaseResultWrapper<>(1, "", new ArrayList<FileListResponse>()));
    }

    public void getFileSize(String memberBHId, IUIDataListener listener) {
        fail(listener);
    }

    public void deleteFile(String memberBHId, String fileId, IUIDataListener listener) {
        fail(listener);
    }

    public void getUserInfo(String memberBHId, IUIDataListener listener) {
        fail(listener);
    }

    public void getFileDownUrl(String memberBHId, String fileId, String fileName, IUIDataListener listener) {
        fail(listener);
    }

    public void downloadFile(String url, String destPath, ProgressCallBack callBack) {
        callBack.onFailure(new Exception(NO_STORE));
    }

    public void getBuiltInApps(String memberBHId, IUIDataListener listener) {
        fail(listener);
    }

    public void checkUpload(String memberBHId, String fileId, String fileName, String ext, String subPath, IUIDataListener listener) {
        fail(listener);
    }

    public void uploadFile(String url, File file, MediaType mediaType, ProgressCallBack callBack) {
        callBack.onFailure(new Exception(NO_STORE));
    }

    public void commitUpload(String memberBHId, String fileId, String fileName, String ext, long fileSize, int roomId,
                             String appinfo, IUIDataListener listener) {
        fail(listener);
    }

    public void release() {
    }

    public UploadApkInfo toApkInfo(FileListResponse file) {
        UploadApkInfo info = new UploadApkInfo();
        info.fileId = file.getFileId();
        info.fileName = file.getFileName();
        return info;
    }
}
