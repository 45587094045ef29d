/*
 * Base activity that locks portrait, optionally tints the status bar, inflates layoutId and then
 * calls initViews, initDatas and setEvents in that order. It tracks isAlive and isActive across
 * the lifecycle, offers a progress dialog that appears only after a 500 ms delay, and
 * click-registration helpers that route to onClick. On each resume it may read the clipboard for a
 * '#'-separated group code and either open the join-group screen or show a JoinGroupDialog, then
 * clear the clipboard.
 */
package com.drasalia.basecommonlib.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.noober.background.BackgroundLibrary;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.dialog.JoinGroupDialog;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.StatusCompatUtils;
import com.drasalia.basecommonlib.utils.UrlUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * context and activity both point at this activity once onCreate has run.
     */
    public Context context;
    public FragmentActivity activity;
    // isAlive: between onCreate and onDestroy; isActive: between onResume and onPause. Fragments
    // read them before acting on the screen (the cloud-phone device page).
    public boolean isAlive;
    public boolean isActive;

    /**
     * Created on the first timer tick and reused, so a later message is ignored until
     * dismissProgressDialog clears it.
     */
    private AlertDialog mProgressDialog;
    protected Resources resources;
    private Disposable showProgressDialogsubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before setContentView so it is in place when the layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        activity = this;
        isAlive = true;
        if (needSetTopStatus()) {
            // setTopStatusColor returns a color resource id, resolved here; it is white unless
            // overridden.
            StatusCompatUtils.setColor(this, getResources().getColor(setTopStatusColor()), 0);
            StatusCompatUtils.setImmersiveStatusBar(this, true);
        }
        // A layoutId of 0 skips setContentView, leaving the subclass to set its own content.
        if (layoutId() != 0)
            setContentView(layoutId());
        resources = getResources();
        // Views are set up first, then data, then listeners; initDatas and setEvents are empty
        // hooks by default.
        initViews();
        initDatas();
        setEvents();


    }


    protected int setTopStatusColor() {

        return R.color.white;
    }

    protected boolean needSetTopStatus() {
        return true;
    }

    @Override
    public Resources getResources() {

        return super.getResources();

    }

    public abstract int layoutId();

    public abstract void initViews();


    /**
     * Override to return false to skip the clipboard group check in onResume.
     */
    public boolean isCheckGroupPassword() {

        return true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;


        // Runs on every resume while BmConstant.ACTIVITY_GROUP is true, so the clipboard is
        // checked again each time the screen returns to the front.
        if (isCheckGroupPassword() && BmConstant.ACTIVITY_GROUP) {

            ALog.e("获取剪切板内容");
            // Posted to the decor view so the read happens on the main thread after onResume
            // returns.
            getWindow().getDecorView().post(() -> {
                String clipboardContent = AppUtils.getClipboardContent(this);
                if (!TextUtils.isEmpty(clipboardContent)) {
                    // Expected form: '#'-separated with at least 4 fields, where field 1 is the
                    // group's id and field 3 is URL-encoded group info. Example: "x#2#y#a%20b"
                    // gives group 2 and info "a b". split drops trailing empty fields, so "x#2#y#" has
                    // length 3 and is ignored.
                    String[] split = clipboardContent.split("#");
                    ALog.e("校验拼团信息：" + clipboardContent);
                    if (split.length >= 4) {

                        // A '!!' prefix takes priority: the clipboard is cleared and the
                        // join-group route opened without reading the fields. Example: '!!#a#b#c'
                        // opens it; '!!#a' has too few fields and is ignored.
                        if (clipboardContent.indexOf("!!") == 0) {
                            AppUtils.copy("");

                            ARouter.getInstance().build("/app/JoinGroupActivity").navigation();

                        } else if (!TextUtils.isEmpty(split[1])
                                && !TextUtils.isEmpty(split[3])) {

                            int type = 0;
                            try {
                                // If field 1 is not a number, e.g. 'x#abc#y#z', the lambda returns
                                // without clearing the clipboard, so the same content is checked
                                // again on the next resume.
                                type = Integer.parseInt(split[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }


                            JoinGroupDialog groupDialog = new JoinGroupDialog();
                            groupDialog.setGroupInfo(UrlUtils.URLDecoderString(split[3]), type);
                            groupDialog.show(getSupportFragmentManager(), "groupDialog");


                            // Clearing after showing keeps the same code from opening the dialog
                            // again on every resume.
                            AppUtils.copy("");
                        }

                    }


                }
            });


        }
    }

    public void initDatas() {

    }


    public void setEvents() {

    }

    public void toast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();

    }

    protected void registerOnClick(int... id) {
        for (int i : id) {
            // Each id must be present in the current content view.
            findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void registerOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected void showProgressDialog(String message) {

        if (showProgressDialogsubscribe != null) {
            showProgressDialogsubscribe.dispose();
        }
        // Example: dismissProgressDialog called 300 ms later disposes the timer before it fires,
        // so short operations never show the dialog.
        showProgressDialogsubscribe =
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aLong -> {
                                    if (mProgressDialog == null) {
                                        mProgressDialog =
                                                BMDialogUtils.createProgressDialog(this, message).create();
                                    }
                                    mProgressDialog.setCancelable(false);
                                    mProgressDialog.setCanceledOnTouchOutside(false);
                                    // Skips showing when the activity is already finishing by the
                                    // time the timer fires.
                                    if (!isFinishing()) {
                                        mProgressDialog.show();
                                    }
                                });
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Disposing also cancels a show still waiting on the timer.
        if (showProgressDialogsubscribe != null) {
            showProgressDialogsubscribe.dispose();
        }
    }
}
