/*
 * Declares the requests behind the home page. Most presenter methods forward a map to a model
 * method and pass the DataObject on to a view setter, but several reshape the data on the way. For
 * requestScriptbyLocalGame, the model returns a string-keyed map of AppItemBean, while the view
 * and the presenter's callback take a list. getGivingRecords takes only an int type at the
 * presenter and a map at the model, then hands the view the bare list of strings with that type.
 * addScriptBuy and ddyStats have no view callback.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.interfaces.BaseCallBack2;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The home page: scripts for the games installed here, banners, menu, sign-in, version and the
 * records of gifts.
 */
public interface MainFragmentContract {

    interface View extends BamenView {
        void requestScriptbyLocalGameOk(List<AppItemBean> list);

        /**
         * packges is the same value passed to getSingKeyConfig, returned alongside the result.
         */
        void setSingleKeyBean(DataObject<SingleKeyBean> dataObject, String packges);

        void setVersionInfo(DataObject<VersionInfoBean> dataObject);

        void setGivingRecords(List<String> content, int type);

        /**
         * The view receives the result as a bare Object, not wrapped in a DataObject like most
         * callbacks.
         */
        void setValidationEquipmentResult(Object content);

        void setSignInDetail(DataObject<Object> dataObject);

        void setBannerList(DataObject<List<BannerBean>> dataObject);

        void setMenuList(DataObject<List<BannerBean>> dataObject);
    }

    interface Presenter {
        void requestScriptbyLocalGame(BaseCallBack2<List<AppItemBean>> callBack2);

        /**
         * Its model counterpart is getKeyConfig, which takes a string as its key.
         */
        void getSingKeyConfig(String packges);

        void getVersion(Map<String, Object> params);

        void getGivingRecords(int type);

        void validationEquipment(Map<String, Object> params);

        void getSignInDetail(Map<String, Object> params);

        /**
         * Takes an okhttp3 RequestBody rather than a parameter map, as the model's addScriptBuy
         * does.
         */
        void addScriptBuy(RequestBody params);

        void ddyStats(Map<String, Object> params);

        void getBannerList(Map<String, Object> params);

        void getMenuList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(Map<String, Object> params);

        Flowable<DataObject<SingleKeyBean>> getKeyConfig(String key);

        Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params);

        Flowable<DataObject<List<String>>> getGivingRecords(Map<String, Object> params);

        Flowable<DataObject<Object>> validationEquipment(Map<String, Object> params);

        Flowable<DataObject<Object>> getSignInDetail(Map<String, Object> params);

        Flowable<DataObject<Object>> addScriptBuy(RequestBody params);

        Flowable<DataObject<Object>> ddyStats(Map<String, Object> params);

        Flowable<DataObject<List<BannerBean>>> getBannerList(Map<String, Object> params);

        Flowable<DataObject<List<BannerBean>>> getMenuList(Map<String, Object> params);
    }
}
