/*
 * Pairs a view and presenter with no model or Flowable. The view receives its presenter through
 * setPresenter and gets the list of AppInfo through loadFinish.
 */
package com.lanberix.assistant.mvp.contract;

import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.List;

/** The list of device apps, or of apk files on the storage, to add to the sandbox. */
public interface ListAppContract {

    interface ListAppPresenter {
        void start();
    }

    interface ListAppView {
        void setPresenter(ListAppPresenter presenter);

        void startLoading();

        void loadFinish(List<AppInfo> apps);
    }
}
