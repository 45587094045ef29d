/*
 * Singleton front end for a cloud file service. Each request method passes its arguments to a
 * shared UploadModel and turns the BaseResultWrapper it gets back into ObsContract callbacks,
 * treating code 1 as success. Uploads run as a chain: requestFileUpload settles the file id, then
 * checkAndUpload asks whether bytes must be sent and uploads an APK's icon. Finally
 * uploadFileAndCommit sends the file and commits it. Download and upload progress goes to the
 * optional OnUploadListener, and cancelUpload marks one file id so its running upload is disposed.
 */
package com.zalrezo.ddysdk.ddyobs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.base.util.FileUtils;
import com.zalrezo.ddy.base.util.ImageUtils;
import com.zalrezo.ddy.base.util.StringUtils;
import com.zalrezo.ddy.base.util.TimeUtils;
import com.zalrezo.ddy.base.util.Utils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod.ProgressCallBack;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.OnUploadListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileDownResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileListResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileSizeResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileUploadResponseInfo;
import com.zalrezo.ddysdk.ddyobs.bean.response.ObsBuiltInAppResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.UploadUserResponeInfo;
import com.zalrezo.ddysdk.ddyobs.model.UploadModel;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONObject;

public class UploadHelper implements BaseBean {
    /**
     * The instance and the static model are created together on the first getInstance call, so
     * every caller shares one model.
     */
    private static UploadHelper instance;
    private static UploadModel model;

    private OnUploadListener uploadListener;

    private static final String EMPTY = "";
    private static final int ERROR_CODE = -1;

    /**
     * Holds the id of the file whose upload should stop; uploadFileAndCommit checks it on each
     * progress report and resets it to empty once the cancellation is delivered.
     */
    private String cancelTag = EMPTY;
    public static UploadHelper getInstance() {
        if (instance == null) {
            instance = new UploadHelper();
            model = new UploadModel();
        }
        return instance;
    }

    public void setOnUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 拉取文件列表
     * @param memberBHId
     * @param callback
     */
    public void requestFileList(String memberBHId, final ObsContract.Callback<List<FileListResponse>> callback) {
        model.getFileList(memberBHId, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<List<FileListResponse>> result = (BaseResultWrapper<List<FileListResponse>>) o;
                // Code 1 is the service's success code and its data is passed on as is; any other
                // code forwards the server's own code and message.
                if (result != null && result.code == 1) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFail(result.code, result.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                // Exceptions are reported with ERROR_CODE (-1) and the exception message, so
                // callers can tell them apart from server codes.
                callback.onFail(ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * 取消上传
     * @param fileId
     */
    public void cancelUpload(String fileId) {
        // Only one file can be marked at a time, and a later call replaces the earlier id. The
        // mark takes effect at the next progress report of that file's upload.
        this.cancelTag = fileId;
    }

    /**
     * 拉取总文件大小
     * @param memberBHId 用户身份信息
     * @param callback
     */
    public void requestFileSize(String memberBHId, final ObsContract.Callback<FileSizeResponse> callback) {
        model.getFileSize(memberBHId, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<FileSizeResponse> result = (BaseResultWrapper<FileSizeResponse>) o;
                if (result != null && result.code == 1) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFail(result.code, result.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * 删除文件
     * @param memberBHId 用户身份信息
     * @param fileId
     * @param callback
     */
    public void requestFileDelete(String memberBHId, String fileId, final ObsContract.Callback<String> callback) {
        model.deleteFile(memberBHId, fileId, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<String> result = (BaseResultWrapper<String>) o;
                // The server's data string goes to onSuccess unchanged.
                if (result != null && result.code == 1) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFail(result.code, result.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * 拉取用户权益
     * @param memberBHId
     * @param callback
     */
    public void requestUserInfo(String memberBHId, final ObsContract.Callback<UploadUserResponeInfo> callback) {
        model.getUserInfo(memberBHId, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<UploadUserResponeInfo> result = (BaseResultWrapper<UploadUserResponeInfo>) o;
                if (result != null && result.code == 1) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFail(result.code, result.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * 下载文件
     * @param memberBHId 用户身份信息
     * @param fileId 文件标识
     * @param fileName 文件名称
     * @param destPath 下载路径
     * @param callback 回调
     */
    public void requestFileDown(final String memberBHId, final String fileId, String fileName, final String destPath, final ObsContract.Callback<String> callback) {
        // Runs in two steps: the model first resolves a download URL for the file, then
        // downloadFile streams it to destPath.
        model.getFileDownUrl(memberBHId, fileId, fileName, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<FileDownResponse> result = (BaseResultWrapper<FileDownResponse>) o;
                if (result != null && result.code == 1) {
                    if (!StringUtils.isEmpty(result.data.getDownUrl())) {
                        // The parent directory of destPath is created first so the model can write
                        // the file there.
                        FileUtils.createOrExistsDir(FileUtils.getDirName(destPath));
                        // One-element arrays let the anonymous callback keep the last report time
                        // and byte count between calls.
                        final long[] start = {0};
                        final long[] lastBytes = {0};
                        model.downloadFile(result.data.getDownUrl(), destPath, new ProgressCallBack() {
                            @Override
                            public void onProgress(Disposable d, long totalBytes, long bytes) {
                                if (uploadListener != null) {
                                    long current = System.currentTimeMillis();
                                    // Reports are throttled to one per 500 ms. On the first call
                                    // start is 0, so the gap equals the full clock value and the
                                    // first report always goes through.
                                    if (current - start[0] < 500) {
                                        return;
                                    }
                                    // Speed is bytes per second since the last report; e.g. 200000
                                    // new bytes over 1000 ms gives 200000 / 1000 * 1000 = 200000.
                                    long speed = (bytes - lastBytes[0]) / (current - start[0]) * 1000;
                                    start[0] = current;
                                    lastBytes[0] = bytes;
                                    // Download progress is reported under fileId, the same key
                                    // that upload progress uses.
                                    uploadListener.progress(fileId, bytes, totalBytes, speed);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                callback.onFail(ERROR_CODE, e.getMessage());
                            }

                            @Override
                            public void onResponse() {
                                callback.onSuccess("success");
                            }
                        });
                    }
                } else {
                    callback.onFail(result.code, result.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * 上传文件
     * @param memberBHId 用户身份信息
     * @param fileId 文件标识
     * @param fileName 文件名称
     * @param filePath 文件路径
     * @param fileSize 文件大小
     * @param appinfo app 信息
     * @param isAPKFile 是否是apk类型
     * @param icon 图标
     * @param callback 回调
     */
    public void requestFileUpload(final String memberBHId, final String fileId, String fileName, final String filePath, final long fileSize, final String appinfo,
                                  final boolean isAPKFile, final Drawable icon, final ObsContract.UploadCallback<String> callback) {
        String packageName = EMPTY;
        String tempFileName;
        String tempExt;
        String tempSubPath;
        // APK uploads use extension "apk" and a sub path of the current time in milliseconds plus
        // ".png". Their name always ends in ".apk": "game" becomes "game.apk" while "game.apk" is
        // kept. Other files use "file", an empty sub path and the name as given.
        if (isAPKFile) {
            tempExt = "apk";
            tempSubPath = TimeUtils.getNowMills() + ".png";
            tempFileName = fileName.endsWith(".apk") ? fileName : fileName + ".apk";
        } else {
            tempExt = "file";
            tempSubPath = EMPTY;
            tempFileName = fileName;

        }
        if (isAPKFile) {
            try {
                // The package name comes from the package_name key of the appinfo JSON. A parse
                // error or missing key is printed and leaves the name empty, which makes the
                // upload fail below.
                JSONObject appInfoJSON = new JSONObject(appinfo);
                packageName = appInfoJSON.getString("package_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String packName = packageName;
            if (!TextUtils.isEmpty(packName)) {
                final String finalTempExt = tempExt;
                final String finalTempSubPath = tempSubPath;
                final String finalTempFileName = tempFileName;
                // When one of the member's built-in apps has the same package name, its FileMD5
                // replaces fileId for the rest of the chain, so later callbacks report that value.
                // Otherwise, or if the lookup errors, the given fileId is used.
                model.getBuiltInApps(memberBHId, new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object o) {
                        BaseResultWrapper<ObsBuiltInAppResponse> app = (BaseResultWrapper<ObsBuiltInAppResponse>) o;
                        String FM = fileId;
                        if (app.code == 1 && app.data != null && app.data.Apps != null && !app.data.Apps.isEmpty()) {
                            for (ObsBuiltInAppResponse.AppsInfo info : app.data.Apps) {
                                if (info != null && TextUtils.equals(info.AppPackageName, packName)) {
                                    FM = info.FileMD5;
                                    break;
                                }
                            }
                        }
                        // tempExt is passed twice, filling both the extension sent to checkUpload
                        // and the one later used by the commit.
                        checkAndUpload(memberBHId, FM, filePath, fileSize, appinfo, true, icon, callback, finalTempExt, finalTempSubPath, finalTempExt, finalTempFileName);
                    }

                    @Override
                    public void uiDataError(Exception ex) {
                        ex.printStackTrace();
                        checkAndUpload(memberBHId, fileId, filePath, fileSize, appinfo, true, icon, callback, finalTempExt, finalTempSubPath, finalTempExt, finalTempFileName);
                    }
                });
            } else {
                callback.onFail(fileId, ERROR_CODE, "no package name in the app info");
            }
        } else {
            checkAndUpload(memberBHId, fileId, filePath, fileSize, appinfo, false, icon, callback, tempExt, tempSubPath, tempExt, tempFileName);
        }
    }

    /**
     * Asks the model whether the file must be sent. tempExt and tempSubPath go into the check
     * request, while finalTempExt and finalTempFileName are carried on to the commit.
     */
    private void checkAndUpload(final String memberBHId, final String fileId, final String filePath, final long fileSize,
                                final String appinfo, final boolean isAPKFile, final Drawable icon, final ObsContract.UploadCallback<String> callback, String tempExt, String tempSubPath,
                                final String finalTempExt, final String finalTempFileName) {
        model.checkUpload(memberBHId, fileId, finalTempFileName, tempExt, tempSubPath, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                BaseResultWrapper<FileUploadResponseInfo> fileUploadInfo = (BaseResultWrapper<FileUploadResponseInfo>) o;
                if (fileUploadInfo != null && fileUploadInfo.code == 1) {
                    // Upload code 1 ends the upload at once: onSuccess gets the caller's id and
                    // the server's file id, and no bytes are sent.
                    if (fileUploadInfo.data.getUploadCode() == 1) {
                        CLog.i("upload", "upExist" + fileUploadInfo.data.getFileId() + "|" + fileId);
                        callback.onSuccess(fileId, fileUploadInfo.data.getFileId());
                    } else {
                        if (isAPKFile) {
                            // For APKs the icon is drawn to a PNG named after the current time in
                            // the app's files directory and sent to the icon URL before the file
                            // itself. The PNG is deleted only after the icon upload succeeds, and
                            // an icon failure ends the whole upload.
                            String path = Utils.getApp().getFilesDir().getAbsolutePath() + File.separatorChar + TimeUtils.getNowMills() + ".png";
                            ImageUtils.save(ImageUtils.drawable2Bitmap(icon), path, Bitmap.CompressFormat.PNG);
                            CLog.i("upload", "iconPath" + path + "," + FileUtils.isFileExists(path));
                            model.uploadFile(fileUploadInfo.data.getIconUploadAccessUrl(), new File(path), MediaType.parse("image/png"), new ProgressCallBack() {

                                @Override
                                public void onProgress(Disposable d, long totalBytes, long bytes) {

                                }

                                @Override
                                public void onFailure(Exception e) {
                                    CLog.i("upload", "upToIconFail" + e.toString());
                                    callback.onFail(fileId, ERROR_CODE, "upToIconFail|" + e.getMessage());
                                }

                                @Override
                                public void onResponse() {
                                    CLog.i("upload", "upIconSuccess");
                                    FileUtils.delete(path);
                                    // The main upload uses the room id and upload URL from the
                                    // same check response.
                                    uploadFileAndCommit(memberBHId, fileId, finalTempFileName, finalTempExt, fileSize, fileUploadInfo.data.getRoomId(),
                                            appinfo, fileUploadInfo.data.getUploadAccessUrl(), new File(filePath), callback);
                                }
                            });
                        } else {
                            uploadFileAndCommit(memberBHId, fileId, finalTempFileName, finalTempExt, fileSize, fileUploadInfo.data.getRoomId(),
                                    appinfo, fileUploadInfo.data.getUploadAccessUrl(), new File(filePath), callback);
                        }
                    }
                } else {
                    callback.onFail(fileId, fileUploadInfo.code, fileUploadInfo.msg);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(fileId, ERROR_CODE, ex.getMessage());
            }
        });
    }

    /**
     * Sends the file to the issued URL, then commits the record with the same name, extension,
     * size, room id and app info. The commit result is what reaches onSuccess.
     */
    private void uploadFileAndCommit(final String memberBHId, final String fileId, final String tempFileName, final String tempExt,
                                     final long fileSize, final int roomId, final String appinfo,
                                     String uploadAccessUrl, final File finalFile, final ObsContract.UploadCallback<String> callback) {
        final long[] start = {0};
        final long[] speed = new long[1];
        final long[] lastBytes = {0};
        model.uploadFile(uploadAccessUrl, finalFile, null, new ProgressCallBack() {
            @Override
            public void onProgress(Disposable d, long totalBytes, long bytes) {
                long current = System.currentTimeMillis();
                // Throttled to one report per 500 ms, except the report where bytes equals
                // totalBytes, which always passes so the final count is shown.
                if (current - start[0] < 500 && totalBytes != bytes) {
                    return;
                }
                // Speed is recomputed only when bytes moved; a repeated count keeps the previous
                // speed instead of reporting zero.
                if (bytes != lastBytes[0]) {
                    speed[0] = (bytes - lastBytes[0]) / (current - start[0]) * 1000;
                }
                start[0] = current;
                lastBytes[0] = bytes;
                // For a file marked by cancelUpload, the transfer is disposed on this report
                // instead of being reported.
                if (cancelTag.equals(fileId)) {
                    d.dispose();
                } else if (uploadListener != null) {
                    // Progress is measured against the fileSize given by the caller, not the
                    // totalBytes reported by the transfer.
                    uploadListener.progress(fileId, bytes, fileSize, speed[0]);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure for the marked file is delivered as onCancel, and the mark is cleared
                // so a later upload with the same id runs normally.
                if (cancelTag.equals(fileId)) {
                    cancelTag = EMPTY;
                    callback.onCancel(fileId);
                } else {
                    callback.onFail(fileId, ERROR_CODE, "upFail|" + e.getMessage());
                }
            }

            @Override
            public void onResponse() {
                // The upload is committed only after all bytes are sent. A commit exception
                // carries the "upResultFail|" prefix, unlike the "upFail|" prefix used for
                // transfer failures.
                model.commitUpload(memberBHId, fileId, tempFileName, tempExt, fileSize, roomId, appinfo, new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object o) {
                        BaseResultWrapper<String> fileUploadResult = (BaseResultWrapper<String>) o;
                        if (fileUploadResult != null && fileUploadResult.code == 1) {
                            callback.onSuccess(fileId, fileUploadResult.data);
                        } else {
                            callback.onFail(fileId, fileUploadResult.code, fileUploadResult.msg);
                        }
                    }

                    @Override
                    public void uiDataError(Exception ex) {
                        callback.onFail(fileId, ERROR_CODE, "upResultFail|" + ex.getMessage());
                    }
                });

            }
        });
    }

    public void destory() {
        // Releases the shared model held by the singleton.
        model.release();
    }

    public UploadApkInfo toApkInfo(FileListResponse file) {
        // Hands the conversion of a listing entry to the model.
        return model.toApkInfo(file);
    }
}
