/*
 * Fetches paged lists of the user's orders and of free orders for the order view, each through its
 * own model call. Both methods pass pageNum back to the view with the result, or with null when
 * the request fails. Neither delivers anything once the view has detached.
 */
package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.MyOrderContract;
import com.lanberix.assistant.cloudphone.mvp.model.MyOrderModel;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.drasalia.basecommonlib.bean.cloudphone.MyOrderListInfo;
import com.drasalia.basecommonlib.http.RxScheduler;

import io.reactivex.functions.Consumer;

public class MyOrderPresenter extends BamenPresenter<MyOrderContract.View> implements MyOrderContract.Presenter {

    /**
     * Package-private and created with the presenter; both list requests use it.
     */
    MyOrderModel model = new MyOrderModel();

    /**
     * pageSize goes only to the model. The view receives pageNum so it can place the returned
     * page.
     */
    @Override
    public void getMyOrderList(final int pageNum, int pageSize) {
        NetWorkUtils.checkNetworkState();
        model.getMyOrderList(pageNum, pageSize).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<MyOrderListInfo>bindAutoDispose())
                .subscribe(new Consumer<MyOrderListInfo>() {
                    @Override
                    public void accept(MyOrderListInfo myOrderListInfo) throws Exception {
                        if (isViewAttach()) {
                            mView.getMyOrderListResponse(pageNum, myOrderListInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.getMyOrderListResponse(pageNum, null);
                        }
                    }
                });
    }

    /**
     * Mirrors getMyOrderList but answers through getFreeOrderListResponse, so the two lists never
     * share a view callback.
     */
    @Override
    public void getFreeOrderList(final int pageNum, int pageSize) {
        NetWorkUtils.checkNetworkState();
        model.getFreeOrderList(pageNum, pageSize).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<MyOrderListInfo>bindAutoDispose())
                .subscribe(new Consumer<MyOrderListInfo>() {
                    @Override
                    public void accept(MyOrderListInfo myOrderListInfo) throws Exception {
                        if (isViewAttach()) {
                            mView.getFreeOrderListResponse(pageNum, myOrderListInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.getFreeOrderListResponse(pageNum, null);
                        }
                    }
                });
    }

}
