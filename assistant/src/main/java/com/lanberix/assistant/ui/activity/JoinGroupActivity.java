/*
 * Runs the VIP group-buy page through the presenter. initDatas loads the size offers and the
 * groups, and each answer fills its own part of the layout. The user's actions (buying a place,
 * keeping or refusing a member, ending the group) call the presenter and then reload the groups
 * through loadGroups. A purchase goes in steps that share pendingBuy and pendingOrderNo: buy
 * stores the params and asks for pay channels, the dialog's choice adds the channel and places the
 * order, the order's pay page opens, and onResume queries the order, whose answer reloads the
 * groups. The member review and the end button act on myGroup, which is set from the started-group
 * answer; while it is null, both do nothing.
 */
package com.lanberix.assistant.ui.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.JoinGroupUserAdapter;
import com.lanberix.assistant.mvp.contract.JoinGroupContract;
import com.lanberix.assistant.mvp.presenter.JoinGroupPresenter;
import com.lanberix.assistant.widget.PaySelectChannelDialog;

import java.util.List;
import java.util.Map;

/**
 * The VIP group buy (route /app/JoinGroupActivity): the sizes on offer, each started by an order;
 * the group the user started, whose members the user keeps or refuses, and can end; the group the
 * user joined; the open groups, each opening its page (/app/JoinGroupOtherActivity). The records are
 * in the action bar.
 */
public class JoinGroupActivity extends BamenMvpActivity<JoinGroupPresenter> implements JoinGroupContract.View {

    /** The order being made: the params of the place (population or groupId, amount). */
    protected Map<String, Object> pendingBuy;
    /**
     * Set when the order's pay page opens and cleared in onResume before the status query, so the
     * query runs once per order.
     */
    private String pendingOrderNo;
    /**
     * Null when the user started no group or when the answer failed. The member review and the end
     * button both check it.
     */
    protected GroupInfoBean myGroup;
    /**
     * Shows myGroup's members; onMemberClick reads the clicked member from its data by position.
     */
    protected JoinGroupUserAdapter memberAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_join_group;
    }

    @Override
    public JoinGroupPresenter initPresenter() {
        return new JoinGroupPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setMiddleTitle("VIP拼团", "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setRightTitle("拼团记录");
        actionBar.getRightTitle().setOnClickListener(v -> startActivity(new android.content.Intent(this, JoinGroupRecordActivity.class)));
        RecyclerView rvMember = findViewById(R.id.rv_member);
        memberAdapter = new JoinGroupUserAdapter(this);
        memberAdapter.setOnItemClickListener(new com.drasalia.basecommonlib.adapter.commadapter.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                onMemberClick(position);
            }

            @Override
            public boolean onItemLongClick(android.view.View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvMember.setAdapter(memberAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Without a started group the button does nothing. It is shown only while myGroup's
            // state is 0.
            if (myGroup != null) {
                Map<String, Object> params = MD5Util.getPublicParams();
                params.put("groupId", myGroup.getGroupId());
                mPresenter.cancelJoinGroup(params);
            }
        });
    }

    @Override
    public void initDatas() {
        mPresenter.getGroupConfig(MD5Util.getPublicParams());
        loadGroups();
    }

    /** Loads the groups this page shows (again after a payment, a member kept or refused, an end). */
    protected void loadGroups() {
        // The open groups come as the first page of 10.
        Map<String, Object> pool = MD5Util.getPublicParams();
        pool.put("pageNum", 1);
        pool.put("pageSize", 10);
        mPresenter.getGroupPool(pool);
        // Sends two requests, captain 0 and captain 1, whose answers arrive independently of each
        // other.
        for (int captain = 0; captain <= 1; captain++) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("captain", captain);
            mPresenter.getMeGroupInfo(params);
        }
    }

    /** The captain keeps (confirm) or refuses (cancel) a member of the group they started. */
    private void onMemberClick(int position) {
        GroupInfoBean.TeamUserVosBean member = memberAdapter.getDatas().get(position);
        // Taps on empty slots (userId 0) or on the captain's own entry (captain 1) are ignored,
        // and so is any tap while no group was started.
        if (myGroup == null || member.getUserId() == 0 || member.getCaptain() == 1) {
            return;
        }
        BMDialogUtils.getDialogTwoBtn(this, "审核成员", member.getUsername() + " 加入拼团", "拒绝", "同意", (dialog, which) -> {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("groupId", myGroup.getGroupId());
            params.put("userId", member.getUserId());
            // agree is 1 only when the dialog reports which == 3, and the same test is passed to
            // the presenter as a boolean.
            params.put("agree", which == 3 ? 1 : 0);
            mPresenter.verifyJoinGroup(params, position, which == 3);
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingOrderNo != null) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("orderNo", pendingOrderNo);
            pendingOrderNo = null;
            mPresenter.queryOrder(params);
        }
    }

    /** Asks for the pay channels of a place: params hold population or groupId, and amount. */
    protected void buy(Map<String, Object> params) {
        // The params are kept until a channel is chosen; a second buy before paying replaces them.
        pendingBuy = params;
        mPresenter.getPayChannelList(MD5Util.getPublicParams(), true);
    }

    @Override
    public void setGroupConfig(DataObject<Object> data) {
        LinearLayout llConfig = findViewById(R.id.ll_config);
        // Old rows are removed first, so a failed answer leaves the list empty rather than stale.
        llConfig.removeAllViews();
        if (data.getStatus() != 1 || data.getContent() == null) {
            return;
        }
        Gson gson = new Gson();
        // The content is turned into a JSON tree so groupConfigs can be read. Each entry must
        // carry integer population and price fields, or reading them throws.
        for (JsonElement e : gson.toJsonTree(data.getContent()).getAsJsonObject().getAsJsonArray("groupConfigs")) {
            int population = e.getAsJsonObject().get("population").getAsInt();
            int price = e.getAsJsonObject().get("price").getAsInt();
            TextView tv = new TextView(this);
            tv.setPadding(0, 16, 0, 16);
            // The price shows divided by 100.0, so 990 shows as 9.9; the undivided integer is the
            // amount sent.
            tv.setText(population + "人团 ¥" + price / 100.0 + "/人");
            // Each row captures its own population and price, so a tap buys that size.
            tv.setOnClickListener(v -> {
                Map<String, Object> params = MD5Util.getPublicParams();
                params.put("population", population);
                params.put("amount", price);
                buy(params);
            });
            llConfig.addView(tv);
        }
    }

    @Override
    public void setGroupPool(DataObject<List<GroupInfoBean>> data) {
        LinearLayout llPool = findViewById(R.id.ll_pool);
        llPool.removeAllViews();
        if (data.getStatus() != 1 || data.getContent() == null) {
            return;
        }
        for (GroupInfoBean group : data.getContent()) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 16, 0, 16);
            // Shows the size, then the joined count over the size; for example, a group of 5 with
            // 3 filled slots shows 3/5.
            tv.setText(group.getPopulation() + "人团（" + joined(group) + "/" + group.getPopulation() + "）");
            tv.setOnClickListener(v -> ARouter.getInstance().build("/app/JoinGroupOtherActivity")
                    .withInt("groupId", group.getGroupId()).navigation(this));
            llPool.addView(tv);
        }
    }

    /**
     * Counts the members with a non-zero userId, and a null member list counts 0; for example, ids
     * 12, 0 and 7 give 2.
     */
    protected static int joined(GroupInfoBean group) {
        int n = 0;
        if (group.getTeamUserVos() != null) {
            for (GroupInfoBean.TeamUserVosBean u : group.getTeamUserVos()) {
                n += u.getUserId() != 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** The group the user started (captain 0). */
    @Override
    public void setAuthenticGroupInfo(DataObject<GroupInfoBean> data) {
        // Any status other than 1 clears myGroup, which switches off the review and end actions.
        myGroup = data.getStatus() == 1 ? data.getContent() : null;
        TextView tvMine = findViewById(R.id.tv_my_group);
        // The end button shows only for state 0, which stateText reports as in progress.
        findViewById(R.id.tv_cancel).setVisibility(myGroup != null && myGroup.getState() == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        if (myGroup == null) {
            tvMine.setText("暂无发起的拼团");
            // An empty list clears the members of an earlier group from the adapter.
            memberAdapter.setDatasAndNotify(new java.util.ArrayList<>());
            return;
        }
        tvMine.setText("我发起的" + myGroup.getPopulation() + "人团（" + joined(myGroup) + "/" + myGroup.getPopulation() + "）" + stateText(myGroup));
        memberAdapter.setDatasAndNotify(myGroup.getTeamUserVos());
    }

    /** The group the user joined (captain 1). */
    @Override
    public void setGroupInfo(DataObject<GroupInfoBean> data) {
        GroupInfoBean group = data.getContent();
        ((TextView) findViewById(R.id.tv_joined_group)).setText(data.getStatus() == 1 && group != null
                ? "我参与的" + group.getPopulation() + "人团（" + joined(group) + "/" + group.getPopulation() + "）" + stateText(group)
                : "暂无参与的拼团");
    }

    protected static String stateText(GroupInfoBean group) {
        // State 1 means success, 2 means ended, and any other state means in progress.
        return group.getState() == 1 ? "拼团成功" : group.getState() == 2 ? "已结束" : "拼团中";
    }

    @Override
    public void setPayChannelList(DataObject<List<PayChannelBean>> data) {
        // A null pendingBuy means no place was chosen, so the dialog is not opened.
        if (data.getStatus() != 1 || data.getContent() == null || pendingBuy == null) {
            toast(data.getMsg());
            return;
        }
        PaySelectChannelDialog dialog = new PaySelectChannelDialog();
        dialog.setData(data.getContent());
        dialog.setOnPayListener((channel, isHook) -> {
            if (channel == null) {
                return;
            }
            dialog.dismissAllowingStateLoss();
            // The channel is added to the same map, so a second choice overwrites it and the order
            // uses the last one.
            pendingBuy.put("payButtonName", channel.getPayButtonName());
            mPresenter.buyGroupVip(pendingBuy);
        });
        dialog.show(getSupportFragmentManager(), "payChannel");
    }

    @Override
    public void buyGroupVipResponse(DataObject<SdkPayOrderBean.ContentBean> data) {
        SdkPayOrderBean.ContentBean order = data.getContent();
        if (data.getStatus() != 1 || order == null || TextUtils.isEmpty(order.orderNo)) {
            toast(data.getMsg());
            return;
        }
        // Stored before the pay page opens, so onResume queries this order when the user returns.
        pendingOrderNo = order.orderNo;
        CommonWebViewActivity.startWebView(this, order.payUrl, "支付");
    }

    @Override
    public void setOrderState(DataObject<PayResultBean> data) {
        PayResultBean result = data.getContent();
        // Only status 1 together with payStatus 1 reads as paid; the groups reload either way.
        toast(data.getStatus() == 1 && result != null && result.getPayStatus() == 1 ? "支付成功" : "订单未支付");
        loadGroups();
    }

    @Override
    public void verifyJoinGroupResponse(DataObject<GroupInfoBean> data, int position, boolean agree) {
        toast(data.getMsg());
        // The groups reload after every review, whatever the server answered.
        loadGroups();
    }

    @Override
    public void cancelJoinGroupResponse(DataObject<Object> data) {
        toast(data.getMsg());
        // The groups reload after an end attempt, whether it worked or not.
        loadGroups();
    }
}
