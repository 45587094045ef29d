/*
 * Declares only a view type for the file manager screens; it adds nothing to BamenView, so its
 * presenter only holds the view.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;

/**
 * The file manager hub and its cloud-files page. Their file requests go through the cloud-device
 * SDK's UploadHelper, so the view gets no results from the presenter.
 */
public interface MyFileManagerContract {

    interface View extends BamenView {
    }
}
