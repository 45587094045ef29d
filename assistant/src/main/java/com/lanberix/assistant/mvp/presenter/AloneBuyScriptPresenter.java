/*
 * Bridges a view and its model for four requests: script card, pay channel list, purchase and
 * order status. Each method passes the caller's params map to the same-named model method and
 * gives the returned stream to the inherited execution helper. A lambda then delivers the result
 * to the matching view setter.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.AloneBuyScriptContract;
import com.lanberix.assistant.mvp.model.AloneBuyScriptModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class AloneBuyScriptPresenter extends BamenPresenter<AloneBuyScriptContract.View>
        implements AloneBuyScriptContract.Presenter {
    /**
     * Created with the presenter and kept for its lifetime, so every request goes through this one
     * model instance.
     */
    private final AloneBuyScriptContract.Model model = new AloneBuyScriptModel();


    @Override
    public void getScriptCard(Map<String, Object> params) {
        execution(model.getScriptCard(params),
                dataArray -> mView.setScriptCard(dataArray));
    }

    @Override
    public void getPayChannelList(Map<String, Object> params) {
        execution(model.getPayChannelList(params),
                dataArray -> mView.setPayChannelList(dataArray));
    }

    @Override
    public void buyAloneScript(Map<String, Object> params) {
        execution(model.buyAloneScript(params),
                dataArray -> mView.buyAloneScriptOk(dataArray));
    }

    @Override
    public void getOrderStatus(Map<String, Object> params) {
        execution(model.getOrderStatus(params),dataObject -> mView.setOrderStatus(dataObject));
    }
}
