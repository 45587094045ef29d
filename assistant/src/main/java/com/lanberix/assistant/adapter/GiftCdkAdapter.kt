/*
 * Sectioned list of gift codes with load-more support. Header rows show the section's header value
 * as a time. Content rows bind the item through data binding, then style the copy button by the
 * item's flag.
 */
package com.lanberix.assistant.adapter

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.GiftCdkSection
import com.lanberix.assistant.databinding.ItemGiftCdkContentBinding
import com.lanberix.assistant.databinding.ItemGiftCdkHeadBinding
import com.drasalia.basecommonlib.utils.BmImageLoader

class GiftCdkAdapter constructor(
    layoutResId: Int,
    sectionHeadResId: Int, data: MutableList<GiftCdkSection>
) : BaseSectionQuickAdapter<GiftCdkSection, BaseViewHolder>(sectionHeadResId, data), LoadMoreModule {
    /**
     * The section base constructor takes only the header layout, so the normal content layout is
     * registered here.
     */
    init {
        setNormalLayout(layoutResId)
    }

    override fun convert(holder: BaseViewHolder, item: GiftCdkSection) {
        // getBinding gives null if no binding is attached to the view, and the safe calls then
        // skip every later step.
        val binding = DataBindingUtil.getBinding<ItemGiftCdkContentBinding>(holder.itemView)
        binding?.item = item
        binding?.executePendingBindings()
        // A true flag shows the copied state: main-color text on a light background. A false flag
        // shows white copy text on a main-color background. Both pass a corner value of 14 to
        // setStateBg.
        if (item.flag) {
            binding?.tvCopy?.setTextColor(ContextCompat.getColor(context, R.color.main_color))
            binding?.tvCopy?.text = context.getString(R.string.copied)
            binding?.tvCopy?.background =
                BmImageLoader.setStateBg(context, ContextCompat.getColor(context, R.color.color_E5F3FF), 14)
        } else {
            binding?.tvCopy?.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            binding?.tvCopy?.text = context.getString(R.string.copy)
            binding?.tvCopy?.background =
                BmImageLoader.setStateBg(context, ContextCompat.getColor(context, R.color.main_color), 14)
        }
    }

    /**
     * Attaches the content binding when the holder is created, so convert can fetch it instead of
     * binding on every bind.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ItemGiftCdkContentBinding>(viewHolder.itemView)
        DataBindingUtil.bind<ItemGiftCdkContentBinding>(viewHolder.itemView)
    }

    /**
     * If no header binding is attached, getBinding gives null and nothing is set.
     */
    override fun convertHeader(helper: BaseViewHolder, item: GiftCdkSection) {
        val binding = DataBindingUtil.getBinding<ItemGiftCdkHeadBinding>(helper.itemView)
        binding?.time = item.header
        binding?.executePendingBindings()
    }
}
