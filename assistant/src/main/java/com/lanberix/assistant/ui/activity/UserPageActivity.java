/*
 * Shows one user's page through UserPagePresenter. initDatas asks for the user named by the
 * intent, and setUserInfo takes the answer and fills the header and the script list. Like taps in
 * the list go back to the presenter through scriptLike. Every request starts from MD5Util's public
 * parameters, with its own keys added.
 */
package com.lanberix.assistant.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.UserInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.UserPageContract;
import com.lanberix.assistant.mvp.presenter.UserPagePresenter;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * A user's page (route /app/UserPageActivity, extra userId): the user's avatar, name, script and
 * like counts, and their scripts, which can be liked.
 */
public class UserPageActivity extends BamenMvpActivity<UserPagePresenter> implements UserPageContract.View {

    /**
     * Created empty in initViews and later given the user's scripts by setUserInfo, which relies
     * on initViews having run first.
     */
    private ScriptAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_user_page;
    }

    @Override
    public UserPagePresenter initPresenter() {
        return new UserPagePresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        RecyclerView rvScript = findViewById(R.id.rv_script);
        adapter = new ScriptAdapter(this, new ArrayList<>(), false);
        adapter.setOnClickLike((isLike, scriptId) -> {
            Map<String, Object> params = MD5Util.getPublicParams();
            // operationState is 1 for a like and 0 for taking it back. For example, liking script
            // 42 sends operationState=1 and scriptId=42 on top of the public parameters.
            params.put("operationState", isLike ? 1 : 0);
            params.put("scriptId", scriptId);
            mPresenter.scriptLike(params);
        });
        rvScript.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        Map<String, Object> params = MD5Util.getPublicParams();
        // A missing userId extra is sent as 0.
        params.put("userId", getIntent().getLongExtra("userId", 0));
        mPresenter.getUserInfo(params);
    }

    @Override
    public void setUserInfo(DataObject<UserInfoBean> data) {
        UserInfoBean user = data.getContent();
        // A status other than 1, or no content, shows the server's message, or network_err when
        // that message is empty, and leaves the page unfilled.
        if (data.getStatus() != 1 || user == null) {
            toast(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.network_err) : data.getMsg());
            return;
        }
        // The name shown is the nickname, or the user name when the nickname is empty. The count
        // line puts the script count after 脚本 and the like count after 获赞.
        BmImageLoader.displayCircleImage(this, user.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
        ((TextView) findViewById(R.id.tv_count)).setText("脚本 " + user.getCount() + "  获赞 " + user.getLikeCount());
        // Hands the user's scripts to the list's adapter.
        adapter.setDatasAndNotify(user.getScriptVos());
    }
}
