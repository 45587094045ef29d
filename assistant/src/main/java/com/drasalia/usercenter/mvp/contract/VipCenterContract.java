/*
 * Declares the VIP centre's view, presenter and model. Each presenter method takes a params map,
 * and the model has a method of the same name returning a Flowable of the server's DataObject. The
 * view has one callback per reply type. buyVip and buyGroupVip both return
 * SdkPayOrderBean.ContentBean, the type buyVipOk takes, and queryOrder's PayResultBean is the type
 * setOrderStatus takes. getVipCenterInfoFail is the only view callback built for a failure, taking
 * the Throwable itself.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The VIP centre: pay channels, the user's VIP state with the privileges and price cards, buying a
 * card (an order to pay) and the order's state, and the group buy data.
 */
public interface VipCenterContract {

    interface View extends BamenView {
        void getPayChannelListOk(DataObject<List<PayChannelBean>> data);

        void getVipCenterInfoOk(DataObject<VipCenterResponse> data);

        void getVipCenterInfoFail(Throwable throwable);

        /** An order was created (or refused): its number and where to pay it. */
        void buyVipOk(DataObject<SdkPayOrderBean.ContentBean> data);

        void setOrderStatus(DataObject<PayResultBean> data);

        void setGroupPool(DataObject<List<GroupInfoBean>> data);

        /**
         * The group config comes back untyped as DataObject<Object>, so whoever reads it has to
         * cast or inspect the content.
         */
        void setGroupConfig(DataObject<Object> data);

        void setGroupInfo(DataObject<GroupInfoBean> data);
    }

    interface Presenter {
        void getPayChannelList(Map<String, Object> params);

        void getVipCenterInfo(Map<String, Object> params);

        void buyVip(Map<String, Object> params);

        void queryOrder(Map<String, Object> params);

        void getGroupPool(Map<String, Object> params);

        /**
         * Buys a card through the group buy; its model method returns the same order content type
         * as buyVip.
         */
        void buyGroupVip(Map<String, Object> params);

        void getGroupConfig(Map<String, Object> params);

        void getMeGroupInfo(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params);

        Flowable<DataObject<VipCenterResponse>> getVipCenterInfo(Map<String, Object> params);

        Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyVip(Map<String, Object> params);

        Flowable<DataObject<PayResultBean>> queryOrder(Map<String, Object> params);

        Flowable<DataObject<List<GroupInfoBean>>> getGroupPool(Map<String, Object> params);

        Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyGroupVip(Map<String, Object> params);

        Flowable<DataObject<Object>> getGroupConfig(Map<String, Object> params);

        Flowable<DataObject<GroupInfoBean>> getMeGroupInfo(Map<String, Object> params);
    }
}
