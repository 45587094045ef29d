package com.lanberix.assistant.cloudphone.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.ddysdk.order.DdyOrderContract;
import com.zalrezo.ddysdk.order.DdyOrderHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.ConnectCloudPhoneContract;
import com.lanberix.assistant.cloudphone.mvp.model.ConnectCloudPhoneModel;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.http.DeviceTokenUtils;
import com.drasalia.basecommonlib.http.RxScheduler;

import java.util.List;

public class ConnectCloudPhonePresenter extends BamenPresenter<ConnectCloudPhoneContract.View> implements ConnectCloudPhoneContract.Presenter {
    private static final String TAG = "RemoteIME_client";
    private Gson gson = new Gson();
    private static final int MAX_TOUCHPOINTS = 2;
    private ConnectCloudPhoneModel model = new ConnectCloudPhoneModel();

    @Override
    public void reBootPhone(int cmd, long cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.reBootPhone(cmd, cloudPhoneId)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(cloudPhoneControlInfo -> {
                    // Results can arrive after the view has detached, so every callback checks
                    // first.
                    if (isViewAttach()) {
                        mView.registerCallback(cloudPhoneControlInfo);
                    }
                }, e -> {
                    if (isViewAttach()) {
                        // Null tells the view the command failed.
                        mView.registerCallback(null);
                    }
                });
    }

    @Override
    public void reSetPhone(int cmd, long cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.reSetPhone(cmd, cloudPhoneId)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(cloudPhoneControlInfo -> {
                    if (isViewAttach()) {
                        mView.registerCallback(cloudPhoneControlInfo);
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.registerCallback(null);
                    }
                });
    }

    @Override
    public void getCloudPhoneInfo(int cloudPhoneId) {
        NetWorkUtils.checkNetworkState();
        model.getCloudPhoneInfo(cloudPhoneId)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(cloudPhoneListInfo -> {
                    if (isViewAttach()) {
                        // The id is passed back so the view can tell which phone the answer
                        // belongs to.
                        mView.getCloudPhoneListInfo(cloudPhoneId, cloudPhoneListInfo);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (isViewAttach()) {
                        mView.getCloudPhoneListInfo(cloudPhoneId, null);
                    }
                });
    }

    @Override
    public void getMessageUnreadInfo() {
        // This request runs without the network check used by the others.
        model.getMessageUnreadInfo()
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(messageUnreadInfo -> {
                    if (isViewAttach()) {
                        mView.getMessageUnreadInfo(messageUnreadInfo);
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.getMessageUnreadInfo(null);
                    }
                });
    }


    @Override
    public void fillClipBoardData(String clipboard, String json, List<String> datas) {
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> temp = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                // If the clipboard is empty or already heads the stored history, the stored list
                // is kept as it is so the same text is never listed twice.
                if (TextUtils.isEmpty(clipboard) || clipboard.equals(temp.get(0))) {
                    datas.addAll(temp);
                } else {
                    // Otherwise the clipboard text goes in front of whatever datas already holds.
                    if (!TextUtils.isEmpty(clipboard)) {
                        datas.add(0, clipboard);
                    }
                    // A full history of 10 loses its oldest (last) entry so the total stays at 10.
                    // For example, clipboard "a" with stored [b..k] gives [a, b..j].
                    if (temp.size() == 10) {
                        datas.addAll(temp.subList(0, temp.size() - 1));
                    } else {
                        datas.addAll(temp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored history, only a non-empty clipboard is recorded.
            if (!TextUtils.isEmpty(clipboard)) {
                datas.add(0, clipboard);
            }
        }
    }

    /**
     * 获取云手机实例连接信息，成功后再查询订单详情
     */
    @Override
    public void getDdyConnectInfo(CloudPhoneInfo.ContentBean cloudPhoneInfo) {
        NetWorkUtils.checkNetworkState();
        model.getDdyConnectInfo(cloudPhoneInfo.getCloudPhoneId())
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose())
                .subscribe(object -> {
                    if (isViewAttach()) {
                        // A response without content is reported the same way as a failed request,
                        // as null connect info.
                        if (object.hasContent()) {
                            requestOrderDetail(cloudPhoneInfo, object.getContent());
                        } else {
                            mView.getDdyConnectInfo(cloudPhoneInfo, null);
                        }
                    }
                }, e -> {
                    if (isViewAttach()) {
                        mView.getDdyConnectInfo(cloudPhoneInfo, null);
                    }
                });
    }

    public void requestOrderDetail(CloudPhoneInfo.ContentBean cloudPhoneInfo, DdyConnectInfo ddyConnectInfo) {
        // The instance id arrives as a string and must be numeric for parseLong. The connect info
        // only reaches the view after the order lookup finishes.
        // The order is asked for with the phone's device token, as the device page does.
        DeviceTokenUtils.getDeviceToken(cloudPhoneInfo.getCloudPhoneId() + "", token ->
        DdyOrderHelper.getInstance().requestOrderDetail(Long.parseLong(ddyConnectInfo.getDdYunInstanceId()), ddyConnectInfo.getAppKey(), token.getAccessToken(), "", new DdyOrderContract.TCallback<DdyOrderInfo>() {
            @Override
            public void onSuccess(DdyOrderInfo ddyOrderInfo) {
                Log.e("requestOrderDetail", "onSuccess");
                if (isViewAttach()) {
                    // A null order leaves the previous order info on cloudPhoneInfo, and the
                    // connection still proceeds.
                    if (ddyOrderInfo != null) {
                        cloudPhoneInfo.setDdyOrderInfo(ddyOrderInfo);
                    }
                    mView.getDdyConnectInfo(cloudPhoneInfo, ddyConnectInfo);
                }
            }

            @Override
            public void onFail(DdyOrderErrorConstants errorConstants, String s) {
                Log.e("requestOrderDetail", "onFail：" + s);
                // A failed order lookup discards the connect info that was already fetched.
                if (isViewAttach()) {
                    mView.getDdyConnectInfo(cloudPhoneInfo, null);
                }
            }
        }));
    }
}
