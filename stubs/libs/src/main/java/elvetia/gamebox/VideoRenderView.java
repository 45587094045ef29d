// Stand-in (not rebuilt here): the cloud-phone player's video render view (GL and hard-decode surface), which draws the
// device's decoded picture. It is a plain SurfaceView that keeps the orientation it is given.
package elvetia.gamebox;

import android.content.Context;
import android.view.SurfaceView;

public class VideoRenderView extends SurfaceView {
    private int orientation;

    public VideoRenderView(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
