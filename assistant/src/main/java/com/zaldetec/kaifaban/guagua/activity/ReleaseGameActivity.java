/*
 * Lets the user pick a game from a list loaded from the server, and hands the choice back to
 * developer_release through its static msgHandler. initViews wires up the action bar, a letter
 * side bar, a search box and the list, then asks the presenter for every game. The presenter
 * answers through setGameAll, which tags each game with an index letter, sorts the list with
 * PinyinComparator and keeps it in data. Typing runs filterData against that kept list, and
 * tapping a game sends its name and id and closes the screen. Filtering does nothing until
 * setGameAll has stored data.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.angel.nrzs.R;
import com.example.arouter.log.ALog;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lanberix.assistant.sandbox.PinyinComparator;
import com.lanberix.developerlibrary.adapter.SelectGameAdapter;
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract;
import com.lanberix.developerlibrary.mvp.presenter.SelectGamePresenter;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.basecommonlib.widget.sortrecyclerview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReleaseGameActivity extends BamenMvpActivity<SelectGamePresenter> implements SelectGameContract.View {
    private SelectGameAdapter adapter;
    /**
     * Full sorted list from the last successful setGameAll, and null before that. Every search
     * filters this list, never what the adapter currently shows, so deleting characters widens the
     * result again.
     */
    private List<AppItemBean> data;
    private PinyinComparator pinyinComparator;

    @Override
    public void initViews() {
        super.initViews();
        // Created before any data can arrive, because both setGameAll and filterData sort with it.
        pinyinComparator = new PinyinComparator();
        BamenActionBar actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.setMiddleTitle(R.string.select_game, "#000000");
        findViewById(R.id.rl_service).setOnClickListener(this);
        EditText etFind = (EditText) findViewById(R.id.et_find);
        SideBar sideBar = findViewById(R.id.sidebar);
        TextView dialog = findViewById(R.id.tv_hint);
        RecyclerView rvGame = (RecyclerView) findViewById(R.id.rv_game);
        adapter = new SelectGameAdapter();
        rvGame.setAdapter(adapter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int p = adapter.getPositionForSection(s.charAt(0));
            // getPositionForSection gives -1 when no game carries that letter; the list then stays
            // where it is.
            if (p != -1) {
                LinearLayoutManager manager = (LinearLayoutManager) rvGame.getLayoutManager();
                assert manager != null;
                manager.scrollToPositionWithOffset(p, 0);
            }
        });
        //根据输入框输入值的改变来过滤搜索
        etFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter.setOnItemClickListener(appItemBean -> {
            // arg1 = 1 lets the receiver tell this message apart from the mode choice, which uses
            // 15. obj packs name and id with a pipe, so a game named Foo with id 42 is sent as
            // "Foo|42".
            Message message = developer_release.msgHandler.obtainMessage();
            message.arg1 = 1;
            message.obj = appItemBean.getName() + "|" + appItemBean.getId();
            ALog.e("测试选择游戏：" + message.obj);
            developer_release.msgHandler.sendMessage(message);
            finish();
        });
        // The request is asynchronous; the list is filled only when setGameAll is called back.
        mPresenter.getGameAll(MD5Util.getPublicParams());
    }

    @Override
    public SelectGamePresenter initPresenter() {
        return new SelectGamePresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_release_game;
    }

    @Override
    public void onClick(View v) {
        // Only the service row is handled here; it opens the group stored in BmConstant.QQ_GROUP.
        switch (v.getId()) {
            case R.id.rl_service:
                AppUtils.jumpQQGroup(context, BmConstant.QQ_GROUP);
                break;
        }
    }

    @Override
    public void setGameAll(DataObject<List<AppItemBean>> dataObject) {
        // Success means status 1 with non-null content. Anything else toasts the server message,
        // or the generic network error when that message is empty.
        if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
            //整理后的数据列表
            data = filledData(dataObject.getContent());
            // 按照abcd排序
            Collections.sort(data, pinyinComparator);
            adapter.setData(data);
        } else {
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg());
        }

    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<AppItemBean> filterList = new ArrayList<>();
        if (data != null) {
            // An empty query shows the whole kept list again. filterList is then data itself, so
            // the sort below reorders data in place by the same comparator it is already sorted
            // by.
            if (TextUtils.isEmpty(filterStr)) {
                filterList = data;
            } else {
                filterList.clear();
                for (AppItemBean sortModel : data) {
                    String name = sortModel.getName();
                    // A game matches if its name contains the query as typed, or if its pinyin
                    // (syllables joined by "/") starts with the query. The pinyin is tried as
                    // returned, lowercased and uppercased. For pinyin "AB/CD", the queries "AB"
                    // and "ab" match but "Ab" does not, because the query itself is never
                    // case-folded.
                    if (name.contains(filterStr) || Pinyin.toPinyin(name, "/").startsWith(filterStr)
                            || Pinyin.toPinyin(name, "/").toLowerCase()
                            .startsWith(filterStr)
                            || Pinyin.toPinyin(name, "/").toUpperCase()
                            .startsWith(filterStr)) {
                        filterList.add(sortModel);
                    }
                }
            }
            // 根据a-z进行排序

            Collections.sort(filterList, pinyinComparator);
            adapter.setData(filterList);
        }
    }

    /**
     * 为RecyclerView填充数据
     */
    private List<AppItemBean> filledData(List<AppItemBean> data) {
        List<AppItemBean> mSortList = new ArrayList<>();
        Collections.sort(data);
        for (int i = 0; i < data.size(); i++) {
            AppItemBean gameBean = data.get(i);
            try {
                // 提取字符的首字母
                String pinyin = Pinyin.toPinyin(gameBean.getName(), "/");
                // Takes the first character of the trimmed pinyin, uppercased. A pinyin starting
                // with "x" yields "X", while a digit or symbol falls outside A–Z and is filed
                // under "#". An empty name makes substring throw, and the catch files that under
                // "#" too.
                String firstLetter = pinyin.trim().substring(0, 1).toUpperCase();
                ALog.e("拼音转换：" + firstLetter + "===="  + gameBean.getName());
                // 正则表达式，判断首字母是否是英文字母
                if (firstLetter.matches("[A-Z]")) {
                    // 将首字母设置成大写
                    gameBean.setLetters(firstLetter.toUpperCase());
                } else {
                    gameBean.setLetters("#");
                }
            } catch (Exception e) {
                gameBean.setLetters("#");
            }

            mSortList.add(gameBean);
        }
        return mSortList;
    }
}
