/*
 * Keeps the Activity so modifyAvatar can check whether the screen is finishing when the reply
 * arrives. Every upload problem ends in onUploadImgFailure: no such file, a refused reply or a
 * failed request. The avatar change reports request errors through onError and refusals through a
 * toast.
 */
package com.drasalia.usercenter.mvp.presenter;

import android.app.Activity;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The avatar change: uploadUserHead sends the picked file and hands its URL to uploadImg;
 * modifyAvatar makes that URL the user's avatar and answers changeAvatar.
 */
public class PersonInfoPresenter extends BamenPresenter<PersonInfoContract.View> {

    private final Activity activity;

    public PersonInfoPresenter(Activity activity) {
        this.activity = activity;
    }

    public void uploadUserHead(String path) {
        File file = new File(path);
        // isFile is false for a missing path or a directory, so nothing is sent and the view is
        // told at once, without hideLoading.
        if (!file.isFile()) {
            mView.onUploadImgFailure();
            return;
        }
        // Only the extension picks the media type. Example: photo.PNG lowercases to photo.png and
        // goes as image/png; a.webp, or a file with no extension, goes as image/jpeg.
        String name = file.getName().toLowerCase();
        MediaType type = MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg");
        execution(BmRequestClient.getInstance().getUserApi().uploadAvatar(SPUtils.getTokey(), RequestBody.create(type, file)),
                dataObject -> {
                    mView.hideLoading();
                    // Status 1 without content counts as a failed upload, so uploadImg is only
                    // called with a returned value.
                    if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
                        mView.uploadImg(dataObject.getContent());
                    } else {
                        mView.onUploadImgFailure();
                    }
                }, throwable -> {
                    mView.hideLoading();
                    mView.onUploadImgFailure();
                }, true);
    }

    public void modifyAvatar(Map<String, Object> params) {
        execution(BmRequestClient.getInstance().getUserApi().modifyAvatar(params), dataObject -> {
            mView.hideLoading();
            // If the activity is finishing, even an accepted reply takes the else branch and only
            // toasts its message.
            if (dataObject.getStatus() == 1 && dataObject.getContent() != null && !activity.isFinishing()) {
                mView.updateHeadSuccess();
                mView.changeAvatar(dataObject.getContent());
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, throwable -> {
            mView.hideLoading();
            mView.onError(throwable);
        }, true);
    }
}
