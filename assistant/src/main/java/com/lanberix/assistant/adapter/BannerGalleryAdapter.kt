/*
 * Supplies pages to the youth banner library. Each page inflates the gallery item layout into a
 * holder that caches its image view, and on bind the bean's image URL is loaded into that view.
 */
package com.lanberix.assistant.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanberix.assistant.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.basecommonlib.bean.BannerBean

/**
 * Description  自定义的画廊样式
 */
class BannerGalleryAdapter(list: List<BannerBean>) :
    BannerAdapter<BannerBean, BannerGalleryAdapter.ImageHolder>(list) {

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Looked up once per holder, so rebinding a recycled page does not repeat findViewById.
         */
        val imageView: ImageView = view.findViewById(R.id.img_banner)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(BannerUtils.getView(parent, R.layout.bm_item_banner_gallery_img));
    }

    override fun onBindView(holder: ImageHolder, data: BannerBean?, position: Int, size: Int) {
        // data may be null, and then a null URL is passed to the loader; position and size are not
        // used.
        BmImageLoader.displayImage(holder.itemView.context, data?.imageUrl, holder.imageView)
    }
}
