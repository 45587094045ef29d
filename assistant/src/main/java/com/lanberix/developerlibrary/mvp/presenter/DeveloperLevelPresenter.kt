/*
 * Loads the developer level list: getDeveloperLevelInfo builds the request on a lazily created
 * model, runs it through the base presenter's execution helper and passes the DataObject of
 * LevelBean items to the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract
import com.lanberix.developerlibrary.mvp.model.DeveloperLevelModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class DeveloperLevelPresenter : BamenPresenter<DeveloperLevelContract.View>(), DeveloperLevelContract.Presenter {

    /**
     * Lazy, so the model exists only after the first request.
     */
    private val model: DeveloperLevelContract.Model by lazy { DeveloperLevelModel() }

    override fun getDeveloperLevelInfo(date: Map<String, *>) {
        execution(model.getDeveloperLevelInfo(date),object : OnResult<ArrayList<LevelBean>> {
            override fun onResult(result: DataObject<ArrayList<LevelBean>>) {
                mView!!.setDeveloperLevelInfo(result)
            }
        })
    }
}
