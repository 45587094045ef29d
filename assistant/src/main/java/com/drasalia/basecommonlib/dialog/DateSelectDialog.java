/*
 * Month picker dialog. initView fills a year picker running from ten years before the current year
 * up to the current year, plus a month picker from 1 to 12, and both start at today. The confirm
 * button hands the listener a zero-padded string. Cancel and confirm both dismiss with state loss
 * allowed.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.NumberPicker;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a month (year and month, up to the current one). The choice is reported as "yyyy-MM".
 */
public class DateSelectDialog extends BaseFragmentDialog {
    private OnSelectDateListener onSelectDateListener;

    public void setSelectDateListener(OnSelectDateListener listener) {
        this.onSelectDateListener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_date_select;
    }

    @Override
    public void initView(View view) {
        Calendar now = Calendar.getInstance();
        NumberPicker npYear = view.findViewById(R.id.np_year);
        NumberPicker npMonth = view.findViewById(R.id.np_month);
        npYear.setMinValue(now.get(Calendar.YEAR) - 10);
        npYear.setMaxValue(now.get(Calendar.YEAR));
        npYear.setValue(now.get(Calendar.YEAR));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar months count from 0, so 1 is added to match the picker's 1-to-12 range.
        npMonth.setValue(now.get(Calendar.MONTH) + 1);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onSelectDateListener != null) {
                // Locale.US keeps the digits ASCII whatever the device language, and %02d pads a
                // single-digit month, so month 3 is written as 03.
                onSelectDateListener.onSelectDate(String.format(Locale.US, "%04d-%02d",
                        npYear.getValue(), npMonth.getValue()));
            }
            dismissAllowingStateLoss();
        });
    }

    public interface OnSelectDateListener {
        void onSelectDate(String date);
    }
}
