/*
 * Shows a list of search suggestions as name-only rows and turns a tap on a row into navigation.
 * The list is swapped wholesale through setData. Each row's click listener is attached once per
 * view holder and looks up the bean at the holder's current adapter position when tapped. The
 * jumpType chosen at construction decides the destination: 0 opens the game script list for that
 * entry, and any other value opens the game download screen.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.DownloadGameActivity;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.drasalia.basecommonlib.bean.SearchBean;

import java.util.List;

public class SearchPromptAdapter extends RecyclerView.Adapter<SearchPromptAdapter.SearchPromptViewHolder> {
    /**
     * Null until setData is first called; getItemCount reports zero in that state, so binding
     * never reads it.
     */
    private List<SearchBean> data;

    /**
     * Replaces the reference rather than copying the list, then has the RecyclerView rebind every
     * row.
     */
    public void setData(List<SearchBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Fixed for each adapter instance; 0 routes taps to the script list and anything else to the
     * download screen.
     */
    private int jumpType = 0;

    public SearchPromptAdapter(int jumpType) {
        this.jumpType = jumpType;
    }

    @NonNull
    @Override
    public SearchPromptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchPromptViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_prompt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPromptViewHolder holder, int position) {
        holder.tvSearchPrompt.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class SearchPromptViewHolder extends RecyclerView.ViewHolder {
        TextView tvSearchPrompt;

        public SearchPromptViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchPrompt = itemView.findViewById(R.id.tv_search_prompt);
            // Set once here rather than in onBindViewHolder, so the bean is looked up from the
            // position at click time instead of a captured one.
            itemView.setOnClickListener(view -> {
                SearchBean searchBean = data.get(getAdapterPosition());
                if (jumpType == 0) {
                    // Passes the id, name and icon with two null arguments and a fixed label
                    // marking the search screen as the entry point.
                    GameScriptListActivity.Start.startGameScriptList(view.getContext(),
                            searchBean.getId(), searchBean.getName(),
                            null, null, searchBean.getIcon(), "搜索");
                } else {
                    DownloadGameActivity.jumpDownloadGame(view.getContext(), searchBean.getId(),
                            searchBean.getName());
                }
            });
        }
    }
}
