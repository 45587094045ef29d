/*
 * Declares the device page's requests and the View callbacks that answer them. Answers about one
 * card carry its position and bean back, so the page can update the card it asked about. Screen
 * captures have separate success and failure callbacks, both keyed by the bean.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneStatusInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.entity.DataObject;

/** The device page (HomeFragment) and its presenter (MainHomePresenter). */
public interface MainHomeContract {

    interface View extends BamenView {
        /** The phone list for the requested page; null when the request failed. */
        void getCloudPhoneListInfo(int type, CloudPhoneInfo result);

        /** The phone's running state; null when it could not be found out. */
        void getCloudPhoneStatusInfo(CloudPhoneInfo.ContentBean cloudPhoneInfo, CloudPhoneStatusInfo result);

        void requestScreenCap(CloudPhoneInfo.ContentBean contentBean);

        /** The answer to a reboot (operaDeviceType 2) or reset (3) of the card at position type. */
        void registerCallback(int type, CloudPhoneInfo.ContentBean cloudPhoneInfo, int operaDeviceType, DataObject result);

        void modifyPhoneName(int type, String content, DataObject result);

        void getMessageUnreadInfo(MessageUnreadInfo result);

        void screenCaptureFailed(CloudPhoneInfo.ContentBean cloudPhoneInfo);

        void getScreenCapture(CloudPhoneInfo.ContentBean cloudPhoneInfo, Bitmap screenCapture);
    }

    interface Presenter {
        void getCloudPhoneInfo(int type);

        void getCloudPhoneStatusInfo(CloudPhoneInfo.ContentBean contentBean);

        /**
         * Takes a Context besides the bean, unlike the other per-card requests.
         */
        void requestPhoneScreen(Context context, CloudPhoneInfo.ContentBean bean);

        /**
         * The View's registerCallback calls the card position type and the operation
         * operaDeviceType; here the same two arrive as position and type, with cloudPhoneId naming
         * the phone.
         */
        void reBootPhone(int position, CloudPhoneInfo.ContentBean contentBean, int type, long cloudPhoneId);

        void reSetPhone(int position, CloudPhoneInfo.ContentBean contentBean, int type, long cloudPhoneId);

        void modifyPhoneName(int position, String name, long cloudPhoneId);

        void uploadGeTuiClientId(String deviceId);

        void getMessageUnreadInfo();

        void checkNotificationPermission(Context activity);

        void toOperaCloudPhone(FragmentActivity activity, int id, CloudPhoneInfo.ContentBean contentBean, int position);
    }
}
