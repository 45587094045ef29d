/*
 * Shows search results as rows of icon, name and script count, and opens a game page when a row is
 * tapped. setData swaps in a new list and refreshes all rows. onCreateViewHolder inflates
 * item_search, and each holder looks up its views and sets its click listener once.
 * onBindViewHolder then fills those views from the bean at that position. The page a tap opens
 * depends on the jumpType given to the constructor.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.DownloadGameActivity;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.SearchBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private List<SearchBean> data;

    /**
     * 0 opens the game's script list. Any other value opens the download page.
     */
    private int jumpType = 0;

    /**
     * jumpType is set only here, so every row of one adapter opens the same kind of page.
     */
    public SearchAdapter(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * The given list is stored as it is, not copied, so later changes to it show up at the next
     * refresh. A null list gives zero rows.
     */
    public void setData(List<SearchBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SearchViewHolder(inflater.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        SearchBean bean = data.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvScriptNum.setText("脚本：" + bean.getScriptNum());
        BmGlideUtils.displayImage(holder.itemView.getContext(), bean.getIcon(), holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        // With null data the count is zero, so neither binding nor a click reads from the list
        // before setData.
        return data == null ? 0 : data.size();
    }


    class SearchViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvScriptNum;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // These ids come from the com.angel.nrzs R class, while the layout is inflated from
            // the adapter's own R.
            ivIcon = itemView.findViewById(com.angel.nrzs.R.id.iv_icon);
            tvName = itemView.findViewById(com.angel.nrzs.R.id.tv_name);
            tvScriptNum = itemView.findViewById(com.angel.nrzs.R.id.tv_script_num);

            itemView.setOnClickListener(v -> {
                // The position is read at click time, so the bean matches the row's current place
                // in data rather than where it was when bound.
                int position = getAdapterPosition();
                // The id and name go to both pages, and the icon goes only to the script list.
                SearchBean bean = data.get(position);
                if (jumpType == 0) {
                    GameScriptListActivity.Start.startGameScriptList(v.getContext(), bean.getId(), bean.getName(), null, null, bean.getIcon(), "搜索");
                } else {
                    DownloadGameActivity.jumpDownloadGame(v.getContext(), bean.getId(), bean.getName());
                }
            });
        }
    }
}
