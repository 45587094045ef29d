/*
 * Base fragment for MVP screens: on view setup it builds the presenter from initPresenter,
 * attaches itself as the presenter's view and optionally registers with EventBus, then undoes both
 * in onDestroyView. It also offers two progress dialogs: one that only appears after a 500 ms
 * RxJava timer fires, and one shown at once. Presenter requests bound through bindAutoDispose end
 * when the fragment reaches ON_DESTROY.
 */
package com.drasalia.basecommonlib.base;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.example.arouter.log.ALog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class BamenMvpFragment<T extends BamenPresenter> extends BaseFragment
        implements BamenView {

    protected T mPresenter;

    /**
     * Created on the first timer tick and reused, so the message of a later showLoadDialog call is
     * ignored until dismissLoadingDialog clears it.
     */
    protected Dialog progressDialog;
    /**
     * The pending 500 ms timer; disposing it before it fires means the delayed dialog never
     * appears.
     */
    private Disposable showProgressDialogSubscribe;
    private Dialog dialog;

    @Override
    public void initViews() {
        // BaseFragment calls initViews from every onCreateView, so a recreated view gets a new
        // presenter, while onDestroyView detached the previous one.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (initEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Override to return true to receive EventBus events; it is read in both initViews and
     * onDestroyView, so it must give the same answer both times for register and unregister to
     * pair.
     */
    public boolean initEventBus() {

        return false;
    }

    /**
     * 初始化 Presenter
     */
    public abstract T initPresenter();

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The converter ends a presenter subscription when this fragment's lifecycle reaches
        // ON_DESTROY, which comes after onDestroyView has already detached the view.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * No-ops here, so presenter calls made with the loading flag show nothing unless a subclass
     * overrides these.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) {
            ALog.i(throwable.getMessage());
            throwable.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        //避免内存泄漏
        me = null;
        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
        super.onDestroyView();
    }

    protected void showLoadDialog(String message) {
        showLoadDialog(message, false);
    }

    protected void showLoadDialog(String message, boolean isCancel) {
        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
        // Example: if a request finishes 300 ms after this call and dismissLoadingDialog runs, the
        // timer is disposed before firing and no dialog flashes; only work lasting over 500 ms
        // shows it.
        showProgressDialogSubscribe =
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aLong -> {

                                    ALog.e("測試：" + message + "==" + progressDialog);
                                    if (progressDialog == null) {
                                        progressDialog = BMDialogUtils.createProgressDialog(getActivity(), message).create();
                                    }
                                    progressDialog.setCancelable(isCancel);


                                    ALog.e("測試：" + message + " == " + progressDialog + " === " + progressDialog.isShowing());
                                    progressDialog.show();

                                });
    }

    protected void dismissLoadingDialog() {


        // The dialog is dismissed and cleared only when checkContext returns false for the current
        // activity; the pending timer is disposed either way.
        if (progressDialog != null && !BmGlideUtils.checkContext(getActivity())) {

            progressDialog.dismiss();
            progressDialog = null;
        }

        if (showProgressDialogSubscribe != null) {
            showProgressDialogSubscribe.dispose();
        }
    }

    public void showProgressNewDialog(Context context, String message) {
        if (dialog == null) {
            dialog = BMDialogUtils.createProgressDialog(context, message).create();
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is built and kept even when the fragment is not added, so a later call can
        // show it.
        if (isAdded()) {
            dialog.show();
        }
    }


    public void dismissProgressNewDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing it lets the next showProgressNewDialog build a dialog with its new message.
            dialog = null;
        }
    }
}
