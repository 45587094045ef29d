/*
 * Base fragment that inflates a subclass's layout, binds its views with ButterKnife, and then runs
 * the subclass hooks initEvent, initView and initData in that order during onCreateView. It
 * records the display size in pixels at creation and keeps the host activity and its resources
 * from attach time. showLoadDialog and dismissLoadingDialog share one pending timer subscription
 * and one lazily created dialog. onDestroy releases the view binding and any pending timer.
 */
package com.lanberix.assistant.ui.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * //Description Fragment基类
 */
public abstract class BamenFragment extends Fragment {

    protected Activity activity;
    protected Resources resources;

    protected FragmentActivity context;
    protected View rootView;
    protected LayoutInflater mInflater;
    protected Dialog progressDialog;
    protected int mWidth, mHeight;

    private Unbinder unbind;

    private Disposable showProgressDialogSubscribe;
    public abstract int layoutId();
    /**
     * 初始化组件信息
     */
    protected abstract void initView();

    /**
     * 初始化点击事件或者其他
     */
    protected abstract void initEvent();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected ViewGroup.LayoutParams getLayoutParams(){
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Measures the host window's default display; getActivity() must be non-null here, which
        // holds because onAttach runs before onCreate.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity comes from getActivity() rather than the context argument, and its
        // resources are cached for subclasses.
        this.activity = getActivity();
        resources = this.activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        context = getActivity();
        // When a subclass's isDatabinding returns true, nothing is inflated or bound here and
        // rootView keeps whatever the subclass assigned, so the hooks and the returned view depend
        // on that value.
        if (!isDatabinding(inflater, container)) {
            // Inflated with no parent, so layout params on the layout's root element are not
            // resolved against the container.
            rootView = inflater.inflate(layoutId(), null);
            unbind = ButterKnife.bind(this, rootView);
        }
        // Events are wired before initView and initData, so listeners already exist when those
        // run.
        initEvent();
        initView();
        initData();
        return rootView;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Either field may be null: unbind when data binding skipped ButterKnife, the subscription
        // when no loading dialog was requested.
        if (unbind != null) {
            unbind.unbind();
        }
        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
        super.onDestroy();
    }

    @Deprecated
    public final View inflate(int layoutId) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    protected boolean isDatabinding(LayoutInflater inflater, ViewGroup container) {
        return false;
    }

    protected void showLoadDialog(String massage) {
        showLoadDialog(massage, false);
    }

    /**
     * The dialog appears only after a 500 ms timer fires on the main thread. A
     * dismissLoadingDialog call before then disposes the timer, so a load that ends in 300 ms
     * shows nothing. A repeat call replaces any pending timer. The flag goes to setCancelable, so
     * it also governs cancelling with the back key.
     */
    protected void showLoadDialog(String content, boolean canceledOnTouchOutside) {
        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
        showProgressDialogSubscribe = Flowable.timer(500, TimeUnit.MILLISECONDS).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe((aLong) -> {
            ALog.e("測試："+content+"=="+progressDialog);
            // The dialog is built once with the first content and reused, so later calls with
            // other text show the same dialog until dismissLoadingDialog clears it.
            if (progressDialog == null) {
                progressDialog = BMDialogUtils.createProgressDialog(activity, content).create();
            }
            progressDialog.setCancelable(canceledOnTouchOutside);
            ALog.e("測試："+content+" == "+progressDialog+" === "+progressDialog.isShowing());
            progressDialog.show();
        });
    }

    protected void dismissLoadingDialog() {
        // The dialog is dismissed and dropped only when BmGlideUtils.checkContext(getActivity())
        // returns false; otherwise it is kept, while the pending timer is still disposed below.
        if (progressDialog != null && !BmGlideUtils.checkContext(getActivity())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
    }
}
