/*
 * Lets the user pick a start and end time of day, each through a TimeSelectDialog, and reports the
 * pair to an OnSettingTimeListener together with currentPosition. The text views themselves hold
 * the chosen values, with a placeholder string meaning nothing chosen. TimeSelectDialog calls back
 * onSelectTime, and type 0 or 1 decides which view is updated. Confirm checks that both times are
 * set and that the end is later than the start; reset reports two empty strings.
 */
package com.drasalia.basecommonlib.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.utils.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingTimeDialog extends BaseFragmentDialog implements TimeSelectDialog.onSelectTimeListener {
    private TextView tv_start_time, tv_end_time;
    private String setStartTime, setEndTime;

    /**
     * The position is only stored and passed back unchanged in onSettingTime, so callers can tell
     * which entry was edited.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private int currentPosition;//当前选择的是第几个

    /**
     * Preset values are only read in initView, so this must be called before the dialog is shown;
     * an empty or null value shows the grey placeholder.
     */
    public void setTime(String startTime, String endTime) {
        setEndTime = endTime;
        setStartTime = startTime;
    }

    private OnSettingTimeListener onSettingTimeListener;

    public void setOnSettingTimeListener(OnSettingTimeListener onSettingTimeListener) {
        this.onSettingTimeListener = onSettingTimeListener;
    }


    @Override
    public int setLayout() {
        return R.layout.dialog_setting_time;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_start_time).setOnClickListener(this);
        view.findViewById(R.id.ll_end_time).setOnClickListener(this);
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        if (TextUtils.isEmpty(setStartTime)) {
            tv_start_time.setText("请选择时间");
            tv_start_time.setTextColor(getResources().getColor(R.color.color_C4C4C4));
        } else {
            tv_start_time.setText(setStartTime);
            tv_start_time.setTextColor(getResources().getColor(R.color.black));
        }
        if (TextUtils.isEmpty(setEndTime)) {
            tv_end_time.setText("请选择时间");
            tv_end_time.setTextColor(getResources().getColor(R.color.color_C4C4C4));
        } else {
            tv_end_time.setText(setEndTime);
            tv_end_time.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_start_time) {
            TimeSelectDialog dialog = new TimeSelectDialog();
            dialog.setType(0);
            // The picker receives the current text, which may be the placeholder when no time is
            // set yet.
            dialog.setTime(tv_start_time.getText().toString());
            dialog.setOnSelectTimeListener(this);
            dialog.show(getFragmentManager(), "timeSelect");
        } else if (i == R.id.ll_end_time) {
            TimeSelectDialog dialog = new TimeSelectDialog();
            dialog.setType(1);
            dialog.setTime(tv_end_time.getText().toString());
            dialog.setOnSelectTimeListener(this);
            dialog.show(getFragmentManager(), "timeSelect");
        } else if (i == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (i == R.id.tv_left) {
            tv_end_time.setText("请选择时间");
            tv_end_time.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            tv_start_time.setText("请选择时间");
            tv_start_time.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            // Views are cleared either way, but empty strings are reported and the dialog
            // dismissed only when a listener is set.
            if (onSettingTimeListener != null) {
                onSettingTimeListener.onSettingTime("", "", currentPosition);
                dismissAllowingStateLoss();
            }
        } else if (i == R.id.tv_right) {
            String sTime = tv_start_time.getText().toString();
            String eTime = tv_end_time.getText().toString();
            // Empty text or the placeholder both count as unset.
            if (TextUtils.isEmpty(sTime) || "请选择时间".equals(sTime)) {
                ToastTools.showToast("请选择开始时间");
            } else if (TextUtils.isEmpty(eTime) || "请选择时间".equals(eTime)) {
                ToastTools.showToast("请选择结束时间");
            } else {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String today = simpleDateFormat.format(new Date());
                    // Both times are parsed on today's date with pattern HH:mm, so they must be in
                    // that form; for example 08:30 and 17:00 pass because 17:00 is later, while
                    // 22:00 to 06:00 fails because both fall on the same day.
                    Date date = dateFormat.parse(today + " " + sTime);
                    // Equal times are rejected too, since the end must be strictly greater.
                    if (dateFormat.parse(today + " " + eTime).getTime() > date.getTime()) {
                        if (onSettingTimeListener != null) {
                            onSettingTimeListener.onSettingTime(sTime, eTime, currentPosition);
                        }
                        dismissAllowingStateLoss();
                    } else {
                        ToastTools.showToast("结束时间必须大于开始时间");
                    }
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                    ToastTools.showToast("日期选择异常，请重试");
                }
            }
        }
    }

    @Override
    public void onSelectTime(String time, int type) {
        // Type 0 updates the start view; any other value updates the end view.
        if (type == 0) {
            tv_start_time.setText(time);
            tv_start_time.setTextColor(Color.BLACK);
        } else {
            tv_end_time.setText(time);
            tv_end_time.setTextColor(Color.BLACK);
        }
    }

    public interface OnSettingTimeListener {
        void onSettingTime(String startTime, String endTime, int currentPosition);
    }
}
