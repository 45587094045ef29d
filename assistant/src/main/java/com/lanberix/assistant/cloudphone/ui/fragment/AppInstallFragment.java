/*
 * Lets the user pick up to three non-system apps installed on the device from a checkable list
 * showing each app's icon and shortened label, and reports every change in the pick to an
 * OnAppInfoSelectListener. initDatas loads the installed packages into packageInfoList, and
 * setEvents then builds the adapter over that same list object, so later edits to the list only
 * need a notifyDataSetChanged. Every rebuild of the list, whether from clearing the search box or
 * from a search, first empties the selection and tells the listener. Typing in the search box does
 * not filter anything until the search button is tapped.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.interfaces.EditTextChangeListenerImpl;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.fragment_app_install)
public class AppInstallFragment extends BamenMvpFragment {

    @BindView(R.id.rv_app_install_list)
    RecyclerView rvAppInstallList;
    @BindView(R.id.status_view_install)
    StatusView installStatusView;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.tv_search)
    TextView searchTextView;
    @BindView(R.id.iv_edit_delete)
    TextView editDeleteIv;
    /**
     * The adapter holds packageInfoList itself, so the list is cleared and refilled in place and
     * never reassigned.
     */
    private BaseQuickAdapter<PackageInfo, BaseViewHolder> mQuickAdapter;
    private List<PackageInfo> packageInfoList;
    /**
     * The current pick, capped at three by the item click handler; the same instance is handed to
     * the listener each time, so the listener also sees later changes to it.
     */
    private List<PackageInfo> selectPackageInfoList;
    private PackageManager packageManager;
    private OnAppInfoSelectListener mListener;

    /**
     * The loading and search paths call this listener only when it is set, but the item click
     * handler calls it directly, so it must be set before the list can be tapped.
     */
    public void setOnAppInfoSelectListener(OnAppInfoSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void initDatas() {
        packageInfoList = new ArrayList<>();
        selectPackageInfoList = new ArrayList<>();
        packageManager = getContext().getPackageManager();
        // Fills packageInfoList before setEvents builds the adapter over it.
        getAllPackageInfo();
    }

    /**
     * Reloads the full list of non-system packages and drops any selection, notifying the listener
     * with the now-empty selection so the caller stays in step with the rebuilt list.
     */
    private void getAllPackageInfo() {
        packageInfoList.clear();
        selectPackageInfoList.clear();
        if (mListener != null) {
            mListener.selectAppInfo(selectPackageInfoList);
        }
        // Flag 0 requests no extra package details; only applicationInfo is read, for the system
        // flag, the icon and the label.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages.size() > 0) {
            for (PackageInfo packageInfo : installedPackages) {
                // only user-installed apps, system apps are skipped
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
                    packageInfoList.add(packageInfo);
                }
            }
        }
    }

    @Override
    public void setEvents() {
        installStatusView.showContentView();
        rvAppInstallList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each bind asks the package manager for the row's icon and label again, so rows always
        // reflect the current PackageInfo in the shared list.
        mQuickAdapter = new BaseQuickAdapter<PackageInfo, BaseViewHolder>(R.layout.item_multi_control_select_app, packageInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, PackageInfo item) {
                ImageView appIcon = helper.getView(R.id.iv_app_icon);
                Drawable icon = item.applicationInfo.loadIcon(packageManager);
                // Falls back to the app logo when no icon drawable comes back.
                if (icon != null) {
                    appIcon.setImageDrawable(icon);
                } else {
                    appIcon.setImageResource(R.mipmap.logo);
                }
                CharSequence label = item.applicationInfo.loadLabel(packageManager);
                // Labels longer than 15 characters are cut to 13 characters plus "..", so a
                // 20-character name shows as 15 characters, while a name of exactly 15 is shown
                // whole.
                if (label.length() > 15) {
                    helper.setText(R.id.tv_app_name, label.subSequence(0, 13) + "..");
                } else {
                    helper.setText(R.id.tv_app_name, label);
                }
                CheckBox checkBox = helper.getView(R.id.cb_app_check);
                // The check state is set from the selection on every bind, because recycled rows
                // would otherwise keep the check state of an earlier item.
                if (selectPackageInfoList.contains(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };
        // Toggles the tapped app in the selection. Removing always succeeds; adding is refused
        // with a toast once three are chosen, and in that case neither the listener nor the list
        // is updated.
        mQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            PackageInfo packageInfo = packageInfoList.get(position);
            if (selectPackageInfoList.contains(packageInfo)) {
                selectPackageInfoList.remove(packageInfo);
            } else {
                if (selectPackageInfoList.size() >= 3) {
                    toast("最多选择3个应用");
                    return;
                }
                selectPackageInfoList.add(packageInfo);
            }
            mListener.selectAppInfo(selectPackageInfoList);
            // A full refresh, so every visible row's checkbox is recomputed from the selection.
            mQuickAdapter.notifyDataSetChanged();
        });
        rvAppInstallList.setAdapter(mQuickAdapter);
        // Reacts only when the box becomes empty: that restores the full unfiltered list and drops
        // the selection, while non-empty text merely shows the clear button.
        searchEditText.addTextChangedListener(new EditTextChangeListenerImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    editDeleteIv.setVisibility(View.INVISIBLE);
                    installStatusView.showContentView();
                    getAllPackageInfo();
                    mQuickAdapter.notifyDataSetChanged();
                } else {
                    editDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Taps for which ClickFilter.filter() returns true are dropped; a blank or whitespace-only
        // query shows a toast instead of searching.
        searchTextView.setOnClickListener(view -> {
            if (ClickFilter.filter())
                return;
            String str = searchEditText.getText().toString().trim();
            if (TextUtils.isEmpty(str))
                toast("请输入搜索内容");
            else {
                me.showIME(false, searchEditText);
                refreshSearchList(str);
            }
        });
        // Emptying the text fires afterTextChanged above, which reloads the full list; the
        // visibility call matches what that listener also does.
        editDeleteIv.setOnClickListener(view -> {
            searchEditText.setText("");
            editDeleteIv.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Keeps only apps whose label contains the keyword, ignoring case; for example, "CAM" matches
     * both "Camera" and "Webcam". It always starts from a fresh full reload, so a search never
     * narrows an earlier search's result.
     */
    private void refreshSearchList(String keyword) {
        getAllPackageInfo();
        List<PackageInfo> tempPackageList = new ArrayList<>(packageInfoList);
        // Both lists are emptied again before the filtered list is filled from the copy, and the
        // listener is told the selection is empty.
        packageInfoList.clear();
        selectPackageInfoList.clear();
        if (mListener != null) {
            mListener.selectAppInfo(selectPackageInfoList);
        }
        for (PackageInfo packageInfo : tempPackageList) {
            CharSequence label = packageInfo.applicationInfo.loadLabel(packageManager);
            // The contains check keeps an app from being added twice.
            if (label.toString().toLowerCase().contains(keyword.toLowerCase()) && !packageInfoList.contains(packageInfo))
                packageInfoList.add(packageInfo);
        }
        // With matches, the list is shown; with none, the empty view is given its icon and message
        // before it is displayed.
        if (packageInfoList.size() > 0) {
            installStatusView.showContentView();
            mQuickAdapter.notifyDataSetChanged();
        } else {
            installStatusView.setOnEmptyViewConvertListener(viewHolder -> {
                ImageView imageView = viewHolder.getView(R.id.iv_default);
                Glide.with(me).
                        load(R.mipmap.ic_def_file)
                        .into(imageView);
                TextView textView = viewHolder.getView(R.id.tv_empty);
                textView.setText("未搜索到应用");
            });
            installStatusView.showEmptyView();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    /**
     * No presenter; this fragment loads its data directly from the package manager.
     */
    @Override
    public BamenPresenter initPresenter() {
        return null;
    }

    /**
     * Receives the live selection list, which is empty right after any reload or search.
     */
    public interface OnAppInfoSelectListener {
        void selectAppInfo(List<PackageInfo> packageInfoList);
    }
}
