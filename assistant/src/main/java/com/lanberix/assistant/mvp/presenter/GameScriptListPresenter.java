/*
 * Serves six requests, each passing its argument to the same-named model method and giving the
 * stream to the inherited execution helper. Four route results to view setters, while scriptLike
 * and saveRunStart send data and drop the response.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.GameScriptListContract;
import com.lanberix.assistant.mvp.model.GameScriptListModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class GameScriptListPresenter extends BamenPresenter<GameScriptListContract.View>
        implements GameScriptListContract.Presenter {
    private GameScriptListContract.Model model = new GameScriptListModel();

    @Override
    public void getScriptList(Map<String, Object> params) {
        execution(model.getScriptList(params),
                dataObject -> mView.setScriptList(dataObject));
    }

    @Override
    public void getMakeWishDetails(Map<String, Object> params) {
        execution(model.getMakeWishDetails(params),
                dataObject -> mView.setMakeWishDetails(dataObject));
    }

    @Override
    public void scriptLike(Map<String, Object> params) {
        // Both the success and error handlers are empty, so neither the result nor a failure of
        // this request reaches the view.
        execution(model.scriptLike(params),
                dataObject -> {
                }, throwable -> {

                });
    }

    @Override
    public void saveRunStart(Map<String, Object> params) {
        // Passes only a no-op success handler, so failures are left to the two-argument execution
        // overload.
        execution(model.saveRunStart(params),
                dataObject -> {

                });
    }

    @Override
    public void getWoolLink(Map<String, Object> params) {
        execution(model.getWoolLink(params),
                dataObject -> mView.setWoolLink(dataObject));
    }

    @Override
    public void getVipConfig(String projectName) {
        // Takes a project name string instead of a params map and passes it straight to the model.
        execution(model.getVipConfig(projectName),
                dataObject -> mView.setVipConfig(dataObject));
    }
}
