/*
 * Shows a cancellable panel for one cloud phone: its name with the phone id, its remaining time,
 * an inline rename control and a three-column grid of menu actions. The owner registers an
 * OnDialogClickListener, then calls setDeviceInfo to fill the header. A menu tap dismisses the
 * panel and hands the tapped item's string resource id to OnViewClick. A confirmed rename hands
 * the bare new name to onModifyDeviceName. Every dismissal records an analytics event, and onStart
 * narrows the window to eight ninths of the screen width each time it is shown.
 */
package com.lanberix.assistant.cloudphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.adapter.MenuListAdapter;
import com.lanberix.assistant.cloudphone.util.Utils;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MenuItem;
import com.drasalia.basecommonlib.utils.TDBuilder;

import me.jessyan.autosize.utils.ScreenUtils;

public class HomeDeviceMoreDialog extends Dialog {
    OnDialogClickListener onDialogClickListener;
    private EditText deviceNameEt;
    private ImageView modifyDeviceNameTv,closeDialogIv;
    private TextView remindTimeTv;
    private Context context;

    //快捷键常用标志
    public static final String KEYBOARD_NEW_FLAG = "keyboard_new_flag";
    /**
     * True between the first and second press of the rename button. The first press opens the name
     * field for typing; the second checks the entry and commits it.
     */
    private boolean isModifyingDeviceName = false;
    /**
     * Starts as an empty bean so the rename handler has an object to read a phone id from before
     * setDeviceInfo runs. Only a non-null argument to setDeviceInfo replaces it.
     */
    private CloudPhoneInfo.ContentBean mContentBean;
    private MenuListAdapter menuAdapter;

    public void setOnClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void OnViewClick(int id);
        void onModifyDeviceName(String deviceName);
    }

    public HomeDeviceMoreDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mContentBean = new CloudPhoneInfo.ContentBean();
        Window window = this.getWindow();
        // 去掉Dialog默认的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //键盘弹出时不调整窗口
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        //去掉Dialog标题栏。必须放在设置布局之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View view = View.inflate(context, R.layout.dialog_home_device_opera_more, null);
        setContentView(view);
        initMenu(view);
        deviceNameEt = findViewById(R.id.et_device_name);
        modifyDeviceNameTv = findViewById(R.id.tv_modify_device_name);
        remindTimeTv = findViewById(R.id.tv_remind_time);
        closeDialogIv = findViewById(R.id.iv_more_close);
        // The name field starts read-only, and only the rename button makes it editable.
        deviceNameEt.setFocusable(false);
        modifyDeviceNameTv.setOnClickListener(v -> {
            if (isModifyingDeviceName) {
                String deviceName = deviceNameEt.getText().toString().trim();
                // Empty or whitespace-only input shows a toast and returns while still in edit
                // mode, so the user can type again without pressing rename twice.
                if (TextUtils.isEmpty(deviceName)) {
                    Toast.makeText(getContext(), "请输入设备名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                isModifyingDeviceName = false;
                // Uses the same format and 18-character cap as setDeviceInfo. A 24-character
                // "MyCloudPhoneDevice(1234)" becomes its first 17 characters plus "..", 19 in all.
                // The listener gets the bare trimmed name, not this display string.
                String displayName = deviceName + "(" + mContentBean.getPhoneId() + ")";
                if (displayName.length() > 18) {
                    displayName = displayName.substring(0, 17) + "..";
                }
                deviceNameEt.setText(displayName);
                hideSoftKeyboard();
                deviceNameEt.setFocusable(false);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onModifyDeviceName(deviceName);
                }
            } else {
                isModifyingDeviceName = true;
                // Entering edit mode clears the shown "name(id)" text so the user types a fresh
                // name. Focus must be enabled in touch mode before requestFocus and showSoftInput
                // can bring up the keyboard.
                deviceNameEt.setText("");
                deviceNameEt.setFocusable(true);
                deviceNameEt.setFocusableInTouchMode(true);
                deviceNameEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) deviceNameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(deviceNameEt, 0);
            }
        });
        closeDialogIv.setOnClickListener(view1 -> dismiss());
    }

    private void initMenu(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_menu_more);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        menuAdapter = new MenuListAdapter(Utils.getMoreMenuList(true));
        // Clicks are delivered only for each item's ll_item child view, through the child click
        // listener below.
        menuAdapter.addChildClickViewIds(R.id.ll_item);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MenuItem menuItem = (MenuItem) adapter.getData().get(position);
            Log.i("TAG", "onItemChildClick: ");
            // With no listener set, taps do nothing and the dialog stays open. Otherwise dismiss
            // runs first and logs the close event itself, so one menu tap records two analytics
            // events. The item's string resource id also serves as the action id passed to
            // OnViewClick.
            if (onDialogClickListener != null) {
                dismiss();
                onDialogClickListener.OnViewClick(menuItem.getNameId());
                String source = context.getResources().getString(menuItem.getNameId());
                TDBuilder.onEvent(getContext(), "更多里的功能-" + source);
            }
        });
    }

    /**
     * Null is ignored, which leaves the previous header and bean in place.
     */
    public void setDeviceInfo(CloudPhoneInfo.ContentBean contentBean) {
        if (contentBean != null) {
            mContentBean = contentBean;
            String deviceName = contentBean.getName() + "(" + contentBean.getPhoneId() + ")";
            if (deviceName.length() > 18) {
                deviceName = deviceName.substring(0, 17) + "..";
            }
            deviceNameEt.setText(deviceName);
            remindTimeTv.setText("剩余时长: " + contentBean.getRemainTimeStr());
            // Menu entries are addressed by their string resource id, and every call passes the
            // shortcut entry with View.GONE.
            menuAdapter.hideItem(R.string.menu_shortcut, View.GONE);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the dialog's own decor view, so the request targets this
            // dialog's window rather than the host activity's.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // Android's cancel also goes through dismiss, so the close event is logged for the close
        // icon, back press, outside touch and menu taps alike.
        super.dismiss();
        TDBuilder.onEvent(getContext(), "更多里的功能-关闭更多功能弹窗");
    }


    @Override
    protected void onStart() {
        super.onStart();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Runs on every show and replaces the MATCH_PARENT width set in the constructor.
        // Multiplying before dividing keeps integer precision: 1080 * 8 / 9 = 960 pixels.
        attributes.width = ScreenUtils.getScreenSize(context)[0] * 8 / 9;
        getWindow().setAttributes(attributes);
    }
}
