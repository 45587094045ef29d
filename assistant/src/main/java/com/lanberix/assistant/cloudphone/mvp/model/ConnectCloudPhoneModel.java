/*
 * Wraps the streaming screen's server requests: reboot, reset, one page of phones, the unread
 * count and a phone's connect info. Each method returns the service's Flowable unchanged and adds
 * no threading or error handling, so the caller picks schedulers and handles failures.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.http.apiservice.BmCloudPhoneService;

import io.reactivex.Flowable;

/** The streaming screen's requests, through BmCloudPhoneClient. */
public class ConnectCloudPhoneModel {

    /**
     * Fetched on every call instead of kept in a field, so each request goes through whatever
     * service BmCloudPhoneClient's singleton holds at that moment.
     */
    private BmCloudPhoneService service() {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService();
    }

    /**
     * The streaming screen's reboot confirmation sends type 2 here.
     */
    public Flowable<DataObject> reBootPhone(int type, long cloudPhoneId) {
        return service().reBootPhone(type, cloudPhoneId);
    }

    /**
     * The streaming screen's factory reset confirmation sends type 3 here.
     */
    public Flowable<DataObject> reSetPhone(int type, long cloudPhoneId) {
        return service().reSetPhone(type, cloudPhoneId);
    }

    /** One page of the user's phones. */
    public Flowable<CloudPhoneInfo> getCloudPhoneInfo(int page) {
        return service().getCloudPhoneInfo(page);
    }

    public Flowable<MessageUnreadInfo> getMessageUnreadInfo() {
        return service().getMessageUnreadInfo();
    }

    /**
     * The streaming screen only checks this reply for null; playback runs from the order info the
     * phone already carries.
     */
    public Flowable<DataObject<DdyConnectInfo>> getDdyConnectInfo(long cloudPhoneId) {
        return service().getDdyConnectInfo(cloudPhoneId);
    }
}
