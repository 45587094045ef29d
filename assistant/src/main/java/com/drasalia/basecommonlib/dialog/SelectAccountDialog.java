/*
 * Shows a selectable list of withdrawal accounts in a RecyclerView and routes taps to a host
 * listener: the adapter's type 0 means add, any other type selects the account at that position. A
 * manage button reports a separate event.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.WithdrawAccountBean;
import com.drasalia.basecommonlib.widget.AccountDialogAdapter;

import java.util.ArrayList;

public class SelectAccountDialog extends BaseFragmentDialog {
    private OnSelectAccountListener onSelectAccountListener;
    private ArrayList<WithdrawAccountBean> data;
    private AccountDialogAdapter adapter;

    public void setListener(OnSelectAccountListener onSelectAccountListener) {
        this.onSelectAccountListener = onSelectAccountListener;
    }

    /**
     * Works both before and after initView: before, the list is only stored and handed to the
     * adapter in initView; after, the adapter is refreshed at once.
     */
    public void setData(ArrayList<WithdrawAccountBean> data) {
        this.data = data;
        if (adapter != null) {
            adapter.setData(this.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_account_select;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_manager).setOnClickListener(v -> {
            if (onSelectAccountListener != null) {
                onSelectAccountListener.clickAccountManager();
            }
        });
        RecyclerView rvAccount = view.findViewById(R.id.rv_account);
        adapter = new AccountDialogAdapter();
        adapter.setData(data);
        // Taps are ignored when no listener is set; for item taps the position is bounds-checked
        // against data, so a stale or out-of-range position does nothing.
        adapter.setItemClick((type, position) -> {
            if (onSelectAccountListener != null) {
                if (type == 0) {
                    onSelectAccountListener.clickAccountAdd();
                } else {
                    if (data != null && data.size() > position) {
                        onSelectAccountListener.clickAccountItem(data.get(position));
                    }
                }
            }
        });
        rvAccount.setAdapter(adapter);
    }

    @Override
    public int setPositionType() {
        return 1;
    }

    public interface OnSelectAccountListener {
        void clickAccountItem(WithdrawAccountBean data);

        void clickAccountManager();

        void clickAccountAdd();
    }

}
