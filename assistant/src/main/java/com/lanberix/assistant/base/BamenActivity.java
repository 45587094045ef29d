/*
 * Base activity that subclasses complete by supplying a layout id and an initView step. onCreate
 * injects background support, makes the status bar translucent above API 19, sets the layout,
 * binds views with ButterKnife, caches resources, runs initView, then wraps the content view in a
 * swipe panel. A full swipe from either edge finishes the activity. It also owns one shared
 * progress dialog and offers a helper that adds or replaces fragments.
 */
package com.lanberix.assistant.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.swipepanel.SwipePanel;
import com.lanberix.assistant.R;
import com.noober.background.BackgroundLibrary;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.widget.magicindicator.buildins.UIUtil;

/**
 *  activity基类封装
 */

public abstract class BamenActivity extends AppCompatActivity {
    /**
     * Result of ButterKnife.bind in onCreate, taken after the layout is set.
     */
    private Unbinder bind;
    /**
     * 获得当前布局文件ID
     *
     * @return 布局文件ID
     */
    public abstract int layoutId();

    /**
     * 初始化

     */
    public abstract void initView();

    /**
     * One dialog reused across showProgressDialog calls; null before the first call and after
     * dismissProgressDialog.
     */
    protected Dialog mProgressDialog;
    protected Resources resources;

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] actionBarSizeTypedArray = new int[]{R.attr.actionBarSize};
        // Reads the actionBarSize attribute and returns -1 when it has no dimension; the
        // TypedArray is recycled before returning.
        TypedArray a = obtainStyledAttributes(typedValue.data, actionBarSizeTypedArray);
        int actionBarHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so it is in place when the layout is
        // inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before ButterKnife.bind, which looks up views in it. initView
        // runs afterwards, so subclasses can use the bound views and resources.
        setContentView(layoutId());
        bind = ButterKnife.bind(this);
        resources = getResources();
        initView();
        // Wraps android.R.id.content, so it must run after setContentView.
        onBackView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a showing dialog is dismissed and cleared here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * 放入一个fragment
     *
     * @param containerViewId fragment容器
     * @param fragment the fragment to be placed
     * @param isAdd 是否添加（否则替换）
     */

    protected final void putFragment(int containerViewId, Fragment fragment, boolean isAdd) {
        // Any exception from the transaction is swallowed, leaving the container unchanged.
        // commitAllowingStateLoss also commits after state is saved, but that change can be lost
        // on restore.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isAdd) {
                transaction.add(containerViewId, fragment);
            } else {
                transaction.replace(containerViewId, fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }


    /**
     * 开启加载进度条
     */
    protected void showProgressDialog(String content) {
        // The dialog is built only once, so its text comes from the first call. For example,
        // showProgressDialog("A") then showProgressDialog("B") still shows "A" until
        // dismissProgressDialog clears it.
        if (mProgressDialog == null) {
            mProgressDialog = BMDialogUtils.createProgressDialog(this, content).create();
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // A finishing activity does not show the dialog.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭加载进度条
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog with its
            // new text.
            mProgressDialog = null;
        }
    }

    private void onBackView() {
        SwipePanel swipeBackLayout = new SwipePanel(this);
        // Both edges react within 15 dp, converted to pixels.
        swipeBackLayout.setLeftEdgeSize(UIUtil.dip2px(this, 15));
        swipeBackLayout.setLeftDrawable(BmConstant.LOGO);
        swipeBackLayout.setRightEnabled(true);
        swipeBackLayout.setRightEdgeSize(UIUtil.dip2px(this, 15));
        swipeBackLayout.setRightDrawable(BmConstant.LOGO);
        swipeBackLayout.wrapView(findViewById(android.R.id.content));
        // A full swipe finishes the activity and closes the panel in the direction swiped.
        swipeBackLayout.setOnFullSwipeListener(direction -> {
            BamenActivity.this.finish();
            swipeBackLayout.close(direction);
        });

    }

}
