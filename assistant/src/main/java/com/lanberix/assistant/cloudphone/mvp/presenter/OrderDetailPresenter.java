/*
 * Loads one order's detail and queries its payment result, handing each response to the view. Both
 * methods follow the same chain: a network check, the model request moved onto the io-then-main
 * scheduler, the subscription bound to the view, then delivery only while the view is attached.
 * The throwable is dropped in both error paths, so the view only ever sees a value or null.
 */
package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.OrderDetailContract;
import com.lanberix.assistant.cloudphone.mvp.model.OrderDetailModel;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.drasalia.basecommonlib.bean.cloudphone.OrderDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.http.RxScheduler;

import io.reactivex.functions.Consumer;

/**
 * Presenter for a single order: it loads the detail and checks the payment state.
 */
public class OrderDetailPresenter extends BamenPresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    /**
     * Holds the one model this presenter sends both requests through.
     */
    private OrderDetailModel model = new OrderDetailModel();

    /**
     * A failed load reaches the view as null rather than as an error.
     */
    @Override
    public void getOrderDetailInfo(String orderNo) {
        NetWorkUtils.checkNetworkState();
        // The chain is only built here, and nothing is requested until subscribe is called at its
        // end.
        model.getOrderDetailInfo(orderNo)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<OrderDetailInfo>bindAutoDispose())
                .subscribe(new Consumer<OrderDetailInfo>() {
                    @Override
                    public void accept(OrderDetailInfo orderDetailInfo) throws Exception {
                        // The response lands on the main thread some time after the call, when the
                        // view may already be detached, so mView is checked before each use.
                        if (isViewAttach()) {
                            mView.getOrderDetailInfoResponse(orderDetailInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            // RxJava 2 cannot emit null, so null here can only come from this
                            // error path and always means the load failed.
                            mView.getOrderDetailInfoResponse(null);
                        }
                    }
                });
    }

    /**
     * needShowResult is forwarded unchanged in both paths, so the view alone decides whether to
     * show the result. A failed query passes a null bean.
     */
    @Override
    public void queryOrder(final String orderNo, final boolean needShowResult) {
        NetWorkUtils.checkNetworkState();
        // Nothing links this query to getOrderDetailInfo, so the two can run in any order or at
        // the same time.
        model
                .queryOrder(orderNo)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<PayResultBean>bindAutoDispose())
                .subscribe(new Consumer<PayResultBean>() {
                    @Override
                    public void accept(PayResultBean bean) throws Exception {
                        if (isViewAttach()) {
                            mView.showPayResult(bean, needShowResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            // needShowResult still reaches the view on failure, so the view
                            // decides whether a failed query is shown.
                            mView.showPayResult(null, needShowResult);
                        }
                    }
                });
    }
}
