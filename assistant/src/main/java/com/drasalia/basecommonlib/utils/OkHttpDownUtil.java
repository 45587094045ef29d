/*
 * Downloads run on OkHttp's dispatcher threads. getRenewalDownRequest builds a ranged request
 * under lock, makes it the current call and enqueues it; save streams the body into the file, and
 * finished or failed reports the end. The call field also marks which request is live: every
 * callback checks that its Call is still the current one and not cancelled, so a stopped or
 * replaced download neither writes nor reports. stop cancels the call, and resume starts a new
 * request from the file's current length.
 */
package com.drasalia.basecommonlib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.drasalia.basecommonlib.download.utils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads over OkHttp; a screen follows one download through a HttpDownListener. One
 * instance downloads one url into one file under the default download folder; a stopped or failed
 * download goes on from the bytes already in the file (a Range request).
 */
public class OkHttpDownUtil {

    /**
     * All instances share one client, and with it OkHttp's connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 0 not started, 1 downloading, 2 stopped, 3 ended (failed, or the file is complete).
     */
    public volatile int downloadState = 0;

    /**
     * Readers copy the listener to a local before the null check, so a concurrent
     * removeDownloadListener cannot clear it between the check and the call.
     */
    private volatile HttpDownListener downloadListener;
    /** The size of the file as the caller knows it, used when the server does not say. */
    private long length;
    private String url;
    /**
     * The current Call; a callback whose Call differs belongs to an older request and is ignored.
     */
    private volatile Call call;
    /** Held while writing a piece of the file and while stopping, so no write follows a stop. */
    private final Object lock = new Object();

    public void setDownloadListener(HttpDownListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void removeDownloadListener() {
        this.downloadListener = null;
    }

    /**
     * The url this instance downloads and the size of its file in bytes.
     */
    public void setLength(String url, long length) {
        this.url = url;
        this.length = length;
    }

    /**
     * The file a url downloads into: the default download folder, named by the MD5 of the url and
     * the extension of its last path segment.
     */
    public static File getDownloadFile(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        // Naming the file by the MD5 of the whole url, query included, maps the same url to the
        // same file every time, which is what lets a later request resume it.
        return new File(OkHttpUtils.Companion.getDefaultFilePath(), MD5Util.MD5(url) + extension);
    }

    /**
     * Downloads the url into its file, asking only for the bytes after those already there. A
     * server that ignores the range sends the whole file, which then replaces the old one; a range
     * past the end (416) means the file is complete.
     */
    public void getRenewalDownRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            downloadState = 3;
            HttpDownListener listener = downloadListener;
            if (listener != null) {
                listener.onFailure(null, new IOException("no download url"));
            }
            return;
        }
        this.url = url;
        final File file = getDownloadFile(url);
        final Call newCall;
        // Reading the file length, replacing call and setting the state share lock with the writes
        // in save, so no byte of an older call lands between the length read and the switch.
        synchronized (lock) {
            long downloaded = file.exists() ? file.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (downloaded > 0) {
                builder.header("Range", "bytes=" + downloaded + "-");
            }
            newCall = CLIENT.newCall(builder.build());
            call = newCall;
            downloadState = 1;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(call, response, file);
                } catch (IOException e) {
                    failed(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Call call, Response response, File file) throws IOException {
        // 416 means the Range starts at or past the end of the file on the server, which is taken
        // as the file being complete, and no bytes are written.
        if (response.code() == 416) {
            finished(call, file);
            return;
        }
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody body = response.body();
        // Only 206 appends; a 200 answer to a ranged request carries the whole file, so the file
        // is truncated and progress starts at 0.
        boolean append = response.code() == 206;
        long progress = append ? file.length() : 0;
        // The contentLength of a 206 counts only the remaining bytes, so the total adds what is
        // already on disk: 1,000 bytes on disk plus 4,000 sent gives 5,000. When the length is
        // unknown (-1), the value from setLength is used.
        long total = body.contentLength() >= 0 ? progress + body.contentLength() : length;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        byte[] buffer = new byte[8192];
        long reported = -1;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The check and the write share lock with stop, so once stop returns no more bytes
                // of the cancelled call reach the file; returning here skips finished, because
                // stop has already told the listener.
                synchronized (lock) {
                    if (call.isCanceled() || this.call != call) {
                        return;
                    }
                    out.write(buffer, 0, read);
                }
                progress += read;
                // One report per whole percent (or per piece when the size is unknown).
                long percent = total > 0 ? progress * 100 / total : progress;
                HttpDownListener listener = downloadListener;
                // Reports only when the whole percent changes: for a 10,000,000-byte file one
                // percent is 100,000 bytes, about twelve 8 KiB pieces per report. With a total of
                // 0 or less, nothing is reported.
                if (percent != reported && listener != null && total > 0) {
                    listener.onResponse(call, response, total, progress);
                }
                reported = percent;
            }
        }
        finished(call, file);
    }

    private void finished(Call call, File file) {
        // A call that has been replaced or cancelled reports nothing, leaving the state and the
        // listener to the newer request or to stop.
        if (this.call != call || call.isCanceled()) {
            return;
        }
        downloadState = 3;
        HttpDownListener listener = downloadListener;
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    private void failed(Call call, Exception e) {
        // A stopped download has told its listener already.
        if (this.call != call || call.isCanceled()) {
            return;
        }
        downloadState = 3;
        HttpDownListener listener = downloadListener;
        if (listener != null) {
            listener.onFailure(call, e);
        }
    }

    /**
     * Stops the running download; the bytes received stay in the file for resume.
     */
    public void stop() {
        synchronized (lock) {
            if (call != null) {
                call.cancel();
            }
            downloadState = 2;
        }
        HttpDownListener listener = downloadListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Goes on with a stopped download from where it stopped.
     */
    public void resume() {
        // Uses the url of the last request or of setLength; with none set, the call ends in the
        // empty-url failure.
        getRenewalDownRequest(url);
    }

    /**
     * Progress of one download. The callbacks may come from a worker thread.
     */
    public interface HttpDownListener {
        void onStop();

        /**
         * @param totalSize bytes of the whole file
         * @param progress  bytes received so far
         */
        void onResponse(Call call, Response response, long totalSize, long progress);

        void onFailure(Call call, Exception e);

        void onSuccess(File file);
    }
}
