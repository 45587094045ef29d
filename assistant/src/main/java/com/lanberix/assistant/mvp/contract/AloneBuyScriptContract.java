/*
 * Declares the view, presenter and model for buying one script alone. Each presenter method takes
 * a parameter map, and the model has a matching method returning a Flowable of the same DataObject
 * the view receives in its setter. So each of the four steps (script cards, pay channels, placing
 * the order, querying its status) runs model to presenter to view.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.ScriptCardBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.bean.PayResultBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * Buying one script alone (scriptId): its cards, the pay channels, the order and its status.
 */
public interface AloneBuyScriptContract {

    interface View extends BamenView {
        void setScriptCard(DataObject<ScriptCardBean> data);

        void setPayChannelList(DataObject<List<PayChannelBean>> data);

        /**
         * Receives the order content produced by buyAloneScript. The separate getOrderStatus
         * request then delivers that order's PayResultBean to setOrderStatus.
         */
        void buyAloneScriptOk(DataObject<SdkPayOrderBean.ContentBean> data);

        void setOrderStatus(DataObject<PayResultBean> data);
    }

    interface Presenter {
        void getScriptCard(Map<String, Object> params);

        void getPayChannelList(Map<String, Object> params);

        void buyAloneScript(Map<String, Object> params);

        void getOrderStatus(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<ScriptCardBean>> getScriptCard(Map<String, Object> params);

        Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params);

        Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyAloneScript(Map<String, Object> params);

        Flowable<DataObject<PayResultBean>> getOrderStatus(Map<String, Object> params);
    }
}
