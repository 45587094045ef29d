/*
 * Supplies a custom footer for the adapter library's load-more feature. It inflates
 * custom_load_more and returns one child view for each load state: loading, complete, end and
 * fail. Each getter finds its view by id inside the holder's item view.
 */
package com.drasalia.basecommonlib.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.R

class CustomLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        // attachToRoot is false because the adapter adds the footer to the list itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.custom_load_more, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.itemView.findViewById(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.itemView.findViewById(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.itemView.findViewById(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.itemView.findViewById(R.id.load_more_load_fail_view)
    }
}
