/*
 * Loads one group buy by the groupId extra and lets the user join it. initDatas asks the presenter
 * for that group, and setGroupInfo keeps the answer in group, then fills the header and member
 * list. The join button sends a buy with the group's id and price only after group has been set. A
 * call to loadGroups reloads this group rather than any list the parent fetches.
 */
package com.lanberix.assistant.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.lanberix.assistant.R;

import java.util.Map;

/**
 * One group buy (route /app/JoinGroupOtherActivity, extra groupId): its members, and joining it by
 * an order of one place while it is in progress.
 */
public class JoinGroupOtherActivity extends JoinGroupActivity {

    private GroupInfoBean group;

    @Override
    public void initViews() {
        super.initViews();
        // The user's-own section of the parent layout is hidden, and the join button shown in its
        // place.
        findViewById(R.id.ll_mine).setVisibility(View.GONE);
        TextView tvJoin = findViewById(R.id.tv_join);
        tvJoin.setVisibility(View.VISIBLE);
        tvJoin.setOnClickListener(v -> {
            // Taps that come before the first successful setGroupInfo, or while the state is not
            // 0, do nothing.
            if (group != null && group.getState() == 0) {
                Map<String, Object> params = MD5Util.getPublicParams();
                params.put("groupId", group.getGroupId());
                params.put("amount", group.getPrice());
                buy(params);
            }
        });
    }

    @Override
    public void initDatas() {
        Map<String, Object> params = MD5Util.getPublicParams();
        // The id is 0 when the extra is missing.
        params.put("groupId", getIntent().getIntExtra("groupId", 0));
        mPresenter.getGroupInfo(params);
    }

    @Override
    public void setGroupInfo(DataObject<GroupInfoBean> data) {
        // Only status 1 with content is used; otherwise the message is toasted and the earlier
        // group is kept.
        if (data.getStatus() != 1 || data.getContent() == null) {
            toast(data.getMsg());
            return;
        }
        // joined and stateText come from the parent; for population 3 with 2 joined, the header
        // reads 3人团（2/3） followed by the state text.
        group = data.getContent();
        ((TextView) findViewById(R.id.tv_my_group)).setText(group.getPopulation() + "人团（" + joined(group) + "/"
                + group.getPopulation() + "）" + stateText(group));
        memberAdapter.setDatasAndNotify(group.getTeamUserVos());
    }

    /** This page shows its own group only, not the user's groups or the pool. */
    @Override
    protected void loadGroups() {
        initDatas();
    }
}
