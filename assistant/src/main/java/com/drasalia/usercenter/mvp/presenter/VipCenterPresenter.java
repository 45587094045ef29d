/*
 * Serves the VIP center screen: payment channels, VIP status, buying a single or group VIP,
 * checking an order, and the group pool, the group settings and the user's own group. Every method
 * passes its parameter map to VipCenterModel and lets execution deliver the result to a view
 * method. Only getVipCenterInfo also supplies an error handler. getVipCenterInfo, buyVip and
 * buyGroupVip pass an extra true flag to execution.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;
import com.drasalia.usercenter.mvp.model.VipCenterModel;

import java.util.Map;

public class VipCenterPresenter extends BamenPresenter<VipCenterContract.View> implements VipCenterContract.Presenter {
    /**
     * Final and built in the constructor, so every request goes through the same model instance.
     */
    private final VipCenterContract.Model model;

    public VipCenterPresenter() {
        model = new VipCenterModel();
    }


    @Override
    public void getPayChannelList(Map<String, Object> params) {
        execution(model.getPayChannelList(params),
                payChannelListBeanDataObject -> {
                    mView.getPayChannelListOk(payChannelListBeanDataObject);
                });
    }


    @Override
    public void getVipCenterInfo(Map<String, Object> params) {
        execution(model.getVipCenterInfo(params),
                information -> {
                    // Failures are handed to the view's getVipCenterInfoFail.
                    mView.getVipCenterInfoOk(information);
                }, throwable -> mView.getVipCenterInfoFail(throwable), true);
    }

    @Override
    public void buyVip(Map<String, Object> params) {
        execution(model.buyVip(params),
                buyVipInfoBeanDataObject -> {
                    mView.buyVipOk(buyVipInfoBeanDataObject);
                }, true);
    }

    @Override
    public void queryOrder(Map<String, Object> params) {
        execution(model.queryOrder(params),
                buyVipInfoBeanDataObject -> {
                    // Order results go to setOrderStatus, not buyVipOk.
                    mView.setOrderStatus(buyVipInfoBeanDataObject);
                });
    }

    @Override
    public void getGroupPool(Map<String, Object> params) {
        execution(model.getGroupPool(params),
                r -> {
                    mView.setGroupPool(r);
                });
    }

    @Override
    public void buyGroupVip(Map<String, Object> params) {
        // Group purchases report through buyVipOk as well, so the view handles a group order the
        // same way as a single one.
        execution(model.buyGroupVip(params),
                buyVipInfoBeanDataObject -> {
                    mView.buyVipOk(buyVipInfoBeanDataObject);
                }, true);
    }

    @Override
    public void getGroupConfig(Map<String, Object> params) {
        execution(model.getGroupConfig(params),
                r -> {
                    mView.setGroupConfig(r);
                });
    }

    @Override
    public void getMeGroupInfo(Map<String, Object> params) {
        execution(model.getMeGroupInfo(params),
                r -> {
                    mView.setGroupInfo(r);
                });
    }

}
