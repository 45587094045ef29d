/*
 * Fetches help entries through its model with the caller's params and passes the result to the
 * view's setHelpList through the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.HelpContract;
import com.lanberix.assistant.mvp.model.HelpModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class HelpPresenter extends BamenPresenter<HelpContract.View>
        implements HelpContract.Presenter {

    private HelpContract.Model model = new HelpModel();

    @Override
    public void getHelpList(Map<String, Object> params) {
        execution(model.getHelpList(params),
                dataObject -> mView.setHelpList(dataObject));
    }
}
