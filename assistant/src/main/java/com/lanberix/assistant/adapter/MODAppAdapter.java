/*
 * Binds a mixed list of rows that can hold AppData entries, an AddAppButton placeholder, or
 * AppItemBean entries, all in the script_item layout. Each kind sets the icon, name, script count
 * and detail button text and background in its own way. Every row's detail button forwards clicks
 * to the shared item listener with its position.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bamen.bean.AppData;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AddAppButton;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.StringUtil;

import java.util.List;

public class MODAppAdapter extends CommonAdapter<Object> {
    public MODAppAdapter(Context context, List<Object> data) {
        super(context, R.layout.script_item, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object entry, final int position) {
        // AppData is tested first, so an AppItemBean that is also AppData is bound here. The later
        // branch sees only AppItemBean entries that are not AppData, and entries of any other type
        // get only the click listener.
        if (entry instanceof AppData) {
            AppData info = (AppData) entry;
            holder.itemView.findViewById(R.id.item_app_tag_llt).setVisibility(View.GONE);
            holder.setVisible(R.id.btn_detail1, true);
            // The add placeholder turns the detail button into a white add-game button and clears
            // or hides the name, script count and status image.
            if (info instanceof AddAppButton) {
                holder.setImageResource(R.id.iv_game_icon1, R.drawable.ic_game_add);
                holder.setText(R.id.tv_game_name1, "");
                holder.setText(R.id.btn_detail1, "添加游戏");
                holder.setBackgroundColor(R.id.btn_detail1, Color.WHITE);
                holder.setVisible( R.id.iv_status1, false);
                holder.setText(R.id.tv_script_num1, "");
            } else {
                // AppItemBean rows load their icon field by URL, while other AppData supplies a
                // drawable directly.
                if (info instanceof AppItemBean) {
                    BmGlideUtils.displayImage(mContext, ((AppItemBean) info).icon, ((ImageView) holder.getView(R.id.iv_game_icon1)));
                } else {
                    holder.setImageDrawable(R.id.iv_game_icon1, info.getIcon());
                }
                holder.setText(R.id.tv_game_name1, info.getName(mContext));
                holder.setText(R.id.btn_detail1, "运行");
                holder.setBackgroundRes(R.id.btn_detail1, R.drawable.shape_btn_run);
                holder.setText(R.id.tv_script_num1, "脚本:" + info.getScriptNum());
            }
        } else if (entry instanceof AppItemBean) {
            AppItemBean info = (AppItemBean) entry;
            if (holder == null) {
                return;
            }
            holder.itemView.findViewById(R.id.item_app_tag_llt).setVisibility(View.GONE);
            ImageView iv_status = holder.itemView.findViewById(R.id.iv_status1);
            holder.setBackgroundRes(R.id.btn_detail1, R.drawable.shape_btn_run);
            holder.setText(R.id.btn_detail1,"运行");
            holder.setText(R.id.tv_script_num1, "脚本:" + String.valueOf(info.getScriptNum()));
            // The URL is used only when there is no local icon and the URL is non-empty. Otherwise
            // the local drawable is set, even when it is null.
            if (info.getLocalIcon() == null && !TextUtils.isEmpty(info.icon)){
                BmGlideUtils.displayImage(mContext, info.icon, ((ImageView) holder.getView(R.id.iv_game_icon1)));
            } else {
                holder.setImageDrawable(R.id.iv_game_icon1, info.getLocalIcon());
            }
            String localName = info.getLocalName();
            holder.setText(R.id.tv_game_name1, StringUtil.isNullString(info.getLocalName()) ? info.getName() : localName);
            // Fee state 0 hides the status image. Any other state shows the image ShaheUtils picks
            // for that state.
            if (info.getFeeState() == 0) {
                iv_status.setVisibility(View.GONE);
            } else {
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(ShaheUtils.getFeeStatusImageMarket(info.getFeeState()));
            }
        }
        // Set after both branches, so every entry type gets a clickable detail button carrying the
        // position from this bind.
        holder.itemView.findViewById(R.id.btn_detail1).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
    }

}
