/*
 * Builds the list of local games that have scripts and serves several other requests.
 * requestScriptbyLocalGame scans installed apps and joins their names, plus an optional flavor
 * game name, into one comma-separated string. It asks the server for matching script entries,
 * fills localGamesWithScript, notifies the stored callback and the view, and caches the results as
 * JSON. The other methods mostly forward a request to the model and route the result to a view
 * setter or discard it.
 */
package com.lanberix.assistant.mvp.presenter;

import android.text.TextUtils;

import com.example.arouter.log.ALog;
import com.google.gson.Gson;
import com.lanberix.assistant.mvp.contract.MainFragmentContract;
import com.lanberix.assistant.mvp.model.MainFragmentModel;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.interfaces.BaseCallBack2;
import com.drasalia.basecommonlib.http.RxScheduler;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.tools.GsonUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainFragmentPresenterImpl extends BamenPresenter<MainFragmentContract.View>
        implements MainFragmentContract.Presenter {

    /**
     * 本地游戏列表，用于存储本地通过扫描获取到的游戏app
     */
    private final List<AppInfo> localGames = new ArrayList<>();

    /**
     * Result list handed to both the view and callBack2. It is the same instance every time, so
     * the next request clears and refills what earlier receivers hold; a flavor game entry, when
     * present, sits first.
     */
    private final List<AppItemBean> localGamesWithScript = new ArrayList<>();
    private final MainFragmentModel model = new MainFragmentModel();
    /**
     * Set by each requestScriptbyLocalGame call and kept afterwards.
     */
    private BaseCallBack2<List<AppItemBean>> callBack2;


    /**
     * 获取本地安装app列表，并从服务器获取这些App对应的脚本信息，
     * 结果交给View和回调，并缓存到SP
     *
     * @param callBack2 结果回调
     */
    @Override
    public void requestScriptbyLocalGame(BaseCallBack2<List<AppItemBean>> callBack2) {
        this.callBack2 = callBack2;
        //1、获取本地App列表。
        ShaheUtils.getAppList((ShaheUtils.onAppListener) list -> {
            // Both lists are cleared before refilling so a repeated request does not append to the
            // previous results.
            localGames.clear();
            localGamesWithScript.clear();
            localGames.addAll(list);

            StringBuilder appPackageName = new StringBuilder();
            //指定游戏名被添加到列表首位
            String flavorGameName = AppUtils.getFlavorGameName();
            if (!TextUtils.isEmpty(flavorGameName)) {
                appPackageName.append(flavorGameName).append(",");
            }

            // With no installed games and no flavor name there is nothing to query, so the view
            // gets the empty list and loading is hidden. callBack2 is not called on this path.
            if (localGames.isEmpty() && TextUtils.isEmpty(appPackageName.toString())) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.requestScriptbyLocalGameOk(localGamesWithScript);
                }
                return;
            }

            // Each app name is followed by a comma, so flavor name G and apps A and B give
            // "G,A,B," with a trailing comma.
            for (AppInfo appInfo : localGames) {
                appPackageName.append(appInfo.getName()).append(",");
            }

            ALog.i("tagLewan", appPackageName.toString());
            ALog.i("tagLewan", flavorGameName);
            //2、通过本地安装的App列表从服务器拉取脚本信息。
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("names", appPackageName);
            model.requestScriptbyLocalGame(params)
                    .compose(RxScheduler.FlowableIoOnMain())
                    .subscribe(dataObject -> {
                        if (isViewAttach()) {
                            List<AppItemBean> cacheLocalGameList = new ArrayList<>();
                            // The flavor game entry is added first and then removed from the
                            // response map, so the loop below does not add it a second time. It is
                            // neither cloned nor put in the cache list.
                            if (!TextUtils.isEmpty(flavorGameName) && dataObject.getContent().containsKey(flavorGameName)) {
                                localGamesWithScript.add(dataObject.getContent().get(flavorGameName));
                                dataObject.getContent().remove(flavorGameName);
                            }

                            ALog.i("tagLewan", "json: " + new Gson().toJson(dataObject));

                            for (Map.Entry<String, AppItemBean> entry : dataObject.getContent().entrySet()) {
                                // Each entry is cloned before being stored, and the same clone
                                // goes into both the result list and the cache list.
                                AppItemBean appItemBean = (AppItemBean) entry.getValue().clone();
                                localGamesWithScript.add(appItemBean);
                                cacheLocalGameList.add(appItemBean);
                                ALog.i("tagLewan", "onDone: Key = " + entry.getKey() + ", Value = " + appItemBean);
                            }

                            // On success the callback is notified before the view; in the error
                            // handler below the order is reversed.
                            if (callBack2 != null) {
                                callBack2.ok(localGamesWithScript);
                            }

                            if (mView != null) {
                                mView.requestScriptbyLocalGameOk(localGamesWithScript);
                                mView.hideLoading();
                            }
                            // Only the non-flavor entries are serialized, so the cached home data
                            // excludes the flavor game.
                            String json = GsonUtils.toJson(cacheLocalGameList);
                            ALog.i("===============json:\n" + json);
                            //获取到的数据转为json存入SP
                            SPUtils.cacheHomeData(json);

                        }
                    }, throwable -> {
                        if (isViewAttach()) {
                            throwable.printStackTrace();
                            if (mView != null) {
                                mView.requestScriptbyLocalGameOk(null);
                                mView.hideLoading();
                            }
                            if (callBack2 != null) {
                                callBack2.fail(throwable.getMessage());
                            }
                        }
                    });
        });
    }

    @Override
    public void getSingKeyConfig(String packges) {
        // The package string is passed to the model and echoed back to the view with the result;
        // errors go to the view's onError.
        execution(model.getKeyConfig(packges),
                dataObject -> {
                    if (isViewAttach()) {
                        mView.setSingleKeyBean(dataObject, packges);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError(throwable);
                    }
                });
    }

    @Override
    public void getVersion(Map<String, Object> params) {
        // Subscribes directly instead of using execution and binds the stream to the view's
        // bindAutoDispose, so mView must be non-null when this is called.
        model.getVersion(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(dataObject -> {
                    if (isViewAttach()) {
                        mView.setVersionInfo(dataObject);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public boolean isViewAttach() {
        // True when either a view or a stored callback exists, which lets
        // requestScriptbyLocalGame's handlers run for a callback-only caller. The mView null
        // checks inside those handlers cover that case.
        return mView != null || callBack2 != null;
    }

    @Override
    public void getGivingRecords(int type) {
        // Starts from the shared public params and adds the activity type; type is also passed
        // back to the view alongside the content.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("activityType", type);
        execution(model.getGivingRecords(params),
                dataArray -> mView.setGivingRecords(dataArray.getContent(), type));
    }

    @Override
    public void validationEquipment(Map<String, Object> params) {
        execution(model.validationEquipment(params),
                dataArray -> mView.setValidationEquipmentResult(dataArray.getContent()));
    }

    @Override
    public void getSignInDetail(Map<String, Object> params) {
        execution(model.getSignInDetail(params),
                dataObject -> mView.setSignInDetail(dataObject));
    }

    @Override
    public void addScriptBuy(RequestBody params) {
        // Posts a prebuilt request body and discards the response; ddyStats below likewise ignores
        // its result.
        execution(model.addScriptBuy(params),
                dataObject -> {
                });
    }

    @Override
    public void ddyStats(Map<String, Object> params) {
        execution(model.ddyStats(params),
                dataObject -> {
                });
    }

    @Override
    public void getBannerList(Map<String, Object> params) {
        execution(model.getBannerList(params),
                dataObject -> mView.setBannerList(dataObject));
    }

    @Override
    public void getMenuList(Map<String, Object> params) {
        execution(model.getMenuList(params),
                dataObject -> mView.setMenuList(dataObject));
    }

}
