/*
 * Shows the reward rules page in three sections: a promotion line, exchange text and an ordered
 * list. initViews builds the action bar, text views and list adapter, then immediately asks the
 * presenter for the data. The presenter answers through setRewardList, which fills all three
 * sections from one response. jumpRewardDetail is the entry point that starts this screen from any
 * Context.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.RewardAdapter;
import com.drasalia.usercenter.mvp.contract.RewardDetailContract;
import com.drasalia.usercenter.mvp.presenter.RewardDetailPresenter;

public class RewardDetailActivity extends BamenMvpActivity<RewardDetailPresenter> implements RewardDetailContract.View{
    private TextView mTvVipExchange;
    private RecyclerView rvRule;
    private TextView mTvReward;
    private RewardAdapter rewardAdapter;
    private TextView mTvClickLink;

    public static void jumpRewardDetail(Context context) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("奖励细则","#000000");
        actionBar.getBackBtn().setOnClickListener(view -> finish());

        mTvVipExchange = (TextView) findViewById(R.id.tv_vip_exchange);
        mTvReward = (TextView) findViewById(R.id.tv_reward);
        mTvClickLink = (TextView) findViewById(R.id.tv_click_link);

        rvRule = (RecyclerView) findViewById(R.id.rv_rule);
        rewardAdapter = new RewardAdapter();
        // The adapter is attached before the request is made, so setRewardList always has an
        // adapter to hand the list to.
        rvRule.setAdapter(rewardAdapter);

        mPresenter.getRewardList(MD5Util.getPublicParams());
    }

    @Override
    public int layoutId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public RewardDetailPresenter initPresenter() {
        return new RewardDetailPresenter();
    }

    @Override
    public void setRewardList(DataObject<RewardInfoBean> data) {
        // A null response, any status other than 1, or a missing content object all show the same
        // network error toast, and the views keep their layout defaults.
        if (data == null || data.getStatus() != 1 || data.getContent() == null){
            toast(getString(R.string.network_err));
            return;
        }
        //第一层 推广文案
        mTvReward.setText("- "+data.getContent().getPromoteCopy());
        //第二层信息
        mTvVipExchange.setText(data.getContent().getIntegralExchangeCopy());
        //第三层列表 有序列表
        rewardAdapter.setData(data.getContent().getIntegralRecommendVoList());
    }

}
