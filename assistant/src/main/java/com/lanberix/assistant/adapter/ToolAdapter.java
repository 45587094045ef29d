/*
 * Shows tools as icon-and-name rows built from a list of DownloadBean. A tapped row's bean is
 * reported through an optional OnToolItemClick callback. setData swaps the list and rebinds every
 * row, and a list that was never set counts as empty.
 */
package com.lanberix.assistant.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.DownloadBean;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
    private List<DownloadBean> data;

    public interface OnToolItemClick {
        void onItemClick(DownloadBean downloadBean);
    }

    private OnToolItemClick onToolItemClick;

    public void setOnToolItemClick(OnToolItemClick onToolItemClick) {
        this.onToolItemClick = onToolItemClick;
    }

    public void setData(List<DownloadBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        DownloadBean downloadBean = data.get(position);
        // A null entry is skipped, so the reused row keeps whatever it last displayed.
        if (downloadBean != null) {
            // A missing or empty icon is passed on as an empty string, so the image loader never
            // receives null here.
            String icon = "";
            if (!TextUtils.isEmpty(downloadBean.getIcon())) {
                icon = downloadBean.getIcon();
            }
            BmGlideUtils.displayImage(holder.itemView.getContext(), icon, holder.ivIcon);
            holder.tvName.setText(downloadBean.getName());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(com.angel.nrzs.R.id.iv_icon);
            tvName = itemView.findViewById(com.angel.nrzs.R.id.tv_name);
            // Registered once per holder; it reads the bean at the holder's current position when
            // tapped and does nothing if no callback is set.
            itemView.setOnClickListener(view -> {
                if (onToolItemClick != null) {
                    onToolItemClick.onItemClick(data.get(getAdapterPosition()));
                }
            });
        }
    }
}
