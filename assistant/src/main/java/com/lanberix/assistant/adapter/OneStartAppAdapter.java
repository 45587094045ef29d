/*
 * Shows up to four app icons in a RecyclerView, using WoolColumnBean entries with duplicate names
 * removed.
 */
package com.lanberix.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.bean.WoolColumnBean;

import java.util.ArrayList;
import java.util.List;

public class OneStartAppAdapter extends RecyclerView.Adapter<OneStartAppAdapter.ImgViewHolder> {

    private List<WoolColumnBean> data = new ArrayList<>();

    public OneStartAppAdapter() {

    }

    /**
     * Appends to the entries already held instead of replacing them. Names are checked only
     * against entries added in this call, so for names A, B, A, C three entries are added.
     */
    public void setData(List<WoolColumnBean> data) {
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!temp.contains(data.get(i).getName())) {
                temp.add(data.get(i).getName());
                this.data.add(data.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ImgViewHolder(inflater.inflate(R.layout.item_auto_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        // The inflated item root is cast to ImageView, so the root of the item_auto_app layout
        // must be an ImageView.
        BmGlideUtils.displayImage(holder.itemView.getContext(), data.get(position).getIcon(), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Caps the count at four, so with six entries only the first four are bound.
        return data == null ? 0 : Math.min(data.size(), 4);
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
