/*
 * Builds its list in onCreate from a copy of the shared phone list, showing each phone's name and
 * selecting the row whose id equals the current phone's id. A tap first dismisses the dialog, then
 * passes the tapped phone from that same copy to the listener. The window is stretched to full
 * width after the content is set.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's cloud phones (the device page's list, BmConstant.sPhoneParamsList); the
 * current one is marked. A tap hands the phone to the listener and closes the dialog.
 */
public class CloudPhoneSearchDialog extends Dialog {

    public interface OnClickListener {
        void onClick(CloudPhoneInfo.ContentBean contentBean);
    }

    /**
     * May be null, in which case no row is marked.
     */
    private final CloudPhoneInfo.ContentBean current;
    private OnClickListener listener;

    /**
     * The two flags are passed false by every caller (no multi-pick, no extra phones); this dialog
     * has only that single-pick mode.
     */
    public CloudPhoneSearchDialog(Context context, CloudPhoneInfo.ContentBean current, boolean multiSelect, boolean showAll) {
        super(context);
        this.current = current;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_devicepage_phone_select);
        RecyclerView list = findViewById(R.id.rv_phone_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Copied when the dialog is created, so later changes to the shared list cannot shift the
        // positions the click handler relies on; a phone added afterwards only appears in a new
        // dialog.
        List<CloudPhoneInfo.ContentBean> phones = new ArrayList<>(BmConstant.sPhoneParamsList);
        BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder>(R.layout.item_devicepage_phone_select, phones) {
                    @Override
                    protected void convert(BaseViewHolder helper, CloudPhoneInfo.ContentBean item) {
                        TextView name = helper.getView(R.id.tv_phone_name);
                        name.setText(item.getName());
                        // Matched by id, not by object identity, so the current phone is marked
                        // even when it is a different instance with the same id.
                        name.setSelected(current != null && current.getId() == item.getId());
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The dialog closes even when no listener is set.
            dismiss();
            // Reads from the same copy the adapter shows, so the position points at the tapped
            // row.
            if (listener != null) listener.onClick(phones.get(position));
        });
        list.setAdapter(adapter);
        // Called after setContentView; the null check covers a dialog that has no window.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
