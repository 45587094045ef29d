/*
 * Declares the requests the streaming screen makes and the View callbacks that carry the answers
 * back; the View side extends BamenView from the base library.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The streaming screen (ConnectLdCloudPhoneActivity) and its presenter (ConnectCloudPhonePresenter). */
public interface ConnectCloudPhoneContract {

    interface View extends BamenView {
        /** The answer to a reboot or reset, or null when the request failed. */
        void registerCallback(DataObject result);

        /** The user's phones (first page), or null when the request failed. */
        void getCloudPhoneListInfo(int page, CloudPhoneInfo info);

        void getMessageUnreadInfo(MessageUnreadInfo info);

        /** The phone with its order, ready to connect; null connect info when it cannot be reached. */
        void getDdyConnectInfo(CloudPhoneInfo.ContentBean contentBean, DdyConnectInfo connectInfo);
    }

    interface Presenter {
        /**
         * reBootPhone and reSetPhone both answer through the View's single registerCallback, which
         * carries no cmd or id. The screen therefore cannot tell the two answers apart by the
         * result alone.
         */
        void reBootPhone(int cmd, long cloudPhoneId);

        void reSetPhone(int cmd, long cloudPhoneId);

        void getCloudPhoneInfo(int page);

        void getMessageUnreadInfo();

        /** Puts the clipboard text in front of the stored history (JSON list), at most 10, into datas. */
        void fillClipBoardData(String clipboard, String json, List<String> datas);

        /**
         * Its View counterpart receives the same contentBean with the connect info, so the answer
         * can be matched to the phone that was asked about.
         */
        void getDdyConnectInfo(CloudPhoneInfo.ContentBean contentBean);
    }
}
