/*
 * Routes media-session calls to one of two backend managers behind the MediaManager interface,
 * keyed by an integer device type. The constructor builds the managers for types 2 and 5 through
 * getOrCreateManager and keeps them in a map. Setup, toggle, reconnect and stop calls go to every
 * stored manager. Playback, input and query calls go only to the manager that getActiveManager
 * picks from the device type last recorded by playMedia or changeMedia.
 */
package com.zalrezo.ddysdk.device.media;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.media.bean.TouchPoint;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.HwyManager;
import com.zalrezo.ddy.media.media.listener.IHwySdkFuncProcess;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.MediaManager;
import com.yd.elvetia.media.BdyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaManagerFactory implements MediaManager {
    public static final String LOG_TAG = "HwyManagerFactory";

    /**
     * Held weakly so the factory does not keep the context alive; once it is collected, get()
     * yields null and no new manager can be built.
     */
    private WeakReference<Context> contextRef;
    private Map<Integer, MediaManager> managers = new HashMap<>();
    /**
     * Starts at 0, so before any playMedia or changeMedia call every single-target call goes to
     * the type 2 manager.
     */
    private int deviceType;

    public MediaManagerFactory(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Both are created up front because getActiveManager only reads the map and never creates;
        // if the context is not an Activity, neither entry is added.
        getOrCreateManager(2);
        getOrCreateManager(5);
    }

    // Device type 5 uses BdyManager, every other type uses HwyManager; managers are only created for an Activity context.
    public MediaManager getOrCreateManager(int deviceType) {

        if (!managers.containsKey(deviceType)) {
            // A collected context gives null, which also fails instanceof, so the method returns
            // null without storing anything and a later call can try again.
            if (contextRef != null && contextRef.get() instanceof android.app.Activity) {
                MediaManager manager = null;
                if (deviceType == 5) {
                    manager = new BdyManager((android.app.Activity) contextRef.get());
                } else {
                    manager = new HwyManager(contextRef.get());
                }
                // Any type other than 5, e.g. 3, gets its own HwyManager under its own key;
                // broadcast methods reach it, but getActiveManager never returns it.
                managers.put(deviceType, manager);
                return manager;
            }
            return null;
        } else {
            return managers.get(deviceType);
        }
    }


    @Override
    public void init(XBYUserInfo userInfo, MediaEventListener mediaEventLinter, ViewGroup rootView, int actionBarHeight) {
        // Both backends receive the same user, listener and root view before either is chosen by
        // device type.
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.init(userInfo, mediaEventLinter, rootView, actionBarHeight);
            }
        }
    }

    @Override
    public void addProcessRequest(String funCode, IHwySdkFuncProcess funcProcess) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.addProcessRequest(funCode, funcProcess);
            }
        }
    }

    @Override
    public void doKeyEvent(long code, int keyCode) {
        getActiveManager().doKeyEvent(code, keyCode);
    }

    @Override
    public void switchAudio(boolean enable) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.switchAudio(enable);
            }
        }
    }

    @Override
    public void switchVoice(boolean enable) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.switchVoice(enable);
            }
        }
    }

    @Override
    public void switchCtrl(boolean enable) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.switchCtrl(enable);
            }
        }
    }

    @Override
    public void switchControllerKeyEvent(boolean enable) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.switchControllerKeyEvent(enable);
            }
        }
    }

    @Override
    public void playMedia(long code, MWYSdkBean mwySdkBean) {
        Log.i(LOG_TAG, "HwyManagerFactory playMedia: " + GsonUtils.toJson(mwySdkBean));
        // Recorded before delegating so later key, touch, command and query calls go to the
        // manager that started this stream.
        this.deviceType = mwySdkBean.YunDeviceType;
        getActiveManager().playMedia(code, mwySdkBean);
    }

    @Override
    public void changeMedia(long code, MWYSdkBean mwySdkBean) {
        Log.i(LOG_TAG, "HwyManagerFactory playMedia: " + GsonUtils.toJson(mwySdkBean));
        this.deviceType = mwySdkBean.YunDeviceType;
        getActiveManager().changeMedia(code, mwySdkBean);
    }

    @Override
    public void sendCommand(String command, String data) {
        getActiveManager().sendCommand(command, data);
    }

    private MediaManager getActiveManager() {
        // Only 5 selects the BdyManager; any other value, e.g. 0 or 3, falls back to key 2, and
        // HashMap.get returns null if that key was never stored.
        if (deviceType == 5) {
            return managers.get(5);
        }
        return managers.get(2);
    }

    @Override
    public void setReConnect(boolean isOnlyClose) {
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.setReConnect(isOnlyClose);
            }
        }
    }

    @Override
    public void stopService() {
        // Stops every stored backend regardless of which one deviceType currently selects.
        for (MediaManager manager : managers.values()) {
            if (manager != null) {
                manager.stopService();
            }
        }
    }

    @Override
    public void changeBitrate(int i) {
        getActiveManager().changeBitrate(i);
    }

    @Override
    public boolean isCanCtrl() {
        // Answers for the active backend only; the other manager's control state is not consulted.
        return getActiveManager().isCanCtrl();
    }

    @Override
    public void rotateScreen(int screenOrientation) {
        getActiveManager().rotateScreen(screenOrientation);
    }

    @Override
    public void sendTouchEvent(int curAction, int type, List<TouchPoint> touchPoints) {
        getActiveManager().sendTouchEvent(curAction, type, touchPoints);
    }

    @Override
    public int getEncodeVer() {
        return getActiveManager().getEncodeVer();
    }
}
