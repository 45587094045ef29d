// Stand-in (not rebuilt here): the cloud-phone player's soft-decode render view, which draws the
// device's decoded picture. It is the render view stand-in (VideoRenderView) under the soft player's
// name, so the soft display can be bound to it as to the hard one.
package elvetia.gamebox;

import android.content.Context;

public class SoftRenderView extends VideoRenderView {
    public SoftRenderView(Context context) {
        super(context);
    }
}
