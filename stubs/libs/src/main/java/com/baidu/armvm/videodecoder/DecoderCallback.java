// Stand-in (not rebuilt here): the vendor's hardware video decoder, whose package no registry serves.
package com.baidu.armvm.videodecoder;

import android.media.MediaFormat;

public interface DecoderCallback {
    void onFirstFrameRendered(int width, int height);

    void onDecodeError(int errorCode, Exception e);

    void onFormatChanged(MediaFormat inputFormat);

    void onErrorFlag(int flag);

    void onDecoderInfo(String tag);
}
