/*
 * Loads the user's script records from one of two model queries and sends either result to the
 * view's setScriptRecord.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.MyScriptContract;
import com.lanberix.assistant.mvp.model.MyScriptModel;
import com.drasalia.basecommonlib.base.BamenPresenter;

import java.util.Map;

public class MyScriptPresenter extends BamenPresenter<MyScriptContract.View>
        implements MyScriptContract.Presenter {
    private final MyScriptContract.Model model = new MyScriptModel();
    @Override
    public void getScriptRecord(Map<String, Object> params, int status) {
        // A status of 0 selects recently run scripts; any other value, such as 1, selects bought
        // scripts.
        if (status == 0) {
            execution(model.getRecentlyRunData(params),
                    dataArray -> mView.setScriptRecord(dataArray));
        } else {
            execution(model.getBuyScript(params),
                    dataArray -> mView.setScriptRecord(dataArray));
        }
    }
}
