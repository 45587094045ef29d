/*
 * Dialog that lists payment channels from data set before display, with the first channel
 * pre-selected, plus a QR-code checkbox whose state is sent as the isHook flag. Pressing pay
 * reports the adapter's selected channel and that flag to the listener but does not close the
 * dialog; cancel closes it.
 */
package com.lanberix.assistant.widget;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.PayChannelAdapter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.PayChannelBean;

import java.util.List;

/**
 * @see 选择充值弹框
 */
public class PaySelectChannelDialog extends BaseFragmentDialog {

    private List<PayChannelBean> data;
    private OnPayListener onPayListener;

    public interface OnPayListener {
        void onPayListener(PayChannelBean data, boolean isHook);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }


    public void setData(List<PayChannelBean> data) {
        this.data = data;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_select_pay_channel;
    }

    @Override
    public int setPositionType() {
        return 1;
    }

    @Override
    public void initView(View view) {
        CheckBox cbQrCode = view.findViewById(R.id.cb_qrcode);
        // The checkbox is visible only when BmConstant.ROOT_AND_SHAHE is true, but its checked
        // state is reported even when hidden, so on an emulator a hidden, pre-checked box sends
        // isHook as true.
        cbQrCode.setVisibility(BmConstant.ROOT_AND_SHAHE ? View.VISIBLE : View.GONE);
        if (BmConstant.isEmulator) {
            cbQrCode.setChecked(true);
        }
        RecyclerView rvChannel = view.findViewById(R.id.rv_channel);
        PayChannelAdapter adapter = new PayChannelAdapter(getContext(), data);
        // Marks the first item of the shared list after the adapter is built but before it is
        // attached, so the first bind shows it selected; null or empty data skips this.
        if (data != null && data.size() > 0) {
            data.get(0).setChecked(true);
        }
        rvChannel.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_pay).setOnClickListener(v -> {
            if (onPayListener != null) {
                onPayListener.onPayListener(adapter.getSelectPayChannel(), cbQrCode.isChecked());
            }
        });
    }

}
