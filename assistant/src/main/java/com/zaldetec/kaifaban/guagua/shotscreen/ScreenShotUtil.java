// Stand-in for the script engine's screen capture (a host program that runs inside the game, not
// rebuilt here): it asks for the screen-capture permission and keeps the grant for the engine.
package com.zaldetec.kaifaban.guagua.shotscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

public class ScreenShotUtil {

    public static final int REQUEST_MEDIA_PROJECTION = 10;

    /** The granted screen-capture result, or null. */
    public static Intent projectionData;

    /** Asks the user, from an activity, for the screen capture the engine needs. */
    public static void startService(Context context, boolean show, int type) {
        if (context instanceof Activity && projectionData == null) {
            MediaProjectionManager manager =
                    (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        }
    }

    public static void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            projectionData = data;
        }
    }
}
