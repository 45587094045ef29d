// Stand-in (not rebuilt here): the cloud-phone player's GL renderer for hardware-decoded video. It
// keeps the input format and decoder it is told of, and asks its callback for the video's size.
package elvetia.gamebox;

import android.media.MediaFormat;
import android.view.MotionEvent;

public class GlVideoRenderer extends VideoRenderer {
    /** What the renderer asks of the player. */
    public interface RenderCallback {
        boolean isVideoChanged();

        int getVideoWidth();

        int getVideoHeight();

        void onCollectRenderer();

        boolean onTouchEvent(MotionEvent event, boolean checkIsDiansanUp);
    }

    private final RenderCallback callback;
    private MediaFormat inputFormat;
    private String decoderName;

    public GlVideoRenderer(RenderCallback callback) {
        this.callback = callback;
    }

    public void setInputFormat(MediaFormat format, String decoderName) {
        this.inputFormat = format;
        this.decoderName = decoderName;
    }

    public MediaFormat getInputFormat() {
        return inputFormat;
    }

    public String getDecoderName() {
        return decoderName;
    }

    /** One frame drawn: the video size is read again when it changed. */
    @Override
    void onDrawFrame() {
        if (callback.isVideoChanged()) {
            setSurfaceSize(callback.getVideoWidth(), callback.getVideoHeight());
        }
        callback.onCollectRenderer();
    }

    @Override
    boolean onTouchEvent(MotionEvent event, boolean checkIsDiansanUp) {
        return callback.onTouchEvent(event, checkIsDiansanUp);
    }
}
