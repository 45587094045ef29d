/*
 * Presenter for the cloud-phone purchase screen. Each of its four requests checks network state,
 * asks PurchaseCloudPhoneModel for a Flowable, applies RxScheduler.FlowableIoOnMain() and the
 * view's bindAutoDispose converter, then passes the result to a matching view callback. A failure
 * reaches the same callback with null, so the view handles success and failure in one place. Every
 * callback is guarded by isViewAttach(), because a response can arrive after the view has
 * detached.
 */
package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.example.arouter.ArouterApplcation;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.PurchaseCloudPhoneContract;
import com.lanberix.assistant.cloudphone.mvp.model.PurchaseCloudPhoneModel;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.drasalia.basecommonlib.http.RxScheduler;
import com.drasalia.basecommonlib.utils.BMToast;

import java.util.Map;

public class PurchaseCloudPhonePresenter extends BamenPresenter<PurchaseCloudPhoneContract.View> implements PurchaseCloudPhoneContract.Presenter {

    /**
     * Created once in the constructor and shared by every request method.
     */
    private PurchaseCloudPhoneModel model;

    public PurchaseCloudPhonePresenter() {
        model = new PurchaseCloudPhoneModel();
    }

    @Override
    public void rechargeCloudPhone(int period) {
        NetWorkUtils.checkNetworkState();
        model.rechargeCloudPhone(period).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(cloudPhoneRechargeInfo -> {
                    if (isViewAttach()) {
                        mView.rechargeCloudResponse(cloudPhoneRechargeInfo);
                    }
                }, throwable -> {
                    // The toast uses the application instance rather than the view, so the error
                    // still shows if the view has already detached; an attached view then receives
                    // null.
                    BMToast.show(ArouterApplcation.getInstance(), throwable.getMessage());
                    if (isViewAttach()) {
                        mView.rechargeCloudResponse(null);
                    }
                });
    }

    @Override
    public void createCloudPhoneOrder(String productId, long endTime, int payType, String cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.createCloudPhoneOrder(productId, endTime, payType, cloudPhoneId)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(sdkPayOrderBean -> {
                    if (isViewAttach()) {
                        // Loading is hidden on both the success and the failure path, so an
                        // attached view's spinner does not stay up after an order attempt.
                        mView.showCreateOrderResult(sdkPayOrderBean);
                        mView.hideLoading();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isViewAttach()) {
                        mView.showCreateOrderResult(null);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * isFromRecharge is passed back unchanged with the result on both paths, so the view knows
     * which flow started the query.
     */
    @Override
    public void queryOrder(String orderNo, boolean isFromRecharge) {
        NetWorkUtils.checkNetworkState();
        model.queryOrder(orderNo).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(payResultBean -> {
                    if (isViewAttach()) {
                        mView.showPayResult(payResultBean, isFromRecharge);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isViewAttach()) {
                        mView.showPayResult(null, isFromRecharge);
                    }
                });
    }

    @Override
    public void getPayChannelList(Map<String, Object> assembleParams) {
        NetWorkUtils.checkNetworkState();
        model.getPayChannelList(assembleParams)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(channelList -> {
                    if (isViewAttach()) {
                        mView.setPayChannelList(channelList);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (isViewAttach()) {
                        // Null tells the view that loading the payment channels failed.
                        mView.setPayChannelList(null);
                    }
                });
    }
}
