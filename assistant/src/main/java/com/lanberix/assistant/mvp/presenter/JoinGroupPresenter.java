/*
 * Handles several group requests: group info, pool, config and own-group lookups, pay channels,
 * VIP purchase, order query, and join verification or cancellation. Each method sends its params
 * to the same-named model method and gives the stream to the inherited execution helper with a
 * callback into the view. The purchase, verify and cancel calls pass true as execution's third
 * argument, the slot that getPayChannelList fills from its showLoading parameter.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.JoinGroupContract;
import com.lanberix.assistant.mvp.model.JoinGroupModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class JoinGroupPresenter extends BamenPresenter<JoinGroupContract.View>
        implements JoinGroupContract.Presenter {
    private final JoinGroupContract.Model model = new JoinGroupModel();

    @Override
    public void getGroupInfo(Map<String, Object> params) {
        execution(model.getGroupInfo(params),
                dataObject -> mView.setGroupInfo(dataObject));
    }

    @Override
    public void getGroupPool(Map<String, Object> params) {
        execution(model.getGroupPool(params),
                dataObject -> mView.setGroupPool(dataObject));
    }

    @Override
    public void buyGroupVip(Map<String, Object> params) {
        execution(model.buyGroupVip(params),
                dataObject -> mView.buyGroupVipResponse(dataObject), true);
    }

    @Override
    public void queryOrder(Map<String, Object> params) {
        execution(model.queryOrder(params),
                dataObject -> mView.setOrderState(dataObject));
    }

    @Override
    public void getPayChannelList(Map<String, Object> params, boolean showLoading) {
        execution(model.getPayChannelList(params),
                dataObject -> mView.setPayChannelList(dataObject), showLoading);
    }

    @Override
    public void getMeGroupInfo(Map<String, Object> params) {
        execution(model.getMeGroupInfo(params),
                dataObject -> {
                    // Expects params to hold an Integer under "captain"; the cast unboxes it, so a
                    // missing key throws. A value of 0 sends the result to setAuthenticGroupInfo,
                    // and any other value sends it to setGroupInfo, the same setter getGroupInfo
                    // uses.
                    if ((int) params.get("captain") == 0){
                        mView.setAuthenticGroupInfo(dataObject);
                    }else {
                        mView.setGroupInfo(dataObject);
                    }
                });
    }

    @Override
    public void getGroupConfig(Map<String, Object> params) {
        execution(model.getGroupConfig(params),
                dataObject -> mView.setGroupConfig(dataObject));
    }

    @Override
    public void verifyJoinGroup(Map<String, Object> params, int position, boolean agree) {
        // position and agree are not sent to the model; the lambda captures them and hands them
        // back to the view unchanged with the response.
        execution(model.verifyJoinGroup(params),
                dataObject -> mView.verifyJoinGroupResponse(dataObject, position, agree), true);
    }

    @Override
    public void cancelJoinGroup(Map<String, Object> params) {
        execution(model.cancelJoinGroup(params),
                dataObject -> mView.cancelJoinGroupResponse(dataObject), true);
    }
}
