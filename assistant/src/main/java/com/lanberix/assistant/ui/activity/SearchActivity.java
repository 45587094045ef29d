/*
 * Search screen that takes a keyword from an edit field and sends it through the presenter in one
 * of two ways: as a prompt query on every text change, or as a full search from the keyboard
 * search key, the search button or a history chip. When the presenter calls back into
 * setSearchData, the screen switches which result panels are visible. Full searches are also saved
 * to a "gameList" history, shown as a flexbox list of chips. Each query is also pushed into two
 * tab fragments, a script market and a game list, held in a ViewPager bound to a tab indicator.
 */
package com.lanberix.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.SearchAdapter;
import com.lanberix.assistant.adapter.SearchPromptAdapter;
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter;
import com.lanberix.assistant.mvp.contract.SearchContract;
import com.lanberix.assistant.mvp.presenter.SearchPresenter;
import com.lanberix.assistant.widget.BmBtlTransitionPagerTitleView;
import com.lanberix.assistant.widget.BmSimplePagerTitleView;
import com.lanberix.developerlibrary.adapter.SearchRecordAdapter;
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.AppSearchListFragment;
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.ScriptMarketFragment;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.widget.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 搜索。
 */
public class SearchActivity extends BamenMvpActivity<SearchPresenter> implements SearchContract.View {
    /**
     * Intent extra key for the entry type; initViews reads it once and falls back to
     * TYPE_APPLICATION when it is absent.
     */
    private static final String INTENT_SEARCH_TYPE = "searchType";
    public static final int TYPE_APPLICATION = 0;
    public static final int TYPE_HOT_GAME = 1;
    /**
     * Tag passed to the presenter and echoed back to setSearchData, telling a full search (saved
     * to history, can show the no-data panel) apart from a typed prompt query.
     */
    private final String TYPE_SEARCH = "search";
    private final String TYPE_PROMPT = "prompt";
    private EditText etSearch;
    private TextView ivDelete;
    private RecyclerView rvSearchPrompt;
    private SearchPromptAdapter promptAdapter;
    private RelativeLayout rlRecordHead;

    /**
     * Set from the launching intent and passed to both adapters and to the presenter; it also
     * decides whether the no-result panel offers the make-wish link.
     */
    private int currentType = TYPE_APPLICATION;//应用搜索和热门搜索的入口

    private SearchRecordAdapter recordAdapter;
    private LinearLayout llRecord;
    private RecyclerView rvSearch;
    private SearchAdapter searchAdapter;
    private LinearLayout llContent;
    private LinearLayout llNotData;
    private TextView tvNotData;
    private TextView tvMakeWith;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * The number of tab titles sets the navigator's page count and whether the tabs stretch to
     * fill the width.
     */
    private ArrayList<String> mTabTitleList = new ArrayList<>();
    private ScriptMarketFragment scriptMarketFragment;
    private AppSearchListFragment gameListFragment;

    /**
     * Starts the search screen with searchType stored as an extra; expected values are
     * TYPE_APPLICATION or TYPE_HOT_GAME.
     */
    public static void jumpSearch(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(INTENT_SEARCH_TYPE, searchType);
        context.startActivity(intent);
    }

    @Override
    public void setSearchData(DataObject<List<SearchBean>> dataObject, String searchType) {
        if (dataObject.getStatus() == 1) {
            if (searchType.equals(TYPE_SEARCH)) {
                AppUtils.hideSoftKeyboard(this);
                // A non-empty result list fills the search adapter and reveals the content area
                // holding the tabs; a null or empty list goes to the no-data panel instead.
                if (dataObject.getContent() != null && dataObject.getContent().size() != 0) {
                    rvSearch.setVisibility(View.VISIBLE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llNotData.setVisibility(View.GONE);
                    llRecord.setVisibility(View.GONE);

                    searchAdapter.setData(dataObject.getContent());
                    rvSearch.setVisibility(View.GONE);
                    rvSearchPrompt.setVisibility(View.GONE);

                    llContent.setVisibility(View.VISIBLE);
                } else {
                    llContent.setVisibility(View.VISIBLE);

                    rvSearch.setVisibility(View.GONE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llRecord.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);

                    // Only the application entry offers the link to request a script; the hot-game
                    // entry shows plain text with the link hidden.
                    if (currentType == TYPE_APPLICATION) {
                        tvNotData.setText("未搜索到相关内容，点击求脚本吧");
                        tvMakeWith.setVisibility(View.VISIBLE);
                    } else {
                        tvNotData.setText("未搜索到相关内容");
                        tvMakeWith.setVisibility(View.GONE);
                    }
                }

            } else {
                // Prompt responses hide history and the no-data panel, load suggestions into the
                // prompt adapter and leave the content area visible.
                llRecord.setVisibility(View.GONE);
                llNotData.setVisibility(View.GONE);
                rvSearch.setVisibility(View.GONE);

                rvSearchPrompt.setVisibility(View.VISIBLE);
                promptAdapter.setData(dataObject.getContent());
                rvSearchPrompt.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchType.equals(TYPE_SEARCH)) {
                toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg());
            }
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // The entry type must be read before the adapters below are built, since both take it in
        // their constructors.
        currentType = getIntent().getIntExtra(INTENT_SEARCH_TYPE, TYPE_APPLICATION);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        magicIndicator = findViewById(R.id.magic_indicator_details);
        llContent = findViewById(R.id.ll_content);
        viewPager = findViewById(R.id.view_pager);

        findViewById(R.id.iv_record_delete).setOnClickListener(this);
        llNotData = findViewById(com.angel.nrzs.R.id.ll_not_data);
        tvNotData = findViewById(com.angel.nrzs.R.id.tv_not_data);
        tvMakeWith = findViewById(com.angel.nrzs.R.id.tv_make_with);
        tvMakeWith.setOnClickListener(this);

        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);

        rvSearchPrompt = findViewById(R.id.rv_search_prompt);
        rvSearch = findViewById(R.id.rv_search);

        promptAdapter = new SearchPromptAdapter(currentType);
        rvSearchPrompt.setAdapter(promptAdapter);
        searchAdapter = new SearchAdapter(currentType);
        rvSearch.setAdapter(searchAdapter);

        llRecord = (LinearLayout) findViewById(R.id.ll_record);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new FlexboxLayoutManager(context));
        // History is stored under the "gameList" key, the same key that search() writes to and the
        // clear dialog deletes.
        recordAdapter = new SearchRecordAdapter("gameList");
        // Tapping a history chip fills the field and runs a full search; setText also fires the
        // text watcher, which first sends a prompt query for the same text.
        recordAdapter.setItemClick(s -> {
            llContent.setVisibility(View.GONE);
            etSearch.setText(s);
            llRecord.setVisibility(View.GONE);
            search(s, TYPE_SEARCH);
        });

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs after the search starts.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return false;
        });

        rlRecordHead = (RelativeLayout) findViewById(R.id.rl_record_head);
        rvRecord.setAdapter(recordAdapter);
        // The history header is shown only if records already exist when the screen opens.
        if (recordAdapter.getItemCount() == 0)
            rlRecordHead.setVisibility(View.GONE);
        else
            rlRecordHead.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit sends a prompt query and updates the script tab. Clearing
                // the field hides every result panel and brings history back only if it has
                // entries.
                String s = editable.toString();
                if (!TextUtils.isEmpty(s)) {
                    if (scriptMarketFragment != null) {
                        scriptMarketFragment.setParams(s);
                    }
                    search(s, TYPE_PROMPT);
                    ivDelete.setVisibility(View.VISIBLE);
                    llRecord.setVisibility(View.GONE);
                } else {
                    if (recordAdapter.getItemCount() > 0) {
                        llRecord.setVisibility(View.VISIBLE);
                    }
                    ivDelete.setVisibility(View.GONE);
                    rvSearchPrompt.setVisibility(View.GONE);
                    llNotData.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.GONE);
                    llContent.setVisibility(View.GONE);
                }
            }
        });

        // The script market fragment is added first and the game list second, matching tab indexes
        // 0 and 1 in initMagicIndicator's titles, so both lists must keep the same order.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        List<Fragment> list = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("jump_common_list_keyword", "少年");
        bundle.putInt("source", 1);
        bundle.putString("jump_common_ohter_list_http", "search_h5_game");
        bundle.putString("code", "tabSearch");
        scriptMarketFragment = new ScriptMarketFragment();
        gameListFragment = new AppSearchListFragment();
        list.add(scriptMarketFragment);
        list.add(gameListFragment);
        sectionsPagerAdapter.setFragmentList(list);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(sectionsPagerAdapter);

        initMagicIndicator();
    }

    /**
     * Builds the tab strip with one title view per entry in mTabTitleList, each switching the
     * ViewPager on tap, plus a line indicator. It then binds the strip to the pager so swipes and
     * taps stay in sync, and starts on the first tab.
     */
    private void initMagicIndicator() {
        mTabTitleList.clear();
        mTabTitleList.add("脚本市场");
        mTabTitleList.add("游戏");

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The transition title view sits inside a badge wrapper, and the wrapper is what
                // the navigator receives.
                BmSimplePagerTitleView simplePagerTitleView = new BmBtlTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTabTitleList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(SearchActivity.this, R.color.color_505050));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SearchActivity.this, R.color.color_000000));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator(0.6f));
                indicator.setEndInterpolator(new DecelerateInterpolator(0.6f));
                indicator.setColors(Color.parseColor("#FF5343"));
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(10.0f);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        });

        // With fewer than three tabs (two here), adjust mode spreads the tabs across the full
        // width instead of letting them scroll.
        if (mTabTitleList.size() < 3) {
            navigator.setAdjustMode(true);
        }

        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Only full searches are recorded in history. Every query, prompt or full, goes to the
     * presenter as the public parameter map plus "name". It is also pushed to both tab fragments,
     * each checked for null because they are created only in initViews.
     */
    private void search(String content, String searchType) {
        if (searchType.equals(TYPE_SEARCH)) {
            SPUtils.addRecoding(content, "gameList");
        }
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("name", content);
        mPresenter.getSearchData(params, searchType, currentType);

        if (scriptMarketFragment != null) {
            scriptMarketFragment.setParams(content);
        }

        if (gameListFragment != null) {
            gameListFragment.setParams("tabSearch", 1, content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        } else if (v.getId() == com.angel.nrzs.R.id.tv_make_with) {
            // Opens the make-wish screen by route path, passing a fixed game name.
            ARouter.getInstance().build("/developer/MakeWishActivity").withString("gameName", "其他游戏").navigation();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_delete) {
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_record_delete) {
            // Asks before clearing history; in the callback, only which equal to 3 deletes the
            // stored records, refreshes the adapter and hides the header, and any other value does
            // nothing.
            BMDialogUtils.getDialogTwoBtn(this, "是否清空历史记录？",
                    "取消", "确定", (dialog, which) -> {
                        if (which == 3) {
                            SPUtils.deleteRecording("gameList");
                            recordAdapter.changeData();
                            rlRecordHead.setVisibility(View.GONE);
                        }

                    }).show();
        }
    }

    /**
     * Shared by the search button and the keyboard action. An empty field only shows a toast;
     * otherwise a full search runs.
     */
    private void search() {
        String s = etSearch.getText().toString();
        if (TextUtils.isEmpty(s)) {
            toast("搜索内容不能为空");
        } else {
            search(s, TYPE_SEARCH);
        }
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_applition_search;
    }
}
