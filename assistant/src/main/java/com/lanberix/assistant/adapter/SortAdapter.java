/*
 * Lists apps grouped by letter, showing a header on the first row of each letter group, and lets
 * the user add apps to ListAppsActivity in two ways: one at a time with a per-row button, or in
 * bulk through checkboxes. updateItemStatus switches every row between these two modes. hasItem
 * marks apps already added, so their button is disabled or their checkbox is replaced by a
 * selected mark. Checked apps accumulate in checkedList, which outlives rebinding and drives the
 * host activity's bulk-add button. In match mode the add button is hidden and a row tap hands the
 * app to the ClickInterface instead. The context is cast to ListAppsActivity on button and
 * checkbox events, so it must be one.
 */
package com.lanberix.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.widget.SmoothCheckBox;
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface;
import com.drasalia.basecommonlib.utils.AppVersionUtil;
import com.drasalia.basecommonlib.utils.TDBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<AppInfo> mData;
    /**
     * Only its values are checked, against each app's package name; the keys are never read here.
     */
    private Map<String, String> hasItem;
    /**
     * False until updateItemStatus turns it on; true shows checkboxes and false shows the add
     * button.
     */
    private boolean showCheckBox;
    private boolean isMatchApp;
    private Context mContext;
    /**
     * Kept across rebinds and list swaps; getCheckedList returns this same list, not a copy.
     */
    private List<AppInfo> checkedList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private ClickInterface clickInterface;

    public SortAdapter(Context mContext, List<AppInfo> data, Map<String, String> hasItem,
                       boolean isMatchApp) {
        this.hasItem = hasItem;
        mInflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mContext = mContext;
        this.isMatchApp = isMatchApp;
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public List<AppInfo> getCheckedList() {
        return checkedList;
    }

    /**
     * Every row is rebound because the controls each row shows depend on this flag.
     */
    public void updateItemStatus(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item, parent, false);
        ViewHolder mHolder = new ViewHolder(view);
        mHolder.tvTagllt = (LinearLayout) view.findViewById(R.id.item_app_tag_llt);
        mHolder.tvTag = (TextView) view.findViewById(R.id.item_app_tag);
        mHolder.tvName = (TextView) view.findViewById(R.id.item_app_name);
        mHolder.ivIcon = (ImageView) view.findViewById(R.id.item_app_icon);
        mHolder.cBox = (SmoothCheckBox) view.findViewById(R.id.item_app_checkBox);
        mHolder.appAdd = (Button) view.findViewById(R.id.item_app_add);
        mHolder.ivYiXuan = (ImageView) view.findViewById(R.id.item_app_yixuan);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A row shows its letter header only when it is the first index with its letter. For the
        // letters A, A, B, rows 0 and 2 get headers and row 1 hides its header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvTagllt.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTagllt.setVisibility(View.GONE);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener captures the position at bind time, so a rebound holder gets a new
            // listener on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }

        AppInfo appInfo = mData.get(position);
        holder.tvName.setText(appInfo.getName());
        holder.ivIcon.setImageDrawable(appInfo.getIcon());
        // Adds a single app by wrapping it in a one-element list and handing that to the activity.
        // Before that, it logs an analytics event whose name is the app version followed by a
        // fixed suffix.
        holder.appAdd.setOnClickListener(v -> {
            TDBuilder.onEvent(mContext, AppVersionUtil.INSTANCE.getVersionName(mContext) + "添加按钮被点击");
            List<AppInfo> appInfoList = new ArrayList<>();
            appInfoList.add(appInfo);
            ListAppsActivity.GoHome(appInfoList, (ListAppsActivity) mContext);
        });

        // In checkbox mode the add button is hidden. An app already in hasItem shows the selected
        // mark instead of a checkbox, so it cannot be picked again.
        if (showCheckBox) {
            holder.appAdd.setVisibility(View.GONE);
            if (hasItem.containsValue(appInfo.getPackageName())) {//含有这个应用隐藏掉复选框，显示已选标记
                holder.cBox.setVisibility(View.GONE);
                holder.ivYiXuan.setVisibility(View.VISIBLE);
            } else {
                holder.cBox.setVisibility(View.VISIBLE);
                holder.ivYiXuan.setVisibility(View.GONE);
            }
        } else {
            holder.ivYiXuan.setVisibility(View.GONE);
            holder.cBox.setVisibility(View.GONE);
            holder.appAdd.setVisibility(View.VISIBLE);
            // In button mode, an app already added gets a grey, non-clickable button with the
            // added label, and other apps get the normal clickable add button. Both branches set
            // all four properties because holders are reused.
            if (hasItem.containsValue(appInfo.getPackageName())) {
                holder.appAdd.setBackgroundResource(R.drawable.apps_text_bg);
                holder.appAdd.setClickable(false);
                holder.appAdd.setText(R.string.had_added);
                holder.appAdd.setTextColor(Color.GRAY);
            } else {
                holder.appAdd.setText(R.string.add);
                holder.appAdd.setTextColor(Color.BLACK);
                holder.appAdd.setBackgroundResource(R.drawable.shape_btn_run);
                holder.appAdd.setClickable(true);
            }
        }

        // Runs after the click setup above, so in match mode it replaces any item listener and row
        // taps go to clickInterface.
        if (isMatchApp) {
            holder.appAdd.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickInterface != null) {
                        clickInterface.onClick(mData.get(position));
                    }
                }
            });
        }
        // Reinstalled on every bind so it refers to this row's app; the contains check keeps an
        // app already in checkedList from being added a second time.
        holder.cBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked && !checkedList.contains(appInfo)) {//选中且数据里没有这个数据
                    checkedList.add(appInfo);
                    ((ListAppsActivity) mContext).appsAdd.setClickable(true);
                    ((ListAppsActivity) mContext).appsAdd.setBackgroundResource(R.drawable.item_app_add_bg);
                } else if (!isChecked) {
                    checkedList.remove(appInfo);
                    // When the last app is unchecked, the activity's bulk-add button stops
                    // accepting clicks.
                    if (checkedList.size() <= 0) {
                        ((ListAppsActivity) mContext).appsAdd.setClickable(false);
                    }
                }
            }
        });
        // Restores the check state from checkedList, because a reused checkbox may still show the
        // state of the app it was last bound to.
        holder.cBox.setChecked(checkedList.contains(appInfo) ? true : false);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * RecyclerView的Item点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        TextView tvName;
        ImageView ivIcon;
        SmoothCheckBox cBox;
        LinearLayout tvTagllt;
        ImageView ivYiXuan;
        Button appAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void updateList(List<AppInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the first character of the app's letters string as an int code, which serves as its
     * section id.
     */
    public int getSectionForPosition(int position) {
        mData.get(position).getLetters().charAt(0);
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Scans linearly for the first app whose upper-cased first letter equals the given character
     * code, and returns -1 if none matches. For section 'B' over the letters A, A, B, C it returns
     * 2.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItemCount(); i++) {
            String str = mData.get(i).getLetters().toUpperCase();
            if (str.charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
}
