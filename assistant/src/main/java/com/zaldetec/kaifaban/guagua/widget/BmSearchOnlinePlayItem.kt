/*
 * A search-result row that inflates the online-play layout. When an online-play URL is set at
 * construction, a click on the row opens it through PageJumpUtil, passing jumpType 4 and the
 * localized online-play string as both name and title.
 */
package com.zaldetec.kaifaban.guagua.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.angel.nrzs.R
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.utils.PageJumpUtil

class BmSearchOnlinePlayItem : RelativeLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.adapter_online_play_list, this)
        // The URL is checked only once, at construction; if it is empty then, no listener is
        // attached, and setting the URL later will not make this row clickable.
        if(!TextUtils.isEmpty(BmConstants.PlayOfOnlineURL)){
            setOnClickListener {
                // Checked again at click time, so a URL emptied after construction makes the click
                // do nothing instead of jumping to an empty address.
                if (!TextUtils.isEmpty(BmConstants.PlayOfOnlineURL)) {
                    val bundle = Bundle()
                    bundle.putInt("jumpType", 4)
                    bundle.putString("name", context.getString(R.string.string_online_play))
                    bundle.putString("title", context.getString(R.string.string_online_play))
                    PageJumpUtil.jumpToPage(context, BmConstants.PlayOfOnlineURL, bundle)
                }
            }
        }

    }
}
