/*
 * Adapts the base library's screen hooks for the cloud-phone screens. The layout id is read from
 * the screen class at run time, and the base data hook forwards to a one-argument form. That
 * argument is a JumpParameter built with no arguments, not one taken from the launching Intent.
 */
package com.lanberix.assistant.cloudphone.base;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;

import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * The cloud-phone screens' base: the base library's BamenMvpActivity (presenter, EventBus,
 * loading dialog, toast, isAlive / isActive) with what these screens use on top of it. The layout
 * comes from the class's {@code @Layout}, the views from its Butter Knife binding, {@code me} is
 * the screen itself, and {@link #initDatas(JumpParameter)} runs after the views, before
 * {@link #setEvents()}.
 */
public abstract class BamenMvpActivity<T extends BamenPresenter> extends com.drasalia.basecommonlib.base.BamenMvpActivity<T> {

    /**
     * Set in initViews, so it is null before that runs.
     */
    protected AppCompatActivity me;

    @Override
    public int layoutId() {
        Layout layout = getClass().getAnnotation(Layout.class);
        // A screen class without @Layout gives 0 as its layout id.
        return layout == null ? 0 : layout.value();
    }

    @Override
    public void initViews() {
        me = this;
        // Bound before the presenter and the data hooks run, since those use the views.
        ButterKnife.bind(this);
        super.initViews();
    }

    @Override
    public final void initDatas() {
        // Final, so screens implement only the one-argument form.
        initDatas(new JumpParameter());
    }

    public abstract void initDatas(JumpParameter parameter);

    /** Shows the soft keyboard for the field (focusing it), or hides it. */
    public void showIME(boolean show, EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A missing service or a null field makes the call do nothing.
        if (imm == null || editText == null) return;
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Runs the task on the main thread after the delay, unless the screen is gone by then. */
    public void runOnMainDelayed(Runnable task, long delayMillis) {
        // Each call makes its own main-looper Handler. The task stays queued for the whole delay
        // and is skipped by the isAlive check only when it comes due.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAlive) task.run();
        }, delayMillis);
    }
}
