package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.FileUploadContract;

/** Holds the upload service's view; it makes no requests of its own. */
public class FileUploadPresenter extends BamenPresenter<FileUploadContract.View> {
}
