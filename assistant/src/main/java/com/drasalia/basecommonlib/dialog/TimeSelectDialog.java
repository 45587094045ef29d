/*
 * Hour and minute picker dialog. Callers set the type, an optional starting time and the listener
 * before it shows. initView builds 0 to 23 and 0 to 59 pickers from those values. Confirm reports
 * the zero-padded time with the same type and then dismisses. The title is chosen from the type
 * alone.
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

import java.util.Locale;

/**
 * Picks a time of day (hour and minute). The choice is reported as "HH:mm" together with the type
 * the caller gave, so one listener can tell the start time (0) from the end time (1).
 */
public class TimeSelectDialog extends BaseFragmentDialog {
    private int type;
    private String time;
    private onSelectTimeListener onSelectTimeListener;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The starting value, "HH:mm". Any other text starts the pickers at 00:00.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setOnSelectTimeListener(onSelectTimeListener listener) {
        this.onSelectTimeListener = listener;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_time_select;
    }

    @Override
    public void initView(View view) {
        NumberPicker npHour = view.findViewById(R.id.np_hour);
        NumberPicker npMinute = view.findViewById(R.id.np_minute);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        // The text must be one or two digits, a colon, then two digits. "7:05" starts the pickers
        // at 7 and 5, while "07:5" or null leaves both at 0.
        if (time != null && time.matches("\\d{1,2}:\\d{2}")) {
            String[] parts = time.split(":");
            // Values can pass the pattern and still be out of range, so "25:70" is clamped to
            // 23:59.
            npHour.setValue(Math.min(23, Integer.parseInt(parts[0])));
            npMinute.setValue(Math.min(59, Integer.parseInt(parts[1])));
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(type == 0 ? "开始时间" : "结束时间");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onSelectTimeListener != null) {
                // Locale.US and %02d turn hour 7 and minute 5 into "07:05".
                onSelectTimeListener.onSelectTime(String.format(Locale.US, "%02d:%02d",
                        npHour.getValue(), npMinute.getValue()), type);
            }
            dismissAllowingStateLoss();
        });
    }

    public interface onSelectTimeListener {
        void onSelectTime(String time, int type);
    }
}
