/*
 * Shows app beans as a grid of script_item cells, optionally preceded by one header view that
 * takes position 0 and spans the full grid width. When a header is set, adapter position p maps to
 * data index p - 1 in binding, click handling and the item count. Each cell shows the script
 * count, an icon, a display name that prefers the locally stored name, and a fee badge. Only the
 * detail button reports clicks, passing the bean to the listener.
 */
package com.lanberix.assistant.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.ShaheUtils;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.StringUtil;

import java.util.List;

public class HomeAppAdapter extends RecyclerView.Adapter {
   private OnItemClickListener onItemClickListener;
   private List<AppItemBean> mDatas;
   public static final int TYPE_HEADER = 0;
   public static final int TYPE_NORMAL = 1;
   private View mHeaderView;
   public interface OnItemClickListener{
      void onItemClick(AppItemBean bean);
   }
   public void setOnItemClickListener(OnItemClickListener listener){
      onItemClickListener = listener;
   }

   /**
    * Position 0 is announced as inserted, and from then on every data row sits one position lower.
    */
   public void setHeaderView(View headerView) {
      mHeaderView = headerView;
      notifyItemInserted(0);
   }

   public View getHeaderView() {
      return mHeaderView;
   }

   public void setData(List<AppItemBean> datas){
      this.mDatas = datas;
      notifyDataSetChanged();
   }

   @Override
   public int getItemViewType(int position) {
      // Without a header every position is a data row, so position 0 is not treated as the header.
      if (mHeaderView == null) return TYPE_NORMAL;
      if (position == 0)  return TYPE_HEADER;
      return TYPE_NORMAL;
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      // Only a GridLayoutManager gets the lookup; the header takes every span and each data cell
      // takes one. Example: with a span count of 3, the header fills a row of its own and the
      // cells follow three per row.
      if (manager instanceof GridLayoutManager) {
         final GridLayoutManager gridManager = ((GridLayoutManager) manager);
         gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               return (getItemViewType(position) == TYPE_HEADER) ? gridManager.getSpanCount() : 1;
            }
         });
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The header holder wraps the single view passed to setHeaderView instead of inflating a new
      // one.
      if( mHeaderView != null && viewType == TYPE_HEADER)
         return new HeadViewHolder(mHeaderView);
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.script_item, parent, false);
      return new ApplicationHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if(getItemViewType(position) == TYPE_HEADER)
         return;
      // Example: with a header, position 3 binds mDatas entry 2; without one, it binds entry 3.
      int pos = mHeaderView!=null?position-1:position;
      ApplicationHolder applicationHolder  = (ApplicationHolder) holder;
      AppItemBean appItemBean  = mDatas.get(pos);
      applicationHolder.tvScriptNum.setText("脚本:" + appItemBean.getScriptNum());
      // The local icon takes precedence over the icon URL. When neither is set, the image view is
      // not updated.
      if(appItemBean.getLocalIcon()!=null){
         BmGlideUtils.displayImage(holder.itemView.getContext(),appItemBean.getLocalIcon(), applicationHolder.ivGameIcon);
      }else if(!TextUtils.isEmpty(appItemBean.getIcon())){
         BmGlideUtils.displayImage(holder.itemView.getContext(),appItemBean.getIcon(), applicationHolder.ivGameIcon);
      }

      String name = appItemBean.getLocalName();
      String appName ;
      // StringUtil.isNullString decides, so a local name it treats as empty falls back to
      // getName().
      if (StringUtil.isNullString(appItemBean.getLocalName())) {
         appName = appItemBean.getName();
      } else {
         appName = name;
      }
      applicationHolder.tvGameName.setText(appName);
      // A fee state of 0 hides the badge; any other state picks its image through
      // ShaheUtils.getFeeStatusImageMarket.
      if(appItemBean.getFeeState() == 0) {
         applicationHolder.ivFeeState.setVisibility(View.GONE);
      } else{
         applicationHolder.ivFeeState.setVisibility(View.VISIBLE);
         applicationHolder.ivFeeState.setImageResource(ShaheUtils.getFeeStatusImageMarket(appItemBean.getFeeState()));
      }
   }

   @Override
   public int getItemCount() {
      // One extra slot is counted for the header, so a header with no data still gives a count of
      // 1.
      int count = (mDatas ==null ? 0: mDatas.size());
      if(mHeaderView != null){
         count++;
      }
      return count;
   }

   public class HeadViewHolder extends RecyclerView.ViewHolder{

      public HeadViewHolder(View itemView) {
         super(itemView);
      }
   }

   public class ApplicationHolder extends RecyclerView.ViewHolder{
      TextView tvScriptNum;
      ImageView ivFeeState;
      TextView tvGameName;
      ImageView ivGameIcon;
      public ApplicationHolder(View view) {
         super(view);
         // The letter tag strip of the shared layout is hidden, because this adapter has no letter
         // sections.
         view.findViewById(R.id.item_app_tag_llt).setVisibility(View.GONE);
         tvScriptNum = view.findViewById(R.id.tv_script_num1);
         ivFeeState = view.findViewById(R.id.iv_status1);
         tvGameName = view.findViewById(R.id.tv_game_name1);
         ivGameIcon = view.findViewById(R.id.iv_game_icon1);

         view.findViewById(R.id.btn_detail1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // the header occupies adapter position 0, so shift back to the data index
               int pos = mHeaderView != null ? getAdapterPosition() - 1 : getAdapterPosition();
               // The checks drop the click when there is no listener, the data list is null, or
               // the position has no matching bean.
               if(onItemClickListener !=null && mDatas!=null && pos >= 0 && mDatas.size()>pos){
                  onItemClickListener.onItemClick(mDatas.get(pos));
               }
            }
         });
      }
   }
}
