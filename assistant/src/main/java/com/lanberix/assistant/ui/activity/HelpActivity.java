/*
 * Lists help topics. initDatas asks the presenter with an empty parameter map, and setHelpList
 * hands the answer's content to HelpAdapter.
 */
package com.lanberix.assistant.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.HelpAdapter;
import com.lanberix.assistant.mvp.contract.HelpContract;
import com.lanberix.assistant.mvp.presenter.HelpPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * The help centre: the back end's help topics as an accordion list (HelpAdapter); a topic's
 * articles open in the web view.
 */
public class HelpActivity extends BamenMvpActivity<HelpPresenter> implements HelpContract.View {

    /**
     * Created in initViews, which must run before setHelpList fills it.
     */
    private HelpAdapter helpAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = findViewById(R.id.rv_help);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpAdapter = new HelpAdapter();
        recyclerView.setAdapter(helpAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initDatas() {
        // The request carries an empty map rather than MD5Util's common params.
        mPresenter.getHelpList(new HashMap<>());
    }

    @Override
    public HelpPresenter initPresenter() {
        return new HelpPresenter();
    }

    @Override
    public void setHelpList(DataObject<List<HelpBean>> dataObject) {
        // A failed status shows the message and keeps the current list; a null answer is ignored.
        if (dataObject != null && dataObject.getStatus() == 1) {
            helpAdapter.setData(dataObject.getContent());
        } else if (dataObject != null) {
            toast(dataObject.getMsg());
        }
    }
}
