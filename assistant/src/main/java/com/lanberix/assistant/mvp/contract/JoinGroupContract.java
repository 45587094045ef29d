/*
 * Declares the requests behind group buying. Most presenter methods forward a parameter map to the
 * model method of the same name, whose Flowable result goes to a matching view callback.
 * buyGroupVip yields the order content, and queryOrder yields its PayResultBean. Two presenter
 * methods carry extra arguments the model never sees: getPayChannelList's showLoading, and
 * verifyJoinGroup's position and agree, which are handed back to verifyJoinGroupResponse with the
 * result.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The VIP group buy: a group and its members, the open groups, the sizes on offer, starting or
 * joining one by an order, the captain keeping or refusing a member, leaving.
 */
public interface JoinGroupContract {

    interface View extends BamenView {
        void setGroupInfo(DataObject<GroupInfoBean> data);

        void setAuthenticGroupInfo(DataObject<GroupInfoBean> data);

        void setGroupPool(DataObject<List<GroupInfoBean>> data);

        void buyGroupVipResponse(DataObject<SdkPayOrderBean.ContentBean> data);

        void setOrderState(DataObject<PayResultBean> data);

        void setPayChannelList(DataObject<List<PayChannelBean>> data);

        void setGroupConfig(DataObject<Object> data);

        /**
         * position and agree come straight from the presenter call, letting the view update the
         * member at that position according to the captain's choice.
         */
        void verifyJoinGroupResponse(DataObject<GroupInfoBean> data, int position, boolean agree);

        void cancelJoinGroupResponse(DataObject<Object> data);
    }

    interface Presenter {
        void getGroupInfo(Map<String, Object> params);

        void getGroupPool(Map<String, Object> params);

        void buyGroupVip(Map<String, Object> params);

        void queryOrder(Map<String, Object> params);

        /**
         * showLoading is not part of the model call, which takes only the map.
         */
        void getPayChannelList(Map<String, Object> params, boolean showLoading);

        void getMeGroupInfo(Map<String, Object> params);

        void getGroupConfig(Map<String, Object> params);

        void verifyJoinGroup(Map<String, Object> params, int position, boolean agree);

        void cancelJoinGroup(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<GroupInfoBean>> getGroupInfo(Map<String, Object> params);

        Flowable<DataObject<List<GroupInfoBean>>> getGroupPool(Map<String, Object> params);

        Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyGroupVip(Map<String, Object> params);

        Flowable<DataObject<PayResultBean>> queryOrder(Map<String, Object> params);

        Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params);

        Flowable<DataObject<GroupInfoBean>> getMeGroupInfo(Map<String, Object> params);

        Flowable<DataObject<Object>> getGroupConfig(Map<String, Object> params);

        /**
         * Returns the updated GroupInfoBean. The model receives only what the map carries, not
         * position or agree.
         */
        Flowable<DataObject<GroupInfoBean>> verifyJoinGroup(Map<String, Object> params);

        Flowable<DataObject<Object>> cancelJoinGroup(Map<String, Object> params);
    }
}
