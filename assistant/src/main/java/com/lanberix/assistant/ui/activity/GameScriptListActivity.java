/*
 * Hosts GameScriptListFragment under a header built from the launch extras. The name, icon and
 * gameId extras fill the action bar and the header, and gameId and source are handed to the
 * fragment. The activity acts as the fragment's OnCallback, wired in onAttachFragment, and
 * replaces the name when the fragment reports the app info. It also passes the app the user picks
 * in ListAppsActivity for REQUEST_MATCH_GAME on to the fragment's runGame.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.bean.AppInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.ui.fragment.GameScriptListFragment;

import java.util.ArrayList;

/**
 * The script list of one game (from the search screen): the game's icon and name (a tap opens the
 * game's detail) over GameScriptListFragment, which lists, likes and runs the game's scripts.
 */
public class GameScriptListActivity extends BaseActivity implements GameScriptListFragment.OnCallback {

    /**
     * Kept so that setApplicationInfo can replace the name taken from the launch extra.
     */
    private TextView tvName;

    /** Starts the script list of a game. */
    public static class Start {
        /**
         * This screen reads only gameId, gameName, gameIcon and source; packageName and scriptName
         * are carried in the intent as well.
         */
        public static void startGameScriptList(Context context, long gameId, String gameName,
                                               String packageName, String scriptName, String icon,
                                               String source) {
            Intent intent = new Intent(context, GameScriptListActivity.class);
            intent.putExtra("gameId", gameId);
            intent.putExtra("gameName", gameName);
            intent.putExtra("packageName", packageName);
            intent.putExtra("scriptName", scriptName);
            intent.putExtra("gameIcon", icon);
            intent.putExtra("source", source);
            context.startActivity(intent);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_game_script_list;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String gameName = intent.getStringExtra("gameName");

        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(gameName, "#000000");
        actionBar.getBackBtn().setOnClickListener(view -> finish());

        tvName = findViewById(R.id.tv_game_name);
        tvName.setText(gameName);
        BmImageLoader.displayImage(this, intent.getStringExtra("gameIcon"), (ImageView) findViewById(R.id.iv_game_icon));
        // The gameId extra is read when the header is tapped, and defaults to 0.
        findViewById(R.id.ll_game_head).setOnClickListener(v -> GameDetailActivity.jumpGameDetail(this, intent.getLongExtra("gameId", 0)));

        // After recreation the fragment manager already holds the restored fragment, so no second
        // copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_script_list) == null) {
            GameScriptListFragment fragment = new GameScriptListFragment();
            Bundle args = new Bundle();
            args.putLong("gameId", intent.getLongExtra("gameId", 0));
            fragment.setArguments(args);
            // A missing source becomes an empty string, never null.
            fragment.jumpPage = TextUtils.isEmpty(intent.getStringExtra("source")) ? "" : intent.getStringExtra("source");
            // commitNow attaches the fragment before initViews returns, so onAttachFragment has
            // already set the listener by then.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_script_list, fragment).commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The game picked in the app list for a script that matched no installed game.
        if (requestCode == ListAppsActivity.REQUEST_MATCH_GAME && resultCode == RESULT_OK && data != null) {
            ((GameScriptListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_script_list))
                    .runGame(data.getStringExtra("appname"), data.getStringExtra(ListAppsActivity.EXTRA_PACKAGE_NAME));
        }
    }

    @Override
    public void onAttachFragment(androidx.fragment.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        // Also called for restored fragments, so the listener is set again after recreation, when
        // initViews adds nothing.
        if (fragment instanceof GameScriptListFragment) {
            ((GameScriptListFragment) fragment).setListener(this);
        }
    }

    @Override
    public void setApplicationInfo(DataObject<AppInfoBean> data) {
        // The content must be non-null here. An empty name keeps the one taken from the extras.
        if (!TextUtils.isEmpty(data.getContent().getName())) {
            tvName.setText(data.getContent().getName());
        }
    }

    @Override
    public void onDownload(DataObject<AppInfoBean> data) {
    }

    @Override
    public void noData() {
    }

    @Override
    public void downloadStatus(ArrayList<AppInfo> localGame) {
    }

    @Override
    public void getScriptBean(ScriptBean mScriptInfoBean) {
    }

    @Override
    public void showData() {
    }
}
