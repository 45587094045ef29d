/*
 * Binds hot-game rows: each HotGameBean supplies an icon loaded into iv_game, a script count shown
 * after a fixed Chinese label, and the game name.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.HotGameBean;

public class HotGameAdapter extends CommonAdapter<HotGameBean> {
    public HotGameAdapter(Context context) {
        // Starts with no data, so rows appear only after items are given to the CommonAdapter
        // base.
        super(context, R.layout.item_hot_game, null);
    }

    @Override
    protected void convert(ViewHolder holder, HotGameBean bean, int position) {
        BmImageLoader.displayImage(mContext, bean.getIcon(), ((ImageView) holder.getView(R.id.iv_game)));
        holder.setText(com.angel.nrzs.R.id.tv_script_num, "辅助数量：" + bean.getScriptNum());
        holder.setText(R.id.tv_game, bean.getName());
    }
}
