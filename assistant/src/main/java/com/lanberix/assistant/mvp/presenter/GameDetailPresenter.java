/*
 * Loads game detail data through the model using the caller's params and hands the result to the
 * view's getGameDetail method through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.GameDetailContract;
import com.lanberix.assistant.mvp.model.GameDetailModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class GameDetailPresenter extends BamenPresenter<GameDetailContract.View>
        implements GameDetailContract.Presenter {
    /**
     * Typed as the concrete model class rather than the contract's Model interface.
     */
    private GameDetailModel model = new GameDetailModel();

    @Override
    public void getGameDetail(Map<String, Object> params) {
        execution(model.getGameDetail(params),
                dataObject -> mView.getGameDetail(dataObject));
    }
}
