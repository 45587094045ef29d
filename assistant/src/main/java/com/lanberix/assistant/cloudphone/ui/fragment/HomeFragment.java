/*
 * Drives the home screen that pages horizontally through the user's cloud phones, one card per
 * device, with a trailing empty entry that renders the add-device card. The presenter loads the
 * device list into the shared BmConstant.sPhoneParamsList, and refreshPhoneListInfo copies it into
 * phoneParamsList, picks the shown index and asks for that device's running status. The status
 * callback then either fetches a screen capture through the order SDK or opens the connection
 * activity. Event-bus handlers react to login, logout, payment and device operations, and a
 * Handler re-polls the shown device's status while it has no capture.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.DdyOrderSaveHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.lanberix.assistant.cloudphone.data.event.CloudPhoneOperaEvent;
import com.lanberix.assistant.cloudphone.data.event.HomeCloudPhoneListRefreshEvent;
import com.lanberix.assistant.cloudphone.data.event.PayResultSuccessEvent;
import com.lanberix.assistant.cloudphone.data.event.RefreshScreenCaptureEvent;
import com.lanberix.assistant.cloudphone.data.event.UpdateCloudInfoEvent;
import com.lanberix.assistant.cloudphone.data.event.UserLogoutEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.MainHomeContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.MainHomePresenter;
import com.lanberix.assistant.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.lanberix.assistant.cloudphone.ui.activity.MessageCenterActivity;
import com.lanberix.assistant.cloudphone.ui.activity.payorder.PurchaseCloudPhoneActivity;
import com.lanberix.assistant.cloudphone.ui.adapter.HomeSingleItemQuickAdapter;
import com.lanberix.assistant.cloudphone.ui.dialog.ChangeDeviceDialog;
import com.lanberix.assistant.cloudphone.ui.dialog.HomeDeviceMoreDialog;
import com.lanberix.assistant.cloudphone.ui.dialog.ModifyNameDialog;
import com.lanberix.assistant.cloudphone.ui.dialog.NoticeNotWifiDialog;
import com.lanberix.assistant.cloudphone.util.BitmapUtil;
import com.lanberix.assistant.cloudphone.util.CheckVersionUtil;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.lanberix.assistant.cloudphone.util.Utils;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.drasalia.basecommonlib.bean.BmNewUserInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneStatusInfo;
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.http.DeviceTokenUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.TDBuilder;
import com.drasalia.usercenter.ui.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页fragment
 */
@Layout(R.layout.fragment_home)
public class HomeFragment extends BamenMvpFragment<MainHomePresenter> implements MainHomeContract.View {

    @BindView(R.id.tv_all_devices)
    TextView allDevicesTv;
    @BindView(R.id.tv_phone_index)
    TextView phoneIndexTv;
    @BindView(R.id.recyclerview_single)
    RecyclerView phoneSingleRecyclerView;
    /**
     * Built on phoneParamsList; later code clears and refills that same list in place and then
     * calls notifyDataSetChanged, so the adapter sees every update.
     */
    private HomeSingleItemQuickAdapter mSingleItemQuickAdapter;
    @BindView(R.id.iv_refresh)
    ImageView refreshIv;
    @BindView(R.id.status_view_home)
    StatusView mStatusView;

    private HomeDeviceMoreDialog homeDeviceMoreDialog;
    private ModifyNameDialog modifyNameDialog;

    /**
     * Set to true and nowhere else in this class; it gates every preview update, the status poll
     * loop and the list reload on the refresh button.
     */
    private boolean currentShowPreview = true;
    private boolean clickGroupModeItem = false;
    /**
     * Only 0 is assigned here; any other value makes getCloudPhoneListInfo stop after updating the
     * global cache, without redrawing the cards or showing the refresh toast.
     */
    private int currentGroupIndex = 0;
    private int currentPage = 1; // 获取云机列表当前页面
    /**
     * Holds the real devices followed by one empty ContentBean for the add-device card, so the
     * device count is always size() - 1 once the list has been built.
     */
    private List<CloudPhoneInfo.ContentBean> phoneParamsList;
    /**
     * Last page the snap helper or a list refresh settled on; this can be the add-device
     * placeholder, whereas currentShowPhoneIndex only moves to real devices.
     */
    private int scrollPosition = 0;
    //当前查看设备下标
    private int currentShowPhoneIndex = 0;
    /**
     * Set when a reload is user or event driven; a successful list reload clears it and shows the
     * success toast once.
     */
    private boolean isRefresh;
    private NoticeNotWifiDialog notWifiDialog;
    /**
     * Keyed by phone id with a timestamp in milliseconds; judgeWifi blocks connecting to a phone
     * for 10 seconds after its entry. Only read and cleared here, and null is treated as empty.
     */
    private Map<String, Long> repairMap;
    //多多云使用: 需要保存的=登录后的新用户id
    public static BmNewUserInfo bmNewUserInfo = new BmNewUserInfo();

    boolean isFlag = false;//请求云手机列表接口标记:首次切换fragment时再请求，不每次请求

    /**
     * Resets the payment flag, the shared user info and the device list before the first load, so
     * nothing from a previous instance carries over.
     */
    @Override
    public void initDatas() {
        payStatusSuccess = false;
        bmNewUserInfo = new BmNewUserInfo();
        phoneParamsList = new ArrayList<>();
        getCloudPhoneData();
    }

    @Override
    public void setEvents() {
        // throttleFirst passes only the first tap in each 2-second window, so quick double taps
        // open the purchase screen once.
        RxView.clicks(findViewById(R.id.iv_home_device_buy))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> buyDevices());
        // Logged-out users are sent to the login screen instead of the message center.
        findViewById(R.id.iv_home_message).setOnClickListener(v -> startActivity(new Intent(activity,
                BmConstant.isLogin() ? MessageCenterActivity.class : LoginActivity.class)));

        // The loading view stays until refreshPhoneListInfo switches to the content view.
        mStatusView.showLoadingView();
        mSingleItemQuickAdapter = new HomeSingleItemQuickAdapter(R.layout.item_home_phone_card, phoneParamsList);
        // Only these child ids reach the item child click listener below.
        mSingleItemQuickAdapter.addChildClickViewIds(R.id.rl_add_devices, R.id.iv_show_capture, R.id.tv_modify_device_name,
                R.id.tv_refresh, R.id.tv_image_failed, R.id.loading_view, R.id.tv_renewal, R.id.tv_more);
        mSingleItemQuickAdapter.setCpValue(CheckVersionUtil.isCiSha(activity));
        int[] screenWithHeight = ScreenUtils.getScreenSize(activity);
        // Cards get the full screen width and the screen height minus 140 dp; notifyScreenChanged
        // applies the same 140 dp offset when the screen size changes.
        mSingleItemQuickAdapter.setParentWidthAndHeight(screenWithHeight[0], screenWithHeight[1] - AutoSizeUtils.dp2px(activity, 140f));
        mSingleItemQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // ClickFilter drops clicks that come too soon after the previous one.
            if (ClickFilter.filter()) {
                return;
            }

            // Stored before the switch because the more dialog and its callbacks read the device
            // through currentShowPhoneIndex, not through position.
            currentShowPhoneIndex = position;
            CloudPhoneInfo.ContentBean cloudPhoneInfo = phoneParamsList.get(position);

            switch (view.getId()) {
                case R.id.iv_show_capture:
                case R.id.loading_view:
                case R.id.tv_image_failed:
                    // Taps on the capture area within 1 second of BmConstant.sFinishConnectTime
                    // are refused, so a reconnect cannot start right after a connection finishes.
                    if (System.currentTimeMillis() - BmConstant.sFinishConnectTime < 1000L) {
                        toast("操作太频繁");
                        return;
                    }
                    judgeWifi(cloudPhoneInfo);
                    break;
                case R.id.rl_add_devices:
                    if (BmConstant.isLogin()) {
                        // Passing false opens the plain purchase page, so the placeholder's empty
                        // bean is never read.
                        toPurchasePage(cloudPhoneInfo, false);
                    } else {
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.tv_modify_device_name:
                    // 修改设备名称
                    modifyNameDialog = new ModifyNameDialog(activity, "修改设备名", "请输入设备名");
                    // Blank names keep the dialog open with a toast; otherwise the dialog closes
                    // and the presenter renames the device by its id.
                    modifyNameDialog.setOnClickListener((title) -> {
                        if (TextUtils.isEmpty(title)) {
                            toast("设备名不能为空");
                        } else {
                            modifyNameDialog.dismiss();
                            mPresenter.modifyPhoneName(position, title, cloudPhoneInfo.getId());
                        }
                    });
                    modifyNameDialog.show();
                    TDBuilder.onEvent(getContext(), "云手机设备列表-修改设备名称");
                    break;
                case R.id.tv_more:
                    // 显示弹框
                    showDeviceMoreOperaDialog();
                    break;
                case R.id.tv_refresh:
                    // Shares BmConstant.sRefreshScreenCapTime with the refresh button and the snap
                    // helper, so any of them blocks the others for 2 seconds.
                    if (System.currentTimeMillis() - BmConstant.sRefreshScreenCapTime < 2000) {
                        return;
                    }
                    BmConstant.sRefreshScreenCapTime = System.currentTimeMillis();
                    // Clearing enterDevice makes the status callback fetch a new capture instead
                    // of connecting, and the loading flag and null capture show the spinner until
                    // it arrives.
                    cloudPhoneInfo.setEnterDevice(false);
                    cloudPhoneInfo.setShowLoading(true);
                    cloudPhoneInfo.setScreenCaptureInfo(null);
                    phoneParamsList.set(position, cloudPhoneInfo);
                    mSingleItemQuickAdapter.notifyDataSetChanged();
                    // The reply arrives in getCloudPhoneStatusInfo; a running phone there leads to
                    // requestScreenCap.
                    mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
                    TDBuilder.onEvent(getContext(), "云手机设备列表-刷新");
                    break;
                case R.id.tv_renewal:
                    toPurchasePage(cloudPhoneInfo, true);
                    break;
                default:
                    break;
            }
        });
        // A horizontal layout plus the PagerSnapHelper makes the list behave as a pager with one
        // card per page.
        phoneSingleRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        phoneSingleRecyclerView.setAdapter(mSingleItemQuickAdapter);
        initPagerSnapHelper();
        // A non-empty cache from an earlier load is shown at once, without waiting for the
        // network.
        if (BmConstant.sPhoneParamsList.size() > 0) {
            allDevicesTv.setVisibility(View.INVISIBLE);
            refreshPhoneListInfo(currentShowPhoneIndex, BmConstant.sPhoneParamsList);
        }
    }

    /**
     * Hooks into snap target selection so that each page change reloads the status and capture of
     * the newly shown device and updates the counter.
     */
    private void initPagerSnapHelper() {
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Returning early when the target has not changed keeps repeated flings on the
                // same page from fetching status again.
                if (targetSnapPosition == scrollPosition) {
                    return targetSnapPosition;
                }
                scrollPosition = targetSnapPosition;
                // With 3 devices the list has 4 entries; targets 0 to 2 update the shown device
                // and the counter ("2/3" for target 1), while target 3 is the add-device card and
                // is skipped. A list with only the placeholder never enters here.
                if (phoneParamsList.size() > 1 && targetSnapPosition < (phoneParamsList.size() - 1)) {
                    currentShowPhoneIndex = targetSnapPosition;
                    CloudPhoneInfo.ContentBean phoneInfo = phoneParamsList.get(targetSnapPosition);
                    phoneInfo.setEnterDevice(false);
                    if (phoneInfo.getScreenCaptureInfo() == null) {
                        phoneInfo.setShowLoading(true);
                        mSingleItemQuickAdapter.notifyDataSetChanged();
                    }
                    mPresenter.getCloudPhoneStatusInfo(phoneInfo);
                    // Stamping the refresh time here makes the manual refresh buttons wait 2
                    // seconds after a page change.
                    BmConstant.sRefreshScreenCapTime = System.currentTimeMillis();
                    phoneIndexTv.setText((targetSnapPosition + 1) + "/" + (phoneParamsList.size() - 1));
                    // Drops the pending status poll for the previous device; this also drops any
                    // pending SDK login retry posted on the same handler.
                    handler.removeCallbacksAndMessages(null);
                }
                return targetSnapPosition;
            }
        }.attachToRecyclerView(phoneSingleRecyclerView);
    }

    @Override
    public MainHomePresenter initPresenter() {
        return new MainHomePresenter();
    }

    /**
     * 获取fragment数据
     */
    private void getCloudPhoneData() {
        // The stored user id is copied into the shared user info before deciding whether to log in
        // to the order SDK.
        int userId = SPUtils.getUserID();
        bmNewUserInfo.setUserId(userId);
        // Page 1 is requested only when the shared cache is empty; otherwise setEvents or
        // loginEventBus render the cached list.
        if (BmConstant.sPhoneParamsList.size() == 0) {
            currentPage = 1;//没有数据时，查询第一页
            mPresenter.getCloudPhoneInfo(currentPage);//获取云手机个人列表
        }
        if (BmConstant.isLogin()) {
            allDevicesTv.setVisibility(View.INVISIBLE);
            mPresenter.getMessageUnreadInfo();
            // A positive user id is required before the SDK login, which supplies the UCID used by
            // the order requests in toOperaCloudPhone.
            if (bmNewUserInfo.getUserId() > 0) {//已经登录成功,登录多多云sdk，获取ucid
                requestSDKLogin();
            }
        }
    }

    /**
     * Public entry point that asks the presenter to check notification permission and, once per
     * fragment instance, loads the device list if the cache is still empty; isFlag is set only
     * when that request is actually sent.
     */
    public void checkNotificationPermission() {
        if (mPresenter != null) {
            mPresenter.checkNotificationPermission(activity);
        }
        if (!isFlag) {
            if (mPresenter != null && BmConstant.sPhoneParamsList.size() == 0) {
                mPresenter.getCloudPhoneInfo(currentPage);
                isFlag = true;
            }
        }
    }

    /**
     * Counts SDK login failures across calls and is never reset here, so at most three retries are
     * scheduled for this fragment instance.
     */
    private int failTimes;

    /**
     * 多多云SDK登录，获取ucid
     */
    private void requestSDKLogin() {
        // The SDK receives the user id as a decimal string.
        DdyOrderHelper.getInstance().requestSDKLogin("" + bmNewUserInfo.getUserId(), new DdyOrderContract.TCallback<SdkLoginRespone>() {
            @Override
            public void onSuccess(SdkLoginRespone respone) {
                Log.d("sdkLoginRespone", "ucid=" + respone.UCID);
                // BmConstant.UCID is shared app-wide; the repair, recovery and replace requests
                // read it from there.
                BmConstant.UCID = respone.UCID;
            }

            @Override
            public void onFail(DdyOrderErrorConstants errorCode, String msg) {
                Log.e("sdkLoginRespone", "多多云sdk登录失败：" + msg);
                // Each failure below 3 schedules another attempt 1 second later; the fourth
                // failure only logs.
                if (failTimes < 3) {
                    failTimes++;
                    handler.postDelayed(() -> {
                        // The retry runs only while the activity still exists and reports itself
                        // alive.
                        if (activity != null && activity.isAlive) {
                            requestSDKLogin();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Opens the more-actions dialog for the device at currentShowPhoneIndex and routes its menu
     * clicks and rename requests back into this fragment.
     */
    private void showDeviceMoreOperaDialog() {
        CloudPhoneInfo.ContentBean cloudPhoneInfo = phoneParamsList.get(currentShowPhoneIndex);
        homeDeviceMoreDialog = new HomeDeviceMoreDialog(activity);
        homeDeviceMoreDialog.setOnClickListener(new HomeDeviceMoreDialog.OnDialogClickListener() {
            @Override
            public void OnViewClick(int stringResource) {
                if (ClickFilter.filter()) {
                    return;
                }
                // The device is looked up again at click time, so a page change while the dialog
                // is open acts on the newly shown device.
                CloudPhoneInfo.ContentBean phoneInfo = phoneParamsList.get(currentShowPhoneIndex);
                toOperaCloudPhone(stringResource, phoneInfo);
            }

            @Override
            public void onModifyDeviceName(String name) {
                CloudPhoneInfo.ContentBean phoneInfo = phoneParamsList.get(currentShowPhoneIndex);
                mPresenter.modifyPhoneName(currentShowPhoneIndex, name, phoneInfo.getId());
            }
        });
        homeDeviceMoreDialog.show();
        // Device info is set after show().
        homeDeviceMoreDialog.setDeviceInfo(cloudPhoneInfo);
    }

    /**
     * 操作云手机：续费、替换、进入设备、文件管理在此处理，其余交给mPresenter
     */
    private void toOperaCloudPhone(int stringResource, CloudPhoneInfo.ContentBean cloudPhoneInfo) {
        // Menu string resource ids select the action; ids not matched here go to the presenter.
        switch (stringResource) {
            case R.string.menu_device_replace://替换
                // The replace action branches on the order status. -5 requests a repair, -8 to -6
                // retries the data recovery, and anything else lets the user pick manual or
                // automatic replacement. Every outcome reloads the list, and failures also show
                // the message. Without order info the user is asked to refresh and nothing is sent.
                DeviceTokenUtils.getDeviceToken("" + cloudPhoneInfo.getCloudPhoneId(), new DeviceTokenUtils.DeviceTokenListener() {
                    @Override
                    public void onListener(DeviceTokenInfo.DeviceTokenBean deviceTokenBean) {
                        // The device token comes back before the order info is checked, and
                        // without order info nothing is sent to the SDK.
                        if (cloudPhoneInfo.getDdyOrderInfo() == null) {
                            toast("请刷新重试");
                            return;
                        }
                        if (-5 == cloudPhoneInfo.getDdyOrderInfo().OrderStatus) {//待修复
                            // Each SDK request takes the order id, the shared UCID and the fetched
                            // access token; the empty string is passed as the remaining argument
                            // in every branch.
                            DdyOrderSaveHelper.getInstance().requestAttemptRepair(cloudPhoneInfo.getDdyOrderInfo().OrderId,
                                    BmConstant.UCID, deviceTokenBean.getAccessToken(), "", new DdyOrderContract.Callback() {
                                        @Override
                                        public void onSuccess(Object respone) {
                                            Log.d("request-AttemptRepair", "onSuccess");
                                            getCloudPhoneInfo();//获取个人云机列表
                                        }

                                        @Override
                                        public void onFail(DdyOrderErrorConstants errorCode, String msg) {
                                            toast(msg);
                                            getCloudPhoneInfo();//获取个人云机列表
                                        }
                                    });//申请系统修复
                        } else if (-6 >= cloudPhoneInfo.getDdyOrderInfo().OrderStatus
                                && -8 <= cloudPhoneInfo.getDdyOrderInfo().OrderStatus) {//云机/订单数据恢复失败
                            DdyOrderSaveHelper.getInstance().requestRetryDataRecovery(cloudPhoneInfo.getDdyOrderInfo().OrderId,
                                    BmConstant.UCID, deviceTokenBean.getAccessToken(), "", new DdyOrderContract.Callback() {
                                        @Override
                                        public void onSuccess(Object respone) {
                                            Log.d("request-RetryRecovery", "onSuccess");
                                            getCloudPhoneInfo();//获取个人云机列表
                                        }

                                        @Override
                                        public void onFail(DdyOrderErrorConstants errorCode, String msg) {
                                            toast(msg);
                                            getCloudPhoneInfo();//获取个人云机列表
                                        }
                                    });//重试数据盘恢复
                        } else {
                            // The choice dialog is shown as a child fragment, so its callback runs
                            // only after the user picks a replacement mode.
                            ChangeDeviceDialog changeDeviceDialog = new ChangeDeviceDialog();//选择换机方式弹框
                            changeDeviceDialog.setOnCheckPortListener((imageFlag) -> {//1：手动换机；其他：自动换机
                                if (1 == imageFlag) {
                                    DdyOrderSaveHelper.getInstance().requestManualOrderReplace(cloudPhoneInfo.getDdyOrderInfo().OrderId,
                                            BmConstant.UCID, deviceTokenBean.getAccessToken(), "", new DdyOrderContract.Callback() {
                                                @Override
                                                public void onSuccess(Object respone) {
                                                    Log.d("request-ManualReplace", "onSuccess");
                                                    getCloudPhoneInfo();//获取个人云机列表
                                                }

                                                @Override
                                                public void onFail(DdyOrderErrorConstants errorCode, String msg) {
                                                    toast(msg);
                                                    getCloudPhoneInfo();//获取个人云机列表
                                                }
                                            });//手动换机
                                } else {
                                    DdyOrderSaveHelper.getInstance().requestOrderReplace(cloudPhoneInfo.getDdyOrderInfo().OrderId,
                                            BmConstant.UCID, deviceTokenBean.getAccessToken(), "", new DdyOrderContract.Callback() {
                                                @Override
                                                public void onSuccess(Object respone) {
                                                    Log.d("request-OrderReplace", "onSuccess");
                                                    getCloudPhoneInfo();//获取个人云机列表
                                                }

                                                @Override
                                                public void onFail(DdyOrderErrorConstants errorCode, String msg) {
                                                    toast(msg);
                                                    getCloudPhoneInfo();//获取个人云机列表
                                                }
                                            });//自动化换机
                                }
                            });
                            changeDeviceDialog.show(getChildFragmentManager(), "device_replace");
                        }
                    }
                });
                break;
            case R.string.menu_repair://修复
                // The repair item has no action in this fragment.
                break;
            case R.string.menu_device_renewal://续费
                toPurchasePage(cloudPhoneInfo, true);
                break;
            case R.string.menu_enter_device://进入设备
                judgeWifi(cloudPhoneInfo);
                break;
            case R.string.menu_file_manager://文件管理
                // File management first asks for external storage write permission.
                RxPermissions rxPermissions3 = new RxPermissions(activity);
                rxPermissions3.setLogging(true);
                // 外存读写权限
                rxPermissions3.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // Only a granted permission continues to the presenter; a denial does
                            // nothing and errors from the request are ignored.
                            if (granted) {
                                mPresenter.toOperaCloudPhone(activity, stringResource, cloudPhoneInfo, currentShowPhoneIndex);
                            }
                        }, throwable -> { });
                break;
            default:
                // All remaining actions, such as power operations, are handled by the presenter
                // with the current index so its callbacks can find the card again.
                mPresenter.toOperaCloudPhone(activity, stringResource, cloudPhoneInfo, currentShowPhoneIndex);
                break;
        }
    }

    /**
     * Reloads the current page of the device list when a presenter exists; used by every SDK
     * callback in the replace flow.
     */
    final void getCloudPhoneInfo() {
        if (mPresenter != null) {
            mPresenter.getCloudPhoneInfo(currentPage);
        }
    }

    /**
     * Dispatches clicks on the bound views by view id; ids other than the customer service and
     * refresh buttons fall through to default.
     */
    @OnClick({2131297155, 2131297110, 2131297108, 2131298166})
    public void onClick(View view) {
        if (ClickFilter.filter()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_home_customer:
                startActivity(new Intent(activity, HelpActivity.class));
                TDBuilder.onEvent(getContext(), "首页-联系客服");
                break;
            case R.id.iv_refresh:
                // Same 2-second throttle as the card refresh, sharing
                // BmConstant.sRefreshScreenCapTime.
                if (System.currentTimeMillis() - BmConstant.sRefreshScreenCapTime < 2000) {
                    return;
                }
                BmConstant.sRefreshScreenCapTime = System.currentTimeMillis();
                isRefresh = true;
                // Example with 3 devices, list size 4: scroll positions 0 to 2 reload, position 3
                // (add-device card) does not; with no devices the size is 1 and position 0 reloads
                // because of the first test.
                if (currentShowPreview && currentGroupIndex == 0) {
                    // 在全部设备页面: 首项或非末项时刷新列表
                    if (scrollPosition == 0 || scrollPosition != phoneParamsList.size() - 1) {
                        mPresenter.getCloudPhoneInfo(currentPage);
                    }
                }
                //UI动画效果
                ObjectAnimator animator = ObjectAnimator.ofFloat(refreshIv, "rotation", 0, 360);
                // The one-second rotation runs whether or not a reload was sent, but not when the
                // throttle returned early.
                animator.setDuration(1000);
                animator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Connects to a device after checks in a fixed order: no network stops with a toast, a recent
     * self-repair within 10 seconds stops with a toast, mobile data may ask for confirmation, and
     * any other connection connects at once.
     */
    private void judgeWifi(CloudPhoneInfo.ContentBean cloudPhoneInfo) {
        // Connecting means showing the loading dialog, setting enterDevice and asking for status,
        // so the status callback opens the connection activity.
        if (!NetWorkUtils.isNetworkAvailable()) {
            toast("网络异常，请检查网络");
        } else if (repairMap != null && repairMap.containsKey(cloudPhoneInfo.getPhoneId())
                && (System.currentTimeMillis() - repairMap.get(cloudPhoneInfo.getPhoneId()) < 10 * 1000)) {
            toast("正在自助修复中，请稍候");
        } else if (NetWorkUtils.isMobileData()) {
            // The "don't warn on mobile data" choice and its timestamp are kept in preferences.
            boolean notNotice4g = (boolean) com.lanberix.assistant.cloudphone.util.SPUtils.get(activity, "not_notice_4g", false);
            long time4g = (long) com.lanberix.assistant.cloudphone.util.SPUtils.get(activity, "not_notice_4g_time", 0L);
            // 3 * 24 * 3600 * 1000 is 259,200,000 ms, so the warning stays suppressed for three
            // days after the user opted out.
            if (notNotice4g && System.currentTimeMillis() - time4g <= 3 * 24 * 3600 * 1000) {
                showLoadingDialog("正在连接...");
                cloudPhoneInfo.setEnterDevice(true);
                mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
            } else {
                notWifiDialog = new NoticeNotWifiDialog(activity);
                notWifiDialog.setOnClickListener((isNotice) -> {
                    // The opt-out flag is stored either way, but the timestamp only when opting
                    // out, which restarts the three-day window.
                    com.lanberix.assistant.cloudphone.util.SPUtils.put(activity, "not_notice_4g", isNotice);
                    if (isNotice) {
                        com.lanberix.assistant.cloudphone.util.SPUtils.put(activity, "not_notice_4g_time", System.currentTimeMillis());
                    }
                    showLoadingDialog("正在连接...");
                    cloudPhoneInfo.setEnterDevice(true);
                    mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
                });
                notWifiDialog.show();
            }
        } else {
            // On a non-mobile network the warning dialog is skipped entirely.
            showLoadingDialog("正在连接...");
            cloudPhoneInfo.setEnterDevice(true);
            mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
        }
    }

    /**
     * After login, stores a positive user id, repeats the initial data load and redraws from the
     * cache when it already holds devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginCompleteEvent event) {
        // Events with a non-positive user id keep the current id, which getCloudPhoneData then
        // overwrites from preferences.
        if (event.getUserId() > 0) {
            bmNewUserInfo.setUserId(event.getUserId());
        }
        getCloudPhoneData();
        // Redraws at the previously shown index, so the user stays on the same card after logging
        // in.
        if (currentShowPreview && BmConstant.sPhoneParamsList.size() > 0) {
            refreshPhoneListInfo(currentShowPhoneIndex, BmConstant.sPhoneParamsList);
        }
    }

    /**
     * Marks the card at index as running status 2 with no capture and no spinner, then polls its
     * status in 25 seconds; the toast shows only while the fragment is resumed.
     */
    private void refreshImage(int index, CloudPhoneInfo.ContentBean cloudPhoneInfo) {
        if (currentShowPreview) {
            cloudPhoneInfo.setScreenCaptureInfo(null);
            cloudPhoneInfo.setShowLoading(false);
            cloudPhoneInfo.setRunningStatus(2);
            phoneParamsList.set(index, cloudPhoneInfo);//更新列表信息
            mSingleItemQuickAdapter.notifyDataSetChanged();
            // Removing message 1 before sending keeps a single poll pending, so repeated
            // operations restart the 25-second delay instead of stacking polls.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 25 * 1000L);
        }
        if (isResumed()) {
            toast("手机正在关闭中");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCloudPhoneListEvent(HomeCloudPhoneListRefreshEvent event) {
        isRefresh = true;
        // Unless the event asks to keep the position, the list reloads from page 1 and the view
        // returns to the first device.
        if (!event.isNotTransPosition()){
            currentPage = 1;
            scrollPosition = 0;
            currentShowPhoneIndex = 0;
        }
        mPresenter.getCloudPhoneInfo(currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScreenEventBus(RefreshScreenCaptureEvent event) {
        // Ignored while the activity is gone or inactive, so background capture refreshes do not
        // hit the SDK.
        if (activity == null || !activity.isActive) {
            return;
        }

        if (currentShowPreview && phoneParamsList.size() > 0) {
            // Nothing is refreshed while the add-device card is the current page.
            if (scrollPosition >= phoneParamsList.size() - 1) {
                return;
            }
            // enterDevice is cleared so the status reply refreshes the capture instead of
            // connecting.
            CloudPhoneInfo.ContentBean phoneInfo = phoneParamsList.get(currentShowPhoneIndex);
            phoneInfo.setEnterDevice(false);
            mPresenter.getCloudPhoneStatusInfo(phoneInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEventBus(UserLogoutEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outLogin(ExitAppEvent event) {
        logout();
    }

    /**
     * Clears all per-user state shared by the two logout events: stored credentials, indexes,
     * counter, device list, shared user info, analytics profile and the global device, group and
     * push message caches.
     */
    private void logout() {
        // Restores the status view and counter row before resetting currentShowPreview to true.
        if (!currentShowPreview) {
            mStatusView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_number).setVisibility(View.VISIBLE);
        }
        // Password and token are overwritten with empty strings instead of removed.
        com.lanberix.assistant.cloudphone.util.SPUtils.put(activity, "password", "");//退出登录时清空密码缓存
        com.lanberix.assistant.cloudphone.util.SPUtils.put(activity, "token", "");
        currentShowPreview = true;
        currentGroupIndex = 0;
        scrollPosition = 0;
        currentShowPhoneIndex = 0;
        allDevicesTv.setText("全部设备");
        allDevicesTv.setVisibility(View.INVISIBLE);

        phoneIndexTv.setText("1/1");
        phoneIndexTv.setVisibility(View.INVISIBLE);
        phoneParamsList.clear();
        phoneParamsList.add(new CloudPhoneInfo.ContentBean());//给一个空list，保证下方添加设备选项的样式
        // The static user info is replaced, so any other holder of the old object keeps stale
        // data.
        bmNewUserInfo = new BmNewUserInfo();
        com.lanberix.assistant.cloudphone.util.SPUtils.put(activity, "user_info", "user_info", "");
        // Ends the analytics user profile so later events are not linked to the logged-out
        // account.
        MobclickAgent.onProfileSignOff();
        //清除缓存的设备、分组和推送消息
        BmConstant.sPhoneParamsList.clear();
        BmConstant.sPhoneGroupList.clear();
        BmConstant.sGetuiAuthorizeMessageList.clear();
        mSingleItemQuickAdapter.notifyDataSetChanged();
        // Without this, self-repair blocks from the previous account would still apply for up to
        // 10 seconds.
        if (repairMap != null) {
            repairMap.clear();
        }
    }

    /**
     * Set 1.5 seconds after a payment succeeds; the next refreshPhoneListInfo with devices then
     * jumps to the first card and clears it.
     */
    private boolean payStatusSuccess;

    /**
     * 多多云支付订单成功，刷新列表同步订单信息
     *
     * @param event 更新的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessEventBus(PayResultSuccessEvent event) {
        // The 1.5-second timer runs on an io scheduler and delivers on the main thread before
        // reloading the list.
        Flowable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    payStatusSuccess = true;
                    mPresenter.getCloudPhoneInfo(currentPage);//重新获取个人云机列表
                });
    }

    /**
     * 关机后，查看个人云机时使手机设备保持关机状态
     *
     * @param event 更新的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operaCloudPhoneSuccess(CloudPhoneOperaEvent event) {
        // Every card loses its spinner and capture; only the device with the operated id is marked
        // running status 2.
        if (currentShowPreview && phoneParamsList.size() > 0) {
            for (CloudPhoneInfo.ContentBean contentBean : phoneParamsList) {
                contentBean.setShowLoading(false);
                contentBean.setScreenCaptureInfo(null);
                // Ids are compared with ==, so getCloudPhoneId must return a primitive for this
                // match to work on equal values.
                if (contentBean.getCloudPhoneId() == event.getCloudPhoneId()) {
                    contentBean.setRunningStatus(2);
                }
            }
            mSingleItemQuickAdapter.notifyDataSetChanged();
            // A positive id schedules a status poll in 15 seconds, replacing any pending poll.
            if (event.getCloudPhoneId() > 0) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 15 * 1000L);
            }
        }
    }

    /**
     * Treated as a capture result with the existing capture, which stops the spinner and keeps or
     * clears the last image.
     */
    @Override
    public void screenCaptureFailed(CloudPhoneInfo.ContentBean cloudPhoneInfo) {
        getScreenCapture(cloudPhoneInfo, cloudPhoneInfo.getScreenCaptureInfo());
    }

    /**
     * Receives the presenter's list result; type is not used here.
     */
    @Override
    public void getCloudPhoneListInfo(int type, CloudPhoneInfo result) {
        // A null result or status other than 1 empties the global cache and shows only the
        // add-device card, without the success toast.
        boolean b = result == null || result.getStatus() != 1;
        if (b) {
            BmConstant.sPhoneParamsList.clear();
            refreshPhoneListInfo(0, BmConstant.sPhoneParamsList);
            isRefresh = false;
            payStatusSuccess = false;
            return;
        }
        // Every successful reply cancels the pending poll and any posted retry;
        // refreshPhoneListInfo then starts a fresh status request.
        handler.removeCallbacksAndMessages(null);
        if (result.getContent() != null && result.getContent().size() > 0) {
            BmConstant.sPhoneParamsList.clear();
            BmConstant.sPhoneParamsList.addAll(result.getContent());
            // Posted after the global cache is replaced, so listeners read the new list.
            EventBus.getDefault().post(new UpdateCloudInfoEvent());
            // A group other than 0 returns before the toast, leaving isRefresh set.
            if (currentGroupIndex != 0) {
                return;
            }
            // Keeps the current card when it still exists; with currentShowPhoneIndex 4 and 3
            // devices returned the view falls back to index 2, the last device.
            if (result.getContent().size() > currentShowPhoneIndex) {
                refreshPhoneListInfo(currentShowPhoneIndex, BmConstant.sPhoneParamsList);
            } else {
                refreshPhoneListInfo(result.getContent().size() - 1, BmConstant.sPhoneParamsList);
            }
        } else {
            BmConstant.sPhoneParamsList.clear();
            refreshPhoneListInfo(0, BmConstant.sPhoneParamsList);
        }
        // The toast shows only for reloads flagged by the refresh button or the refresh event.
        if (isRefresh) {
            isRefresh = false;
            toast("刷新列表成功");
        }
    }

    /**
     * Handles a status reply for one device; enterDevice on that device decides whether a running
     * phone gets a capture or a connection.
     */
    @Override
    public void getCloudPhoneStatusInfo(CloudPhoneInfo.ContentBean cloudPhoneInfo, CloudPhoneStatusInfo result) {
        // A missing or empty status clears the spinner and the connect flag so a later tap can
        // retry.
        if (result == null || result.getContent() == null || result.getContent().size() <= 0) {
            toast(getString(R.string.network_err));
            cloudPhoneInfo.setShowLoading(false);
            mSingleItemQuickAdapter.notifyDataSetChanged();
            cloudPhoneInfo.setEnterDevice(false);
            dismissLoadingDialog();
            return;
        }
        int runningStatus = result.getContent().get(0).getRunningStatus();
        cloudPhoneInfo.setRunningStatus(runningStatus);
        // Only the first status entry is read; status 1 is the running case per the inline
        // comment.
        if (runningStatus == 1) {//开机状态
            // A capture request is sent and the method returns without the common cleanup below,
            // because requestScreenCap dismisses the loading dialog itself.
            if (!cloudPhoneInfo.isEnterDevice()) {
                requestScreenCap(cloudPhoneInfo);
                return;
            }
            // 连接云手机
            if (BmConstant.isConnectCloudPhoneForground) {
                // A connection screen already in the foreground stops a second one from opening.
                cloudPhoneInfo.setEnterDevice(false);
                dismissLoadingDialog();
                return;
            }
            // 连接变身云机
            if (cloudPhoneInfo.getDdyOrderInfo() != null) {
                // The whole card bean goes to the connection activity under the "contentBean"
                // extra, so ContentBean must be serialisable as an Intent extra.
                Intent cphIntent = new Intent(activity, ConnectLdCloudPhoneActivity.class);
                cphIntent.putExtra("contentBean", cloudPhoneInfo);
                startActivity(cphIntent);
            } else {
                // DdyOrderInfo空 刷新后重新连接一次
                toast("请刷新重试");
            }
        } else {
            // A phone that is not running gets no capture, so the spinner is cleared before
            // deciding what to tell the user.
            cloudPhoneInfo.setShowLoading(false);
            mSingleItemQuickAdapter.notifyDataSetChanged();
            // Status 0 returns silently.
            if (runningStatus == 0) {
                cloudPhoneInfo.setEnterDevice(false);
                dismissLoadingDialog();
                return;
            }
            // Off the preview screen no message is shown.
            if (!currentShowPreview) {
                //其他页面，直接关闭弹窗
                cloudPhoneInfo.setEnterDevice(false);
                dismissLoadingDialog();
                return;
            }
            // Status 2 and 3 each have their own message and every other status except 5 uses the
            // third; status 5 shows a disconnect message only when the user was trying to connect.
            if (runningStatus != 5) {
                toast("云手机正在" + (runningStatus == 2 ? "关机中" : (runningStatus == 3 ? "重启中" : "恢复出厂")));
            } else if (cloudPhoneInfo.isEnterDevice()) {
                toast("云手机连接已断开");
            }
        }
        // Shared cleanup for the paths that reach here, so the next status reply starts from a
        // plain refresh.
        cloudPhoneInfo.setEnterDevice(false);
        dismissLoadingDialog();
    }

    /**
     * type is the card index passed to refreshImage; a successful operation with order info also
     * updates the local order status, and failures toast only while the fragment is resumed.
     */
    @Override
    public void registerCallback(int type, CloudPhoneInfo.ContentBean cloudPhoneInfo, int operaDeviceType, DataObject result) {
        if (result != null) {
            if (result.getStatus() == 1) {
                // refreshImage marks the card as status 2 and schedules a status poll 25 seconds
                // later.
                refreshImage(type, cloudPhoneInfo);
                if (cloudPhoneInfo.getDdyOrderInfo() != null) {
                    cloudPhoneInfo.getDdyOrderInfo().OrderStatus = operaDeviceType == 2 ? 5 : 7;//操作成功后更新订单状态：2 对应 5，其余对应 7
                }
            } else if (isResumed()) {
                toast(result.getMsg());
            }
        } else if (isResumed()) {
            toast(getString(R.string.network_err));
        }
    }

    /**
     * Without order info the SDK cannot be asked, so the card keeps its current capture and the
     * spinner stops.
     */
    @Override
    public void requestScreenCap(CloudPhoneInfo.ContentBean contentBean) {
        DdyOrderInfo ddyOrderInfo = contentBean.getDdyOrderInfo();
        if (ddyOrderInfo == null) {
            getScreenCapture(contentBean, contentBean.getScreenCaptureInfo());
            dismissLoadingDialog();
            return;
        }
        // The SDK is asked for a 405 by 720 capture; the result arrives later through one of the
        // two callbacks.
        DdyDeviceCommandHelper.getInstance().screencap(ddyOrderInfo, 405, 720, new DdyDeviceCommandContract.ScreenCap.IView() {
            @Override
            public void updateScreenCap(long timeStamp, byte[] data) {
                Bitmap bitmap = null;
                // An empty byte array is not decoded and leaves bitmap null.
                if (data.length != 0) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                // A landscape capture, wider than high, is rotated by 90 degrees to fit the
                // portrait card.
                if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = BitmapUtil.adjustPhotoRotation(bitmap, 90);
                }
                // A failed decode keeps the previous capture instead of blanking the card.
                getScreenCapture(contentBean, bitmap != null ? bitmap : contentBean.getScreenCaptureInfo());
            }

            @Override
            public void updateScreenCapFailure(long timeStamp, DdyDeviceErrorConstants errorCode, String msg) {
                Log.e("updateScreenCapFailure", "code=" + timeStamp + "，msg=" + msg);
                // On SDK failure the card keeps its last capture and loses the spinner.
                getScreenCapture(contentBean, contentBean.getScreenCaptureInfo());
            }
        });
        // The loading dialog is dismissed right after the request is sent, not when the capture
        // arrives.
        dismissLoadingDialog();
    }

    /**
     * Rebuilds the cards from the given list plus the add-device placeholder, selects the card at
     * position and requests its status; callers must pass a position inside the list or 0 for an
     * empty one.
     */
    private void refreshPhoneListInfo(int position, List<CloudPhoneInfo.ContentBean> cloudPhoneInfoList) {
        mStatusView.showContentView();
        refreshIv.setVisibility(View.VISIBLE);
        // Both indexes move together here, so the refresh button and the snap helper see the same
        // page.
        scrollPosition = position;
        currentShowPhoneIndex = position;
        // Copies rather than aliases the input, which is often BmConstant.sPhoneParamsList, so
        // adding the placeholder never touches the shared cache.
        phoneParamsList.clear();
        if (cloudPhoneInfoList.size() > 0){
            phoneParamsList.addAll(cloudPhoneInfoList);
        }
        phoneParamsList.add(new CloudPhoneInfo.ContentBean());//给一个空list，保证下方添加设备选项的样式
        mSingleItemQuickAdapter.notifyDataSetChanged();
        /* 若当前页面没有任何数据，只显示添加设备按钮 */
        if (cloudPhoneInfoList.size() == 0) {
            // With no devices only the add-device card shows and the counter is hidden.
            phoneIndexTv.setVisibility(View.INVISIBLE);
            phoneIndexTv.setText("1/1");
            return;
        }
        // After a payment the view jumps to the first card, since the list may have changed.
        if (payStatusSuccess) {
            scrollPosition = 0;
            currentShowPhoneIndex = 0;
        }
        payStatusSuccess = false;
        phoneSingleRecyclerView.scrollToPosition(currentShowPhoneIndex);
        phoneIndexTv.setVisibility(View.VISIBLE);
        // Locale.US keeps the digits ASCII; with 3 devices and index 0 the counter reads "1/3".
        phoneIndexTv.setText(String.format(Locale.US, "%d/%d", (currentShowPhoneIndex + 1), (phoneParamsList.size() - 1)));
        if (mPresenter != null) {
            dismissLoadingDialog();
            // Reads from the input list, not phoneParamsList, so the placeholder is never chosen
            // for the status request.
            CloudPhoneInfo.ContentBean cloudPhoneInfo = cloudPhoneInfoList.get(currentShowPhoneIndex);
            cloudPhoneInfo.setEnterDevice(false);
            mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
        }
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public boolean initEventBus() {
        return true;
    }

    @Override
    public void onError(Throwable e) {}

    /**
     * A successful rename reloads the list instead of patching the card; a null result is ignored.
     */
    @Override
    public void modifyPhoneName(int type, String content, DataObject result) {
        if (result != null) {
            if (result.getStatus() == 1) {
                mPresenter.getCloudPhoneInfo(currentPage);//重新获取个人云机列表信息
            } else {
                toast(result.getMsg());
            }
        }
    }

    @Override
    public void getMessageUnreadInfo(MessageUnreadInfo result) {
        // Status 40100 is handled as an expired login; any other status is ignored.
        if (result != null && 40100 == result.getStatus()) {//登录过期，返回登录界面
            // Skipped while a login screen already exists, so repeated replies do not stack login
            // screens.
            if (!Utils.isActivityExisted(LoginActivity.class.getName())) {
                toast("登录信息已过期，请重新登录");
                // This fragment also receives the logout event and clears its own state through
                // logoutEventBus.
                EventBus.getDefault().post(new UserLogoutEvent());
                startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }

    /**
     * Final step of every capture path: stops the card spinner and stores the given capture, or
     * null, then redraws.
     */
    @Override
    public void getScreenCapture(CloudPhoneInfo.ContentBean cloudPhoneInfo, Bitmap screenCapture) {
        cloudPhoneInfo.setShowLoading(false);
        if (screenCapture != null) {
            cloudPhoneInfo.setScreenCaptureInfo(screenCapture);
        } else {
            cloudPhoneInfo.setScreenCaptureInfo(null);
        }
        mSingleItemQuickAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到购买页面
     *
     * @param cloudPhoneInfo 要续费的设备信息
     * @param isReNewal      是否续费
     */
    private void toPurchasePage(CloudPhoneInfo.ContentBean cloudPhoneInfo, boolean isReNewal) {
        // A renewal passes billing id, cloud phone id as a string and image id; a plain purchase
        // passes no extras and never reads cloudPhoneInfo.
        if (isReNewal) {
            Intent intent = new Intent(activity, PurchaseCloudPhoneActivity.class);
            intent.putExtra("isReNewal", true);
            // The extra keys must match what the purchase screen reads.
            intent.putExtra("reNewalCycleId", cloudPhoneInfo.getBillingId());
            intent.putExtra("reNewalPhoneIds", "" + cloudPhoneInfo.getCloudPhoneId());
            intent.putExtra("reNewalImageId", cloudPhoneInfo.getPhoneImageId());
            startActivity(intent);
            TDBuilder.onEvent(getContext(), "云手机设备列表-续费");
        } else {
            startActivity(new Intent(activity, PurchaseCloudPhoneActivity.class));
            TDBuilder.onEvent(getContext(), "云手机页-右上角购买手机");
        }
    }

    /**
     * Handler for the throttled buy button; passing null is allowed because isReNewal is false.
     */
    private void buyDevices() {
        if (BmConstant.isLogin()) {
            toPurchasePage(null, false);
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Registers with the event bus only if not already registered, so repeated calls are harmless.
     */
    public void checkEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removing everything already covers message 1, so the poll loop and any queued SDK login
     * retry both stop.
     */
    public void stopHandler() {
        //清空必要的消息
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Poll loop for message 1: requests the shown device's status and re-arms every 15 seconds
     * until that card has a capture.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentShowPreview && phoneParamsList.size() > 0) {
                CloudPhoneInfo.ContentBean cloudPhoneInfo = phoneParamsList.get(currentShowPhoneIndex);
                cloudPhoneInfo.setEnterDevice(false);
                mPresenter.getCloudPhoneStatusInfo(cloudPhoneInfo);
                // The capture check runs before the status reply arrives, so it reflects the
                // card's state from the previous poll.
                if (cloudPhoneInfo.getScreenCaptureInfo() != null) {
                    handler.removeCallbacksAndMessages(null);
                } else {
                    handler.sendEmptyMessageDelayed(1, 15 * 1000L);
                }
            }
        }
    };

    /**
     * Called when the screen size changes; cards are resized only after setEvents has created the
     * adapter.
     */
    public void notifyScreenChanged(int width, int height) {
        if (mSingleItemQuickAdapter != null) {
            mSingleItemQuickAdapter.setParentWidthAndHeight(width, height - AutoSizeUtils.dp2px(activity, 140f));
        }
    }

    /**
     * Open dialogs are dismissed before the view is destroyed so none outlives the fragment's
     * view.
     */
    @Override
    public void onDestroyView() {
        if (notWifiDialog != null && notWifiDialog.isShowing()) {
            notWifiDialog.dismiss();
        }
        if (homeDeviceMoreDialog != null && homeDeviceMoreDialog.isShowing()) {
            homeDeviceMoreDialog.dismiss();
        }
        if (modifyNameDialog != null && modifyNameDialog.isShowing()) {
            modifyNameDialog.dismiss();
        }
        super.onDestroyView();
    }
}
