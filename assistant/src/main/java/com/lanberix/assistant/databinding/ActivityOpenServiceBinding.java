/*
 * Declares the three views of the open-service screen for a concrete subclass to fill. The
 * subclass finds the views and passes them to the protected constructor, which stores them in
 * final fields.
 */
package com.lanberix.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of R.layout.activity_open_service (ActivityOpenServiceBindingImpl finds them):
 * the title bar, the tab indicator and the pager of the three lists.
 */
public abstract class ActivityOpenServiceBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicatorOpenService;
    @NonNull
    public final BamenActionBar titleView;
    @NonNull
    public final ViewPager vpOpenService;

    protected ActivityOpenServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MagicIndicator magicIndicatorOpenService, BamenActionBar titleView, ViewPager vpOpenService) {
        // The local field count goes to ViewDataBinding unchanged; it sizes the slots the subclass
        // can register observed objects in.
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicatorOpenService = magicIndicatorOpenService;
        this.titleView = titleView;
        this.vpOpenService = vpOpenService;
    }
}
