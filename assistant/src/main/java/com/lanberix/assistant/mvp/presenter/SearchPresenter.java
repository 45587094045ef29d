/*
 * Runs a search through the model with the params and platform value, then delivers the result to
 * the view's setSearchData along with projectName, which is never sent to the model.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.SearchContract;
import com.lanberix.assistant.mvp.model.SearchModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class SearchPresenter extends BamenPresenter<SearchContract.View>
        implements SearchContract.Presenter {
    private SearchContract.Model model = new SearchModel();
    @Override
    public void getSearchData(Map<String, Object> params, String projectName, int plantform) {
        execution(model.getSearchData(params, plantform),
                dataObject -> mView.setSearchData(dataObject, projectName));
    }
}
