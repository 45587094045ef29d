/*
 * Inflates each row from the layout the subclass gives for the view type, wraps it in the shared
 * ViewHolder and hands each item to convert. Click and long-click listeners are attached once per
 * holder at creation and read the adapter position at tap time, so they stay correct after rows
 * move. Data changes go through setDatasAndNotify or addDataAnyNotify, and both redraw the whole
 * list.
 */
package com.drasalia.basecommonlib.adapter.commadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items that a subclass binds to rows. The list may be null
 * (no rows) until setDatasAndNotify gives one; a tap or long tap on a row goes to the
 * OnItemClickListener with the row's adapter position.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** The layout of the rows of the given view type. */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with mContext rather than the parent's context, so the row takes the theme of
        // the context given at construction.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at creation, because the holder is
            // reused for other items. NO_POSITION, meaning the row is being removed or is not laid
            // out, is ignored.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The listener's return value decides whether the long click is consumed. With no
                // listener, it is not consumed.
                return mOnItemClickListener.onItemLongClick(v, holder, position);
            }
            return false;
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // There is no null guard here. RecyclerView asks only for positions below getItemCount,
        // which is 0 while mDatas is null.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** The adapter's own list (null before any was given); changes to it show after a notify. */
    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the list and redraws every row. */
    public void setDatasAndNotify(List<T> datas) {
        // The caller's list is kept, not copied, so later addDataAnyNotify calls append to that
        // same list.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /** Appends the items to the list (which it starts when there is none) and redraws. */
    public void addDataAnyNotify(List<T> datas) {
        // For example, with no list, adding [a, b] starts a new ArrayList holding a and b. A later
        // null argument appends nothing but still redraws.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
