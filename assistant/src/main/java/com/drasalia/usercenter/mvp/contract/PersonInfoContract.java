/*
 * Declares the view callbacks of an avatar change: the upload's URL or its failure, the user
 * detail after the change, the head update's success, and messages.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;

/** The avatar: uploading the picked picture, then making its URL the user's avatar. */
public interface PersonInfoContract {

    interface View extends BamenView {
        void updateHeadSuccess();

        /** The upload is stored at this URL. */
        void uploadImg(String url);

        void onUploadImgFailure();

        void changeAvatar(LoginBean.UserDetailBean userDetailBean);

        void toast(String msg);
    }
}
