/*
 * Lists payment channels in a RecyclerView, and each row shows the channel's icon loaded from a
 * URL and its button name. A tap on a row passes that row's PayChannelBean to the registered
 * PayChannelClickListener. With no listener set, taps do nothing.
 */
package com.drasalia.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.usercenter.R;

import java.util.List;

/**
 * des:微信支付、支付宝支付...
 */
public class PayChannelAdapter extends RecyclerView.Adapter<PayChannelAdapter.PayChannelViewHolder> {
    /**
     * Null until setData, and counted as zero rows until then.
     */
    private List<PayChannelBean> data;
    private PayChannelClickListener channelClickListener;

    public void setChannelClickListener(PayChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    public void setData(List<PayChannelBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public PayChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_pay_channel,parent,false);
        return new PayChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayChannelViewHolder holder, int position) {
        PayChannelBean bean = this.data.get(position);
        // The icon is loaded through BmGlideUtils using the row view's context and the bean's icon
        // URL.
        BmGlideUtils.displayImage(holder.itemView.getContext(),bean.getPayButtonIconUrl(),holder.ivIcon);
        holder.tvName.setText(bean.getPayButtonName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0:this.data.size();
    }

    /**
     * Non-static, so the click lambda reads the adapter's current data and listener when the tap
     * happens, not when the holder is created.
     */
    class PayChannelViewHolder extends RecyclerView.ViewHolder{
         public ImageView ivIcon;
         public TextView tvName;
        public PayChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            // Attached once per holder. The row is resolved from getAdapterPosition at tap time,
            // so a recycled holder reports the bean it currently shows.
            View.OnClickListener clickListener = view ->{
                if(channelClickListener != null) {
                    channelClickListener.onChannelClick(data.get(getAdapterPosition()));
                }
            };
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Callback for row taps. It receives the whole bean for the tapped channel.
     */
    public interface PayChannelClickListener{
       void onChannelClick(PayChannelBean bean);
    }
}
