/*
 * Shows paged messages and turns the list's item clicks into position callbacks on one replaceable
 * listener. The click handler is installed once in the constructor and reads the listener field on
 * each tap, so setListener may be called before or after the list is shown.
 */
package com.lanberix.assistant.cloudphone.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.lanberix.assistant.R;

import java.util.List;

/** The message rows: title, text and time, with a dot while unread; a tap reports the row's position. */
public class MessageAdapter extends BaseQuickAdapter<MessagePageInfo.ContentBean, BaseViewHolder> {

    /** Told the position of a tapped row. */
    public interface OnItemListener {
        void onClick(int position);
    }

    /**
     * Null until setListener is called; taps made while it is null are ignored.
     */
    private OnItemListener listener;

    public MessageAdapter(List<MessagePageInfo.ContentBean> data) {
        super(R.layout.item_message, data);
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                // The position is the adapter position, so a caller looking it up in its own list
                // must use the same data as the adapter.
                listener.onClick(position);
            }
        });
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessagePageInfo.ContentBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_content, item.getContent());
        helper.setText(R.id.tv_message_time, item.getCreateTime());
        // Flag 0 means unread; any other value hides the dot, and setVisible keeps the dot's space
        // rather than removing it.
        helper.setVisible(R.id.iv_message_unread, item.getFlag() == 0);
    }
}
