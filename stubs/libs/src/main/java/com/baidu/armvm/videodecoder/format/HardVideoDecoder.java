// Stand-in (not rebuilt here): the vendor's hardware video decoder's format helper, whose package no
// registry serves. It builds the decoder's params from the stream's codec data: H.265 when the
// first parameter set is a VPS/SPS of type 32/33, else H.264.
package com.baidu.armvm.videodecoder.format;

import java.util.List;

public final class HardVideoDecoder {
    private HardVideoDecoder() {
    }

    public static com.baidu.armvm.videodecoder.HardVideoDecoder.DecoderParams createFormat(
            String decoderName, int width, int height, float frameRate, List<byte[]> codecSpecificData) {
        com.baidu.armvm.videodecoder.HardVideoDecoder.DecoderParams params =
                new com.baidu.armvm.videodecoder.HardVideoDecoder.DecoderParams();
        params.decoderName = decoderName;
        params.width = width;
        params.height = height;
        params.frameRate = frameRate;
        boolean hevc = false;
        if (codecSpecificData != null && !codecSpecificData.isEmpty()) {
            byte[] first = codecSpecificData.get(0);
            hevc = first != null && first.length > 4 && ((first[4] & 0x7E) >> 1) == 32;
            params.codecSpecificData.addAll(codecSpecificData);
        }
        params.mime = hevc ? "video/hevc" : "video/avc";
        return params;
    }
}
