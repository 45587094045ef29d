/*
 * Serves every server request of the home page: scripts for the games on the device, single config
 * keys, version info, giving records, device validation, sign-in detail, script purchases, stats,
 * banners and menus. None of them caches or transforms anything, so retries, threading and error
 * handling belong to whoever subscribes.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.MainFragmentContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

/**
 * The home page's requests, each the shared client's userApi Flowable unchanged.
 */
public class MainFragmentModel implements MainFragmentContract.Model {

    @Override
    public Flowable<DataObject<Map<String, AppItemBean>>> requestScriptbyLocalGame(Map<String, Object> params) {
        // Same endpoint as ShaheHomeModel's getLocalGameScript; the answer maps string keys to
        // AppItemBean.
        return BmRequestClient.getInstance().getUserApi().requestScriptbyLocalGame(params);
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getKeyConfig(String key) {
        // One config value per key through getSingleKeyBean, the endpoint SplashModel also points
        // at a chosen host.
        return BmRequestClient.getInstance().getUserApi().getSingleKeyBean(key);
    }

    @Override
    public Flowable<DataObject<VersionInfoBean>> getVersion(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getVersion(params);
    }

    @Override
    public Flowable<DataObject<List<String>>> getGivingRecords(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getGivingRecords(params);
    }

    @Override
    public Flowable<DataObject<Object>> validationEquipment(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().validationEquipment(params);
    }

    @Override
    public Flowable<DataObject<Object>> getSignInDetail(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getSignInDetail(params);
    }

    @Override
    public Flowable<DataObject<Object>> addScriptBuy(RequestBody params) {
        // The only request here that takes a ready RequestBody instead of a params map, so the
        // caller builds the body and its media type.
        return BmRequestClient.getInstance().getUserApi().addScriptBuy(params);
    }

    @Override
    public Flowable<DataObject<Object>> ddyStats(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().ddyStats(params);
    }

    @Override
    public Flowable<DataObject<List<BannerBean>>> getBannerList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getBannerList(params);
    }

    @Override
    public Flowable<DataObject<List<BannerBean>>> getMenuList(Map<String, Object> params) {
        // Menus come back in the same BannerBean list type as banners.
        return BmRequestClient.getInstance().getUserApi().getMenuList(params);
    }
}
