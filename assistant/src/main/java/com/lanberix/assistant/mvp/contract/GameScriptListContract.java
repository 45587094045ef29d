/*
 * Declares the requests behind a game's script list. Four of them return data that the view
 * receives through a setter of the same type. scriptLike and saveRunStart return a DataObject of
 * Object and have no view callback, so their result ends with the presenter. getVipConfig is the
 * one request keyed by a project name string instead of a parameter map.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.AppInfoBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/** A game's script list: the game with a page of its scripts, likes, run records, wishes, VIP hint. */
public interface GameScriptListContract {

    interface View extends BamenView {
        void setScriptList(DataObject<AppInfoBean> data);

        void setMakeWishDetails(DataObject<MakeWishDetailsBean> data);

        void setVipConfig(DataObject<SingleKeyBean> bean);

        void setWoolLink(DataObject<WoolLinkBean> data);
    }

    interface Presenter {
        void getScriptList(Map<String, Object> params);

        void getMakeWishDetails(Map<String, Object> params);

        void scriptLike(Map<String, Object> params);

        void saveRunStart(Map<String, Object> params);

        void getWoolLink(Map<String, Object> params);

        void getVipConfig(String projectName);
    }

    interface Model {
        Flowable<DataObject<AppInfoBean>> getScriptList(Map<String, Object> params);

        Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(Map<String, Object> params);

        Flowable<DataObject<Object>> scriptLike(Map<String, Object> params);

        Flowable<DataObject<Object>> saveRunStart(Map<String, Object> params);

        Flowable<DataObject<WoolLinkBean>> getWoolLink(Map<String, Object> params);

        /**
         * Yields the same SingleKeyBean type the view receives in setVipConfig.
         */
        Flowable<DataObject<SingleKeyBean>> getVipConfig(String projectName);
    }
}
