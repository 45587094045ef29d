/*
 * Shows help categories as an accordion in which at most one row is expanded at a time. Each row
 * has an icon, a title and a nested list of entries in a HelpInfoAdapter. selectPosition holds the
 * open row, and clicks update it and refresh only the rows whose state changed.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpHolder> {
   private List<HelpBean> data;
   /**
    * Index of the expanded row, or -1 when all rows are collapsed; starting at 0 opens the first
    * row.
    */
   private int selectPosition = 0;

   public void setData(List<HelpBean> list) {
      data = list;
      notifyDataSetChanged();
   }

   @Override
   public HelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new HelpHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false));
   }

   @Override
   public void onBindViewHolder(HelpHolder holder, int position) {
      HelpBean bean = data.get(position);
      BmGlideUtils.displayImage(holder.itemView.getContext(), bean.getIcon(), holder.ivIcon);
      holder.tvName.setText(bean.getTitle());
      // A new nested adapter is created on every bind, so the inner list always matches this row's
      // bean after recycling.
      HelpInfoAdapter infoAdapter = new HelpInfoAdapter(bean.getHelpCenterVos());
      holder.rvHelpInfo.setAdapter(infoAdapter);
      holder.llInfo.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);
      // The arrow icon and the info area follow the same test, so both are set again on every
      // bind.
      if (selectPosition == position) {
         holder.ivArrow.setImageResource(R.drawable.ic_arrow_top);
         holder.llInfo.setVisibility(View.VISIBLE);
      } else {
         holder.ivArrow.setImageResource(R.drawable.ic_arrow_button);
         holder.llInfo.setVisibility(View.GONE);
      }
   }

   @Override
   public int getItemCount() {
      return data == null ? 0 : data.size();
   }

   class HelpHolder extends RecyclerView.ViewHolder {
      TextView tvName;
      ImageView ivIcon;
      ImageView ivArrow;
      RecyclerView rvHelpInfo;
      LinearLayout llInfo;

      public HelpHolder(View view) {
         super(view);
         tvName = view.findViewById(com.angel.nrzs.R.id.tv_name);
         ivIcon = view.findViewById(com.angel.nrzs.R.id.iv_icon);
         ivArrow = view.findViewById(R.id.iv_arrow);
         rvHelpInfo = view.findViewById(R.id.rv_help_info);
         llInfo = view.findViewById(R.id.ll_info);
         view.setOnClickListener(view1 -> {
            // Clicking the open row collapses it; clicking another row opens it and refreshes both
            // the previous and the new row. Example: with row 0 open, tapping row 2 sets
            // selectPosition to 2, and rows 0 and 2 rebind.
            int position = getAdapterPosition();
            if (position == selectPosition) {
               selectPosition = -1;
               notifyItemChanged(position);
            } else {
               int oldPosition = selectPosition;
               selectPosition = position;
               notifyItemChanged(oldPosition);
               notifyItemChanged(selectPosition);
            }
         });
      }
   }
}
