package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.DownloadScriptInfoAdapter;
import com.lanberix.assistant.mvp.contract.DownloadGameContract;
import com.lanberix.assistant.mvp.presenter.DownloadGamePresenter;

import java.util.Map;

/**
 * The script list of one game (from the search screen): the game's icon and name, and its scripts
 * with their descriptions, from the game-script request.
 */
public class GameScriptListActivity extends BamenMvpActivity<DownloadGamePresenter> implements DownloadGameContract.View {

    private long gameId;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvNotData;
    private RecyclerView rvScript;
    private DownloadScriptInfoAdapter adapter;

    /** Starts the script list of a game. */
    public static class Start {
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
    public DownloadGamePresenter initPresenter() {
        return new DownloadGamePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        gameId = intent.getLongExtra("gameId", 0);
        String gameName = intent.getStringExtra("gameName");

        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(gameName, "#000000");
        actionBar.getBackBtn().setOnClickListener(view -> finish());

        ivIcon = findViewById(R.id.iv_game_icon);
        tvName = findViewById(R.id.tv_game_name);
        tvNotData = findViewById(R.id.tv_not_data);
        tvName.setText(gameName);
        BmImageLoader.displayImage(this, intent.getStringExtra("gameIcon"), ivIcon);

        rvScript = findViewById(R.id.rv_script);
        rvScript.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadScriptInfoAdapter(this, true);
        rvScript.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        Map<String, Object> map = MD5Util.getPublicParams();
        map.put("gameId", gameId);
        mPresenter.getGameScript(map);
    }

    @Override
    public void setGameScript(DataObject<HotGameInfoBean> data) {
        HotGameInfoBean game = data.getContent();
        if (data.getStatus() != 1 || game == null) {
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
            return;
        }
        if (!TextUtils.isEmpty(game.getName())) {
            tvName.setText(game.getName());
        }
        if (!TextUtils.isEmpty(game.getIcon())) {
            BmImageLoader.displayImage(this, game.getIcon(), ivIcon);
        }
        boolean empty = game.getScriptDownloads() == null || game.getScriptDownloads().isEmpty();
        tvNotData.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvScript.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setDatasAndNotify(game.getScriptDownloads());
    }
}
