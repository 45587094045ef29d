/*
 * Binds app rows from AppItemBean entries in a list passed in by the caller, showing an icon, a
 * display name, a script count and a fee-status image. Only the detail button reports clicks, and
 * it sends them to the shared item listener.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.StringUtil;

import java.util.List;

/**
 * 自维护的所有App列表使用的适配器
 */
public class LocalAppAdapter extends CommonAdapter<AppItemBean> {
    private static final int layoutId = R.layout.script_item;

    public LocalAppAdapter(Context context, List<AppItemBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, AppItemBean info, final int position) {
        if (holder == null) {
            return;
        }
        // The tag row is hidden on every bind, so this adapter never shows it.
        holder.itemView.findViewById(R.id.item_app_tag_llt).setVisibility(View.GONE);
        ImageView iv_status = holder.itemView.findViewById(R.id.iv_status1);
        holder.setText(R.id.tv_script_num1, "脚本:" + info.getScriptNum());
        // A local icon wins over the remote icon URL. When both are missing, the image view is not
        // touched.
        if (info.getLocalIcon() != null) {
            BmGlideUtils.displayImage(mContext, info.getLocalIcon(), ((ImageView) holder.getView(R.id.iv_game_icon1)));
        } else if (!TextUtils.isEmpty(info.getIcon())) {
            BmGlideUtils.displayImage(mContext, info.getIcon(), ((ImageView) holder.getView(R.id.iv_game_icon1)));
        }
        String localName = info.getLocalName();
        // The local name is used unless StringUtil.isNullString reports it empty, in which case
        // the bean's own name is shown.
        holder.setText(R.id.tv_game_name1, StringUtil.isNullString(info.getLocalName()) ? info.getName() : localName);
        iv_status.setImageResource(ShaheUtils.getFeeStatusImageMarket(info.getFeeState()));
        // The listener is replaced on each bind and captures this bind's position, which is passed
        // on to the item click listener.
        holder.itemView.findViewById(R.id.btn_detail1).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });

    }
}
