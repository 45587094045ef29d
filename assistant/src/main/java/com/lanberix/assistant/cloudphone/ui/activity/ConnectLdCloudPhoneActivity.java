/*
 * initDatas checks the phone passed in, loads the saved video level and asks for connect info; the
 * reply starts play(), which swaps in a media manager for the phone's device type. Player
 * callbacks update three state strings on the UI thread, and showPlayState turns them into the
 * state line. Panel taps come back through onSetParams by view id; picking another phone runs
 * connect() again, and both back and shutdown go through the exit prompt. The stream is stopped
 * before a new phone is played and when the screen is destroyed.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.usercenter.ui.LoginActivity;
import com.google.gson.Gson;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.lanberix.assistant.cloudphone.data.event.UserLogoutEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.ConnectCloudPhoneContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.ConnectCloudPhonePresenter;
import com.lanberix.assistant.cloudphone.ui.activity.filemanager.FileUploadActivity;
import com.lanberix.assistant.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.ui.dialog.CloudPhoneSearchDialog;
import com.lanberix.assistant.cloudphone.ui.dialog.ConnectPhoneSetParamsDialog;
import com.lanberix.assistant.cloudphone.ui.dialog.NoticeFinishConnectDialog;
import com.lanberix.assistant.cloudphone.util.SPUtils;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.device.media.MediaManagerFactory;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The streaming screen of one cloud phone, which the device page starts with the phone (extra
 * "contentBean", carrying its DdyOrderInfo). It asks for the phone's connect info and order
 * (ConnectCloudPhonePresenter), plays the phone into fl_cloud_phone_play through the media manager of its device type
 * (MediaManagerFactory), and offers the in-session settings panel
 * (ConnectPhoneSetParamsDialog) and the exit prompt (NoticeFinishConnectDialog).
 */
@Layout(R.layout.activity_connect_ld_cloud_phone)
public class ConnectLdCloudPhoneActivity extends BamenMvpActivity<ConnectCloudPhonePresenter> implements ConnectCloudPhoneContract.View {
    /** Preferences (cloud-phone SPUtils): the exit prompt turned off, the video level, the clipboard history (JSON list). */
    static final String NOT_NOTICE_FINISH = "not_notice_finish_connect";
    /**
     * These keys have package access, so other classes in this package can read the same
     * preferences.
     */
    static final String VIDEO_LEVEL = "connect_video_level";
    static final String CLIP_BOARD = "connect_clip_board";

    /**
     * The phone being streamed; connect() replaces it when another phone is picked, and the panel,
     * renewal, screenshot and state line all read it.
     */
    private CloudPhoneInfo.ContentBean contentBean;
    /**
     * True while the back/home/recent bar is hidden; it starts false, so the bar shows, and it is
     * not saved.
     */
    private boolean showHiddenNav;
    /**
     * An index into LEVEL_RATES, so it must be 0 to 3; the saved default is 1, so a first session
     * pulls at 1500.
     */
    private int videoLevel;
    private TextView stateTv;
    private View navLl;
    /** The stream rate of each video level of the panel (超清, 高清, 标清, 省流). */
    private static final int[] LEVEL_RATES = {3000, 1500, 1000, 600};
    /**
     * Null until the first play(); sendKey and changeBitrate do nothing while it is null.
     */
    private MediaManager mediaManager;
    /** What the player last reported: its code and message, the ping and the frame rate. */
    private String playState = "", ping = "", fps = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        // Views are found before the extra is checked, because connect() writes to stateTv right
        // away.
        stateTv = findViewById(R.id.tv_connect_state);
        navLl = findViewById(R.id.ll_virtual_nav);
        contentBean = getIntent().getParcelableExtra("contentBean");
        // Nothing can be played without the phone or its order info, so the screen closes; the
        // return keeps the requests below from being sent.
        if (contentBean == null || contentBean.getDdyOrderInfo() == null) {
            toast("请刷新重试");
            finish();
            return;
        }
        // Read before connecting, because play() uses it to index LEVEL_RATES.
        videoLevel = (Integer) SPUtils.get(this, VIDEO_LEVEL, 1);
        connect(contentBean);
        // The same reply sets the unread dot and catches an expired login.
        mPresenter.getMessageUnreadInfo();
    }

    private void connect(CloudPhoneInfo.ContentBean phone) {
        // Set before the request, so the state line and panel already refer to the new phone while
        // it connects.
        contentBean = phone;
        stateTv.setText("正在连接 " + phone.getName());
        // The reply comes back to getDdyConnectInfo with this same phone, which then starts
        // playback.
        mPresenter.getDdyConnectInfo(phone);
    }

    @Override
    public void setEvents() {
        findViewById(R.id.iv_set_params).setOnClickListener(v -> showSetParamsDialog());
        // The on-screen bar sends real key codes to the phone, for example KEYCODE_APP_SWITCH for
        // the menu button.
        findViewById(R.id.tv_nav_back).setOnClickListener(v -> sendKey(KeyEvent.KEYCODE_BACK));
        findViewById(R.id.tv_nav_home).setOnClickListener(v -> sendKey(KeyEvent.KEYCODE_HOME));
        findViewById(R.id.tv_nav_menu).setOnClickListener(v -> sendKey(KeyEvent.KEYCODE_APP_SWITCH));
    }

    private void sendKey(int keyCode) {
        // Keys pressed before playback starts are dropped, not queued.
        if (mediaManager != null) {
            mediaManager.doKeyEvent(System.currentTimeMillis(), keyCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the prompt decides, and it finishes at once if it
        // has been turned off.
        showFinishDialog();
    }

    private void showSetParamsDialog() {
        // The dialog gets a snapshot of the phone, bar state, level and rotation; choices come
        // back only through the listener.
        ConnectPhoneSetParamsDialog dialog = new ConnectPhoneSetParamsDialog(contentBean, showHiddenNav, videoLevel,
                getWindowManager().getDefaultDisplay().getRotation());
        dialog.setOnClickListener(new ConnectPhoneSetParamsDialog.OnDialogClickListener() {
            @Override
            public void OnViewClick(int id, Object value) {
                onSetParams(id, value);
            }

            @Override
            public void replaceCloudPhoneInfo() {
                // The phone list is brought up to date before the user picks another phone.
                mPresenter.getCloudPhoneInfo(1);
            }
        });
        dialog.show(getSupportFragmentManager(), getWindowManager().getDefaultDisplay().getRotation());
    }

    private void onSetParams(int id, Object value) {
        // Dispatches by the id of the view tapped in the panel; value is only read for the video
        // level.
        if (id == R.id.tv_mode_pro) {
            toast("专业版暂不可用");
        } else if (id == R.id.ll_show_hidden) {
            showHiddenNav = !showHiddenNav;
            // When showHiddenNav is true the bar is GONE, so each tap flips between hidden and
            // shown.
            navLl.setVisibility(showHiddenNav ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_video_level_set) {
            // value must be an Integer from 0 to 3; it is saved for later sessions, and a running
            // stream changes rate at once, for example level 0 gives 3000.
            videoLevel = (Integer) value;
            SPUtils.put(this, VIDEO_LEVEL, videoLevel);
            if (mediaManager != null) {
                mediaManager.changeBitrate(LEVEL_RATES[videoLevel]);
            }
        } else if (id == R.id.iv_sub_voice) {
            sendKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        } else if (id == R.id.iv_add_voice) {
            sendKey(KeyEvent.KEYCODE_VOLUME_UP);
        } else if (id == R.id.ll_upload) {
            Intent intent = new Intent(this, FileUploadActivity.class);
            // The upload screen gets a fixed path and the current phone.
            intent.putExtra(FileUploadActivity.SOURCE_PATH, "/mnt/sdcard");
            intent.putExtra("contentBean", contentBean);
            startActivity(intent);
        } else if (id == R.id.ll_reset) {
            BMDialogUtils.getDialogTwoBtn(this, "恢复出厂", "恢复出厂将清除云手机上的全部数据，确定吗？", (dialog, which) -> {
                // The request is sent only when the dialog reports button 3; the server's answer
                // arrives in registerCallback.
                if (which == 3) mPresenter.reSetPhone(3, contentBean.getCloudPhoneId());
            }).show();
        } else if (id == R.id.ll_reboot) {
            BMDialogUtils.getDialogTwoBtn(this, "重启设备", "确定需要重启吗？", (dialog, which) -> {
                // Same confirmation rule as reset, but it sends type 2.
                if (which == 3) mPresenter.reBootPhone(2, contentBean.getCloudPhoneId());
            }).show();
        } else if (id == R.id.ll_renewal) {
            Intent intent = new Intent(this, PurchaseCloudPhoneActivity.class);
            intent.putExtra("isReNewal", true);
            // The renewal screen gets the phone's billing id, its id as text and its image id.
            intent.putExtra("reNewalCycleId", contentBean.getBillingId());
            intent.putExtra("reNewalPhoneIds", "" + contentBean.getCloudPhoneId());
            intent.putExtra("reNewalImageId", contentBean.getPhoneImageId());
            startActivity(intent);
        } else if (id == R.id.ll_clip_board) {
            showClipBoard();
        } else if (id == R.id.ll_capture) {
            screenshot();
        } else if (id == R.id.ll_shutdown) {
            showFinishDialog();
        }
    }

    /** The clipboard history, with the local clipboard's text in front; a picked entry goes to the clipboard. */
    private void showClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Empty when the clipboard has no items or the first item has no text, for example when an
        // image was copied.
        String text = clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null
                ? clip.getItemAt(0).getText().toString() : "";
        List<String> history = keepClipBoard(text);
        // The toast shows only when both the stored history and the current text give nothing.
        if (history.isEmpty()) {
            toast("剪贴板为空");
            return;
        }
        // The array is fixed here, so the click listener indexes the same entries the dialog
        // lists.
        String[] items = history.toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle("剪贴板").setItems(items, (d, which) -> {
            clipboard.setPrimaryClip(ClipData.newPlainText("cloud_phone", items[which]));
            toast("已复制");
        }).show();
    }

    /** The clipboard history with the text in front (unless it heads it already), kept. */
    private List<String> keepClipBoard(String text) {
        List<String> history = new ArrayList<>();
        // The stored JSON, which is "" on first use, and the new text go to the presenter to fill
        // history; writing it back at once keeps the preference the same as what is shown.
        mPresenter.fillClipBoardData(text, (String) SPUtils.get(this, CLIP_BOARD, ""), history);
        SPUtils.put(this, CLIP_BOARD, new Gson().toJson(history));
        return history;
    }

    /** The phone's screen, saved as a picture of this app's. */
    private void screenshot() {
        // Asks the device SDK for a capture of this phone's order; the callbacks below get the
        // image bytes or an error.
        DdyDeviceCommandHelper.getInstance().screencap(contentBean.getDdyOrderInfo(), 405, 720, new DdyDeviceCommandContract.ScreenCap.IView() {
            @Override
            public void updateScreenCap(long timeStamp, byte[] data) {
                // Named after the capture's timestamp in this app's external Pictures folder, so
                // successive captures get separate files.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cloudphone_" + timeStamp + ".png");
                // try-with-resources closes the stream even when the write fails.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    // Toasts are posted with runOnUiThread, because the callback is not assumed to
                    // run on the main thread.
                    runOnUiThread(() -> toast("截图已保存: " + file.getName()));
                } catch (IOException e) {
                    runOnUiThread(() -> toast("截图保存失败"));
                }
            }

            @Override
            public void updateScreenCapFailure(long timeStamp, DdyDeviceErrorConstants errorCode, String msg) {
                runOnUiThread(() -> toast("截图失败: " + msg));
            }
        });
    }

    /** The exit prompt (unless turned off); it exits by itself after 8 s. */
    private void showFinishDialog() {
        // Once "don't remind" has been ticked, every back press and shutdown exits at once.
        if ((Boolean) SPUtils.get(this, NOT_NOTICE_FINISH, false)) {
            finish();
            return;
        }
        NoticeFinishConnectDialog dialog = new NoticeFinishConnectDialog(this);
        dialog.setOnClickListener((d, code) -> {
            // 0 / 1: stay; 2 / 3: exit; 1 and 3 with "don't remind" ticked.
            if (code == 1 || code == 3) {
                // For example, code 1 saves the choice but stays, so the next back press exits
                // without asking.
                SPUtils.put(this, NOT_NOTICE_FINISH, true);
            }
            if (code >= 2) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void getDdyConnectInfo(CloudPhoneInfo.ContentBean phone, DdyConnectInfo connectInfo) {
        // The player is not started, so mediaManager keeps any earlier stream or stays null.
        if (connectInfo == null) {
            // The panel stays at hand (reboot, reset, renew, exit); a tap on the state tries again.
            stateTv.setText("云手机连接失败，点击重试");
            // The retry reuses the same phone, so a failed switch can be tried again without
            // reopening the picker.
            stateTv.setOnClickListener(v -> connect(phone));
            return;
        }
        // Clears the retry listener, so a tap on the state line during playback does not
        // reconnect.
        stateTv.setOnClickListener(null);
        playState = "正在启动画面";
        // Clears the last phone's readings, so they are not shown for this one.
        ping = fps = "";
        showPlayState();
        // Playback runs from the phone's own order info; connectInfo only had to be non-null.
        play(phone.getDdyOrderInfo());
    }

    /** Plays the order's device into fl_cloud_phone_play through the manager of its device type. */
    private void play(DdyOrderInfo order) {
        // The old stream is stopped first, so switching phones never leaves two running.
        if (mediaManager != null) {
            mediaManager.stopService();
        }
        // The manager is chosen by the order's device type.
        mediaManager = new MediaManagerFactory(this).getOrCreateManager(order.YunDeviceType);
        XBYUserInfo user = new XBYUserInfo();
        // The user info carries only the UCID from BmConstant.
        user.UCID = BmConstant.UCID;
        mediaManager.init(user, new MediaEventListener() {
            // Every callback that touches fields or views is moved to the UI thread.
            @Override public void upPing(String text) { runOnUiThread(() -> { ping = text; showPlayState(); }); }
            @Override public void upFps(String text) { runOnUiThread(() -> { fps = text; showPlayState(); }); }
            // The device's clipboard joins the history of the panel's 剪贴板.
            @Override public void upClipboard(String text) { runOnUiThread(() -> keepClipBoard(text)); }
            // Broadcast messages and rotation requests are ignored.
            @Override public void upMsgBroadcast(String command, String data) {}
            @Override public void autoRotateScreen(int rotation) {}
            @Override public void actionCodeCallback(int code, String msg) { runOnUiThread(() -> { playState = code + " " + msg; showPlayState(); }); }
        }, (ViewGroup) findViewById(R.id.fl_cloud_phone_play), 0);
        MWYSdkBean bean = new MWYSdkBean();
        // The play request is built from the order's fields plus the stream rate of the current
        // level, for example level 1 gives "1500".
        bean.OrderId = order.OrderId;
        bean.DeviceSigner = order.DeviceSigner;
        bean.DeviceHost = order.DeviceTcpHost;
        bean.AntiControlToken = order.AntiControlToken;
        bean.YunDeviceType = order.YunDeviceType;
        bean.PullStreamRate = String.valueOf(LEVEL_RATES[videoLevel]);
        mediaManager.playMedia(System.currentTimeMillis(), bean);
    }

    /** The state line: the phone, the player's last report, and its ping and frame rate once reported. */
    private void showPlayState() {
        // For example, with an empty ping and fps "30" the line reads the name, the state, two
        // spaces and "fps 30"; a ping adds its own line before fps.
        stateTv.setText(contentBean.getName() + " " + playState + (ping.isEmpty() ? "" : "\nping " + ping)
                + (fps.isEmpty() ? "" : "  fps " + fps));
    }

    @Override
    public void registerCallback(DataObject result) {
        // A null result means the request itself failed.
        if (result == null) {
            toast(getString(R.string.network_err));
        } else if (result.getStatus() == 1) {
            // The phone restarts, which ends this session; the device page shows its new state.
            toast("操作成功");
            // Status 1 is success: the device page is told to refresh its list, and this screen
            // closes because the session ends.
            EventBus.getDefault().post(new HomeCloudPhoneListRefreshEvent(true));
            finish();
        } else {
            // Any other status shows the server's message and keeps the session.
            toast(result.getMsg());
        }
    }

    @Override
    public void getCloudPhoneListInfo(int page, CloudPhoneInfo info) {
        // A missing page, a status other than 1 or no content is treated as a network error, and
        // no picker opens.
        if (info == null || info.getStatus() != 1 || info.getContent() == null) {
            toast(getString(R.string.network_err));
            return;
        }
        // The shared list is replaced with page 1's phones before the picker opens.
        BmConstant.sPhoneParamsList.clear();
        BmConstant.sPhoneParamsList.addAll(info.getContent());
        CloudPhoneSearchDialog dialog = new CloudPhoneSearchDialog(this, contentBean, false, false);
        dialog.setOnClickListener(picked -> {
            dialog.dismiss();
            // Picking the current phone only closes the picker; a different phone reconnects.
            if (picked.getCloudPhoneId() != contentBean.getCloudPhoneId()) {
                connect(picked);
            }
        });
        dialog.show();
    }

    @Override
    public void getMessageUnreadInfo(MessageUnreadInfo info) {
        if (info != null && 40100 == info.getStatus()) {
            // The login has expired: as on the device page, log out and ask for a new login.
            toast("登录信息已过期，请重新登录");
            EventBus.getDefault().post(new UserLogoutEvent());
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // A null reply or missing content hides the dot, as does an unread count of 0.
        boolean unread = info != null && info.getContent() != null && info.getContent().getUnreadCount() > 0;
        findViewById(R.id.iv_unread_dot).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This global flag is true only between onResume and onPause; it is cleared before
        // super.onPause.
        BmConstant.isConnectCloudPhoneForground = true;
    }

    @Override
    protected void onPause() {
        BmConstant.isConnectCloudPhoneForground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The stream is stopped before the activity is torn down.
        if (mediaManager != null) {
            mediaManager.stopService();
        }
        super.onDestroy();
    }

    @Override
    public ConnectCloudPhonePresenter initPresenter() {
        return new ConnectCloudPhonePresenter();
    }

    @Override
    public boolean initEventBus() {
        // The screen posts events but never subscribes to any.
        return false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
