/*
 * Loads pages of messages for the message view and marks messages as read, either all of one type
 * or a single message by id. Both read calls build a one-entry parameter map and share
 * model.readMessage, differing only in the key they send. Their responses and errors are dropped
 * without notifying the view. The page request passes pageNum back and hides the loading indicator
 * on both outcomes, with null on error.
 */
package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.MessageCenterContract;
import com.lanberix.assistant.cloudphone.mvp.model.MessageCenterModel;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.RxScheduler;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MessageCenterPresenter extends BamenPresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {
    private MessageCenterContract.Model model = new MessageCenterModel();

    /**
     * pageNum is returned with the result so the view knows which page it belongs to. pageSize and
     * type are only forwarded to the model.
     */
    @Override
    public void getMessageList(final int pageNum, int pageSize, int type) {
        NetWorkUtils.checkNetworkState();
        model.getMessageList(pageNum, pageSize, type)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<MessagePageInfo>bindAutoDispose())
                .subscribe(new Consumer<MessagePageInfo>() {
                    @Override
                    public void accept(MessagePageInfo messagePageInfo) throws Exception {
                        if (isViewAttach()) {
                            mView.getMessageList(pageNum, messagePageInfo);
                            // hideLoading runs after the list is delivered, on success and on
                            // error alike.
                            mView.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttach()) {
                            mView.getMessageList(pageNum, null);
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void readMessageAll(int type) {
        NetWorkUtils.checkNetworkState();
        // The read-all request sends the message type as a string under the key type.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        model.readMessage(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void readMessageById(int id) {
        NetWorkUtils.checkNetworkState();
        // A single message is identified by the key uniqueId, holding the id as a decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("uniqueId", String.valueOf(id));
        model.readMessage(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(mView.<DataObject>bindAutoDispose())
                .subscribe(new Consumer<DataObject>() {
                    @Override
                    public void accept(DataObject o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
