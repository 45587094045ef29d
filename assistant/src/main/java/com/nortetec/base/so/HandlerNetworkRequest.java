/*
 * Checks, downloads, verifies and loads native libraries on a background HandlerThread, reporting
 * each outcome through PlayInitListener.initCallBack: 0 on success, 10005 with an "errCode" text
 * on failure. initLibrary picks which library is still missing (libType 1 for main, 2 for webrtc),
 * and buildCheckBody posts message 1. On the handler thread, postRequest sends the check and
 * handleCheckResult compares the server MD5 with the stored one. On a match it calls loadLib;
 * otherwise message 2 runs downloadLib, then verifyAndUnzip, unzipLib and loadLib. In mode 3,
 * loadLib switches libType to 2 and restarts the cycle. The static loaded flags are shared by
 * every instance, so later calls skip libraries that are already loaded.
 */
package com.nortetec.base.so;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.PlayInitListener;
import com.nortetec.base.util.CryptoUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.HandlerUtils;

public class HandlerNetworkRequest {
    /**
     * Shared by all instances in the process and set only after System.load succeeds; initLibrary
     * reads them to answer at once, and nothing here resets them.
     */
    private static boolean mainLibLoaded;
    private static boolean webrtcLibLoaded;
    /**
     * -1 means unset; buildCheckBody only uses this value when it is greater than zero.
     */
    private static int originType = -1;
    /**
     * Library currently being processed: 1 selects the main files and any other value the webrtc
     * files. In load mode 3, loadLib moves it from 1 to 2.
     */
    private int libType;
    private File mainZipFile;
    private File mainSoFile;
    private File webrtcZipFile;
    private File webrtcSoFile;
    private String downloadUrl;
    /**
     * Set from the server's resultInfo in handleCheckResult and compared with the downloaded zip's
     * MD5 in verifyAndUnzip.
     */
    private String expectedMd5;
    private String checkUrl;
    private String requestBody;
    private int loadMode; // 1: main lib , 2: webrtc lib, 3: all
    /**
     * Set false by loadLib after a failed 64-bit load, so the repeated check asks for the 32-bit
     * variant.
     */
    private Boolean use64Bit;
    private boolean preferAltLib;
    private PlayInitListener listener;
    private HandlerThread loadThread;
    /**
     * Bound to loadThread's looper, so every request, download and load runs off the caller's
     * thread; release() clears it.
     */
    private Handler loadHandler;
    private Context context;

    /**
     * Static, so it affects every later buildCheckBody in any instance; values of zero or below
     * leave the flag-derived code in place.
     */
    public static void setOriginType(int originType) {
        HandlerNetworkRequest.originType = originType;
    }

    /**
     * Runs on the handler thread for message 2: fetches the zip for the current libType and hands
     * it to verifyAndUnzip, which reports the final result.
     */
    private void downloadLib(String downloadUrl) {
        String errMsg = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            int resCode = conn.getResponseCode();
            // A non-200 status is reported as -6 and returns before any local file is touched; the
            // finally block still runs with null streams.
            if (HttpURLConnection.HTTP_OK != resCode) {
                errMsg = "errCode：-6, type: " + libType + ", info: download error, responseCode: " + resCode;
                if (null != listener) {
                    listener.initCallBack(10005, errMsg);
                }
                return;
            }
            // The old zip is removed and missing parent directories are created first, so the
            // FileOutputStream constructor can create the file.
            if (libType == 1) {
                if (mainZipFile.exists()){
                    mainZipFile.delete();
                }
                File parentFile = mainZipFile.getParentFile();
                if (null != parentFile && !parentFile.exists()) {
                    parentFile.mkdirs();
                }

                fos = new FileOutputStream(mainZipFile);
            } else {
                if (webrtcZipFile.exists()){
                    webrtcZipFile.delete();
                }
                File parentFile = webrtcZipFile.getParentFile();
                if (null != parentFile && !parentFile.exists()) {
                    parentFile.mkdirs();
                }

                fos = new FileOutputStream(webrtcZipFile);
            }
            is = conn.getInputStream();
            byte[] buffer = new byte[20480];
            int size;
            // Copies in 20480-byte chunks until read returns -1 at end of stream.
            while ((size = is.read(buffer, 0, 20480)) != -1) {
                fos.write(buffer, 0, size);
            }
            // The success path returns without a callback here, because verifyAndUnzip and loadLib
            // send the result.
            verifyAndUnzip();
            return;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errMsg = "errCode：-7, type: " + libType + ", info: " + e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            errMsg = "errCode：-8, type: " + libType + ", info: " + e.getMessage();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only reached from the catch paths, since both other paths return inside the try.
        if (null != listener) {
            listener.initCallBack(10005, errMsg);
        }
    }

    /**
     * Loads the .so for the current libType by absolute path with System.load, then either
     * reports, retries or moves on to the next library.
     */
    private void loadLib() {
        SWLog.log(15, "");

        String libCache = libType == 1 ? mainSoFile.getAbsolutePath() : webrtcSoFile.getAbsolutePath();
        try {
            System.load(libCache);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            File zipFile = libType == 1 ? mainZipFile : webrtcZipFile;
            zipFile.delete();
            File soFile = libType == 1 ? mainSoFile : webrtcSoFile;
            soFile.delete();
            SWLog.log(15, use64Bit + "");
            // The first failure with 64-bit set waits 200 ms, switches to 32-bit and restarts the
            // check for the same libType. A second failure, with use64Bit now false, reaches the
            // error path below.
            if (use64Bit) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                use64Bit = false;
                SWLog.log(15, "reload 32bit so");
                buildCheckBody(use64Bit, preferAltLib);
                return;
            }

            // Writes a placeholder MD5 so the stored value will not equal the server's on the next
            // check, forcing a download.
            String errMsg = "errCode：-11, type: " + libType + ", info: " + throwable.getMessage();
            SharedPreferences preferences = context.getSharedPreferences("com.nortetec.base.so.HandlerNetworkRequest.params", 0);
            if(libType == 1)
                preferences.edit().putString("libMD5","error md5").apply();
            else
                preferences.edit().putString("libWebrtcMD5","error md5").apply();

            if (null != listener) {
                listener.initCallBack(10005, errMsg);
            }
            return;
        }
        SWLog.log(15, "init play start");
        // In mode 3 the success callback is withheld until webrtc loads too. Example: neither
        // library is loaded, so the code checks 1, loads main, sets libType to 2, checks 2, loads
        // webrtc, then sends callback 0.
        if (libType == 1) {
            mainLibLoaded = true;
            if (loadMode == 3) {
                libType = 2;
                buildCheckBody(use64Bit, preferAltLib);
                return;
            }
        } else {
            webrtcLibLoaded = true;
        }
        if (null != listener) {
            listener.initCallBack(0, "");
        }
    }

    /**
     * Joins lines without separators. It returns null for a null stream and whatever was read
     * before an IOException.
     */
    private static String readStream(InputStream is) {
        if (null == is) {
            return null;
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * TreeMap iteration yields keys in sorted order, and values are appended without URL encoding.
     * Example: {a=1, b=2} gives "a=1&b=2"; an empty map gives "".
     */
    private String buildQuery(TreeMap<String, String> params) {
        if (null == params) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * Extracts the first non-directory entry whose name contains the libType-dependent prefix into
     * the directory path soFile. It returns true once that entry is copied, and false if the zip
     * will not open, nothing matches, or a stream fails.
     */
    private Boolean unzipLib(File zipFile, String soFile) {
        SWLog.log(15, "" + zipFile.getAbsolutePath());
        SWLog.log(15, "" + soFile);
        ZipFile zf;
        try {
            zf = new ZipFile(zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            SWLog.log(15, "upZipFile.ZipFile:" + e.getMessage());
            return false;
        }

        for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            byte[] buffer = new byte[1024];
            int readLen;
            File f;
            String prefix =  (libType == 2) ? "libjingle_peerconnection_mci_so" : "";
            String suffix = "";
            if (entry.getName()
                    .contains(prefix)) {
                f = new File(soFile, prefix.concat(suffix));
                // An existing target is deleted first; a failed delete is only logged, and a
                // failed createNewFile is only printed, so extraction goes on.
                if (f.exists() && !f.delete()) {
                    SWLog.log(15, "delete file fail:" + f.getAbsolutePath());
                }
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                continue;
            }

            BufferedInputStream bis;
            try {
                String name = entry.getName();
                if (null != name && name.endsWith(suffix)) {
                    bis = new BufferedInputStream(zf.getInputStream(entry));
                } else {
                    continue;
                }
            } catch (IOException e) {
                SWLog.log(15, "upZipFile.BufferedInputStream:" + e.getMessage());
                return false;
            }

            BufferedOutputStream bos;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(f));
            } catch (FileNotFoundException e) {
                SWLog.log(15, "upZipFile.BufferedOutputStream:" + e.getMessage());
                return false;
            }

            try {
                // Copies in 1024-byte chunks; the finally block closes both streams whether or not
                // the copy fails.
                while ((readLen = bis.read(buffer, 0, 1024)) != -1) {
                    bos.write(buffer, 0, readLen);
                }
            } catch (IOException e) {
                SWLog.log(15, "upZipFile.write:" + e.getMessage());
                return false;
            } finally {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            SWLog.log(15, "zip2:" + f.exists() + "" + f.isFile() + "~~~" + f.getAbsolutePath());
            // Closing and returning here means any later matching entries are never read.
            try {
                zf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Reached only when no entry matched, so the caller reports -9.
        try {
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops pending messages 1 and 2 and quits the looper. With listener null, work still running
     * on the thread sends no callbacks. The static loaded flags survive, so a later initLibrary
     * still skips loaded libraries.
     */
    public void release() {
        if (null != loadHandler) {
            loadHandler.removeCallbacksAndMessages(null);
            loadHandler = null;
        }

        if (null != loadThread) {
            loadThread.quit();
            loadThread = null;
        }
        listener = null;
    }

    /**
     * Compares the downloaded zip's MD5 with expectedMd5, ignoring case; a null on either side
     * counts as a mismatch.
     */
    private void verifyAndUnzip() {
        String soFile;
        SharedPreferences preferences = context.getSharedPreferences("com.nortetec.base.so.HandlerNetworkRequest.params", 0);
        File downloadedZip = libType == 1 ? mainZipFile : webrtcZipFile;
        String zipMd5 = CryptoUtil.computeMd5(downloadedZip, "");
        if (null == zipMd5 || null == expectedMd5 || !zipMd5.equalsIgnoreCase(expectedMd5)) {
            SWLog.log(15, "verify lib md5 mismatch: " + zipMd5 + ", expected: " + expectedMd5);
            downloadedZip.delete();
            String errMsg = "errCode：-9, type: " + libType + ", info: md5 mismatch";
            if (null != listener) {
                listener.initCallBack(10005, errMsg);
            }
            return;
        }
        // The MD5 is stored before unzipping, so a later check with the same server MD5 and an
        // existing .so loads without downloading.
        if(libType == 1) {
            preferences.edit().putString("libMD5", zipMd5).apply();
            // Extraction targets the directory that holds the expected .so path.
            soFile = mainSoFile.getParent();
            if (unzipLib(mainZipFile, soFile)){
                loadLib();
                return;
            }
        } else {
            preferences.edit().putString("libWebrtcMD5", zipMd5).apply();
            soFile = webrtcSoFile.getParent();
            if(unzipLib(webrtcZipFile, soFile)) {
                loadLib();
                return;
            }
        }

        // Reached when unzipLib returns false; this -9 carries no info text.
        String errMsg = "errCode：-9, type: " + libType + "";
        if (null != listener) {
            listener.initCallBack(10005, errMsg);
        }
    }

    /**
     * Returns null if the key is missing or cannot be read as a string; handler case 2 then
     * reports -10.
     */
    private String parseZipUrl(JSONObject contentsObj) {
        String zipUrl = null;
        if (contentsObj.has("zipAddress")) {
            try {
                zipUrl = contentsObj.getString("zipAddress");
            } catch (JSONException e) {
                e.printStackTrace();
                SWLog.log(15, "getZipUrl parse url failed!");
            }
        }
        return zipUrl;
    }

    /**
     * Expects JSON with resultCode 0 and the server MD5 in resultInfo. Any other resultCode gives
     * -12, and unparsable JSON or a missing resultInfo gives -5.
     */
    private void handleCheckResult(String contents) {
        SWLog.log(15, "handercheckLibResult contents: " + contents);
        try {
            JSONObject contentsObj = new JSONObject(contents);
            if (contentsObj.has("resultCode") && contentsObj.getInt("resultCode") == 0) {
                String md5Server = contentsObj.getString("resultInfo");
                String md5Local = "";
                boolean isExist = false;
                SharedPreferences preferences = context.getSharedPreferences("com.nortetec.base.so.HandlerNetworkRequest.params", 0);
                if (libType == 1) {
                    md5Local = preferences.getString("libMD5", "");
                    isExist = mainSoFile.exists() && mainSoFile.isFile();
                } else if (libType == 2) {
                    md5Local = preferences.getString("libWebrtcMD5", "");
                    isExist = webrtcSoFile.exists() && webrtcSoFile.isFile();
                }
                SWLog.log(15, "handlerCheckLibResult md5:"+md5Server+", libMd5: "+md5Local);
                // The cached .so is reused only when the stored MD5 equals the server's and the
                // file exists. Example: stored "abc", server "abc", file present gives loadLib;
                // stored "error md5" after a failed load takes the download path.
                if (md5Local.equals(md5Server) && isExist){
                    loadLib();
                }else {
                    downloadUrl = parseZipUrl(contentsObj);
                    expectedMd5 = md5Server;
                    // Queued rather than called directly, so the download runs as its own message
                    // on the same handler thread.
                    HandlerUtils.sendMessage(loadHandler, 2);
                }
            } else {
                String errMsg = "errCode：-12, type: " + libType + ", info: " + contents;
                if (null != listener) {
                    listener.initCallBack(10005, errMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String errMsg = "errCode：-5, type: " + libType + ", info: " + e.getMessage();
            if (null != listener) {
                listener.initCallBack(10005, errMsg);
            }
        }
    }

    /**
     * Makes up to three POST attempts with no delay between them. Only a 200 status goes to
     * handleCheckResult; only the last error text is reported.
     */
    private void postRequest(final String hostUrl,final String reqBody) {
        String errMsg = null;
        // The counter falls 3, 2, 1, 0, so the loop stops after the third failed attempt.
        int retryTimes = 3;
        do {
            SWLog.log(15, "httpRequest hostUrl: " + hostUrl);
            try {
                URL reqUrl = new URL(hostUrl);
                HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(reqBody.getBytes("UTF-8"));
                os.flush();
                os.close();

                int resCode = conn.getResponseCode();
                // HttpURLConnection.getInputStream throws for statuses of 400 and above, so those
                // land in the catch as -4 and not in the else branch.
                InputStream is = conn.getInputStream();
                String contents = readStream(is);
                if (200 == resCode) {
                    handleCheckResult(contents);
                    return;
                } else {
                    errMsg = "errCode：" + resCode + ", info: " + contents;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errMsg = "errCode：-4, type: " + libType + ", info: " + e.getMessage();
            }
            retryTimes--;
        } while (retryTimes > 0);
        if (null != listener) {
            listener.initCallBack(10005, errMsg);
        }
    }

    /**
     * Builds the form-encoded check request and queues message 1. The JSON payload carries an
     * originType chosen from libType, preferAltLib and use64Bit (four codes for main, two for
     * webrtc) plus an sdkVersion per library.
     */
    private void buildCheckBody(boolean use64Bit, boolean preferAltLib) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appkey", "");
        params.put("nonce", "123");
        params.put("", "2");
        params.put("", "");
        JSONObject originTypeObj = new JSONObject();
        try {
            if(libType == 1) {
                if (preferAltLib) {
                    if (use64Bit) {
                        originTypeObj.put("originType", "264");
                    } else {
                        originTypeObj.put("originType", "232");
                    }
                }else {
                    if (use64Bit) {
                        originTypeObj.put("originType", "164");
                    } else {
                        originTypeObj.put("originType", "132");
                    }
                }
                originTypeObj.put("sdkVersion", "3.0.19");
            } else {
                // Any libType other than 1 or 2 returns with no callback and no message.
                if (libType != 2){
                    return;
                }
                if (use64Bit) {
                    originTypeObj.put("originType", "364");
                } else {
                    originTypeObj.put("originType", "332");
                }
                originTypeObj.put("sdkVersion", "3.0.12");
            }
            // The static override replaces the string code with an int value.
            if (originType > 0) {
                originTypeObj.put("originType", originType);
                SWLog.logTagged(HandlerNetworkRequest.class.getSimpleName(), "checkLib sOriginType: " + originType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String errMsg = "errCode：-1, type: " + libType + ", info: " + e.getMessage();
            if (null != listener) {
                listener.initCallBack(10005, errMsg);
            }
            return;
        }
        String content;
        try {
            // The JSON text is encrypted with CryptoUtil and sent as bodyParams; an encryption
            // failure is reported as -2.
            content = new CryptoUtil().encrypt(originTypeObj.toString());
            params.put("bodyParams", content);
        } catch (Exception e) {
            e.printStackTrace();
            String errMsg = "errCode：-2, type: " + libType + ", info: " + e.getMessage();
            if (null != listener) {
                listener.initCallBack(10005, errMsg);
            }
            return;
        }
        requestBody = buildQuery(params);
        // Called both from initLibrary and from loadLib on the handler thread; postRequest reads
        // requestBody when message 1 is handled.
        HandlerUtils.sendMessage(loadHandler, 1);
    }

    /**
     * Entry point. loadMode 1 selects main, 2 selects webrtc and 3 selects both; any other value
     * returns with no callback.
     */
    public void initLibrary(String expUrl, String dc, String dcExt, boolean use64Bit,boolean preferAltLib,int loadMode,Context context,PlayInitListener listener) {
        boolean libLoaded = false;
        switch(loadMode) {
            case 1:
                libLoaded = mainLibLoaded;
                if (!libLoaded) {
                    libType = 1;
                }
                break;
            case 2:
                libLoaded = webrtcLibLoaded;
                if (!libLoaded) {
                    libType = 2;
                }
                break;
            // Mode 3 works on the first missing library and counts as loaded only when both flags
            // are set.
            case 3:
                if (!mainLibLoaded) {
                    libType = 1;
                } else if (!webrtcLibLoaded) {
                    libType = 2;
                }
                libLoaded = mainLibLoaded && webrtcLibLoaded;
                break;
            default:
                return;
        }
        // Already loaded: reports success with code 0 and creates no thread.
        if (libLoaded) {
            SWLog.log(15, "checkLib so is loaded");
            if (null != listener) {
                listener.initCallBack(0, "Already initialized!");
            }
            return;
        }
        if (TextUtils.isEmpty(expUrl)) {
            if (null != listener) {
                String errMsg = "errCode：-3, info: hostUrl is null";
                listener.initCallBack(10005, errMsg);
            }
            return;
        }
        this.context = context;
        this.use64Bit = use64Bit;
        this.preferAltLib = preferAltLib;
        this.loadMode = loadMode;
        // dc and dcExt are appended unencoded after "?dc=", so dcExt can carry extra query
        // parameters such as "&k=v".
        checkUrl = expUrl + "/command/control/checkControlSo.html?dc=" + dc + "" + dcExt;
        this.listener = listener;

        // File objects are only created for libraries not yet loaded, inside a private app
        // directory from getDir.
        if ((loadMode == 1 || loadMode == 3) && !mainLibLoaded) {
            mainZipFile = new File(this.context.getDir("", 0).getAbsoluteFile(), "");
            mainSoFile = new File(this.context.getDir("", 0).getAbsoluteFile(), "");
        }
        if ((loadMode == 2 || loadMode == 3) && !webrtcLibLoaded) {
            webrtcZipFile = new File(this.context.getDir("", 0).getAbsoluteFile(), "");
            webrtcSoFile = new File(this.context.getDir("", 0).getAbsoluteFile(), "libjingle_peerconnection_mci_so.so");
        }

        // Each call starts a new HandlerThread; release() is what quits it.
        loadThread = new HandlerThread("load so thread");
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 sends the check request; message 2 downloads from the URL found by
                // handleCheckResult.
                switch(msg.what) {
                    case 1:
                        postRequest(checkUrl,requestBody);
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            downloadLib(downloadUrl);
                        } else {
                            String errorMsg = "errCode：-10, type: " + libType
                                    + ", info: mDlUrl is null";
                            if (null != HandlerNetworkRequest.this.listener) {
                                HandlerNetworkRequest.this.listener.initCallBack(10005, errorMsg);
                            }
                        }
                        break;
                }
            }
        };
        // Starts the chain: the check body is built and message 1 is queued.
        buildCheckBody(this.use64Bit,this.preferAltLib);
    }
}
