/*
 * Hosts a two-page download manager, with one page built on BmDownloadManagerFragment and one on
 * DownloadUpdateFragment, under a tab strip drawn by MagicIndicator and kept in step with a
 * ViewPager. initView builds the titles and badge strings before initMagicIndicator, because the
 * navigator adapter reads both lists whenever it draws a tab. Other code reports counts through
 * notifyNum and updateSize, which rewrite a badge string and ask the adapter to redraw. When the
 * intent carries isWebViewDownload, the activity also starts a download built from intent extras.
 * A sticky PlugInstallSuccessEvent holding this activity is posted on each resume and removed in
 * onDestroy.
 */
package com.torvenix.bamenshenqi.mvp.ui.activity.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvenix.downframework.data.AppCache;
import com.torvenix.downframework.data.entity.CloseServiceNotice;
import com.torvenix.downframework.ui.activity.BaseObserverFragmentActivity;
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter;
import com.torvenix.downframework.ui.fragments.BmDownloadManagerFragment;
import com.torvenix.downframework.ui.fragments.DownloadUpdateFragment;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.FileUtil;
import com.torvenix.downloadframework.R;
import com.torvenix.downloadframework.databinding.ActivityDownloadTabmanagerBinding;
import com.drasalia.basecommonlib.constant.BmConstants;
import com.drasalia.basecommonlib.event.PlugInstallSuccessEvent;
import com.drasalia.basecommonlib.download.utils.CommonUtils;
import com.drasalia.basecommonlib.utils.TDBuilder;
import com.drasalia.downframework.data.entity.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;

public class DownloadManagerActivity extends BaseObserverFragmentActivity<ActivityDownloadTabmanagerBinding>{
    private BmDownloadManagerFragment downloadFragment;
    ArrayList<Fragment> fragments;
    CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Latest sticky event posted in onResume, kept so that onDestroy can remove exactly that
     * instance from EventBus.
     */
    private PlugInstallSuccessEvent plugInstallSuccessEvent;


    private List<String> titles;
    /**
     * Badge text for each tab, by the same index as titles; index 0 is set by notifyNum and index
     * 1 by updateSize.
     */
    private List<String> number;

    @Override
    public String getClassName() {
        return getString(R.string.bm_download_manager_page);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_download_tabmanager;
    }

    @Override
    public void initView() {
        initTopBar();
        fragments = new ArrayList<>();
        downloadFragment = BmDownloadManagerFragment.newInstance(new Bundle());
        fragments.add(downloadFragment);
        fragments.add(DownloadUpdateFragment.newInstance(new Bundle()));

        // Both lists must be filled before initMagicIndicator, because getCount and getTitleView
        // read them by tab index.
        titles = new ArrayList<>();
        number = new ArrayList<>();
        titles.add("下载");
        titles.add("卸载");
        // Empty strings mean no badge until a count arrives.
        number.add("");
        number.add("");
        initMagicIndicator();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), 2);
        sectionsPagerAdapter.setFragmentList(fragments);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        getBinding().viewPager.setOffscreenPageLimit(2);
        getBinding().viewPager.setAdapter(sectionsPagerAdapter);
        getBinding().viewPager.setCurrentItem(0);
        // This listener replaces the plain finish listener set in initTopBar, so the top back
        // button logs an exit event before closing.
        getBinding().downloadTopBar.getBackBtn().setOnClickListener(view -> {
            TDBuilder.onEvent(DownloadManagerActivity.this, "下载管理器-退出","返回按钮退出");
            finish();
        });

        // Web-view launches start their download at once, after the pager is set up, so the list
        // page already exists.
        if(this.getIntent().getBooleanExtra("isWebViewDownload", false)){
            this.downloadApp();
        }

    }

    private void initMagicIndicator() {

        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int dis;
                // With the two titles set in initView this takes the else branch, giving 30dp of
                // padding on each side.
                if(titles.size() >=4){
                    dis = UIUtil.dip2px(context, 25);
                }else{
                    dis = UIUtil.dip2px(context, 30);
                }
                simplePagerTitleView.setPadding(dis,0,dis,0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(DownloadManagerActivity.this, R.color.black_000000));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(DownloadManagerActivity.this, R.color.color_F67B29));
                // Tapping a title moves the pager, and the helper bound in initMagicIndicator
                // moves the indicator to match.
                simplePagerTitleView.setOnClickListener(view -> getBinding().viewPager.setCurrentItem(index));
                badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // A badge appears only for a non-empty string other than "0"; for example,
                // notifyNum(3) stores "3" and shows a badge on the first tab, while updateSize(0)
                // stores "0" and hides the second tab's badge.
                if(number != null && !TextUtils.isEmpty(number.get(index)) && !TextUtils.equals("0",number.get(index))){
                    TextView badgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.down_load_layout,null);
                    // The tab whose index equals BmConstants.COMMON_ZERO keeps the default badge
                    // background with dark text, while the other tab gets a red bubble with white
                    // text.
                    if(index== BmConstants.COMMON_ZERO){
                        badgeView.setTextColor(ContextCompat.getColor(context, R.color.black_323232));

                    }else {
                        badgeView.setBackgroundResource(R.drawable.elliptical_bubble_bg_red);
                        badgeView.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                    badgeView.setText(number.get(index));
                    badgeTitleView.setBadgeView(badgeView);
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, -1)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -5)));
                    // Turning auto-cancel off keeps the badge visible after its tab is selected,
                    // so only a new count can clear it.
                    badgeTitleView.setAutoCancelBadge(false);
                }

                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {


                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setRoundRadius(10);
                // MODE_EXACTLY draws the line at the fixed 58dp width below, whatever the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 58));
                indicator.setColors(ContextCompat.getColor(DownloadManagerActivity.this,  R.color.color_F67B29));
                return indicator;
            }
        };
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        getBinding().tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Binding forwards the pager's scroll and selection to the tab strip, so dragging the
        // pages moves the indicator.
        ViewPagerHelper.bind(getBinding().tabLayout, getBinding().viewPager);
    }


    /**
     * Writes the count as the second tab's badge; the list is rebuilt with two empty slots if it
     * is null, so the remove at index 1 has an element to drop.
     */
    public void updateSize(int size){
        if(number==null){
            number= new ArrayList<>();
            number.add("");
            number.add("");
        }
        // Removing and then inserting at the same index replaces the slot and keeps the list at
        // two entries.
        number.remove(1);
        number.add(1,size+"");
        // The adapter is null until initMagicIndicator runs; in that case only the stored string
        // changes and it shows when the tabs are first drawn.
        if(commonNavigatorAdapter!=null){
            commonNavigatorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Writes the count as the first tab's badge in the same way as updateSize.
     */
    public void notifyNum(int size){
        if(number==null){
            number= new ArrayList<>();
            number.add("");
            number.add("");
        }
        number.remove(0);
        number.add(0,size+"");
        // A count of zero also posts a sticky CloseServiceNotice, so subscribers that register
        // later still receive it.
        if(size==0){
            EventBus.getDefault().postSticky(new CloseServiceNotice());
        }
        if(commonNavigatorAdapter!=null){
            commonNavigatorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化bar
     */
    private void initTopBar(){
        //设置左边样式
        getBinding().downloadTopBar.setBackBtnResource(R.drawable.back_black);
        getBinding().downloadTopBar.setMiddleTitle("下载管理器",R.color.black_000000);
        getBinding().downloadTopBar.getBackBtn().setOnClickListener(
                view -> finish()
        );
    }

    @Override
    public void onBackPressed() {
        dismissProgressDialog();

        // The result is set before super.onBackPressed so that the caller receives RESULT_OK when
        // the activity finishes.
        setResult(RESULT_OK);
        TDBuilder.onEvent(DownloadManagerActivity.this, "下载管理器-退出","手机返回键退出");
        super.onBackPressed();
    }




    @Override
    public void handleExcption(Object data) {

    }

    @Override
    public void loadData() {



    }


    @Override
    public int updateProgress(Object data) {
        System.out.println("updateProgress:activity");
        return 0;
    }

    @Override
    public void onDestroy() {
        // EventBus keeps one sticky event per event class, so removing the instance stored by the
        // last onResume clears it, and nulling the field stops a second removal.
        if (plugInstallSuccessEvent != null) {
            EventBus.getDefault().removeStickyEvent(plugInstallSuccessEvent);
            plugInstallSuccessEvent = null;
        }
        super.onDestroy();

    }

    /**
     * Reads the app's details from the launching intent, then hands an AppInfo to
     * BuildAppInfoBiz.startDownload, passing along the isCheckNetwork flag.
     */
    public void downloadApp() {
        String downloadUrl = this.getIntent().getStringExtra("downloadUrl");
        String appname = this.getIntent().getStringExtra("appName");
        String icon = this.getIntent().getStringExtra("icon");
        long appid = this.getIntent().getLongExtra("appId", 0L);
        String apppackagename = this.getIntent().getStringExtra("packageName");
        String versionCode = this.getIntent().getStringExtra("versionCode");
        boolean isCheckNetwork = this.getIntent().getBooleanExtra("isCheckNetwork", false);
        int vc = 0;
        // A missing versionCode extra leaves 0, and CommonUtils.getStringToInt is given 0 as its
        // fallback.
        if(versionCode != null) {
            vc = CommonUtils.getStringToInt(versionCode, 0);
        }

        AppInfo appInfo;
        // If AppCache already holds this appId, its cached AppInfo is used and the other intent
        // extras are ignored.
        if(AppCache.isContainId(appid)) {
            appInfo = AppCache.getAppInfoById(appid);
        } else {
            appInfo = new AppInfo();
            appInfo.setDownloadUrl(downloadUrl);
            appInfo.setAppname(appname);
            // The save path is FileUtil.SAVED_PATH plus the last path segment of the generated
            // name plus ".apk"; a name such as "a/b/game" becomes "game.apk".
            appInfo.setApksavedpath(FileUtil.SAVED_PATH + lastPathSegment(BuildAppInfoBiz.getSaveApkName(appname, appid)) + ".apk");
            appInfo.setIcon(icon);
            appInfo.setAppid(appid);
            appInfo.setApppackagename(apppackagename);
            appInfo.setVersioncode(vc);
        }

        BuildAppInfoBiz.startDownload(this, appInfo, isCheckNetwork);
    }

    /**
     * File.getName keeps only the part after the last separator, so the file lands directly under
     * the saved path; null input returns null.
     */
    private static String lastPathSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted sticky on every resume with this activity, so later subscribers receive it as
        // well, until onDestroy removes it.
        plugInstallSuccessEvent = new PlugInstallSuccessEvent(this);
        // Posted on every resume, each post replaces the previous sticky event of this class, and
        // the field always holds the newest one.
        EventBus.getDefault().postSticky(plugInstallSuccessEvent);
    }
}
