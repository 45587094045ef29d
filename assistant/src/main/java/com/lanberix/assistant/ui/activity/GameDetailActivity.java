/*
 * Shows one game's detail. initDatas sends the gameId extra to the presenter, and the
 * getGameDetail callback fills in the icon, the name and the script count from the answer.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.GameDetailContract;
import com.lanberix.assistant.mvp.presenter.GameDetailPresenter;

import java.util.Map;

/** A game's detail (extra gameId): its icon, name and number of scripts. */
public class GameDetailActivity extends BamenMvpActivity<GameDetailPresenter> implements GameDetailContract.View {

    /**
     * The id is put as a long, which matches the getLongExtra read in initDatas.
     */
    public static void jumpGameDetail(Context context, long gameId) {
        context.startActivity(new Intent(context, GameDetailActivity.class).putExtra("gameId", gameId));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    public GameDetailPresenter initPresenter() {
        return new GameDetailPresenter();
    }

    @Override
    public void initDatas() {
        Map<String, Object> params = MD5Util.getPublicParams();
        // A missing extra reads as 0 and is sent as is.
        params.put("gameId", getIntent().getLongExtra("gameId", 0));
        mPresenter.getGameDetail(params);
    }

    @Override
    public void getGameDetail(DataObject<HotGameInfoBean> data) {
        HotGameInfoBean game = data.getContent();
        if (data.getStatus() != 1 || game == null) {
            // An empty server message is replaced with the network-error string.
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
            return;
        }
        BmImageLoader.displayImage(this, game.getIcon(), (ImageView) findViewById(R.id.iv_game_icon));
        ((TextView) findViewById(R.id.tv_game_name)).setText(game.getName());
        // A null script list counts as 0; for example, three downloads show 3 followed by the
        // scripts label.
        int scripts = game.getScriptDownloads() == null ? 0 : game.getScriptDownloads().size();
        ((TextView) findViewById(R.id.tv_game_info)).setText(scripts + "个脚本");
    }
}
