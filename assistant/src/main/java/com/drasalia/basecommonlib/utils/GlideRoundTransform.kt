/*
 * A Glide BitmapTransformation whose identity is its radius in dp. equals, hashCode and
 * updateDiskCacheKey all use radiusDp and the class ID, so Glide's memory and disk caches keep
 * apart images rounded with different radii.
 */
package com.drasalia.basecommonlib.utils

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the corners of a Glide image by [radiusDp] dp.
 */
class GlideRoundTransform(private val radiusDp: Int = 4) : BitmapTransformation() {

    /**
     * Converts dp to px with rounding: density 3.0 and 4 dp give 12 + 0.5 = 12.5, truncated to 12
     * px.
     */
    private val radiusPx: Int = (Resources.getSystem().displayMetrics.density * radiusDp + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A radius of 0 px or less hands the bitmap back unchanged.
        if (radiusPx <= 0) return toTransform
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx)
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radiusDp == radiusDp

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusDp

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four big-endian bytes of the radius follow the ID, so radius 4 and radius 8 give
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array())
    }

    companion object {
        private const val ID = "com.drasalia.basecommonlib.utils.GlideRoundTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
