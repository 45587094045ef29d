/*
 * Shows a RecyclerView list of strings, each split on '=' into a name, a content text and an
 * optional RGB(...) text color, with at most one row highlighted as selected. setData replaces the
 * whole list and redraws every row. A row click reports its position to the registered listener
 * and then moves the selection, redrawing the old and new selected rows.
 */
package com.zaldetec.kaifaban.guagua.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.zaldetec.kaifaban.guagua.Util;

import java.util.List;

public class CheckRunAdapter extends RecyclerView.Adapter<CheckRunAdapter.CheckRunHolder> {
    /**
     * Entries have the form name=content or name=content=RGB(r,g,b); onBindViewHolder reads the
     * second part unconditionally, so each entry needs at least one '='.
     */
    private List<String> data;
    /**
     * Both background colors stay as RGB(...) text and are turned into color ints by Util.getColor
     * at bind time, the same call used for per-entry text colors.
     */
    private String itemBackColor = "RGB(255,255,255)";//item的背景颜色
    private String itemSelectBackColor = "RGB(238, 238, 238)";//选中item的背景颜色

    /**
     * -1 means no row is selected; selectItem changes it and onBindViewHolder compares it with
     * each bound position.
     */
    private int selectPosition = -1;

    @Override
    public CheckRunHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckRunHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_script, parent, false));
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CheckRunHolder holder, final int position) {
        String item = data.get(position);
        // Example: "Tap=Start=RGB(255,0,0)" splits into three parts, so name "Tap" and content
        // "Start" both take that color; "Tap=Start", or a third part not starting with RGB( or
        // rgb(, keeps the default resource colors.
        String[] s = item.split("=");
        // Visibility is set in both branches because holders are recycled; only the first row
        // hides its arrow.
        if(position==0){
            holder.ivArrow.setVisibility(View.GONE);
        }else
            holder.ivArrow.setVisibility(View.VISIBLE);

        holder.tvName.setText(s[0]);

        holder.tvContext.setText(s[1]);

        if(s.length==3 && (s[2].startsWith("RGB(") || s[2].startsWith("rgb(")) ){
            holder.tvName.setTextColor(Util.getColor(s[2]));
            holder.tvContext.setTextColor(Util.getColor(s[2]));
        }else{
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.color_323232));
            holder.tvContext.setTextColor(holder.itemView.getResources().getColor(R.color.color_C4C4C4));
        }

        boolean selectItem = selectPosition!=-1 && selectPosition==position;

        // The selected row gets the gray background and its divider line is hidden; every other
        // row gets white and a visible line.
        holder.itemView.setBackgroundColor(selectItem?Util.getColor(itemSelectBackColor):Util.getColor(itemBackColor));

        holder.vLine.setVisibility(selectItem?View.INVISIBLE:View.VISIBLE);



    }

    public void selectItem(int position){
        // The previous selection is kept so both rows are rebound, e.g. moving from row 2 to row 5
        // refreshes rows 2 and 5.
        int s = selectPosition;
        selectPosition = position;
        if(s!=-1)
            notifyItemChanged(s);
        notifyItemChanged(selectPosition);

    }


    private OnCheckRunItemClickListener onItemClickListener;

    public void setItemClick(OnCheckRunItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class CheckRunHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvContext;
        ImageView ivArrow;
        View vLine;

        public CheckRunHolder(View view) {
            super(view);
            tvName =view.findViewById(R.id.tv_name);
            tvContext =view.findViewById(R.id.tv_context);
            ivArrow =view.findViewById(R.id.iv_arrow);
            vLine =view.findViewById(R.id.v_line);
            // The listener is told first, then the clicked row becomes selected; with no listener
            // set, a click neither reports nor selects.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null){
                    onItemClickListener.itemClick(getAdapterPosition(),view);
                    selectItem(getAdapterPosition());
                }
            });
        }
    }

    public interface OnCheckRunItemClickListener {
        void itemClick(int position, View v);
    }

}
