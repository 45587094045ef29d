/*
 * Requests column data and links from the model, returning caller-supplied values to the view with
 * each result, and posts records whose response is discarded.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.OneStartUpContract;
import com.lanberix.assistant.mvp.model.OneStartUpModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class OneStartUpPresenter extends BamenPresenter<OneStartUpContract.View>
        implements OneStartUpContract.Presenter {
    private OneStartUpContract.Model model = new OneStartUpModel();

    @Override
    public void getWoolColumnData(Map<String, Object> params, int requestCode, boolean showLoading) {
        // requestCode is not sent to the model; it is returned to the view together with the data.
        execution(model.getWoolColumnData(params),
                dataObject -> mView.setWoolColumnData(dataObject, requestCode), showLoading);

    }

    @Override
    public void getWoolLink(Map<String, Object> params, String lockedLevelDescription) {
        // Passes true in execution's third argument, the slot getWoolColumnData fills from
        // showLoading, and returns lockedLevelDescription to the view unchanged.
        execution(model.getWoolLink(params),
                dataObject -> mView.setWoolLink(dataObject, lockedLevelDescription), true);
    }

    @Override
    public void saveWoolRecord(Map<String, Object> params) {
        execution(model.saveWoolRecord(params),
                dataObject -> {
                });
    }

}
