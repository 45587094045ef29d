/*
 * Loads join-group records through the model with the caller's params and delivers them to the
 * view's setRecord through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.JoinGroupRecordContract;
import com.lanberix.assistant.mvp.model.JoinGroupRecordModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class JoinGroupRecordPresenter extends BamenPresenter<JoinGroupRecordContract.View>
        implements JoinGroupRecordContract.Presenter {
    private final JoinGroupRecordContract.Model model = new JoinGroupRecordModel();

    @Override
    public void getRecord(Map<String, Object> params) {
        execution(model.getRecord(params),
                dataObject -> mView.setRecord(dataObject));
    }
}
