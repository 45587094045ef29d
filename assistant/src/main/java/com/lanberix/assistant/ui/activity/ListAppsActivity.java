/*
 * Lists apps for the user to pick. onCreate builds a SortAdapter that knows which packages are
 * already in the sandbox, then starts a ListAppPresenterImpl; the presenter reports back through
 * startLoading and loadFinish to show a spinner and fill the list. A match key in the intent turns
 * the screen into a single pick: batch mode is hidden, and a tap returns that app's name and
 * package. Without a match key, the batch switch toggles the add button and the adapter's check
 * state. GoHome then returns the checked apps as three parallel arrays.
 */
package com.lanberix.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.SortAdapter;
import com.lanberix.assistant.mvp.contract.ListAppContract;
import com.lanberix.assistant.mvp.presenter.ListAppPresenterImpl;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.utils.MODInstalledAppUtils;
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device apps (or the apk files under the folder of EXTRA_FROM), A to Z, to add to the sandbox:
 * one with its add button, or several checked in batch mode; the chosen apps go back to the
 * sandbox home as the result. Opened by gotoListsAppMatchGame, a tap picks the app a script runs in.
 */
public class ListAppsActivity extends AppCompatActivity implements ListAppContract.ListAppView {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_MATCH_KEY = "matchKey";
    /**
     * EXTRA_PACKAGES, EXTRA_PATHS and EXTRA_NAMES are the result keys GoHome writes; entry i of
     * each array describes the same app.
     */
    public static final String EXTRA_PACKAGES = "packages";
    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_NAMES = "names";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    /**
     * The request code the two-argument gotoListsAppMatchGame uses.
     */
    public static final int REQUEST_MATCH_GAME = 2;

    /** Adds the checked apps, in batch mode. */
    public TextView appsAdd;
    private View loading;
    private SortAdapter adapter;
    private ListAppContract.ListAppPresenter presenter;
    /**
     * Starts false and flips on each tap of the batch switch; it drives both the add button's
     * visibility and the adapter's item state.
     */
    private boolean batch;

    /** Opens the list for picking the installed app a game's script runs in; the pick comes back
     * with the app's name under the key and its package under EXTRA_PACKAGE_NAME. */
    public static void gotoListsAppMatchGame(Activity activity, String key) {
        activity.startActivityForResult(new Intent(activity, ListAppsActivity.class)
                .putExtra(EXTRA_MATCH_KEY, key), REQUEST_MATCH_GAME);
    }

    /** The same, with the caller's request code. */
    public static void gotoListsAppMatchGame(Activity activity, String key, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ListAppsActivity.class)
                .putExtra(EXTRA_MATCH_KEY, key), requestCode);
    }

    /** Hands the apps to the sandbox home, which adds them, and closes the list. */
    public static void GoHome(List<AppInfo> apps, ListAppsActivity activity) {
        // The three arrays have the list's length and are filled in list order, so the receiver
        // can pair them by index.
        String[] packages = new String[apps.size()];
        String[] paths = new String[apps.size()];
        String[] names = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            packages[i] = apps.get(i).packageName;
            paths[i] = apps.get(i).path;
            // The name is converted to a String before it goes into the array.
            names[i] = String.valueOf(apps.get(i).name);
        }
        activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_PACKAGES, packages)
                .putExtra(EXTRA_PATHS, paths).putExtra(EXTRA_NAMES, names));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_apps);
        loading = findViewById(R.id.pb_list_apps);
        appsAdd = findViewById(R.id.tv_apps_add);
        appsAdd.setClickable(false);
        appsAdd.setOnClickListener(v -> {
            // With nothing checked the tap is ignored and the screen stays open.
            if (!adapter.getCheckedList().isEmpty()) {
                GoHome(adapter.getCheckedList(), this);
            }
        });
        String matchKey = getIntent().getStringExtra(EXTRA_MATCH_KEY);
        TextView batchSwitch = findViewById(R.id.tv_batch);
        // The batch switch appears only when no match key was passed, so a match-game pick always
        // returns one app.
        batchSwitch.setVisibility(matchKey == null ? View.VISIBLE : View.GONE);
        batchSwitch.setOnClickListener(v -> {
            batch = !batch;
            appsAdd.setVisibility(batch ? View.VISIBLE : View.GONE);
            adapter.updateItemStatus(batch);
        });
        // Each package key of getModApps is mapped to itself. The adapter gets this map, plus a
        // flag that is true only in match-key mode.
        Map<String, String> added = new HashMap<>();
        for (String packageName : MODInstalledAppUtils.getModApps(this).keySet()) {
            added.put(packageName, packageName);
        }
        adapter = new SortAdapter(this, new java.util.ArrayList<>(), added, matchKey != null);
        // The single-pick path stores the app's name under the caller's own match key, so the
        // caller reads it back with the key it passed in.
        adapter.setClickInterface((ClickInterface<AppInfo>) app -> {
            setResult(RESULT_OK, new Intent().putExtra(matchKey, String.valueOf(app.name))
                    .putExtra(EXTRA_PACKAGE_NAME, app.packageName));
            finish();
        });
        RecyclerView list = findViewById(R.id.rv_list_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        String from = getIntent().getStringExtra(EXTRA_FROM);
        // A missing EXTRA_FROM gives a null folder; otherwise the path is wrapped in a File for
        // the presenter.
        new ListAppPresenterImpl(this, this, from == null ? null : new File(from)).start();
    }

    @Override
    public void setPresenter(ListAppContract.ListAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFinish(List<AppInfo> apps) {
        // The spinner shown by startLoading is hidden, and the adapter's list is replaced with the
        // loaded apps.
        loading.setVisibility(View.GONE);
        adapter.updateList(apps);
    }
}
