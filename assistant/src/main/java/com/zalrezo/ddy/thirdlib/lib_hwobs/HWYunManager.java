/*
 * Uploads local files to, downloads objects from, and deletes objects in an OBS bucket through the
 * OBS SDK's ObsClient. Each operation builds a fresh client from the given ObsCert and closes it
 * before returning. An upload registers its UploadFileInputStream in a shared map keyed by object
 * key, so closeStream can close that stream while putObject is still blocking. That interrupted
 * upload reports its own result code. Progress is passed out through the two callback interfaces,
 * and the one instance comes from getInstance.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.ddy.base.util.FileUtils;
import com.obs.services.ObsClient;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.DeleteObjectResult;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ObsObject;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HWYunManager {
    public static final     String      KEY_PACKAGE_NAME        = "package_name";
    public static final     String      KEY_VERSION_CODE        = "version_code";
    public static final     String      KEY_UPLOAD_TIME         = "upload_time";
    public static final     String      KEY_REMARK_NAME         = "remark_name";
    public static final     String      KEY_SOURCE_TYPE         = "source_typ";
    public static final     String      KEY_SOURCE_NAME         = "source_name";
    public static final     int         SOURCE_TYPE_DEFAULT     = 0;
    public static final     int         SOURCE_TYPE_LOCAL       = 1;
    public static final     int         SOURCE_TYPE_REMOTE      = 2;
    public static final     String      TYPE_CUSTOM             = "my_custom_type";
    public static final     String      TYPE_APK                = "apk";
    public static final     String      TYPE_FILE               = "file";

    /**
     * uploadFileWithAcl returns these codes, plus the bare value 2 when its stream was closed
     * during the upload.
     */
    public static final     int         STATUS_FAILED           = 0x0;
    public static final     int         STATUS_SUCCESS          = 0x1;

    /**
     * Tracks one stream per object key for uploads in progress. A later upload to the same key
     * replaces the earlier entry in the map.
     */
    private Map<String, UploadFileInputStream> openStreams  = new HashMap<>();

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final HWYunManager INSTANCE = new HWYunManager();
    }

    public static HWYunManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HWYunManager() {
    }

    /**
     * key转成url
     *
     * @param key
     * @param serverDomain
     * @param bucketName
     * @return
     */
    public static String buildUrl(String key, String serverDomain, String bucketName) {
        // Puts the bucket as a subdomain of serverDomain over http, followed by a slash. An empty
        // or null key yields the bucket root with its trailing slash.
        String url = "http://" + bucketName + "." + serverDomain + "/";
        if (!TextUtils.isEmpty(key)) {
            url += key;
        }
        return url;
    }

    /**
     * 上传文件（不设置公共读权限）
     * @param objectKey
     * @param filePath
     * @param progressCallback
     * @param obsCert
     * @return
     */
    public int uploadFile(String objectKey, String filePath, final UploadProgressCallback progressCallback, ObsCert obsCert) {
        // Passes isPublic false, so the request carries no canned ACL.
        return uploadFileWithAcl(objectKey, filePath, false, progressCallback, obsCert) ;
    }


    /**
     * 上传文件至指定OSS对象
     * @param objectKey
     * @param filePath
     * @param isPublic 是否指定访问权限
     * @param progressCallback 上传进度回调
     * @param obsCert
     * @return
     */
    public int uploadFileWithAcl (String objectKey, String filePath, boolean isPublic, final UploadProgressCallback progressCallback, ObsCert obsCert) {


        // currentThreadTimeMillis counts this thread's CPU time, so the logged duration leaves out
        // time spent blocked on the network.
        long start = android.os.SystemClock.currentThreadTimeMillis();


        // 文件大小
        final long fileLength = FileUtils.getFileLength(filePath);

        // Each call gets its own client, and the finally block closes it on every path.
        ObsClient obsClient = obsCert.newClient();

        PutObjectResult putObjectResult = null;
        boolean hasOpErr = false;

        try {
            // If the file cannot be opened, this throws. The catch below then leaves the result at
            // STATUS_FAILED.
            UploadFileInputStream fis = new UploadFileInputStream(new File(filePath));

            if (progressCallback != null) {
                fis.setReadListener(new UploadFileInputStream.OnReadListener() {
                    @Override
                    public void onRead(long transferred, long total) {
                        // Divides as double so partial progress is not truncated to zero by long
                        // division. For example, 5120 of 20480 bytes gives 0.25 * 100 = 25.
                        int percent = (int)(transferred / (double)fileLength * 100 );
                        // The percentage is based on fileLength, while the second argument is the
                        // total reported by the stream itself.
                        progressCallback.onProgress(percent, total);
                    }
                });
            }

            // Registered before putObject so closeStream can find and close the stream while the
            // upload is blocking.
            openStreams.put(objectKey, fis);

            PutObjectRequest request = new PutObjectRequest();
            request.setBucketName(obsCert.bucketName);
            request.setObjectKey(objectKey);
            request.setInput(fis);

            if (isPublic) {
                // 指定公共读权限
                request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
            }

            // 上传文件
            putObjectResult = obsClient.putObject(request);
            Log.e("HWYunManager", "uploadApk " + objectKey + " time: " + (android.os.SystemClock.currentThreadTimeMillis() - start));

        } catch (Exception oe) {
            oe.printStackTrace();
            String errMsg = oe.getMessage();
            // Treats a message naming ClosedChannelException as the stream having been closed, as
            // closeStream does, rather than as an ordinary failure.
            if (!TextUtils.isEmpty(errMsg) && errMsg.contains("java.nio.channels.ClosedChannelException")) {

                hasOpErr = true;
            }

        } finally {
            // 移除流记录并关闭客户端
            openStreams.remove(objectKey);
            // Runs after success or failure, so the map never keeps the key once this call ends.
            closeClient(obsClient);
        }

        // 返回结果值
        int result = STATUS_FAILED;
        // The closed-stream case is checked first and wins. A null putObjectResult with no such
        // error stays STATUS_FAILED.
        if (hasOpErr) {
            // 上传流已被关闭
            result = 2 ;

        } else if (putObjectResult != null){
            result = STATUS_SUCCESS;
        }

        return result;
    }

    /**
     * 下载文件
     * @param objectKey OSS对象key
     * @param destPath 目标文件保存路径
     * @param cd 下载过程状态回调
     * @param obsCert
     * @return
     */
    public String downloadFile(String objectKey, String destPath, UpdateDownloadedCallBack cd, ObsCert obsCert) {
        // The returned string is "success", "obs param error", or the thrown exception's toString.
        String msg = "";
        long start = android.os.SystemClock.currentThreadTimeMillis();
        long timeBeg = System.currentTimeMillis();

        long fileSize = 0L;
        ObsClient obsClient = obsCert.newClient();
        try {
            // Despite its name, client holds the fetched object, not an ObsClient.
            ObsObject client = obsClient.getObject(obsCert.bucketName, objectKey);
            if (client == null) {
                msg = "obs param error";
                // This early return must close the client itself, because the close at the end of
                // the method is skipped.
                closeClient(obsClient);
                Log.e("HWYunManager", msg);
                return msg;
            }
            InputStream fileContents = client == null ? null : client.getObjectContent();
            ObjectMetadata objectMetadata = client.getMetadata();
            // The metadata content length is the totalSize passed to each progress callback.
            fileSize = objectMetadata.getContentLength();

            if (fileContents != null) {
                FileUtils.createOrExistsDir(FileUtils.getDirName(destPath));
                // Data goes to destPath plus ".tmp" and replaces destPath only after the whole
                // stream is read. A failure mid-read leaves any existing destPath untouched.
                File tmpFile = new File(destPath + ".tmp");
                FileUtils.delete(tmpFile);
                FileOutputStream out = new FileOutputStream(tmpFile);
                // The callback fires once per read of up to 20480 bytes.
                byte[] buf = new byte[20480];
                int len = 0;
                long transferred = 0L;
                while ((len = fileContents.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    if (cd != null) {
                        transferred += len;
                        long timeDiff = System.currentTimeMillis() - timeBeg;
                        // Gives bytes per second averaged from the start of the call. For example,
                        // 40960 bytes after 500 ms gives 1000 * 40960 / 500 = 81920. Zero elapsed
                        // time yields 0 instead of dividing by zero.
                        long transferredRate = timeDiff > 0 ? (1000L * transferred) / timeDiff : 0L;
                        cd.onUpdateDownloaded(fileSize, transferred, transferredRate);
                    }
                }
                out.close();
                fileContents.close();
                File file = new File(destPath);
                FileUtils.delete(file);
                tmpFile.renameTo(file);
            }
            // Also reached when the object has no content stream, in which case nothing is
            // written.
            msg = "success";

        } catch (Exception e) {
            msg = e.toString();
            Log.e("HWYunManager", msg);
        }

        closeClient(obsClient);
        String timeMsg = "downloadObject " + objectKey + " time: " + (android.os.SystemClock.currentThreadTimeMillis() - start) + "【" + (System.currentTimeMillis() - timeBeg) + "】" + "size: " + fileSize;
        Log.e("HWYunManager", msg);
        return msg;
    }

    /**
     * 删除key
     * @param obsCert
     * @param deleteMetaFile
     * @return
     */
    public boolean deleteFile(String key, ObsCert obsCert, boolean deleteMetaFile) {
        ObsClient obsClient = obsCert.newClient();
        DeleteObjectResult response = null;
        // Cleared only after the main delete returns. A failure deleting the meta file afterwards
        // still leaves the result true.
        boolean hasError = true;

        try {
            // 执行官方库删除接口
            response = obsClient.deleteObject(obsCert.bucketName, key);

            Log.e("HWYunManager", "deleteObject " + key + " " + response.toString());
            hasError = false;

            if (deleteMetaFile) {
                // 删除配套的信息文件
                String metaKey = com.zalrezo.ddy.thirdlib.lib_hwobs.ObjectKeys.getMetaKey(key);
                response = obsClient.deleteObject(obsCert.bucketName, metaKey);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeClient(obsClient);
        }

        return !hasError;
    }

    /**
     * 关闭OSS访问客户端
     * @param client
     */
    public void closeClient(ObsClient client) {
        // 关闭客户端
        if (client != null) {
            // Both catches swallow the error, so closing never throws to the caller.
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭文件流读取
     * @param objectKey
     */
    public void closeStream(String objectKey) {
        try {
            // Closing the stream makes the pending putObject in uploadFileWithAcl fail. Nothing
            // happens when no upload for this key is registered.
            FileInputStream stream = openStreams.get(objectKey);
            if (stream != null) {
                stream.close();
                openStreams.remove(objectKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface UploadProgressCallback {
        /**
         * progress is the percentage computed from the file length, and bytes is the stream's
         * reported total.
         */
        public void onProgress(int progress, long bytes);
    }

    /**
     * Called from downloadFile after each chunk is written, only when a callback is supplied.
     */
    public interface UpdateDownloadedCallBack
    {
        /**
         * @param totalSize 文件总大小
         * @param downloadedSize 已下载文件大小
         * @param downloadedSpeed 下载速度
         */
        public void onUpdateDownloaded(long totalSize, long downloadedSize, long downloadedSpeed);
    }
}
