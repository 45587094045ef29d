/*
 * Binds saved account entries into a CommonAdapter list. Each entry is a colon-separated string
 * whose first part is the displayed name and whose later parts decide the avatar. A tap on the
 * close icon reports a delete, and a tap on the name or avatar reports a selection. Both callbacks
 * receive the whole entry string.
 */
package com.drasalia.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drasalia.basecommonlib.utils.BmGlideUtils;
import com.drasalia.basecommonlib.adapter.commadapter.CommonAdapter;
import com.drasalia.basecommonlib.adapter.commadapter.ViewHolder;
import com.drasalia.usercenter.R;

import java.util.List;

public class UserNameAdapter extends CommonAdapter<String> {
    /**
     * Public, and also set through the setter. While it is null, every tap is ignored.
     */
    public OnUserNameItemClick onUserNameItemClick;

    public void setOnUserNameItemClick(OnUserNameItemClick onUserNameItemClick) {
        this.onUserNameItemClick = onUserNameItemClick;
    }

    public UserNameAdapter(Context context, List<String> data) {
        super(context, R.layout.item_user_info, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // item format: name:...[:iconUrl]
        String[] texts = item.split(":", 3);
        // An icon is loaded only when the entry has a ':'. Two parts use the default icon, while a
        // non-empty third part, which keeps any later ':' characters, is used as the URL.
        if (texts.length >= 2) {
            String iconUrl = "http://dl.test.example/img/touxiang.png";
            if (texts.length == 3 && !texts[2].isEmpty())
                iconUrl = texts[2];
            BmGlideUtils.displayCircleImage(mContext, iconUrl, (ImageView) holder.getView(R.id.iv_icon));
        }
        // An entry with no ':' is still shown. For "abc" the split gives one part, so the whole
        // text becomes the name and no icon is loaded.
        holder.setText(R.id.tv_user_name, texts[0]);
        // One listener is shared by three views, and the clicked view's id picks delete or select.
        // For "name:x:url" the callback gets "name:x:url", not just "name".
        View.OnClickListener clickListener = v -> {
            if (onUserNameItemClick != null) {
                if (v.getId() == R.id.iv_user_close) {//删除
                    onUserNameItemClick.onDeleteClick(item);
                } else onUserNameItemClick.onItemClick(item);
            }
        };
        holder.setOnClickListener(R.id.iv_user_close, clickListener);
        holder.setOnClickListener(R.id.tv_user_name, clickListener);
        holder.setOnClickListener(R.id.iv_icon,clickListener);

    }

    /**
     * Both methods receive the full stored entry, not the parsed name.
     */
    public interface OnUserNameItemClick {
        void onItemClick(String name);

        void onDeleteClick(String name);

    }
}
