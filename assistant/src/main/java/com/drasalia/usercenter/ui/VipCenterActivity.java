/*
 * Wires the VIP screen around two loads started in initDatas: the centre info and the pay
 * channels. getVipCenterInfoOk stores the cards and the membership, and showCards filters those
 * cards by the selected tab's vipType each time a tab is chosen. selectChannel keeps exactly one
 * channel checked and labels the buy button. The buy runs in order: onClick posts an order,
 * buyVipOk keeps its number in pendingOrderNo and opens the pay page, onResume queries that order
 * once, and setOrderStatus reloads the info when it is paid.
 */
package com.drasalia.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.IntegralCardBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.dialog.VipUpgradeDescDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.IntegralCardAdapter;
import com.drasalia.usercenter.adapter.VipAdapter;
import com.drasalia.usercenter.adapter.PayChannelAdapter;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;
import com.drasalia.usercenter.mvp.presenter.VipCenterPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The VIP centre: the user's VIP state, the CIP/VIP/SVIP tabs with their price cards, the
 * privileges and the pay channels. Buying a card creates an order and opens its pay page; back on
 * this screen the order is queried, and only a paid order refreshes the VIP state (the server
 * grants the VIP, never this screen).
 * Started by startVipCenter(context, type) (extra "type") and by the route /user/VipCenterActivity
 * (extra "indexTab"); both are the tab: 0 CIP, 1 VIP, 2 SVIP.
 */
public class VipCenterActivity extends BamenMvpActivity<VipCenterPresenter> implements VipCenterContract.View {

    /**
     * Only its length is read here, to bound the tab extra.
     */
    private static final String[] TAB_TITLES = {"CIP会员", "VIP会员", "SVIP会员"};
    /** The vipType of each tab's cards (vipType 4 is CIP, as GameScriptListFragment maps it to tab 0). */
    private static final int[] TAB_VIP_TYPES = {4, 1, 2};

    private TextView tvState;
    private TabLayout tabLayout;
    private ViewPager vpPages;
    private LinearLayout llPrivileges;
    private Button btnBuy;
    /**
     * Its select listener writes selectedCard, and showCards resets selectedCard on every tab
     * change.
     */
    private final IntegralCardAdapter cardAdapter = new IntegralCardAdapter();
    private final PayChannelAdapter channelAdapter = new PayChannelAdapter();
    /**
     * Starts empty, so filtering before the info arrives gives no cards and shows the no-data
     * page.
     */
    private List<IntegralCardBean.IntegralCards> allCards = new ArrayList<>();
    /**
     * Null whenever the tab has no cards; the buy click then stops with a toast.
     */
    private IntegralCardBean.IntegralCards selectedCard;
    private PayChannelBean selectedChannel;
    /** The user's membership as last loaded, for the upgrade notes. */
    private VipCenterResponse vipInfo;
    /** The order opened for payment and not yet queried. */
    private String pendingOrderNo;

    /** Opens the VIP centre on a tab (extra "type"). */
    public static void startVipCenter(Context context, int type) {
        Intent intent = new Intent(context, VipCenterActivity.class).putExtra("type", type);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public VipCenterPresenter initPresenter() {
        return new VipCenterPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.vip_center_actionBar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.login2_vip_center));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        tvState = findViewById(R.id.tv_vip_center_state);
        llPrivileges = findViewById(R.id.ll_vip_center_privileges);
        btnBuy = findViewById(R.id.btn_vip_center_buy);
        tabLayout = findViewById(R.id.tab_vip_center);
        vpPages = findViewById(R.id.vp_vip_center);

        RecyclerView rvCards = findViewById(R.id.rv_vip_center_cards);
        rvCards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCards.setAdapter(cardAdapter);
        cardAdapter.setOnIntegralSelectListener(bean -> selectedCard = bean);

        RecyclerView rvChannels = findViewById(R.id.rv_vip_center_pay_channel);
        rvChannels.setLayoutManager(new LinearLayoutManager(this));
        rvChannels.setAdapter(channelAdapter);
        channelAdapter.setChannelClickListener(this::selectChannel);

        registerOnClick(btnBuy);
        registerOnClick(R.id.tv_vip_center_upgrade);
    }

    @Override
    public void initDatas() {
        // "type" wins over "indexTab", which is used only when "type" is missing. For example,
        // indexTab 2 alone gives 2, and neither extra gives 0.
        int tab = getIntent().getIntExtra("type", getIntent().getIntExtra("indexTab", 0));
        // An out-of-range value such as 5 or -1 falls back to the CIP tab.
        if (tab < 0 || tab >= TAB_TITLES.length) {
            tab = 0;
        }
        // The tabs are VipAdapter's pages; a tab's page (no data) shows while it has no cards.
        vpPages.setAdapter(new VipAdapter(getSupportFragmentManager()));
        // The tabs are created from the pager's pages, so the adapter must be set before the
        // listener and the selection.
        tabLayout.setupWithViewPager(vpPages);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                showCards();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
                // Reselecting filters again, which brings back the tab's first card as the
                // selection.
                showCards();
            }
        });
        // The cards are still empty here; this choice only decides which vipType the showCards
        // call in getVipCenterInfoOk filters on.
        tabLayout.selectTab(tabLayout.getTabAt(tab));

        // The two loads are independent, and their callbacks may arrive in either order.
        mPresenter.getVipCenterInfo(MD5Util.getPublicParams());
        mPresenter.getPayChannelList(MD5Util.getPublicParams());
    }

    /** The cards of the selected tab; the first one is selected, as IntegralCardAdapter shows it. */
    private void showCards() {
        // Math.max turns a position of -1 (no tab) into 0, the CIP type 4. Position 1 gives
        // vipType 1.
        int type = TAB_VIP_TYPES[Math.max(0, tabLayout.getSelectedTabPosition())];
        List<IntegralCardBean.IntegralCards> cards = new ArrayList<>();
        for (IntegralCardBean.IntegralCards card : allCards) {
            if (card.getVipType() == type) {
                cards.add(card);
            }
        }
        cardAdapter.setData(cards);
        // The pager holds only the no-data page, so it is visible only when the filtered list is
        // empty.
        vpPages.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        selectedCard = cards.isEmpty() ? null : cards.get(0);
    }

    private void selectChannel(PayChannelBean bean) {
        // Unchecks the previous bean, so exactly one channel carries the checked flag.
        if (selectedChannel != null) {
            selectedChannel.setChecked(false);
        }
        selectedChannel = bean;
        bean.setChecked(true);
        // The buy label is followed by the channel's button name in full-width brackets.
        btnBuy.setText(getString(R.string.login2_buy_vip) + "（" + bean.getPayButtonName() + "）");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vip_center_upgrade) {
            showUpgradeDesc();
            return;
        }
        if (v.getId() != R.id.btn_vip_center_buy) {
            return;
        }
        // Both a card and a channel must be chosen before an order is created.
        if (selectedCard == null) {
            toast("请选择会员卡");
            return;
        }
        if (selectedChannel == null) {
            toast("请选择支付方式");
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("vipCardId", selectedCard.getId());
        params.put("vipType", selectedCard.getVipType());
        // The amount sent is the card's discount price.
        params.put("amount", selectedCard.getDiscountPrice());
        params.put("payButtonName", selectedChannel.getPayButtonName());
        mPresenter.buyVip(params);
    }

    /** The upgrade notes: CIP to the VIP (1) or, on the SVIP tab, the SVIP (2) while CIP days are left, else VIP to SVIP. */
    private void showUpgradeDesc() {
        VipUpgradeDescDialog dialog = new VipUpgradeDescDialog();
        dialog.setBean(vipInfo);
        // For example, with cipDayNum 3 the SVIP tab gives state 2 and any other tab gives 1. With
        // no CIP days, or info not yet loaded, the state is 3.
        if (vipInfo != null && vipInfo.getCipDayNum() > 0) {
            dialog.setUpgradeState(tabLayout.getSelectedTabPosition() == 2 ? 2 : 1);
        } else {
            dialog.setUpgradeState(3);
        }
        dialog.show(getSupportFragmentManager(), "vipUpgradeDesc");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number is cleared before the query, so a later resume does not query the same order
        // again.
        if (pendingOrderNo != null) {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("orderNo", pendingOrderNo);
            pendingOrderNo = null;
            mPresenter.queryOrder(params);
        }
    }

    @Override
    public void getPayChannelListOk(DataObject<List<PayChannelBean>> data) {
        // On failure the channel list stays empty and the buy click is refused.
        if (data.getStatus() != 1 || data.getContent() == null) {
            toast(data.getMsg());
            return;
        }
        channelAdapter.setData(data.getContent());
        // The first channel is preselected, so a buy works without tapping a channel.
        if (!data.getContent().isEmpty()) {
            selectChannel(data.getContent().get(0));
        }
    }

    @Override
    public void getVipCenterInfoOk(DataObject<VipCenterResponse> data) {
        hideLoading();
        VipCenterResponse info = data.getContent();
        // A failed load shows the server message in the state line and keeps the cards from the
        // last load.
        if (data.getStatus() != 1 || info == null) {
            tvState.setText(data.getMsg());
            return;
        }
        // SVIP takes precedence over VIP, and VIP over CIP. For example, svip 0, vip 10 and cip 5
        // shows the VIP line.
        if (info.getSvipDayNum() > 0) {
            tvState.setText("SVIP剩余" + info.getSvipDayNum() + "天");
        } else if (info.getVipDayNum() > 0) {
            tvState.setText("VIP剩余" + info.getVipDayNum() + "天，有效期至" + info.getVipEndTime());
        } else if (info.getCipDayNum() > 0) {
            tvState.setText("CIP剩余" + info.getCipDayNum() + "天，有效期至" + info.getCipEndTime());
        } else {
            tvState.setText("您还不是会员");
        }
        // Cleared first, so the reload after a paid order does not duplicate the privileges.
        llPrivileges.removeAllViews();
        if (info.getPrivilegeList() != null) {
            for (VipCenterResponse.Privilege p : info.getPrivilegeList()) {
                TextView tv = new TextView(this);
                tv.setText(p.getName() + "：" + p.getDescription());
                tv.setPadding(0, 8, 0, 8);
                llPrivileges.addView(tv);
            }
        }
        vipInfo = info;
        // A null card list becomes empty, so showCards shows the no-data page.
        allCards = info.getVipCards() == null ? new ArrayList<>() : info.getVipCards();
        showCards();
    }

    @Override
    public void getVipCenterInfoFail(Throwable throwable) {
        hideLoading();
        onError(throwable);
    }

    @Override
    public void buyVipOk(DataObject<SdkPayOrderBean.ContentBean> data) {
        SdkPayOrderBean.ContentBean order = data.getContent();
        // An order without an orderNo counts as failed, so nothing becomes pending and no pay page
        // opens.
        if (data.getStatus() != 1 || order == null || TextUtils.isEmpty(order.orderNo)) {
            toast(data.getMsg());
            return;
        }
        // Set before the pay page opens, so the onResume on returning finds it.
        pendingOrderNo = order.orderNo;
        CommonWebViewActivity.startWebView(this, order.payUrl, "支付");
    }

    @Override
    public void setOrderStatus(DataObject<PayResultBean> data) {
        PayResultBean result = data.getContent();
        // Only payStatus 1 counts as paid. Any other result shows the not-paid toast, and the
        // order is not queried again.
        if (data.getStatus() == 1 && result != null && result.getPayStatus() == 1) {
            toast("支付成功");
            // Reloading the info refreshes the state line, the privileges and the cards.
            mPresenter.getVipCenterInfo(MD5Util.getPublicParams());
        } else {
            toast("订单未支付");
        }
    }

    /** The group buy is not offered on this screen, which asks for none of its data. */
    @Override
    public void setGroupPool(DataObject<List<GroupInfoBean>> data) {
    }

    @Override
    public void setGroupConfig(DataObject<Object> data) {
    }

    @Override
    public void setGroupInfo(DataObject<GroupInfoBean> data) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        // Prefers the throwable's message and falls back to the generic network text.
        String msg = getString(R.string.network_err);
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        }
        toast(msg);
    }
}
