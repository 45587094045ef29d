/*
 * Binds each ScriptBean to an item_release_record row. setDatasAndNotify swaps the whole list and
 * redraws every row.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.List;

/** Rows of the user's script releases: the script, its game and when it was released. */
public class ScriptAdapterRelease extends RecyclerView.Adapter<ScriptAdapterRelease.Holder> {

    private final Context context;
    private List<ScriptBean> data;

    public ScriptAdapterRelease(Context context, List<ScriptBean> data) {
        this.context = context;
        // The list is kept as given, not copied. It may be null, which counts as zero rows.
        this.data = data;
    }

    public void setDatasAndNotify(List<ScriptBean> data) {
        this.data = data;
        // The whole list is redrawn at once, so rows get no change animations. A null list may be
        // passed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_release_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScriptBean bean = data.get(position);
        holder.scriptName.setText(bean.getScriptName());
        holder.gameName.setText(bean.getGameName());
        // createTime is shown exactly as the bean returns it, with no formatting.
        holder.time.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView scriptName;
        final TextView gameName;
        final TextView time;

        Holder(View view) {
            super(view);
            scriptName = view.findViewById(R.id.tv_script_name);
            gameName = view.findViewById(R.id.tv_game_name);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
