package com.lanberix.assistant.cloudphone.base;

import android.view.View;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.kongzue.baseframework.interfaces.Layout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The cloud-phone fragments' base: the base library's BamenMvpFragment (presenter, EventBus, loading
 * dialog) with what these fragments use on top of it. The layout comes from the class's
 * {@code @Layout}, the views from its Butter Knife binding, {@code activity} is the hosting screen
 * (with its isAlive / isActive state) and {@link #findViewById} looks in the fragment's view.
 */
public abstract class BamenMvpFragment<T extends BamenPresenter> extends com.drasalia.basecommonlib.base.BamenMvpFragment<T> {

    protected BaseActivity activity;
    /**
     * The hosting cloud-phone screen (null under any other host), for what these fragments ask of
     * it (showIME); it hides the base fragment's plain FragmentActivity {@code me}.
     */
    protected BamenMvpActivity<?> me;
    private Unbinder unbinder;

    @Override
    public int layoutId() {
        Layout layout = getClass().getAnnotation(Layout.class);
        return layout == null ? 0 : layout.value();
    }

    @Override
    public void initViews() {
        activity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
        me = getActivity() instanceof BamenMvpActivity ? (BamenMvpActivity<?>) getActivity() : null;
        // Bound before the presenter and the data hooks run, since those use the views.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        super.initViews();
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void showLoadingDialog(String message) {
        showLoadDialog(message);
    }
}
