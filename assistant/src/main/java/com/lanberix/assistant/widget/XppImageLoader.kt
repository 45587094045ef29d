/*
 * Glide-backed image loader for XPopup's image viewer: one method puts an image into a view, the
 * other fetches it as a file.
 */
package com.lanberix.assistant.widget

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.lanberix.assistant.R
import com.lxj.xpopup.interfaces.XPopupImageLoader

import java.io.File

class XppImageLoader : XPopupImageLoader{
    override fun loadImage(position: Int, url: Any, imageView: ImageView) {
        // SIZE_ORIGINAL loads full resolution rather than downsampling to the view's size.
        Glide.with(imageView).load(url).apply(RequestOptions().placeholder(R.color.color_f4f4f4).override(
            SIZE_ORIGINAL)).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        try {
            // get() blocks until the download ends, so call this off the main thread; any failure
            // returns null.
            return Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
