/*
 * Lists the entries of one help category as titles, and opens the tapped entry's jump URL, with
 * its title, in CommonWebViewActivity.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;

import java.util.List;

public class HelpInfoAdapter extends RecyclerView.Adapter<HelpInfoAdapter.HelpInfoHolder> {

   private List<HelpBean.HelpCenterVosBean> data;

   public HelpInfoAdapter(List<HelpBean.HelpCenterVosBean> data) {
      this.data = data;
   }

   @Override
   public HelpInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new HelpInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_info, parent, false));
   }

   @Override
   public void onBindViewHolder(HelpInfoHolder holder, int position) {
      // The root of item_help_info must be a TextView, since the holder's itemView is cast to one.
      TextView textView = (TextView) holder.itemView;
      HelpBean.HelpCenterVosBean vosBean = data.get(position);
      textView.setText(vosBean.getTitleX());
   }

   @Override
   public int getItemCount() {
      return data == null ? 0 : data.size();
   }

   class HelpInfoHolder extends RecyclerView.ViewHolder {
      public HelpInfoHolder(View view) {
         super(view);
         // The position is read at click time, so it reflects the holder's current place in the
         // list. A null list makes the click do nothing.
         view.setOnClickListener(view1 -> {
            if (data != null){
               HelpBean.HelpCenterVosBean vosBean = data.get(getAdapterPosition());
               CommonWebViewActivity.startWebView(view1.getContext(),vosBean.getJumpUrlX(),vosBean.getTitleX());
            }
         });
      }
   }
}
