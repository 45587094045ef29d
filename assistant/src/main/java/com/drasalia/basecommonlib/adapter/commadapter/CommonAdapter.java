/*
 * Specialises MultiItemTypeAdapter for a single layout: every view type resolves to the layout id
 * given at construction, so subclasses need only implement convert.
 */
package com.drasalia.basecommonlib.adapter.commadapter;

import android.content.Context;

import java.util.List;

/**
 * An adapter whose rows all use one layout; the subclass fills each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
