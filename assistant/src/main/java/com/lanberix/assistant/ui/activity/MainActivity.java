/*
 * Hosts four tab fragments in fl_content and switches them with a RadioGroup, whose button ids map
 * by index onto the tabs array. initViews registers with EventBus and binds DownloadService;
 * onDestroy undoes both. Download events that arrive before the binder connects wait in
 * pendingEvents, and are replayed in arrival order once it connects. On a ChangeScriptRunEvent,
 * homeTab rebuilds the home tab if the run type now calls for the other fragment class. The new
 * fragment goes on screen at once only when home is the current tab.
 */
package com.lanberix.assistant.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.ui.fragment.HomeFragment;
import com.lanberix.assistant.sevice.DownloadService;
import com.lanberix.assistant.ui.fragment.DownloadScriptFragment;
import com.lanberix.assistant.ui.fragment.MainFragment;
import com.lanberix.assistant.ui.fragment.MineFragment;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.tools.GsonUtils;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: its sections as tabs (home, device, scripts, mine); the home is the sandbox home
 * while scripts run the sandbox way, and follows each ChangeScriptRunEvent. The extra indexTab picks the tab
 * to show first; openBanner (the JSON of a BannerBean, the splash ad the user tapped) is shown over
 * it. It runs the app's downloads: each DownloadEvent posted while it is up goes to the bound
 * DownloadService (code 0 registers the listener with the file size, 1 starts, stops or resumes the
 * download, 2 removes the listener).
 */
public class MainActivity extends BaseActivity {
    /**
     * TAB_IDS[i] is the radio button for tabs[i]; both arrays share this order and length.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_device, R.id.rb_script, R.id.rb_mine};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup rgTab;
    private DownloadService.DownloadBind downloadBind;
    /** Events posted before the service is bound, handed to it once it is. */
    private final List<DownloadEvent> pendingEvents = new ArrayList<>();
    private final ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Replayed through onDownloadEvent, which now finds the binder set, so nothing is
            // queued again.
            downloadBind = (DownloadService.DownloadBind) service;
            for (DownloadEvent event : pendingEvents) {
                onDownloadEvent(event);
            }
            pendingEvents.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later events are queued again until a new connection arrives.
            downloadBind = null;
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The device page: the user's cloud phones (cloudphone HomeFragment), whose presenter opens
        // the file manager over the cloud-device SDK's file store.
        tabs[0] = homeTab();
        tabs[1] = new HomeFragment();
        tabs[2] = new DownloadScriptFragment();
        tabs[3] = new MineFragment();
        // Registering here means the DownloadEvent and ChangeScriptRunEvent subscribers start
        // receiving posts from this point.
        EventBus.getDefault().register(this);
        bindService(new Intent(this, DownloadService.class), downloadConnection, Context.BIND_AUTO_CREATE);
        rgTab = findViewById(R.id.rg_tab);
        // The checked id is mapped back to its index, and that fragment replaces the content; ids
        // not in TAB_IDS change nothing.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        int index = getIntent().getIntExtra("indexTab", 0);
        // An out-of-range indexTab falls back to home; for example, 7 with four tabs checks
        // rb_home. The listener is set before this call, so a change of the checked button shows
        // its tab.
        rgTab.check(TAB_IDS[index >= 0 && index < TAB_IDS.length ? index : 0]);
    }

    @Override
    public void initDatas() {
        String openBanner = getIntent().getStringExtra("openBanner");
        if (!TextUtils.isEmpty(openBanner)) {
            BannerBean banner = GsonUtils.fromJson(openBanner, BannerBean.class);
            ImageView image = new ImageView(this);
            // The image loads into a bare ImageView, which is shown as the dialog's whole content.
            BmImageLoader.displayImage(this, banner.getImageUrl(), image);
            new AlertDialog.Builder(this).setView(image).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        if (downloadBind == null) {
            pendingEvents.add(event);
            return;
        }
        // Codes other than 0, 1 and 2 are dropped. The size is cast to int before it reaches the
        // binder.
        if (event.getCode() == 0) {
            downloadBind.setDownloadListener(event.getUrl(), event.getListener(), (int) event.getSize());
        } else if (event.getCode() == 1) {
            downloadBind.startDownload(event.getUrl());
        } else if (event.getCode() == 2) {
            downloadBind.removeDownloadListener(event.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops new events from reaching a binder that is being unbound.
        EventBus.getDefault().unregister(this);
        unbindService(downloadConnection);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeScriptRun(ChangeScriptRunEvent event) {
        // A fresh fragment is built every time, but kept only when its class differs from the
        // current home; a repeated event with the same run type changes nothing.
        Fragment home = homeTab();
        if (home.getClass() == tabs[0].getClass()) {
            return;
        }
        tabs[0] = home;
        // When another tab is showing, only tabs[0] is replaced, and the new home appears the next
        // time rb_home is checked. This commit tolerates running after the activity's state has
        // been saved.
        if (getCurrentTab() == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[0]).commitNowAllowingStateLoss();
        }
    }

    private Fragment homeTab() {
        // The sandbox home needs ROOT_AND_SHAHE on and a run type equal to "sandbox"; any other
        // value, null included, gives MainFragment.
        return BmConstant.ROOT_AND_SHAHE && "sandbox".equals(SPUtils.getRunType()) ? new ShaheHomeFragment() : new MainFragment();
    }

    private void showTab(int index) {
        // commitNow runs the replacement synchronously, before the listener returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[index]).commitNow();
    }

    public int getCurrentTab() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == rgTab.getCheckedRadioButtonId()) {
                return i;
            }
        }
        // -1 when no radio button is checked.
        return -1;
    }
}
