/*
 * Declares how the picker loads a picture's thumbnail, with resize as the pixel side the picker
 * asks for.
 */
package com.drasalia.usercenter.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's thumbnails. */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
