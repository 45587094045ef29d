// Stand-in (not rebuilt here): the cloud-phone player's soft-decode render view, which draws the
// device's decoded picture. It is a plain SurfaceView that keeps the orientation it is given.
package elvetia.gamebox;

import android.content.Context;
import android.view.SurfaceView;

public class SoftRenderView extends SurfaceView {
    private int orientation;

    public SoftRenderView(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
