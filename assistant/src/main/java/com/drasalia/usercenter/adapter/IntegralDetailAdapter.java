/*
 * Fills a RecyclerView with points-transaction rows, one per IntegralDetailBean. setData replaces
 * the list and redraws everything, while addData appends another page and announces only the new
 * range. onBindViewHolder turns each bean's transaction flag and integral type into a signed
 * amount, a type label and a text colour.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.IntegralDetailBean;
import com.drasalia.usercenter.R;

import java.util.List;

/**
 * 积分
 */
public class IntegralDetailAdapter extends RecyclerView.Adapter<IntegralDetailAdapter.IntegralDetailHolder> {
   private static final String TYPE_INCOME = "income";//收入
   private static final String TYPE_EXPENDITURE = "expenditure";//支出

   /**
    * Held by reference. It is null until the first setData or addData, and getItemCount reports
    * zero rows while it is null.
    */
   private  List<IntegralDetailBean> data;

    public void setData(List<IntegralDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void addData(List<IntegralDetailBean> data) {
        // With no list yet, the incoming list itself becomes the backing list, so later appends
        // are added to that same list object.
        if(this.data == null)
            setData(data);
        else {
            this.data.addAll(data);
            // The range starts at the old size, which is the index of the first appended row. Ten
            // existing rows plus five new gives a start of 10 and a count of 5.
            notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }
    @NonNull
    @Override
    public IntegralDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_detail,parent,false);
        return new IntegralDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralDetailHolder holder, int position) {
        // Position indexes the list directly; there is no header or offset.
        IntegralDetailBean bean = this.data.get(position);
       holder.tvType.setText(bean.getTransName());
       holder.tvTime.setText(bean.getCreateTime());
       // Type 1 is labelled as bound points, and every other value as withdrawable points.
       holder.tvState.setText(bean.getIntegralType() == 1 ? "绑定积分":"可提现积分");
       // Only an exact "income" flag gets a plus sign. Any other flag, including null, takes the
       // minus branch. Calling equals on the constant keeps a null flag from throwing.
       if(TYPE_INCOME.equals(bean.getTransFlag())){//收入
           // Both income branches set the same text and differ only in colour: type 1 uses
           // color_FF9800 and every other type uses color_22A658.
           if(bean.getIntegralType() == 1){
               holder.tvIntegral.setText("+"+bean.getAmountStr()+"积分");
               holder.tvIntegral.setTextColor(holder.itemView.getResources().getColor(R.color.color_FF9800));
           }else {
               holder.tvIntegral.setText("+"+bean.getAmountStr()+"积分");
               holder.tvIntegral.setTextColor(holder.itemView.getResources().getColor(R.color.color_22A658));
           }

       }else {//支出
               // Every branch sets both the text and the colour, so a recycled row never keeps the
               // colour of the row it showed before.
               holder.tvIntegral.setText("-"+bean.getAmountStr()+"积分");
               holder.tvIntegral.setTextColor(holder.itemView.getResources().getColor(R.color.black));
       }
    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }
    /**
     * Looks up the four text views once per inflated row, so binding only sets text and colour.
     */
    static class IntegralDetailHolder extends RecyclerView.ViewHolder{

        TextView tvState;
        TextView tvType;
        TextView tvTime;
        TextView tvIntegral;

        public IntegralDetailHolder(@NonNull View itemView) {
            super(itemView);
            tvState = itemView.findViewById(R.id.tv_state);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
        }
    }
}
