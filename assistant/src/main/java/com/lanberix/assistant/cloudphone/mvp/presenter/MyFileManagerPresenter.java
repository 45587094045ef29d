package com.lanberix.assistant.cloudphone.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.mvp.contract.MyFileManagerContract;

/** Holds the file manager's view between attach and detach; it makes no requests of its own. */
public class MyFileManagerPresenter extends BamenPresenter<MyFileManagerContract.View> {
}
