/*
 * Lays out HotGameBean items in a three-column grid, grouped by the first letter of each bean's
 * letters value, with a tag strip above the first row of each group. handData pads the list with
 * blank beans so that each new letter group starts at an index divisible by three.
 * onBindViewHolder hides those blanks, which carry no name. getItemViewType combines
 * getSectionForPosition and getPositionForSection to find where a position's group begins, and
 * marks the first three slots of that group as head cells; only the first of them shows the
 * letter.
 */
package com.lanberix.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadScriptAllAdapter extends RecyclerView.Adapter<DownloadScriptAllAdapter.BaseScriptViewHolder> {
   private static final int TYPE_HEAD = 1;
   private static final int TYPE_NOT_HEAD = 2;
   private OnItemClickListener mOnItemClickListener;
   /**
    * This is the single backing list. handData and setList both replace its contents in place, and
    * every position used by the view-type and section lookups indexes into it.
    */
   private final List<HotGameBean> mData = new ArrayList<>();

   public DownloadScriptAllAdapter(List<HotGameBean> data) {
      this.handData(data);
   }

   /**
    * Copies data and then inserts padding beans between groups. The loop bound is read again on
    * each pass, so inserted beans are visited too. Each bean's letters must be non-null, since
    * equals is called on them. A list of zero or one item is kept as given.
    */
   public void handData(List<HotGameBean> data) {
      mData.clear();
      mData.addAll(data);
      if (mData.size() < 2) return;
      List<HotGameBean> newdata = new ArrayList<>();
      // pad each letter group with placeholder items so the next group starts a new row of three
      for (int i = 0; i < mData.size() - 1; i++) {
         String letters1 = mData.get(i).getLetters();
         String letters2 = mData.get(i + 1).getLetters();
         if (!letters1.equals(letters2)) {
            // (i + 1) is the index where the next group starts, and the remainder says how many
            // blanks bring it to a multiple of three. Example: four A items at 0 to 3 and B at 4
            // give (3 + 1) % 3 = 1, so two blanks go in at 4 and 5 and B moves to 6. At i = 5 the
            // remainder is 0, so nothing more is added.
            int ost = (i + 1) % 3;
            switch (ost) {
               case 1:
                  mData.add((i + 1), getItemBean(mData.get(i).getLetters()));
                  mData.add((i + 1), getItemBean(mData.get(i).getLetters()));
                  break;
               case 2:
                  mData.add((i + 1), getItemBean(mData.get(i).getLetters()));
                  break;
               case 0:
                  break;
            }
         }
      }
   }

   /**
    * Builds a blank bean with only letters set. It sorts into the group it pads, and its null name
    * makes onBindViewHolder hide it.
    */
   private HotGameBean getItemBean(String letait) {
      HotGameBean bean = new HotGameBean();
      bean.setLetters(letait);
      return bean;
   }

   /**
    * Replaces the list as given, without the padding that handData adds, and redraws everything.
    */
   public void setList(List<HotGameBean> list) {
      mData.clear();
      mData.addAll(list);
      notifyDataSetChanged();
   }

   @Override
   public BaseScriptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = View.inflate(parent.getContext(), R.layout.script_item, null);
      // The view type decides once, when the holder is created, whether the tag strip is shown;
      // rebinding never changes it.
      if (viewType == TYPE_HEAD) return new HeadViewHolder(view);
      return new NotHeadViewHolder(view);
   }

   @Override
   public int getItemViewType(int position) {//根据位置返回类型
      // Example: if group B starts at 6, positions 6, 7 and 8 give offsets 0 to 2 and are head
      // cells, while 9 onward are not. All three cells of that row carry the tag strip, but only
      // the first gets the letter.
      int sectionPosition = getPositionForSection(getSectionForPosition(position));
      if (position - sectionPosition <= 2) {
         return TYPE_HEAD;
      } else {
         return TYPE_NOT_HEAD;
      }
   }

   @Override
   public void onBindViewHolder(final BaseScriptViewHolder holder, final int position) {
      // Padding beans have no name. INVISIBLE rather than GONE keeps their grid cell, so the
      // following group still starts on a new row. The other branch sets VISIBLE again because
      // holders are recycled between blank and real beans.
      if (mData.get(position).getName() == null) {
         holder.itemView.setVisibility(View.INVISIBLE);
         return;
      }else{
         holder.itemView.setVisibility(View.VISIBLE);
      }
      int sectionPosition = getItemViewType(position);
      if (sectionPosition == TYPE_HEAD) {
         HeadViewHolder vh = (HeadViewHolder) holder;
         // Only the cell at the group's first index shows the letter; the other head cells get
         // empty text.
         int head_position = getPositionForSection(getSectionForPosition(position));
         vh.tvTag.setText(head_position == position ? mData.get(position).getLetters() : "");
      }

      if (mOnItemClickListener != null) {
         holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.itemView, position));
      }
      final HotGameBean bean = mData.get(position);
      holder.tv_script_num.setText("脚本:" + bean.getScriptNum());
      holder.tv_status.setVisibility(View.GONE);
      holder.tvName.setText(bean.getName());
      if (!StringUtil.isNullString(bean.getIcon())) {
         BmImageLoader.displayImage(holder.itemView.getContext(), bean.getIcon(), holder.ivIcon);
      }
      // The listener is read at click time, so one set after binding still receives clicks; the
      // position passed is the one captured at bind.
      holder.itemView.setOnClickListener(view -> {
         if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.itemView, position);

      });
   }

   @Override
   public int getItemCount() {
      return mData.size();
   }

   public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
      this.mOnItemClickListener = mOnItemClickListener;
   }

   public interface OnItemClickListener {
      void onItemClick(View view, int position);
   }

   public class HeadViewHolder extends BaseScriptViewHolder {
      public HeadViewHolder(View view) {
         super(view);
         tvTagllt.setVisibility(View.VISIBLE);
      }
   }

   public class NotHeadViewHolder extends BaseScriptViewHolder {
      public NotHeadViewHolder(View view) {
         super(view);
         tvTagllt.setVisibility(View.GONE);
      }
   }

   public class BaseScriptViewHolder extends RecyclerView.ViewHolder {
      LinearLayout tvTagllt;
      TextView tvTag;
      TextView tv_script_num;
      ImageView tv_status;
      TextView appAdd;
      TextView tvName;
      ImageView ivIcon;

      public BaseScriptViewHolder(View view) {
         super(view);
         tvTagllt = view.findViewById(R.id.item_app_tag_llt);
         tvTag = view.findViewById(R.id.item_app_tag);
         tv_script_num = view.findViewById(R.id.tv_script_num1);
         tv_status = view.findViewById(R.id.iv_status1);
         appAdd = view.findViewById(R.id.btn_detail1);
         tvName = view.findViewById(R.id.tv_game_name1);
         ivIcon = view.findViewById(R.id.iv_game_icon1);
      }
   }

   /**
    * Returns the character code of the first letter. Any exception is caught, so a null or empty
    * letters value or an out-of-range index gives 1.
    */
   public int getSectionForPosition(int position) {
      try {
         return mData.get(position).getLetters().charAt(0);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return 1;
   }

   /**
    * Scans from the start for the first bean whose upper-cased letters begin with the given code.
    * Returns -1 when no bean matches or when reading a bean's letters throws.
    */
   public int getPositionForSection(int section) {
      try {
         for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
               return i;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return -1;
   }
}
