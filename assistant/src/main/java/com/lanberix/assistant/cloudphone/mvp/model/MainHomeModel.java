/*
 * Wraps the device page's server requests: the same phone list, connect info, reboot, reset and
 * unread count as the streaming screen, plus renaming a phone and sending the push client id.
 * Every method returns the service's Flowable unchanged, with no schedulers or error handling, so
 * the presenter handles both.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.http.apiservice.BmCloudPhoneService;

import io.reactivex.Flowable;

/** The device page's requests, through BmCloudPhoneClient. */
public class MainHomeModel {

    /**
     * Looked up on each call, so requests always use the service BmCloudPhoneClient currently
     * holds.
     */
    private BmCloudPhoneService service() {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService();
    }

    /** The user's phones, page by page. */
    public Flowable<CloudPhoneInfo> getCloudPhoneInfo(int page) {
        return service().getCloudPhoneInfo(page);
    }

    public Flowable<DataObject<DdyConnectInfo>> getDdyConnectInfo(long cloudPhoneId) {
        return service().getDdyConnectInfo(cloudPhoneId);
    }

    public Flowable<DataObject> reBootPhone(int type, long cloudPhoneId) {
        return service().reBootPhone(type, cloudPhoneId);
    }

    public Flowable<DataObject> reSetPhone(int type, long cloudPhoneId) {
        return service().reSetPhone(type, cloudPhoneId);
    }

    /**
     * Renames one phone on the server; the device page has to reload the list to show the new
     * name.
     */
    public Flowable<DataObject> modifyPhoneName(String name, long cloudPhoneId) {
        return service().modifyPhoneName(name, cloudPhoneId);
    }

    /**
     * Sends the push client id to the server so it can reach this install.
     */
    public Flowable<DataObject> uploadGeTuiClientId(String clientId) {
        return service().uploadGeTuiClientId(clientId);
    }

    public Flowable<MessageUnreadInfo> getMessageUnreadInfo() {
        return service().getMessageUnreadInfo();
    }
}
