/*
 * Declares the sandbox home's MVP roles. The Presenter both changes the local sandbox, adding an
 * app from an AppInfo and an AppInfoLite at a launcher index or deleting an AppData, and asks the
 * Model for server data. The View gets launcher changes one AppData at a time or as a full list,
 * and each server answer as a DataObject.
 */
package com.lanberix.assistant.mvp.contract;

import com.bamen.bean.AppData;
import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The sandbox home: the apps the sandbox holds (added and removed here), its banner, its tools and
 * the scripts of the games among its apps.
 */
public interface ShaheHomeContract {

    interface View extends BamenView {
        void loadFinish(List<AppData> apps);

        void addAppToLauncher(AppData app);

        /**
         * Takes a launcher index along with the entry and its package name, pointing at one
         * existing cell rather than the whole list loadFinish receives.
         */
        void refreshLauncherItem(AppData app, String packageName, int index);

        void removeAppToLauncher(AppData app);

        /**
         * Gets the AppInfoLite of the failed install rather than an AppData entry.
         */
        void errorInstallApp(AppInfoLite app);

        void setLocalGameScript(DataObject<Map<String, AppItemBean>> dataObject);

        void setBanner(DataObject<SingleKeyBean> dataObject);

        void setApplicationTool(DataObject<List<DownloadBean>> dataObject);
    }

    interface Presenter {
        void start();

        void dataChanged();

        void addApp(AppInfo item, AppInfoLite appInfoLite, int index);

        void deleteApp(AppData data);

        void getLocalGameScript(Map<String, Object> params);

        void getBannerData();

        void getApplicationTool(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<Map<String, AppItemBean>>> getLocalGameScript(Map<String, Object> params);

        /**
         * The banner is asked for by one config key, unlike the map-based requests beside it.
         */
        Flowable<DataObject<SingleKeyBean>> getBannerData(String key);

        Flowable<DataObject<List<DownloadBean>>> getApplicationTool(Map<String, Object> params);
    }
}
