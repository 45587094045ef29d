/*
 * Loads a picker thumbnail through Glide. It decodes the picture to a resize-by-resize square and
 * centre-crops it so the picture fills the cell without distortion.
 */
package com.drasalia.usercenter.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drasalia.usercenter.matisse.engine.ImageEngine;

/** Thumbnails through Glide, square and centre-cropped. */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resize, resize).centerCrop().into(imageView);
    }
}
