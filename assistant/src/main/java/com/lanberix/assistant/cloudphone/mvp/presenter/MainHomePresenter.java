/*
 * Serves the view that lists the user's cloud phones. It fetches the phone list, works out each
 * phone's running state, sends reboot, reset and rename requests, and handles the notification
 * prompt and the per-phone menu. Each network call goes through the shared model, is composed with
 * RxScheduler and bound with bindAutoDispose. Callbacks that touch the view first check
 * isViewAttach and report a failed request as null. The status lookup is a chain: connect info,
 * then a device token, then the order detail, whose OrderStatus is mapped to a running status and
 * cached on the phone's ContentBean for toOperaCloudPhone to read.
 */
package com.lanberix.assistant.cloudphone.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.google.gson.Gson;
import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.MainHomeContract;
import com.lanberix.assistant.cloudphone.mvp.model.MainHomeModel;
import com.lanberix.assistant.cloudphone.ui.activity.filemanager.MyFileManagerActivity;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.ui.dialog.BmCommonDialog;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.lanberix.assistant.cloudphone.util.PermissionUtils;
import com.lanberix.assistant.cloudphone.util.SPUtils;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneStatusInfo;
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.DeviceTokenUtils;
import com.drasalia.basecommonlib.http.RxScheduler;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * mView and isViewAttach come from BamenPresenter. The only field these methods write is the
 * isLoadCloudPhoneInfo guard.
 */
public class MainHomePresenter extends BamenPresenter<MainHomeContract.View> implements MainHomeContract.Presenter {
    private static final String REQUEST_PERMISSION_STATE = "location_permission_state";
    private Gson gson = new Gson();
    /**
     * One model instance serves every request this presenter makes.
     */
    private MainHomeModel model = new MainHomeModel();

    @Override
    public void getCloudPhoneInfo(final int type) {
        // Drops the call while an earlier list request is still pending. The flag is cleared in
        // both the success and the error consumer, so the first call after any response goes
        // through.
        if (isLoadCloudPhoneInfo) {
            return;
        }
        // Set before the request is built, so a second call made while this one runs returns
        // early.
        isLoadCloudPhoneInfo = true;
        NetWorkUtils.checkNetworkState();
        model.getCloudPhoneInfo(type).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<CloudPhoneInfo>bindAutoDispose())
                .subscribe(new Consumer<CloudPhoneInfo>() {
                    @Override
                    public void accept(@NonNull CloudPhoneInfo cloudPhoneInfo) throws Exception {
                        isLoadCloudPhoneInfo = false;
                        if (isViewAttach()) {
                            // type is passed back unchanged so the view can tell which load this
                            // result answers.
                            mView.getCloudPhoneListInfo(type, cloudPhoneInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        isLoadCloudPhoneInfo = false;
                        if (isViewAttach()) {
                            // A failed list request reaches the view as a null info with the same
                            // type, so the view must handle null.
                            mView.getCloudPhoneListInfo(type, null);
                        }
                    }
                });
    }

    @Override
    public void getCloudPhoneStatusInfo(final CloudPhoneInfo.ContentBean contentBean) {
        NetWorkUtils.checkNetworkState();
        // First link of the status chain: the connect info carries the instance id and app key
        // that the order lookup needs. An empty result or an error ends the chain with a null
        // status for this phone. Otherwise requestOrderDetail continues with currentShowPreview
        // true, so the outcome arrives through getCloudPhoneStatusInfo on the view.
        model.getDdyConnectInfo(contentBean.getCloudPhoneId()).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<DataObject<DdyConnectInfo>>bindAutoDispose())
                .subscribe(new Consumer<DataObject<DdyConnectInfo>>() {
                    @Override
                    public void accept(@NonNull DataObject<DdyConnectInfo> ddyConnectInfoDataObject) throws Exception {
                        if (isViewAttach()) {
                            if (ddyConnectInfoDataObject.hasContent()) {
                                requestOrderDetail(contentBean, ddyConnectInfoDataObject.getContent(),true);
                            } else {
                                mView.getCloudPhoneStatusInfo(contentBean, null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.getCloudPhoneStatusInfo(contentBean, null);
                        }
                    }
                });
    }

    /**
     * Looks up the order behind a cloud phone and reports in one of two ways, chosen by
     * currentShowPreview. True sends a status, or null, through getCloudPhoneStatusInfo. False
     * always ends in requestScreenCap, whether the lookup succeeded, returned null or failed. The
     * work is asynchronous: a device token is fetched first for the phone id as a string, and only
     * its callback issues the order request with that token's access token.
     */
    public void requestOrderDetail(CloudPhoneInfo.ContentBean contentBean, DdyConnectInfo ddyConnectInfo,boolean currentShowPreview) {

        DeviceTokenUtils.getDeviceToken(contentBean.getCloudPhoneId() + "", new DeviceTokenUtils.DeviceTokenListener() {

            public void onListener(DeviceTokenInfo.DeviceTokenBean bean) {

                // The instance id from the connect info must be a decimal string, because
                // Long.parseLong throws NumberFormatException otherwise. The app key and access
                // token are passed on as received.
                DdyOrderHelper.getInstance().
                        requestOrderDetail(Long.parseLong(ddyConnectInfo.getDdYunInstanceId()), ddyConnectInfo.getAppKey()
                                , bean.getAccessToken(), "",
                                new DdyOrderContract.TCallback<DdyOrderInfo>() {
                                    @Override
                                    public void onSuccess(DdyOrderInfo bean) {
                                        Log.e("requestOrderDetail", "onSuccess");
                                        // A non-null order is cached on the ContentBean before
                                        // anything else. toOperaCloudPhone later reads its
                                        // OrderStatus to refuse a second reboot or reset.
                                        if (null != bean) {
                                            //获取订单状态
                                            contentBean.setDdyOrderInfo(bean);

                                            // Wraps the mapped status in a CloudPhoneStatusInfo
                                            // holding a single ContentBean, the form that
                                            // getCloudPhoneStatusInfo on the view accepts.
                                            CloudPhoneStatusInfo statusInfo = new CloudPhoneStatusInfo();
                                            List<CloudPhoneStatusInfo.ContentBean> list = new ArrayList<>();
                                            CloudPhoneStatusInfo.ContentBean objBean = new CloudPhoneStatusInfo.ContentBean();
                                            // Starts at 0. Only values that match no case and
                                            // escape the range check below keep it; for example,
                                            // OrderStatus 0 stays 0.
                                            int runningStatus = 0;
                                            switch (bean.OrderStatus) {
                                                case 1:
                                                case 2:
                                                    //开机中
                                                    runningStatus = 1;//开机
                                                    break;
                                                case 3:
                                                case 4:
                                                    //关机中
                                                    runningStatus = 2;
                                                    break;
                                                case 5:
                                                    //重启中
                                                    runningStatus = 3;
                                                    break;
                                                case 6:
                                                    //订单关闭
                                                    break;
                                                case 7:
                                                    //重置中
                                                    runningStatus = 4;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // Closed orders and any status outside 1..7 are forced
                                            // to 5 after the switch. For example, OrderStatus 9
                                            // falls to default with 0 and then becomes 5, while
                                            // OrderStatus 0 is not below zero and stays 0.
                                            if (bean.OrderStatus == 6 || bean.OrderStatus < 0 || bean.OrderStatus > 7) {
                                                runningStatus = 5;//关机
                                            }
                                            objBean.setRunningStatus(runningStatus);
                                            list.add(objBean);
                                            statusInfo.setContent(list);

                                            if (isViewAttach()) {
                                                // Preset apps are pushed only when the mapped status
                                                // is 1. Failure there is only logged and does not
                                                // change what the view receives.
                                                if (runningStatus == 1) {
                                                    setPresetApp(bean);
                                                }
                                                if (currentShowPreview) {
                                                    mView.getCloudPhoneStatusInfo(contentBean, statusInfo);
                                                } else {
                                                    mView.requestScreenCap(contentBean);
                                                }
                                            }
                                        } else if (isViewAttach()) {
                                            // A null order leaves the cached order info on the
                                            // ContentBean untouched and reports no status.
                                            if (currentShowPreview) {
                                            mView.getCloudPhoneStatusInfo(contentBean, null);
                                            } else {
                                                mView.requestScreenCap(contentBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(DdyOrderErrorConstants errorCode, final String errorMsg) {
                                        Log.e("requestOrderDetail", "onFail：" + errorMsg);
                                        // A failure is handled like a null order: it is logged,
                                        // then the same view callback runs with no status.
                                        if (isViewAttach()) {
                                            if (currentShowPreview) {
                                                mView.getCloudPhoneStatusInfo(contentBean, null);
                                            } else {
                                                mView.requestScreenCap(contentBean);
                                            }
                                        }
                                    }
                                });

            }
        });


    }

    /**
     * Sends the order and the shared UCID constant to the device command helper. Both outcomes are
     * only logged, and the caller does not wait on them.
     */
    private void setPresetApp(DdyOrderInfo bean) {
        DdyDeviceCommandHelper.getInstance().setPresetApp(bean, BmConstant.UCID, new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String bean) {
                Log.e("setPresetApp", "success");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errorCode, final String errorMsg) {
                Log.e("setPresetApp", "onFail：" + errorMsg);
            }


        });
    }


    @Override
    public void requestPhoneScreen(Context context, final CloudPhoneInfo.ContentBean bean) {

    }

    /**
     * Reports through registerCallback with operation code 2, which sets it apart from the reset
     * path's code 3. position and contentBean are passed back unchanged so the view can update the
     * right row, and an error arrives as a null DataObject.
     */
    @Override
    public void reBootPhone(final int position, final CloudPhoneInfo.ContentBean contentBean, int type, long cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.reBootPhone(type, cloudPhoneId).compose(RxScheduler.<DataObject>FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) throws Exception {
                        if (isViewAttach()) {
                            mView.registerCallback(position, contentBean, 2, dataObject);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.registerCallback(position, contentBean, 2, null);
                        }
                    }
                });
    }

    /**
     * Same flow as reBootPhone, but the result reaches registerCallback with operation code 3.
     */
    @Override
    public void reSetPhone(final int position, final CloudPhoneInfo.ContentBean contentBean, int type, long cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.reSetPhone(type, cloudPhoneId).compose(RxScheduler.<DataObject>FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) throws Exception {
                        if (isViewAttach()) {
                            mView.registerCallback(position, contentBean, 3, dataObject);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.registerCallback(position, contentBean, 3, null);
                        }
                    }
                });
    }

    /**
     * The new name is passed back with the row position so the view can apply it once the server
     * answers. A failed request gives a null DataObject.
     */
    @Override
    public void modifyPhoneName(final int position, final String name, long cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.modifyPhoneName(name, cloudPhoneId).compose(RxScheduler.<DataObject>FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject dataObject) throws Exception {
                        if (isViewAttach()) {
                            mView.modifyPhoneName(position, name, dataObject);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.modifyPhoneName(position, name, null);
                        }
                    }
                });
    }


    /**
     * Fire-and-forget upload of a push client id. The view is never called, so no attach check is
     * made. Only a response with status 1 is logged as success; other statuses are ignored.
     */
    @Override
    public void uploadGeTuiClientId(String deviceId) {
        model.uploadGeTuiClientId(deviceId).compose(RxScheduler.<DataObject>FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject object) throws Exception {
                        if (object.getStatus() == 1) {
                            Log.d("个推clientId", "上传成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("个推clientId", "上传失败");
                    }
                });
    }

    //是否正在加载
    private boolean isLoadCloudPhoneInfo;
    private boolean isLoadGroupInfo;

    /**
     * Passes the unread info straight to the view, or null when the request fails.
     */
    @Override
    public void getMessageUnreadInfo() {
        model.getMessageUnreadInfo().compose(RxScheduler.<MessageUnreadInfo>FlowableIoOnMain())
                .as(mView.<MessageUnreadInfo>bindAutoDispose())
                .subscribe(new Consumer<MessageUnreadInfo>() {
                    @Override
                    public void accept(MessageUnreadInfo messageUnreadInfo) throws Exception {
                        if (isViewAttach()) {
                            mView.getMessageUnreadInfo(messageUnreadInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.getMessageUnreadInfo(null);
                        }
                    }
                });
    }


    /**
     * Prompts only when the stored no_notification flag is false (its default) and notification
     * permission is not yet granted.
     */
    @Override
    public void checkNotificationPermission(final Context activity) {
        Boolean no_notification = (Boolean) SPUtils.get(activity, "no_notification", false);
        if (!no_notification && !PermissionUtils.checkNotificationPermission(activity)) {
            BmCommonDialog bmCommonDialog = BMDialogUtils.getDialogTwoBtn(activity,
                    "开启消息通知",
                    "更多精彩内容不容错过，请开启人鱼云手机通知权限。",
                    "以后再说", "去开启",
                    new BmCommonDialog.BmCommonDialogListener() {
                        @Override
                        public void onBmCommonDialogClick(BmCommonDialog dialog, int id) {
                            // Button id 3 opens the notification permission screen. Id 1 stores
                            // no_notification as true, so later calls skip the prompt. Any other
                            // id does nothing here.
                            if (id == 3) {
                                PermissionUtils.openNotificationPermission(activity);
                            } else if (id == 1) {
                                SPUtils.put(activity, "no_notification", true);
                            }
                        }
                    });
            bmCommonDialog.show();
        }
    }

    /**
     * Dispatches a per-phone menu choice identified by its string resource id. Ids other than the
     * three handled here are ignored.
     */
    @Override
    public void toOperaCloudPhone(FragmentActivity activity, int id, final CloudPhoneInfo.ContentBean contentBean,
                                  final int position) {
        switch (id) {
            case R.string.menu_device_reboot:
                // OrderStatus 5 or 7 on the order cached by requestOrderDetail marks a reboot or
                // reset as already running, so the request is refused with a toast. With no cached
                // order, the confirm dialog is always shown.
                if (contentBean.getDdyOrderInfo() != null && (contentBean.getDdyOrderInfo().OrderStatus == 7 || contentBean.getDdyOrderInfo().OrderStatus == 5)) {
                    Toast.makeText(activity, "操作太频繁", Toast.LENGTH_SHORT).show();
                } else {
                    BMDialogUtils.getDialogTwoBtn(activity, "重启设备", "确定需要重启吗？", new BmCommonDialog.BmCommonDialogListener() {
                        @Override
                        public void onBmCommonDialogClick(BmCommonDialog dialog, int id) {
                            // The request is sent only when the user confirms with button id 3.
                            if (id == 3) {
                                reBootPhone(position, contentBean, 2, contentBean.getCloudPhoneId());
                            }
                        }
                    }).show();
                }
                break;
            case R.string.menu_device_reset:
                // Reset is guarded by the same cached-status check as reboot.
                if (contentBean.getDdyOrderInfo() != null && (contentBean.getDdyOrderInfo().OrderStatus == 7 || contentBean.getDdyOrderInfo().OrderStatus == 5)) {
                    Toast.makeText(activity, "操作太频繁", Toast.LENGTH_SHORT).show();
                } else {
                    BMDialogUtils.getDialogTwoBtn(activity, "恢复出厂", "确定需要恢复出厂吗？", new BmCommonDialog.BmCommonDialogListener() {
                        @Override
                        public void onBmCommonDialogClick(BmCommonDialog dialog, int id) {
                            if (id == 3) {
                                reSetPhone(position, contentBean, 2, contentBean.getCloudPhoneId());
                            }
                        }
                    }).show();
                }
                break;
            case R.string.menu_file_manager:
                // The selected phone's ContentBean goes to the file manager under the extra key
                // contentBean, so that activity must read it back with the same key.
                Intent intent = new Intent(activity, MyFileManagerActivity.class);
                intent.putExtra("contentBean", contentBean);
                activity.startActivity(intent);
                break;
        }

    }

}
