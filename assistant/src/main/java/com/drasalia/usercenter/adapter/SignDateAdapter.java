/*
 * Shows a row of sign-in days. Each day gets a month/day label and a marker: an unsigned day shows
 * its points on a grey oval, and a signed day shows the hook image on a coloured oval with no
 * number.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.usercenter.R;

import java.util.List;

public class SignDateAdapter extends RecyclerView.Adapter<SignDateAdapter.SignDateViewHolder> {
    /**
     * Null until setData, and counted as zero rows until then.
     */
    private List<SignInRecordBean.UserSignRecordVos> data;
    private int marginLeft = 0;
    private int wight = 0;

    public void setData(List<SignInRecordBean.UserSignRecordVos> data){
        this.data = data;
        notifyDataSetChanged();
    }
    public void setParameter(int marginLeft, int wight){
         this.marginLeft = marginLeft;
         this.wight = wight;
    }
    @NonNull
    @Override
    public SignDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_date,parent,false);
        return new SignDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignDateViewHolder holder, int position) {
       SignInRecordBean.UserSignRecordVos item = this.data.get(position);
       // drop the year part and show the rest as month/day
       String s =  item.getDateStr().substring(0, item.getDateStr().indexOf("-"));
        // Only the first part's length is used. Skipping it and its dash keeps everything after
        // the first '-', then the remaining dashes become slashes, so "ab-cd-ef" shows "cd/ef".
        // The date string must contain a '-' for the first substring call to succeed.
        s = item.getDateStr().substring(s.length()+1).replaceAll("-","/");
       holder.tvDate.setText(s);
        // Zero means not signed, and any other value counts as signed. Each branch sets
        // visibility, background and text, so a recycled view keeps nothing from its previous day.
        if(item.getSignIsOrNot() == 0) {
            holder.ivHook.setVisibility(View.GONE);
            holder.tvNumber.setBackgroundResource(R.drawable.shape_bg_sign_date_grey_oval);
            holder.tvNumber.setText("+"+item.getIntegralStr());
        }else {
            holder.ivHook.setVisibility(View.VISIBLE);
            holder.tvNumber.setBackgroundResource(R.drawable.shape_bg_sign_date_oval);
            holder.tvNumber.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return this.data == null? 0:this.data.size();
    }
    /**
     * Looks up the day's three views once per inflated row.
     */
    class SignDateViewHolder extends RecyclerView.ViewHolder{
        TextView tvNumber;
        ImageView ivHook;
        TextView tvDate;

        public SignDateViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            ivHook = itemView.findViewById(R.id.iv_hook);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
