/*
 * Carries out MessageCenterContract's model by passing each request straight to the cloud-phone
 * service. It returns that service's Flowable unchanged, so paging, the read markers and all
 * errors are left to the presenter.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.lanberix.assistant.cloudphone.mvp.contract.MessageCenterContract;

import io.reactivex.Flowable;

import java.util.Map;

/** The message list's requests, through BmCloudPhoneClient. */
public class MessageCenterModel implements MessageCenterContract.Model {

    @Override
    public Flowable<MessagePageInfo> getMessageList(int pageNum, int pageSize, int type) {
        // The type is passed through as given, so the contract's type numbers are used here
        // unchanged.
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getMessageList(pageNum, pageSize, type);
    }

    @Override
    public Flowable<DataObject> readMessage(Map<String, String> params) {
        // The map goes out as it is, so the caller sets either "uniqueId" or "type".
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().readMessage(params);
    }
}
