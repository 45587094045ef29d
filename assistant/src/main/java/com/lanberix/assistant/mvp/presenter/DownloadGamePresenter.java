/*
 * Requests a game's script data from its model with the caller's params and delivers the result to
 * the view's setGameScript through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.DownloadGameContract;
import com.lanberix.assistant.mvp.model.DownloadGameModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class DownloadGamePresenter extends BamenPresenter<DownloadGameContract.View>
        implements DownloadGameContract.Presenter {
    private DownloadGameContract.Model model = new DownloadGameModel();

    @Override
    public void getGameScript(Map<String, Object> params) {
        execution(model.getGameScript(params),
                dataObject -> mView.setGameScript(dataObject));
    }

}
