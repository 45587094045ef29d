/*
 * Binds a flat list of AppItemBean, one position per cell, and works out the letter headers from
 * positions. For each cell, onBindViewHolder uses getPositionForSection to find the first position
 * of the cell's letter group. It shows the header row on the group's first three positions and the
 * letter only on the first. Beans without a name stay as invisible cells that still take their
 * place. A tap goes to the listener when one was given, and otherwise opens GameScriptListActivity
 * with 脚本市场 as the source.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.StringUtil;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;

import java.util.List;

/**
 * The script market's grid of games, three a row, grouped by letter: the first row of a group
 * shows the letter over its first game; placeholders (no name) keep their cell empty. A tap opens
 * the game's scripts, or goes to the listener when one is given.
 */
public class ScriptMarkitNewAdapter extends RecyclerView.Adapter<ScriptMarkitNewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(AppItemBean item);
    }

    private final Context context;
    private final List<AppItemBean> data;
    private final OnItemClickListener listener;

    public ScriptMarkitNewAdapter(Context context, List<AppItemBean> data, OnItemClickListener listener) {
        this.context = context;
        // The list is kept as given, and getItemCount reads its size on every call, so it must not
        // be null.
        this.data = data;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.script_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItemBean bean = data.get(position);
        // The header logic needs each letter group to sit together in the list. For example, with
        // A at positions 0 to 4, position 3 gets start 0, and 3 − 0 > 2 hides its header row.
        // Positions 0 to 2 keep the row, and only position 0 shows A.
        int start = getPositionForSection(bean.getLetters().charAt(0));
        holder.tagRow.setVisibility(position - start <= 2 ? View.VISIBLE : View.GONE);
        holder.tag.setText(position == start ? bean.getLetters() : "");
        // A placeholder keeps its space but hides its cell, and the click of a reused holder is
        // cleared.
        if (bean.getName() == null) {
            holder.cell.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.cell.setVisibility(View.VISIBLE);
        holder.name.setText(bean.getName());
        holder.scriptNum.setText("脚本:" + bean.getScriptNum());
        // The image is loaded only when the bean has a non-empty icon string.
        if (!StringUtil.isNullString(bean.getIcon())) {
            BmImageLoader.displayImage(context, bean.getIcon(), holder.icon);
        }
        // The listener captures this bind's bean, so a reused holder opens the game it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            } else {
                GameScriptListActivity.Start.startGameScriptList(context, bean.getId(), bean.getName(), null, null,
                        bean.getIcon(), "脚本市场");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The first position whose letter is section, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String letters = data.get(i).getLetters();
            // Matches on the upper-cased first letter, so letters "b" match section 'B'. Null or
            // empty letters never match.
            if (letters != null && !letters.isEmpty() && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // Returns -1 when no item matches. The scan is linear and runs once per bind.
        return -1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View tagRow;
        final TextView tag;
        final View cell;
        final ImageView icon;
        final TextView name;
        final TextView scriptNum;

        Holder(View view) {
            super(view);
            tagRow = view.findViewById(R.id.item_app_tag_llt);
            tag = view.findViewById(R.id.item_app_tag);
            icon = view.findViewById(R.id.iv_game_icon1);
            // The cell is the icon's parent view, and placeholders hide it as a whole.
            cell = (View) icon.getParent();
            name = view.findViewById(R.id.tv_game_name1);
            scriptNum = view.findViewById(R.id.tv_script_num1);
        }
    }
}
