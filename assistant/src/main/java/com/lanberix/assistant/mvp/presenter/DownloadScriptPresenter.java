/*
 * Asks its model for hot-game data using the caller's params and passes the returned value to the
 * view's setHotGame through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.DownloadScriptContract;
import com.lanberix.assistant.mvp.model.DownloadScriptModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class DownloadScriptPresenter extends BamenPresenter<DownloadScriptContract.View>
        implements DownloadScriptContract.Presenter {
    private final DownloadScriptContract.Model model = new DownloadScriptModel();

    @Override
    public void getHotGame(Map<String, Object> params) {
        execution(model.getHotGame(params),
                dataObject -> mView.setHotGame(dataObject));
    }
}
