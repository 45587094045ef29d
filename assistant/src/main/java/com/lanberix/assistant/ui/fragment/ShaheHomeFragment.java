/*
 * Runs the sandbox home grid. apps holds the sandbox's AppData items followed by one AddAppButton;
 * loadFinish keeps that order by appending the button last, and addAppToLauncher by inserting
 * before it. Every change to the set of apps then calls requestScripts, so the script grid follows
 * the apps by name. Apps picked in ListAppsActivity come back through onActivityResult and are
 * handed one by one to the presenter while a loading dialog is open; refreshLauncherItem closes
 * that dialog. The banner and the tools are filled independently from their own replies.
 */
package com.lanberix.assistant.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bamen.bean.AppData;
import com.bamen.bean.PackageAppData;
import com.drasalia.basecommonlib.adapter.commadapter.MultiItemTypeAdapter;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.dialog.DialogUtils;
import com.drasalia.basecommonlib.dialog.DownloadDialog;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.basecommonlib.utils.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.BannerGalleryAdapter;
import com.lanberix.assistant.adapter.HomeAppAdapter;
import com.lanberix.assistant.adapter.MODAppAdapter;
import com.lanberix.assistant.adapter.ToolAdapter;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;
import com.lanberix.assistant.mvp.presenter.ShaheHomePresenterImpl;
import com.lanberix.assistant.sandbox.data.AddAppButton;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.ui.activity.ShaheAppStartActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sandbox home: the apps the sandbox holds with a cell to add more (from ListAppsActivity), a
 * long press removes one and a tap opens its launch page; the banner, the tools (a tap offers the
 * tool's download) and the scripts of the games among the apps.
 */
public class ShaheHomeFragment extends BamenMvpFragment<ShaheHomePresenterImpl> implements ShaheHomeContract.View {

    /**
     * Ties the app picker's result to onActivityResult.
     */
    public static final int REQUEST_ADD_APPS = 1;

    /**
     * Backs the app grid, and appAdapter reads this same list, so every change here must be
     * followed by a notify call.
     */
    private final List<Object> apps = new ArrayList<>();
    private final AddAppButton addButton = new AddAppButton();
    private MODAppAdapter appAdapter;
    private HomeAppAdapter scriptAdapter;
    private ToolAdapter toolAdapter;
    private Banner<BannerBean, BannerGalleryAdapter> banner;

    @Override
    public int layoutId() {
        return R.layout.fragment_shahe_home;
    }

    @Override
    public ShaheHomePresenterImpl initPresenter() {
        return new ShaheHomePresenterImpl(getActivity());
    }

    @Override
    public void initViews() {
        super.initViews();
        banner = rootView.findViewById(R.id.banner_shahe);
        RecyclerView rvApps = rootView.findViewById(R.id.rv_shahe_apps);
        rvApps.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        appAdapter = new MODAppAdapter(getActivity(), apps);
        appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions index apps directly because the adapter was built over this same list.
                Object app = apps.get(position);
                if (app instanceof AddAppButton) {
                    startActivityForResult(new Intent(getActivity(), ListAppsActivity.class), REQUEST_ADD_APPS);
                } else if (app instanceof PackageAppData && !((PackageAppData) app).isLoading) {
                    PackageAppData data = (PackageAppData) app;
                    startActivity(new Intent(getActivity(), ShaheAppStartActivity.class)
                            .putExtra("apk_packageName", data.packageName)
                            .putExtra("apk_name", data.name));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                Object app = apps.get(position);
                // The add cell is excluded even if it counts as AppData, so only real apps are
                // offered for deletion. The grid changes only when the presenter calls
                // removeAppToLauncher.
                if (app instanceof AppData && !(app instanceof AddAppButton)) {
                    mPresenter.deleteApp((AppData) app);
                    return true;
                }
                return false;
            }
        });
        rvApps.setAdapter(appAdapter);
        RecyclerView rvScripts = rootView.findViewById(R.id.rv_shahe_scripts);
        rvScripts.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        scriptAdapter = new HomeAppAdapter();
        rvScripts.setAdapter(scriptAdapter);
        RecyclerView rvTools = rootView.findViewById(R.id.rv_shahe_tools);
        rvTools.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        toolAdapter = new ToolAdapter();
        toolAdapter.setOnToolItemClick(tool -> {
            // Each tap builds a new DownloadDialog for the tapped tool's DownloadBean.
            DownloadDialog dialog = new DownloadDialog();
            dialog.setBean(tool);
            dialog.show(getChildFragmentManager(), "download");
        });
        rvTools.setAdapter(toolAdapter);
    }

    @Override
    public void initDatas() {
        // The app grid stays empty, without even the add cell, until loadFinish runs.
        mPresenter.start();
        mPresenter.getBannerData();
        mPresenter.getApplicationTool(new HashMap<>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it is the picker's own, confirmed, and carries data.
        if (requestCode != REQUEST_ADD_APPS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The three arrays are read in step, with index i of each describing one picked app, so
        // they are taken to be of equal length.
        String[] packages = data.getStringArrayExtra(ListAppsActivity.EXTRA_PACKAGES);
        String[] paths = data.getStringArrayExtra(ListAppsActivity.EXTRA_PATHS);
        String[] names = data.getStringArrayExtra(ListAppsActivity.EXTRA_NAMES);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading));
        // This dialog is closed in refreshLauncherItem through DialogUtils.onDismiss.
        DialogUtils.onShow(dialog);
        // Target indexes start at the add cell's position. With three apps plus the add cell (size
        // 4), two picks go to indexes 3 and 4.
        for (int i = 0; i < packages.length; i++) {
            mPresenter.addApp(null, new AppInfoLite(packages[i], paths[i], names[i], false), apps.size() - 1 + i);
        }
    }

    @Override
    public void loadFinish(List<AppData> list) {
        // The list is rebuilt from scratch with the add cell appended last, then the script lookup
        // is redone for the new set.
        apps.clear();
        apps.addAll(list);
        apps.add(addButton);
        appAdapter.notifyDataSetChanged();
        requestScripts();
    }

    /** The scripts of the games among the sandbox's apps, looked up by the apps' names. */
    private void requestScripts() {
        StringBuilder names = new StringBuilder();
        for (Object app : apps) {
            // Every name is followed by a comma, so apps A and B give "A,B,"; the add cell
            // contributes nothing.
            if (app instanceof AppData && !(app instanceof AddAppButton)) {
                names.append(((AppData) app).getName(getActivity())).append(',');
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("names", names.toString());
        mPresenter.getLocalGameScript(params);
    }

    @Override
    public void addAppToLauncher(AppData app) {
        if (app == null) {
            return;
        }
        // An app that is already listed is not added twice, but the grid is redrawn either way so
        // its item can refresh.
        if (!apps.contains(app)) {
            // Inserting at the add cell's index pushes the cell one place on and keeps it last, so
            // [A, B, add] becomes [A, B, C, add].
            apps.add(apps.indexOf(addButton), app);
        }
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLauncherItem(AppData app, String packageName, int index) {
        // Closes the loading dialog opened in onActivityResult, then redraws the grid and
        // refreshes the scripts.
        DialogUtils.onDismiss();
        appAdapter.notifyDataSetChanged();
        requestScripts();
    }

    @Override
    public void removeAppToLauncher(AppData app) {
        apps.remove(app);
        appAdapter.notifyDataSetChanged();
        requestScripts();
    }

    @Override
    public void errorInstallApp(AppInfoLite app) {
        // runOnUiThread makes the toast show on the main thread even if the failure is reported
        // from another thread.
        getActivity().runOnUiThread(() -> BMToast.show(getActivity(), app.appName + "添加失败"));
    }

    @Override
    public void setLocalGameScript(DataObject<Map<String, AppItemBean>> dataObject) {
        Map<String, AppItemBean> content = dataObject.getContent();
        // The map's values become the grid items in the map's iteration order, and a null map
        // clears the grid.
        scriptAdapter.setData(content == null ? new ArrayList<>() : new ArrayList<>(content.values()));
    }

    @Override
    public void setBanner(DataObject<SingleKeyBean> dataObject) {
        if (dataObject.getContent() == null) {
            return;
        }
        // The value is URL-decoded and then parsed as a JSON array of BannerBean. A null content
        // leaves the current banner in place.
        List<BannerBean> banners = new Gson().fromJson(UrlUtils.URLDecoderString(dataObject.getContent().getValue()),
                new TypeToken<List<BannerBean>>() {
                }.getType());
        banner.setAdapter(new BannerGalleryAdapter(banners));
    }

    @Override
    public void setApplicationTool(DataObject<List<DownloadBean>> dataObject) {
        toolAdapter.setData(dataObject.getContent());
    }
}
