/*
 * Declares only a View role with nothing beyond BamenView, and no Presenter.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;

/** The upload service; its uploads go through the cloud-device SDK's UploadHelper. */
public interface FileUploadContract {

    interface View extends BamenView {
    }
}
