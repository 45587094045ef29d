/*
 * Shows the in-session settings panel for a connected cloud phone as a full-screen dialog
 * fragment: phone id, remaining time, a running net-speed view, a four-entry video quality grid,
 * and buttons for mode, nav toggle, upload, reset, reboot, renewal, clipboard, shutdown, volume
 * and screenshot. The constructor fixes the initial nav-toggle state, the selected quality index
 * and the rotation, and onCreateView picks a portrait or landscape layout from that rotation. Most
 * buttons pass their view id to the OnDialogClickListener set through setOnClickListener, and many
 * then close the dialog. Closing always goes through dismiss, which stops the speed view before
 * removal.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.view.NetSeepView;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.utils.TDBuilder;

import java.util.Arrays;

public class ConnectPhoneSetParamsDialog extends CustomDialogFragment {
    /**
     * Display labels for the quality levels; an entry's array index is the videoLevel value, so 0
     * is 超清 and 3 is 省流.
     */
    private String[] videoLevelTitle = new String[]{"超清", "高清", "标清", "省流"};
    /**
     * Nav toggle state, flipped locally on each toggle click so the icon follows it; the host only
     * learns of a change through the click callback.
     */
    private boolean showHiddenNav;
    private BaseQuickAdapter<String, BaseViewHolder> mVideoLevelAdapter;
    private OnDialogClickListener onDialogClickListener;
    /**
     * Index into videoLevelTitle of the selected quality, 0 to 3; the grid highlights the entry
     * whose position equals it.
     */
    private int videoLevel;
    private TextView tvCloudPhoneName;
    private TextView remindTimeTv;
    private NetSeepView netSpeedTv;
    private CloudPhoneInfo.ContentBean contentBean;
    private RecyclerView videoLevelRv;
    private TextView proModeTv;
    private LinearLayout operaTopLl;
    private LinearLayout captureLl;
    private LinearLayout endSpaceLl;
    private LinearLayout fileUploadTv;
    private LinearLayout resetTextView;
    private LinearLayout reBootTextView;
    private LinearLayout reNewalTextView;
    private LinearLayout shutdownTextView;
    private LinearLayout clipBoardLl;
    /**
     * A Surface.ROTATION_* value; 90 and 270 select the landscape layout.
     */
    private int orientation;
    private LinearLayout checkBottomNavIv;
    private ImageView addVoiceIv;
    private ImageView subVoiceIv;
    private ImageView showHiddenIv;

    public ConnectPhoneSetParamsDialog(CloudPhoneInfo.ContentBean contentBean, boolean showHiddenNav, int videoLevel, int orientation) {
        this.contentBean = contentBean;
        this.showHiddenNav = showHiddenNav;
        this.videoLevel = videoLevel;
        this.orientation = orientation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // ROTATION_90 and ROTATION_270 mean the device is sideways, so the landscape layout is
        // inflated; 0, 180 or any other value gets the portrait layout.
        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
            rootView = inflater.inflate(R.layout.dialog_connect_phone_set_params_land, container, false);
        } else {
            rootView = inflater.inflate(R.layout.dialog_connect_phone_set_params, container, false);
        }
        TextView normalModeTv = rootView.findViewById(R.id.tv_mode_normal);
        proModeTv = rootView.findViewById(R.id.tv_mode_pro);
        checkBottomNavIv = rootView.findViewById(R.id.ll_show_hidden);
        videoLevelRv = rootView.findViewById(R.id.recyclerview_video_level);
        resetTextView = rootView.findViewById(R.id.ll_reset);
        reBootTextView = rootView.findViewById(R.id.ll_reboot);
        reNewalTextView = rootView.findViewById(R.id.ll_renewal);
        shutdownTextView = rootView.findViewById(R.id.ll_shutdown);
        clipBoardLl = rootView.findViewById(R.id.ll_clip_board);
        operaTopLl = rootView.findViewById(R.id.ll_opera_top);
        fileUploadTv = rootView.findViewById(R.id.ll_upload);
        endSpaceLl = rootView.findViewById(R.id.ll_end_space);
        captureLl = rootView.findViewById(R.id.ll_capture);
        netSpeedTv = rootView.findViewById(R.id.tv_net_speed);
        remindTimeTv = rootView.findViewById(R.id.tv_remind_time);
        subVoiceIv = rootView.findViewById(R.id.iv_sub_voice);
        addVoiceIv = rootView.findViewById(R.id.iv_add_voice);
        showHiddenIv = rootView.findViewById(R.id.iv_show_hidden);
        // The icon starts from the constructor's flag and is redrawn by the toggle click below.
        showHiddenIv.setImageResource(showHiddenNav ? R.mipmap.ic_connect_show_hidden : R.mipmap.ic_connect_show);
        tvCloudPhoneName = rootView.findViewById(R.id.tv_cloud_phone_name);
        tvCloudPhoneName.setText(contentBean.getPhoneId());
        // The panel always opens with normal mode selected; the pro entry only dismisses and
        // notifies and is never marked selected here.
        normalModeTv.setSelected(true);
        proModeTv.setSelected(false);
        // contentBean must be non-null here, since both the name and the remaining time are read
        // from it.
        setRemindTime(contentBean.getRemainTimeStr());
        // The speed view is started on every inflate and stopped only in dismiss.
        startNetSpeed();
        initEvent();
        return rootView;
    }

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    private void initEvent() {
        // Asks the host to switch phones; ClickFilter drops rapid repeat taps, and with no
        // listener set the dialog stays open.
        tvCloudPhoneName.setOnClickListener(v -> {
            if (ClickFilter.filter()) {
                return;
            }
            if (onDialogClickListener != null) {
                onDialogClickListener.replaceCloudPhoneInfo();
                dismiss();
            }
        });
        // Like the action buttons below, this does nothing without a listener; with one it
        // dismisses first, then sends its view id with a null value and reports a usage event
        // through TDBuilder.
        proModeTv.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.tv_mode_pro, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "普通版专业版切换");
            }
        });
        // The toggle keeps the dialog open and flips the flag and icon even with no listener; the
        // event label is 关闭 when the flag becomes true and 打开 when it becomes false.
        checkBottomNavIv.setOnClickListener(v -> {
            if (ClickFilter.filter()) {
                return;
            }
            showHiddenNav = !showHiddenNav;
            showHiddenIv.setImageResource(showHiddenNav ? R.mipmap.ic_connect_show_hidden : R.mipmap.ic_connect_show);
            if (onDialogClickListener != null) {
                onDialogClickListener.OnViewClick(R.id.ll_show_hidden, null);
                String showHiddenNavStr = showHiddenNav ? "关闭" : "打开";
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "虚拟按键-" + showHiddenNavStr);
            }
        });
        fileUploadTv.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_upload, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "上传");
            }
        });
        resetTextView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_reset, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "恢复出厂");
            }
        });
        reBootTextView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_reboot, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "重启");
            }
        });

        reNewalTextView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_renewal, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "续费");
            }
        });
        // Clipboard dismisses and notifies but reports no usage event.
        clipBoardLl.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_clip_board, null);
            }
        });

        shutdownTextView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_shutdown, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "退出手机");
            }
        });
        // The volume buttons neither dismiss nor report an event, so the panel stays up across
        // repeated taps.
        subVoiceIv.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.OnViewClick(R.id.iv_sub_voice, null);
            }
        });
        addVoiceIv.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.OnViewClick(R.id.iv_add_voice, null);
            }
        });
        captureLl.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(R.id.ll_capture, null);
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "截图");
            }
        });
        // Grid adapter over the four labels; convert colours the selected entry yellow and the
        // rest white and marks it selected, relying on the labels being distinct because
        // getItemPosition finds an entry by its value.
        mVideoLevelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_connect_phone_video_level_check, Arrays.asList(videoLevelTitle)) {

            @Override
            protected void convert(@NonNull final BaseViewHolder helper, final String item) {
                if (videoLevel == getItemPosition(item)) {
                    helper.setTextColor(R.id.tv_video_level_set, 0xFFFFDB26);
                } else {
                    helper.setTextColor(R.id.tv_video_level_set, 0xFFFFFFFF);
                }
                helper.setText(R.id.tv_video_level_set, item);
                helper.getView(R.id.tv_video_level_set).setSelected(getItemPosition(item) == videoLevel);
            }
        };
        // Clicks are registered on the label view, so they arrive as child clicks carrying the
        // entry position.
        mVideoLevelAdapter.addChildClickViewIds(R.id.tv_video_level_set);
        mVideoLevelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping the level already selected does nothing and leaves the dialog open. Going
            // from 0 to 2 sets videoLevel to 2, redraws the grid, sends the id with the Integer 2,
            // reports 画质选择-标清 and then closes.
            if (position != videoLevel) {
                videoLevel = position;
                mVideoLevelAdapter.notifyDataSetChanged();
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnViewClick(R.id.tv_video_level_set, videoLevel);
                }
                TDBuilder.onEvent(getContext(), "普通版操作界面-普通版", "画质选择-" + videoLevelTitle[position]);
                dismiss();
            }
        });
        // Four columns put all four levels in one row.
        videoLevelRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        videoLevelRv.setAdapter(mVideoLevelAdapter);

    }

    /**
     * Keeps the text up to the first 分: 20分15秒 splits into 20 and 15秒 and shows 剩余时长: 20分. Empty
     * input, or text without 分, is appended unchanged.
     */
    private void setRemindTime(String remindTime) {
        if (TextUtils.isEmpty(remindTime) || !remindTime.contains("分")) {
            remindTimeTv.setText("剩余时长: " + remindTime);
            return;
        }
        String[] times = remindTime.split("分");
        remindTimeTv.setText("剩余时长: " + times[0] + "分");
    }

    private void startNetSpeed() {
        netSpeedTv.start();
    }

    @Override
    public void show(FragmentManager fragmentManager, int rotation) {
        // getDialog() is null until the fragment has created its dialog, so on a first show these
        // window steps are skipped. When a dialog exists, its window is non-focusable through show
        // and the immersive setup, then focusable again.
        if (getDialog() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show(fragmentManager, rotation);
        fullScreenImmersive();
        if (getDialog() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Hides the navigation bar, then reapplies a full sticky-immersive flag set on every system UI
     * visibility change, so the bars are hidden again after they reappear.
     */
    private void fullScreenImmersive() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        View decorView = getDialog().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before onCreateView has run; dismissAllowingStateLoss
        // lets the dialog close even after the host's state has been saved, without throwing.
        if (netSpeedTv != null) netSpeedTv.stop();
        super.dismissAllowingStateLoss();
    }

    /**
     * OnViewClick receives the clicked view's id plus a value that is null except from the quality
     * grid, which passes the new index; replaceCloudPhoneInfo is called only from the phone name.
     */
    public interface OnDialogClickListener {
        void OnViewClick(int id, Object value);

        void replaceCloudPhoneInfo();
    }
}
