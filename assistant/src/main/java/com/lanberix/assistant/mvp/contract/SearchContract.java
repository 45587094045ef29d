/*
 * Declares the search screen's MVP roles: the Presenter takes the params, a search type and a
 * platform, but only params and platform reach the Model, while the search type goes back to the
 * View beside the list of SearchBean.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * Games with scripts whose name matches a keyword (params "name"), for the search screen's prompts
 * and results. The search type (prompt or search) comes back with the answer; the platform is the
 * screen's entry (0 application search, 1 hot games).
 */
public interface SearchContract {

    interface View extends BamenView {
        void setSearchData(DataObject<List<SearchBean>> dataObject, String searchType);
    }

    interface Presenter {
        void getSearchData(Map<String, Object> params, String searchType, int platform);
    }

    interface Model {
        Flowable<DataObject<List<SearchBean>>> getSearchData(Map<String, Object> params, int platform);
    }
}
