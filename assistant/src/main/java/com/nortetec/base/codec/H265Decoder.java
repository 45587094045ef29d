/*
 * Checks which H.264 and HEVC decoders the device has and records the resolutions they allow. It
 * then tries to decode HEVC test clips from the app assets. checkHevcDecoder is the entry point:
 * it first probes the codec capability bounds into CommonUtils and the shared store, then builds
 * an instance for the 1080P clip, falling back to the 720P clip if that fails. Each instance
 * configures a decoder in its constructor and then decodes on a background thread. Its callback
 * runs on whichever thread finished, and is nulled after it fires so that no later path can fire
 * it again.
 */
package com.nortetec.base.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.upload.DecoderCheckHelper;
import com.nortetec.base.upload.DecoderInfoStore;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.upload.ScreenshotUtil;
import com.nortetec.base.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

// 检测H264/H265解码器支持的最大宽高，并用assets中的HEVC测试片段试解码
public class H265Decoder {
    /**
     * Shared by all the static check methods, which fill it with codec names, size bounds, the
     * support flag and the last error message.
     */
    public static DecoderInfoStore store = new DecoderInfoStore();

    /**
     * Owned by this instance, and set to null after release so that later cleanup paths skip it.
     */
    private MediaCodec codec;
    /**
     * Starts true and is only ever set to false by a failure; whatever value it has at the end is
     * handed to the callback.
     */
    private boolean decodeOk = true;
    private String assetName;
    private ResultCallback callback;

    /**
     * Building the object starts the whole test, because configureCodec calls startDecoding. The
     * callers keep no reference to the new instance.
     */
    H265Decoder(int videoWidth, int videoHeight, String assetName, ResultCallback callback) {
        this.assetName = assetName;
        this.callback = callback;
        configureCodec(videoWidth, videoHeight);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    // 解码720
    private static void testHevc720P() {
        new H265Decoder(720, 1280, "test720P", H265Decoder::onHevc720PResult);
    }

    /**
     * On success the HEVC bounds are set to exactly 720x1280, replacing any probed values. The
     * 1080P handler, by contrast, only raises them.
     */
    private static void onHevc720PResult(boolean success) {
        if (success) {
            Log.d("DecodeH265", "decodeHEVC720P: success");
            CommonUtils.h265MaxWidth = 720;
            CommonUtils.h265MaxHeight = 1280;
            saveCheckResult(10, null);
        } else {
            Log.d("DecodeH265", "decodeHEVC720P: failed");
            saveCheckResult(2, "H265解码器解码720P视频失败");
        }
    }

    /**
     * The probe must run before the 1080P test, because that test's handler only raises the bounds
     * the probe stored.
     */
    public static void checkHevcDecoder() {
        boolean isH265Support = H265Checker.isH265Supported(true);
        if (isH265Support) {
            probeDecoderSupport(true);
            testHevc1080P();
        } else {
            probeDecoderSupport(false);
            saveCheckResult(2, "没有H265解码器");
        }
    }

    //解码1080p
    private static void testHevc1080P() {
        new H265Decoder(1080, 1920, "test1080P", H265Decoder::onHevc1080PResult);
    }

    /**
     * Each bound is raised on its own. For example, probed bounds of 4096x1088 become 4096x1920. A
     * failure moves on to the 720P test instead of saving a failure result.
     */
    private static void onHevc1080PResult(boolean success) {
        if (success) {
            Log.d("DecodeH265", "decodeHEVC1080P: success");
            if (CommonUtils.h265MaxWidth < 1080) {
                CommonUtils.h265MaxWidth = 1080;
            }
            if (CommonUtils.h265MaxHeight < 1920) {
                CommonUtils.h265MaxHeight = 1920;
            }
            saveCheckResult(10, null);
        } else {
            Log.d("DecodeH265", "decodeHEVC1080P: failed");
            testHevc720P();
        }
    }


    /**
     * Reads the upper supported width and then the upper height allowed at that width. If the
     * width is larger, the size counts as landscape: it is raised to at least 1920x1080 and
     * swapped, so the stored width is the shorter side. For example, 4096 by 2304 is stored as
     * 2304x4096. The landscape flag carries over from the H.264 pass into the HEVC pass, and the
     * HEVC values get no minimum. Below API 21 nothing happens, and an exception only logs and
     * skips the remaining steps.
     */
    private static void probeDecoderSupport(boolean isSupportH265) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                boolean isFullHd = false;
                MediaCodec codec = MediaCodec.createDecoderByType("video/avc");
                MediaCodecInfo info = codec.getCodecInfo();
                SWLog.a("DecodeH265", "getSupportH264module name: " + info.getName());
                // When the codec is skipped, the h264 fields in CommonUtils and the store keep
                // their earlier values, but the codec is still released.
                if (!info.getName().contains("google")) { // 跳过google软解码器
                    // 直接取上限
                    int widthUpperBound = getMaxWidth(info, "video/avc");
                    int heightUpperBound = getMaxHeight(info, "video/avc", widthUpperBound);
                    isFullHd = widthUpperBound > heightUpperBound;
                    if (isFullHd) {
                        heightUpperBound = heightUpperBound < 1080 ? 1080 : heightUpperBound;
                        widthUpperBound = widthUpperBound < 1920 ? 1920 : widthUpperBound;
                    } else {
                        widthUpperBound = widthUpperBound < 1080 ? 1080 : widthUpperBound;
                        heightUpperBound = heightUpperBound < 1920 ? 1920 : heightUpperBound;
                    }
                    store.setH264CodecName(info.getName());
                    store.setH264MaxWidth(isFullHd ? heightUpperBound : widthUpperBound);
                    store.setH264MaxHeight(isFullHd ? widthUpperBound : heightUpperBound);
                    CommonUtils.h264MaxWidth = isFullHd ? heightUpperBound : widthUpperBound;
                    CommonUtils.h264MaxHeight = isFullHd ? widthUpperBound : heightUpperBound;
                }
                codec.release();
                SWLog.a("DecodeH265", "MediaCodec config h264MaxWidth: " + CommonUtils.h264MaxWidth + ", h264MaxHeight: " + CommonUtils.h264MaxHeight);
                if (isSupportH265) { // 支持h265才检测
                    MediaCodec codecH265 = MediaCodec.createDecoderByType("video/hevc");
                    MediaCodecInfo infoH265 = codecH265.getCodecInfo();
                    SWLog.a("DecodeH265", "getSupportH265module name: " + infoH265.getName());
                    if (!infoH265.getName().contains("google")) { // 跳过google软解码器
                        // 直接取上限
                        int widthUpperBound265 = getMaxWidth(infoH265, "video/hevc");
                        int heightUpperBound265 = getMaxHeight(infoH265, "video/hevc", widthUpperBound265);
                        // H264检测中已置为true时保持不变
                        if (widthUpperBound265 > heightUpperBound265) {
                            isFullHd = true;
                        }
                        // The flag may have come from the H.264 pass, so these values can be
                        // swapped even when the HEVC codec's own width bound is the smaller one.
                        CommonUtils.h265MaxWidth = isFullHd ? heightUpperBound265 : widthUpperBound265;
                        CommonUtils.h265MaxHeight = isFullHd ? widthUpperBound265 : heightUpperBound265;
                        store.setH265CodecName(infoH265.getName());
                        store.setH265MaxWidth(isFullHd ? heightUpperBound265 : widthUpperBound265);
                        store.setH265MaxHeight(isFullHd ? widthUpperBound265 : heightUpperBound265);
                    }
                    codecH265.release();
                    SWLog.a("DecodeH265", "MediaCodec config h265MaxWidth: " + CommonUtils.h265MaxWidth + ", h265MaxHeight: " + CommonUtils.h265MaxHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SWLog.a("获取解码器支持最大宽高异常", e);
            }
        }
    }


    /**
     * On a failure to start, stop() may throw on a codec that never started; the inner catch
     * absorbs that so the callback still receives false.
     */
    void startDecoding() {
        try {
            codec.start();
            new Thread(new DecodeTask()).start();
        } catch (Exception e) {
            decodeOk = false;
            try {
                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
            } catch (Exception e2) {
                SWLog.b("DecodeH265", "解码H265释放失败");
            }
            if (callback != null) {
                callback.onResult(decodeOk);
                callback = null;
            }
        }
    }

    /**
     * Returns 0 below API 21, which callers would treat as a real bound.
     */
    private static int getMaxWidth(MediaCodecInfo info, String mimeType) {
        int bound = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(mimeType);
            MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
            Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
            bound = widthRange.getUpper();
        }
        return bound;
    }

    /**
     * The height range depends on the width passed in. Callers pass the maximum width, so this
     * gives the tallest height allowed at the widest size.
     */
    private static int getMaxHeight(MediaCodecInfo info, String mimeType, int width) {
        int bound = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(mimeType);
            MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
            Range<Integer> heightRange = videoCapabilities.getSupportedHeightsFor(width);
            bound = heightRange.getUpper();
        }
        return bound;
    }

    // 保存检测状态
    private static void saveCheckResult(int encodeType, String error) {
        CommonUtils.saveEncodeType("autoEncodeType", encodeType);
        store.setErrorMessage(error);
        if (TextUtils.isEmpty(error)) {
            SWLog.a("DecodeH265", "Check Result MediaCodec config h265MaxWidth: " + CommonUtils.h265MaxWidth + ", h265MaxHeight: " + CommonUtils.h265MaxHeight);
            store.setH265Supported(true);
        } else {
            store.setH265Supported(false);
            SWLog.a("DecodeH265", "not support h265: " + error);
        }
        ScreenshotUtil.saveStatus(DecoderCheckHelper.getStatus(8));
        ErrorReporter.logInfo("checkDecoder");
    }



    /**
     * The finally block picks the next step. If nothing failed, decoding starts even though no
     * exception occurred. Otherwise any codec that was created is released and the callback
     * receives false. The decoder is configured with no output surface.
     */
    private void configureCodec(int videoWidth, int videoHeight) {
        try {
            codec = MediaCodec.createDecoderByType("video/hevc");
            MediaFormat format = MediaFormat.createVideoFormat("video/hevc", videoWidth, videoHeight);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            codec.configure(format, null, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
            SWLog.b("DecodeH265", "创建解码失败");
            decodeOk = false;
        } finally {
            if (decodeOk) {
                startDecoding();
            } else {
                try {
                    if (codec != null) {
                        codec.release();
                        codec = null;
                    }
                } catch (Exception e2) {
                    SWLog.b("DecodeH265", "解码H265释放失败");
                }
                if (callback != null) {
                    callback.onResult(decodeOk);
                    callback = null;
                }
            }
        }
    }

    /**
     * Splits the asset at 00 00 00 01 start codes and queues each unit in its own input buffer,
     * draining output on every pass. It stops once an output buffer carries the end-of-stream
     * flag. Any exception marks the decode as failed, and the finally block always releases the
     * codec and reports.
     */
    private class DecodeTask implements Runnable {

        @Override
        public void run() {
            try {
                byte[] input = readAsset(assetName);
                ByteBuffer[] inputBuffers = codec.getInputBuffers();
                int next = 0;
                // Holds the index of the input buffer that carried end of stream, or -1 before
                // that. Once it is set, no more input is queued and the loop only drains output.
                int eofWhenSetEof = -1;
                int length = input.length;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int frameIndex = 0;
                int start;
                // An empty asset never enters the loop, so the callback receives true.
                while (length != 0 && next < length) {
                    start = next;
                    // 当前位置后的第一个startcode，即下一个nal
                    if (eofWhenSetEof == -1) {
                        // The search starts one byte past the current position so that the start
                        // code at the current unit is not matched again.
                        int end = findStartCode(input, next + 1, length);
                        int inputBufferIndex = codec.dequeueInputBuffer(10000L);
                        if (inputBufferIndex >= 0) {
                            // if will receive an eof directly for current input, notify the decoder codec
                            int b;
                            // With no further start code, a zero-length buffer flagged end of
                            // stream is queued, and next does not advance.
                            if (end == -1) {
                                b = 0;
                                eofWhenSetEof = inputBufferIndex;
                            } else {
                                b = end - start;
                            }

                            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                            inputBuffer.clear();
                            inputBuffer.put(input, start, b);
                            // Spaces frames 50000 µs apart; for example, frame 3 gets 150000.
                            long presentationTimeUs = 1000000 * frameIndex / 20;
                            codec.queueInputBuffer(inputBufferIndex, 0, b, presentationTimeUs,
                                eofWhenSetEof != -1 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                            next += b;
                            frameIndex++;
                        }
                    }

                    // Called on every pass, including passes that queued nothing. Negative results
                    // such as a timeout are ignored.
                    int outIndex = codec.dequeueOutputBuffer(info, 10000L);
                    if (outIndex >= 0) {
                        Log.d("DecodeH265", "outIndex " + outIndex);
                        Log.d("DecodeH265", "FLAG " + info.flags);
                        codec.releaseOutputBuffer(outIndex, true);
                    }

                    // info is reused between passes, so the flag comes from the last buffer that
                    // was dequeued successfully.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                SWLog.b("DecodeH265", "视频解码失败");
                decodeOk = false;
            } finally {
                try {
                    if (codec != null) {
                        codec.stop();
                        codec.release();
                        codec = null;
                    }
                } catch (Exception e) {
                    SWLog.b("DecodeH265", "解码H265释放失败");
                }
                if (callback != null) {
                    callback.onResult(decodeOk);
                    callback = null;
                }
            }
        }
    }

    /**
     * Returns the offset of the first zero byte of the start code, or -1. The bound keeps off+3
     * inside the array, but it also means a start code ending on the array's last byte is not
     * found. Three-byte 00 00 01 codes are not recognized.
     */
    private int findStartCode(byte[] buffer, int offset, int length) {
        for (int off = offset; off < length - 4; off++) {
            // 00 00 00 01 start code
            if (buffer[off] == 0 && buffer[off + 1] == 0 && buffer[off + 2] == 0 && buffer[off + 3] == 1) {
                return off;
            }
        }
        return -1;
    }

    @SneakyThrows
    private byte[] readAsset(String assetName) {
        InputStream is = CommonUtils.sApplication.getAssets().open(assetName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bytesRead;
        while ((bytesRead = is.read(b, 0, b.length)) != -1) {
            bos.write(b, 0, bytesRead);
        }
        return bos.toByteArray();
    }

}
