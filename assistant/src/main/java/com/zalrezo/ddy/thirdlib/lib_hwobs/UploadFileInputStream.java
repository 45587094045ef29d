/*
 * A FileInputStream that counts every byte its read calls return. It reports the running count,
 * with the file's length, to an optional listener, giving upload progress as the stream is
 * consumed.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A file read for an upload, telling its listener the bytes read so far of the file's length. */
public class UploadFileInputStream extends FileInputStream {

    public interface OnReadListener {
        void onRead(long transferred, long total);
    }

    private final long total;
    private long transferred;
    private OnReadListener listener;

    public UploadFileInputStream(File file) throws FileNotFoundException {
        super(file);
        // The length is taken once at construction; if the file grows later, transferred can
        // exceed total.
        total = file.length();
    }

    public void setReadListener(OnReadListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 marks end of stream, so nothing is counted and the listener is not called.
        if (b != -1) {
            advance(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // A read returning 0 or -1 leaves the count unchanged and sends no callback.
        if (n > 0) {
            advance(n);
        }
        return n;
    }

    private void advance(long n) {
        transferred += n;
        if (listener != null) {
            listener.onRead(transferred, total);
        }
    }
}
