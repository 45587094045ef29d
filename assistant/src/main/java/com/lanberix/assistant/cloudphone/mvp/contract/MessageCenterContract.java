/*
 * Declares the three roles of the message list: the view gets back one page per request together
 * with the page number it asked for, the presenter takes paging and mark-as-read requests, and the
 * model turns both into Flowable requests that the presenter subscribes to.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.Map;

/** The message list (MessageFragment), its presenter (MessageCenterPresenter) and model. */
public interface MessageCenterContract {

    interface View extends BamenView {
        /** The page of messages, or null when the request failed. */
        void getMessageList(int pageNum, MessagePageInfo info);
    }

    interface Presenter {
        /** type 1: system messages, 2: the user's own. */
        void getMessageList(int pageNum, int pageSize, int type);

        /**
         * Marks every message of one type read; the type numbers are the same as for
         * getMessageList.
         */
        void readMessageAll(int type);

        /**
         * Marks a single message read by its id.
         */
        void readMessageById(int id);
    }

    interface Model {
        Flowable<MessagePageInfo> getMessageList(int pageNum, int pageSize, int type);

        /** Marks read: one message ("uniqueId") or all of a type ("type"). */
        Flowable<DataObject> readMessage(Map<String, String> params);
    }
}
