/*
 * Shows the game and run mode picked for one local project. The picks live in static fields, so
 * other screens can set them through msgHandler on the main thread. The handler then redraws the
 * screen held in shown, if there is one. initViews clears both picks and registers the screen as
 * shown, onDestroy unregisters it, and a tap on either text opens its picker.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.angel.nrzs.R;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

/**
 * Releasing a local script project (extra "gc"): its game is picked in ReleaseGameActivity and its
 * run mode in ReleaseModeActivity, which hand their pick back through msgHandler (arg1 1 with
 * "name|id", arg1 15 with the mode); the screen shows both.
 */
public class developer_release extends BaseActivity {

    public static String gameName;
    public static long gameId;
    public static String mode;
    /**
     * The screen that msgHandler redraws; it is null while no screen is open.
     */
    private static developer_release shown;

    public static final Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                // msg.obj must be "name|id" with a numeric id. For example, "abc|12" sets gameName
                // to abc and gameId to 12, while text without | throws at game[1].
                String[] game = String.valueOf(msg.obj).split("\\|");
                gameName = game[0];
                gameId = Long.parseLong(game[1]);
            } else if (msg.arg1 == 15) {
                mode = String.valueOf(msg.obj);
            }
            // Picks that arrive while no screen is open stay in the static fields only until the
            // next initViews clears them.
            if (shown != null) {
                shown.showPicks();
            }
        }
    };

    private TextView tvGame;
    private TextView tvMode;

    @Override
    public void initViews() {
        shown = this;
        // Picks left from an earlier project are cleared, so a new screen starts with the select
        // prompts.
        gameName = null;
        mode = null;
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setMiddleTitle(getIntent().getStringExtra("gc"), "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        tvGame = findViewById(R.id.tv_release_game);
        tvMode = findViewById(R.id.tv_release_mode);
        tvGame.setOnClickListener(this);
        tvMode.setOnClickListener(this);
        showPicks();
    }

    private void showPicks() {
        tvGame.setText(gameName == null ? getString(R.string.select_game) : gameName);
        tvMode.setText(mode == null ? getString(R.string.release_select_mode) : mode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_release_game) {
            startActivity(new Intent(this, ReleaseGameActivity.class));
        } else if (v.getId() == R.id.tv_release_mode) {
            // Passes the current mode, which is null until one has been picked.
            ReleaseModeActivity.jumpReleaseMode(this, mode);
        }
    }

    @Override
    protected void onDestroy() {
        // shown is cleared only when it is this screen, so a newer screen's registration survives
        // the destruction of an older one.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_developer_release;
    }
}
