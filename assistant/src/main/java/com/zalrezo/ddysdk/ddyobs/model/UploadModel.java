/*
 * One method per file-store endpoint. Each builds form params that start with memberBHId and
 * passes them to post with the Java type the content should become. post adds the token header,
 * sends the form, and converts the envelope into a BaseResultWrapper for the listener. Byte
 * transfers bypass post: uploadFile and downloadFile go straight to OkHttpClientMethod, and only
 * uploads are tracked for release.
 */
package com.zalrezo.ddysdk.ddyobs.model;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod.ProgressCallBack;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.net.utils.HostWhitelist;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileDownResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileListResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileSizeResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileUploadResponseInfo;
import com.zalrezo.ddysdk.ddyobs.bean.response.ObsBuiltInAppResponse;
import com.zalrezo.ddysdk.ddyobs.bean.response.UploadUserResponeInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The file store's requests, posted as forms over OkHttpClientMethod to the first base URL of
 * HostWhitelist (under {@code api/file-store/v1/}), with the user's login token as the header
 * {@code token}. Each answer, {"status","msg","content"}, reaches the listener on the main thread
 * as a BaseResultWrapper (code = status, data = content).
 */
public class UploadModel {

    private static final String PATH = "api/file-store/v1/";

    /**
     * One Gson shared by every answer this model decodes.
     */
    private final Gson gson = new Gson();
    /**
     * Holds every upload started through uploadFile. clear in release disposes them but leaves the
     * container usable for later uploads.
     */
    private final CompositeDisposable transfers = new CompositeDisposable();

    public void getFileList(String memberBHId, IUIDataListener listener) {
        // The anonymous TypeToken subclass keeps the generic element type, so content is decoded
        // as FileListResponse objects instead of raw maps.
        post("file/list", params(memberBHId), new TypeToken<List<FileListResponse>>() {}.getType(), listener);
    }

    public void getFileSize(String memberBHId, IUIDataListener listener) {
        post("file/size", params(memberBHId), FileSizeResponse.class, listener);
    }

    public void deleteFile(String memberBHId, String fileId, IUIDataListener listener) {
        Map<String, String> params = params(memberBHId);
        params.put("fileId", fileId);
        post("file/delete", params, String.class, listener);
    }

    public void getUserInfo(String memberBHId, IUIDataListener listener) {
        post("user/info", params(memberBHId), UploadUserResponeInfo.class, listener);
    }

    public void getFileDownUrl(String memberBHId, String fileId, String fileName, IUIDataListener listener) {
        Map<String, String> params = params(memberBHId);
        params.put("fileId", fileId);
        params.put("fileName", fileName);
        post("file/down-url", params, FileDownResponse.class, listener);
    }

    public void getBuiltInApps(String memberBHId, IUIDataListener listener) {
        post("built-in-apps", params(memberBHId), ObsBuiltInAppResponse.class, listener);
    }

    /**
     * fileId is the file's MD5 the caller computed; checkUpload passes each argument through as
     * given.
     */
    public void checkUpload(String memberBHId, String fileId, String fileName, String ext, String subPath, IUIDataListener listener) {
        Map<String, String> params = params(memberBHId);
        params.put("fileId", fileId);
        params.put("fileName", fileName);
        params.put("ext", ext);
        params.put("subPath", subPath);
        post("upload/check", params, FileUploadResponseInfo.class, listener);
    }

    public void commitUpload(String memberBHId, String fileId, String fileName, String ext, long fileSize, int roomId,
                             String appinfo, IUIDataListener listener) {
        Map<String, String> params = params(memberBHId);
        params.put("fileId", fileId);
        params.put("fileName", fileName);
        params.put("ext", ext);
        // Numbers travel as decimal text, so fileSize 1048576 is sent as "1048576".
        params.put("fileSize", String.valueOf(fileSize));
        params.put("roomId", String.valueOf(roomId));
        // Only appinfo is null-guarded; the other strings are put as given.
        params.put("appinfo", appinfo == null ? "" : appinfo);
        post("upload/commit", params, String.class, listener);
    }

    /** PUTs the file to the address the upload check gave; release() cancels it. */
    public Disposable uploadFile(String url, File file, MediaType mediaType, ProgressCallBack callback) {
        // The returned Disposable lets a caller cancel this one upload without touching the
        // others.
        Disposable upload = OkHttpClientMethod.getInstance().uploadFile(url, file, mediaType, callback);
        transfers.add(upload);
        return upload;
    }

    public void downloadFile(String url, String destPath, ProgressCallBack callback) {
        // Not added to transfers, so release() does not stop a running download.
        OkHttpClientMethod.getInstance().downloadFile(url, destPath, callback);
    }

    public void release() {
        transfers.clear();
    }

    /**
     * Copies only id, name and package name; type, icon and size are dropped.
     */
    public UploadApkInfo toApkInfo(FileListResponse file) {
        UploadApkInfo info = new UploadApkInfo();
        info.fileId = file.getFileId();
        info.fileName = file.getFileName();
        info.packageName = file.getPackageName();
        return info;
    }

    private static Map<String, String> params(String memberBHId) {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order with memberBHId first; a null id is sent as "".
        params.put("memberBHId", memberBHId == null ? "" : memberBHId);
        return params;
    }

    /**
     * dataType decides how content is decoded. The listener gets a BaseResultWrapper<Object>, so
     * it must cast data back to that type.
     */
    private void post(String path, Map<String, String> params, final Type dataType, final IUIDataListener listener) {
        Map<String, String> headers = new HashMap<>();
        // SPUtils' "" default plus the null check mean a missing token goes out as an empty
        // header.
        Object token = SPUtils.get(SPUtils.KEY_TOKEN, "");
        headers.put("token", token == null ? "" : token.toString());
        OkHttpClientMethod.getInstance().postForm(HostWhitelist.getBaseUrl() + PATH + path, null, params, headers,
                new OkHttpClientMethod.Callback2() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures reach uiDataError with the IOException unchanged.
                        listener.uiDataError(e);
                    }

                    @Override
                    public void onResponse(Call call, byte[] bytes) throws IOException {
                        BaseResultWrapper<Object> result;
                        try {
                            // Non-JSON text, a non-object root or a missing status all throw a
                            // RuntimeException here.
                            JsonObject envelope = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                            JsonElement content = envelope.get("content");
                            // Absent or null content gives null. With String.class, an object or
                            // array is kept as its JSON text, so {"a":1} becomes the string
                            // {"a":1}; a primitive goes through Gson. Any other type is decoded by
                            // Gson.
                            Object data = content == null || content.isJsonNull() ? null
                                    : dataType == String.class && !content.isJsonPrimitive() ? content.toString()
                                    : gson.fromJson(content, dataType);
                            // The wrapper is built for every status, so uiDataSuccess does not
                            // mean success; the listener must check code == 1 itself.
                            result = new BaseResultWrapper<>(envelope.get("status").getAsInt(),
                                    envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "",
                                    data);
                        } catch (RuntimeException e) {
                            // A parse failure leaves this method as an IOException and never calls
                            // uiDataSuccess. What reaches the listener then depends on
                            // OkHttpClientMethod.
                            throw new IOException("unreadable answer: " + e.getMessage(), e);
                        }
                        // Outside the try, so an exception thrown by the listener is not rewrapped
                        // as an unreadable answer.
                        listener.uiDataSuccess(result);
                    }
                });
    }
}
