/*
 * Helpers for a video pipeline. findEncoder picks a platform encoder for a MIME type. The other
 * methods reshape raw YUV 4:2:0 frames held in byte arrays: the Y plane comes first, then a chroma
 * area a quarter of its size. Each conversion writes into a caller's out array of at least
 * width*height*3/2 bytes and assumes even sides.
 */
package elvetia.gamebox;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Encoder lookup and YUV 4:2:0 frame conversions. */
public final class CodecUtil {
    private CodecUtil() {
    }

    /** The first encoder that takes the MIME type, or null. */
    public static MediaCodecInfo findEncoder(String mime) {
        // Walks the regular codec list in the device's own order, skips decoders, and compares
        // types without case, so the first listed encoder wins.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Semi-planar (Y, then UV pairs) to planar I420 (Y, U, V). */
    public static void nv12ToI420(byte[] in, byte[] out, int width, int height) {
        int ySize = width * height;
        // For 4x2: ySize is 8 and quarter is 2, so chroma in[8..11] = U0 V0 U1 V1 becomes
        // out[8..11] = U0 U1 V0 V1.
        int quarter = ySize / 4;
        System.arraycopy(in, 0, out, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            out[ySize + i] = in[ySize + 2 * i];
            out[ySize + quarter + i] = in[ySize + 2 * i + 1];
        }
    }

    /** Copies Y and swaps each chroma pair (NV21 to NV12 and back). */
    public static void swapChromaPairs(byte[] in, byte[] out, int width, int height) {
        int ySize = width * height;
        System.arraycopy(in, 0, out, 0, ySize);
        // The i + 1 bound keeps each swapped pair inside the chroma area, which ends at ySize * 3
        // / 2.
        for (int i = ySize; i + 1 < ySize + ySize / 2; i += 2) {
            out[i] = in[i + 1];
            out[i + 1] = in[i];
        }
    }

    /**
     * Rotates a semi-planar frame clockwise by 0, 90, 180 or 270 degrees into out; answers the
     * result's {width, height}.
     */
    public static int[] rotateFrame(int width, int height, int rotation, byte[] in, byte[] out) {
        // Brings negative turns into range: -90 gives ((-90 % 360) + 360) % 360 = 270.
        int r = ((rotation % 360) + 360) % 360;
        if (r == 0) {
            System.arraycopy(in, 0, out, 0, width * height * 3 / 2);
            return new int[]{width, height};
        }
        boolean swap = r == 90 || r == 270;
        int outW = swap ? height : width;
        int ySize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] p = turn(x, y, width, height, r);
                // For 90 on a 4x2 frame, outW is 2 and pixel (3, 0) lands at (1, 3), which is
                // index 3 * 2 + 1 = 7.
                out[p[1] * outW + p[0]] = in[y * width + x];
            }
        }
        int cw = width / 2;
        int ch = height / 2;
        int outCw = swap ? ch : cw;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                // Chroma pairs move as units on the half-size grid, so each U stays beside its V.
                int[] p = turn(x, y, cw, ch, r);
                int src = ySize + (y * cw + x) * 2;
                int dst = ySize + (p[1] * outCw + p[0]) * 2;
                out[dst] = in[src];
                out[dst + 1] = in[src + 1];
            }
        }
        return swap ? new int[]{height, width} : new int[]{width, height};
    }

    private static int[] turn(int x, int y, int w, int h, int r) {
        switch (r) {
            case 90:
                return new int[]{h - 1 - y, x};
            case 180:
                return new int[]{w - 1 - x, h - 1 - y};
            default:
                return new int[]{y, w - 1 - x};
        }
    }
}
