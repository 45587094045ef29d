/*
 * Shows a paged list of orders fetched through MyOrderPresenter in pages of 10, with
 * pull-to-refresh, load-more, and loading, empty and error states drawn by a StatusView. Requests
 * start from initDatas, a pull-to-refresh, a load-more, the error view's retry button and a
 * PayResultSuccessEvent. Every answer comes back to getMyOrderListResponse, which uses the page
 * number to decide whether to replace or append rows. The adapter and that handler share
 * mContentBeanList, and currentPage holds the last page that returned rows. Tapping a row opens
 * OrderDetailActivity for that order's number.
 */
package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.MyOrderContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.MyOrderPresenter;
import com.lanberix.assistant.cloudphone.util.ArithUtil;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.bean.cloudphone.MyOrderListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_my_order)
public class MyOrderActivity extends BamenMvpActivity<MyOrderPresenter> implements MyOrderContract.View {
    @BindView(R.id.recyclerview_order)
    RecyclerView myOrderRecyclerView;

    @BindView(R.id.smartRefreshLayout_order)
    SmartRefreshLayout myOrderSmartRefreshLayout;

    @BindView(R.id.status_view_order)
    StatusView myOrderStatusView;

    private BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder> mItemQuickAdapter;
    /**
     * Backing list for the adapter: responses add into this same instance and then call
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<MyOrderListInfo.ContentBean> mContentBeanList;

    /**
     * Last page that came back with rows. For example, at 2 a load-more asks for page 3; if page 3
     * returns rows this becomes 3, and if it returns none it stays 2, so the next load-more asks
     * for page 3 again.
     */
    private int currentPage = 1;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The list is created here and handed to the adapter in setEvents, so it has to exist
        // before that adapter is built.
        mContentBeanList = new ArrayList<>();
        myOrderStatusView.showLoadingView();
        mPresenter.getMyOrderList(currentPage, 10);
    }

    @Override
    public void setEvents() {
        // Binds one order row; BaseQuickAdapter calls convert for each visible position with the
        // matching ContentBean.
        mItemQuickAdapter = new BaseQuickAdapter<MyOrderListInfo.ContentBean, BaseViewHolder>(R.layout.item_my_order, mContentBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderListInfo.ContentBean contentBean) {

                helper.setText(R.id.tv_order_name, "设备订单:  " + contentBean.getOrderName());
                helper.setText(R.id.tv_order_model, "订单类型:  " + contentBean.getOrderTypeName());
                helper.setText(R.id.tv_order_pay_status, contentBean.getPayStatusName());
                helper.setText(R.id.tv_order_time, "交易时间:  " + contentBean.getCreateTime());
                helper.setText(R.id.tv_order_number, "订单编号:  " + contentBean.getOrderNo());

                // TextUtils.isEmpty treats both null and "" as empty. The text is still reset
                // while the row is hidden, so a recycled holder does not keep the previous order's
                // channel name.
                if (TextUtils.isEmpty(contentBean.getPayChannelName())) {
                    helper.getView(R.id.tv_pay_way).setVisibility(View.GONE);
                    helper.setText(R.id.tv_pay_way, "支付方式:  ");
                } else {
                    helper.getView(R.id.tv_pay_way).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pay_way, "支付方式:  " + contentBean.getPayChannelName());
                }

                // Shows the result of ArithUtil.div on the raw amount and 100, turned into a
                // string by appending "".
                helper.setText(R.id.tv_pay_amount, ArithUtil.div(contentBean.getAmount(), 100d) + "");

                // The status label is marked selected for every pay status other than 1.
                helper.getView(R.id.tv_order_pay_status).setSelected(contentBean.getPayStatus() != 1);

            }
        };

        mItemQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When ClickFilter.filter() returns true, the tap is dropped.
            if (ClickFilter.filter())
                return;
            Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
            // Position indexes mContentBeanList, which is the same list the adapter draws from.
            intent.putExtra(OrderDetailActivity.ORDERNO, mContentBeanList.get(position).getOrderNo());
            startActivity(intent);
        });

        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        myOrderRecyclerView.setAdapter(mItemQuickAdapter);

        myOrderSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            // The old rows stay on screen until a page-1 answer with rows clears them in
            // getMyOrderListResponse.
            currentPage = 1;
            mPresenter.getMyOrderList(currentPage, 10);
        });
        myOrderSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // currentPage is not changed here; it only advances when the response for this page
            // brings rows.
            mPresenter.getMyOrderList(currentPage + 1, 10);
        });
        myOrderStatusView.setOnEmptyViewConvertListener(viewHolder -> {
            ImageView iv = (ImageView) viewHolder.getView(R.id.iv_default);
            Glide.with(MyOrderActivity.this).load(R.mipmap.ic_def_order).into(iv);
            ((TextView) viewHolder.getView(R.id.tv_empty)).setText("没有订单记录哦");
        });

        // Retry restarts from page 1 and shows the loading view until getMyOrderListResponse picks
        // the next state.
        myOrderStatusView.setOnErrorViewConvertListener(viewHolder -> viewHolder.getView(R.id.tv_retry).setOnClickListener(view -> {
            myOrderStatusView.showLoadingView();
            currentPage = 1;
            mPresenter.getMyOrderList(currentPage, 10);
        }));

    }


    @Override
    public MyOrderPresenter initPresenter() {
        return new MyOrderPresenter();
    }


    /**
     * Reloads from page 1 when a payment result event arrives; OrderDetailActivity and
     * PaySuccessActivity both post this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEventBus(PayResultSuccessEvent payResultSuccessEvent) {
        currentPage = 1;
        mPresenter.getMyOrderList(currentPage, 10);
    }

    @Override
    public boolean initEventBus() {
        // Returns true, while OrderDetailActivity and PaySuccessActivity return false; this screen
        // is the only one here with a @Subscribe method.
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void getMyOrderListResponse(int page, MyOrderListInfo myOrderListInfo) {
        // Both indicators are stopped whatever the outcome, because the response does not say
        // which gesture started the request.
        myOrderSmartRefreshLayout.finishRefresh();
        myOrderSmartRefreshLayout.finishLoadMore();

        // A null answer or a status other than 1 counts as failure. Only page 1 switches to the
        // error view; a failed later page leaves the loaded rows in place.
        if (myOrderListInfo == null || myOrderListInfo.getStatus() != 1) {

            if (page == 1) {
                myOrderStatusView.showErrorView();
            }
            return;
        }

        if (myOrderListInfo.getContent() != null && myOrderListInfo.getContent().size() > 0){

            // Page 1 replaces the list; a later page appends and records itself as currentPage.
            if (page == 1) {
                mContentBeanList.clear();
            } else
                currentPage = page;

            myOrderStatusView.showContentView();

            mContentBeanList.addAll(myOrderListInfo.getContent());
            mItemQuickAdapter.notifyDataSetChanged();
        } else {
            // An empty later page means there is nothing more to load, and the existing rows stay;
            // only an empty page 1 shows the empty view.
            if (page == 1) {

                myOrderStatusView.showEmptyView();
            }
        }
    }

    /**
     * Required by MyOrderContract.View but ignored on this screen.
     */
    @Override
    public void getFreeOrderListResponse(int i, MyOrderListInfo myOrderListInfo) {
        //不处理任何逻辑
    }

}
