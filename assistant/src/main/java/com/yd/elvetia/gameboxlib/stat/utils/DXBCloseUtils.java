package com.yd.elvetia.gameboxlib.stat.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closes without throwing. */
public final class DXBCloseUtils {
    private DXBCloseUtils() {
    }

    public static void silentlyClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is given up either way
        }
    }
}
