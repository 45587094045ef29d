/*
 * Renders the member slots of a group. Filled slots show the user's name, a circular avatar and,
 * for the captain, an extra badge.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.basecommonlib.bean.GroupInfoBean;

public class JoinGroupUserAdapter extends CommonAdapter<GroupInfoBean.TeamUserVosBean> {
    public JoinGroupUserAdapter(Context context) {
        super(context, R.layout.item_group_user, null);
    }

    @Override
    protected void convert(ViewHolder holder, GroupInfoBean.TeamUserVosBean bean, int position) {
        // A user id of 0 marks an empty slot, and nothing is bound, so the row keeps what its
        // views already show.
        if (bean.getUserId() != 0) {
            // An empty username leaves the name view unchanged rather than blanking it.
            if (!TextUtils.isEmpty(bean.getUsername())) {
                holder.setText(com.angel.nrzs.R.id.tv_name, bean.getUsername());
            }
            BmImageLoader.displayCircleImage(mContext, bean.getAvatar(), (ImageView) holder.getView(R.id.iv_user));

            // Captain value 1 shows iv_group, and any other value hides it.
            holder.setVisible(R.id.iv_group, bean.getCaptain() == 1);
        }
    }
}
