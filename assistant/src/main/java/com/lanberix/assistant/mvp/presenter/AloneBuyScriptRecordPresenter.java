/*
 * Fetches records through its model using the caller's params map and delivers the result to the
 * view's setRecord through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.AloneBuyScriptRecordContract;
import com.lanberix.assistant.mvp.model.AloneBuyScriptRecordModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class AloneBuyScriptRecordPresenter extends BamenPresenter<AloneBuyScriptRecordContract.View>
        implements AloneBuyScriptRecordContract.Presenter {
    private final AloneBuyScriptRecordContract.Model model = new AloneBuyScriptRecordModel();

    @Override
    public void getRecord(Map<String, Object> params) {
        execution(model.getRecord(params),
                dataObject -> mView.setRecord(dataObject));
    }
}
