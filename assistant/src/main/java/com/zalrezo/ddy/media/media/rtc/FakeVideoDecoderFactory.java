package com.zalrezo.ddy.media.media.rtc;

import android.view.Surface;

import com.zalrezo.ddy.base.bean.BaseBean;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.webrtc.HardwareVideoDecoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoDecoderFactory;

/**
 * Offers only the hardware's H264 entries, since every decoder it gives is a FakeVideoDecoder,
 * which always decodes "video/avc".
 */
public class FakeVideoDecoderFactory implements VideoDecoderFactory, BaseBean {
    private final VideoDecoderFactory hardwareDecoderFactory;
    private Surface surface;
    private VideoSink frameListener;

    public FakeVideoDecoderFactory(Surface surface, VideoSink videoSink) {
        this.surface = surface;
        this.frameListener = videoSink;
        // Used only to list the supported codecs.
        hardwareDecoderFactory = new HardwareVideoDecoderFactory(null);
    }

    @Override
    public VideoDecoder createDecoder(VideoCodecInfo codecType) {
        return new FakeVideoDecoder(surface, frameListener);
    }


    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Keeps the hardware order of the H264 entries and drops duplicates.
        LinkedHashSet<VideoCodecInfo> codecs = new LinkedHashSet<>();
        for (VideoCodecInfo info : Arrays.asList(hardwareDecoderFactory.getSupportedCodecs())) {
            if ("H264".equalsIgnoreCase(info.name)) {
                codecs.add(info);
            }
        }
        return codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
