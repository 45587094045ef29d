/*
 * Lets the user pick a cloud phone and apps installed on this device, then queues each chosen
 * app's APK for upload to that phone. initDatas reads the target phone from the "contentBean"
 * intent extra and builds a two-page ViewPager (local apps, cloud-phone apps) with a tab
 * indicator. setEvents then shows the phone selector and feeds the local page's selection into
 * packageInfoList. onViewClicked either swaps the target phone through CloudPhoneSearchDialog and
 * announces it over EventBus, or writes one FileUploadEntity per selected app, starts
 * UploadService and moves on to FileUploadRecordActivity.
 */
package com.lanberix.assistant.cloudphone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.data.event.ChangeCurrentContentBeanEvent;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter;
import com.lanberix.assistant.cloudphone.ui.dialog.CloudPhoneSearchDialog;
import com.lanberix.assistant.cloudphone.ui.fragment.AppInstallFragment;
import com.lanberix.assistant.cloudphone.ui.fragment.CloudPhoneAppFragment;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.cloudphone.ui.view.indicator.CommonNavigator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.CommonNavigatorAdapter;
import com.lanberix.assistant.cloudphone.ui.view.indicator.IPagerIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.IPagerTitleView;
import com.lanberix.assistant.cloudphone.ui.view.indicator.LinePagerIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.MagicIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.SimplePagerTitleView;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstant;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_app_install)
@DarkStatusBarTheme(true)
public class AppInstallActivity extends BamenMvpActivity {

    @BindView(R.id.app_install_magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.app_install_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_upload)
    TextView uploadTextView;
    @BindView(R.id.tv_cloud_phone_select)
    TextView tvCloudPhoneSelect;
    @BindView(R.id.rl_cloud_phone_select)
    RelativeLayout cloudPhoneSelectRl;

    /**
     * Tab titles; their order must match the page order in initViewpager, with index 0 local and
     * index 1 cloud phone.
     */
    private List<String> mTaps;
    private AppInstallFragment installedAppFragment;
    private CloudPhoneSearchDialog cloudPhoneSearchDialog;
    /**
     * Target cloud phone. It is replaced when the user picks another one in the search dialog, and
     * its instance id prefixes every upload key.
     */
    CloudPhoneInfo.ContentBean contentBean;
    /**
     * Mirrors the local page's latest selection; the listener replaces its contents rather than
     * appending to them.
     */
    private List<PackageInfo> packageInfoList;

    @Override
    public void initDatas(JumpParameter parameter) {
        contentBean = getIntent().getParcelableExtra("contentBean");
        // finish() does not return, so the setup below still runs; setEvents repeats the null
        // check to skip wiring in that case.
        if (contentBean == null) {
            finish();
        }
        // Created before setEvents wires the selection listener, which fills it through clear and
        // addAll.
        packageInfoList = new ArrayList<>();
        titleTextView.setText("我的应用");
        uploadTextView.setText("上传");
        initViewpager();
        initIndicator();
    }

    private void initViewpager() {
        // Page order here (installed apps at 0, cloud-phone apps at 1) is what onPageSelected's
        // label switch and the upload page check rely on.
        List<Fragment> list = new ArrayList<>();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        CloudPhoneAppFragment cloudPhoneAppFragment = new CloudPhoneAppFragment();
        installedAppFragment = new AppInstallFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("search", true);
        installedAppFragment.setArguments(bundle);
        list.add(installedAppFragment);
        list.add(cloudPhoneAppFragment);
        sectionsPagerAdapter.setFragmentList(list);
        // With only two pages, a limit of one keeps both fragments created while swiping between
        // them.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(sectionsPagerAdapter);
    }

    /**
     * These callbacks are left empty; initPresenter returns null, so no presenter is attached to
     * this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void setEvents() {
        // Matches the early finish() in initDatas: without a target phone the selector stays
        // hidden and no selection listener is set.
        if (contentBean == null) {
            return;
        }
        cloudPhoneSelectRl.setVisibility(View.VISIBLE);
        tvCloudPhoneSelect.setText(contentBean.getName());
        installedAppFragment.setOnAppInfoSelectListener(packageinfoList -> {
            // Clear then addAll makes the list hold exactly the latest full selection. Selecting
            // A, then A and B, leaves two entries, not three.
            packageInfoList.clear();
            packageInfoList.addAll(packageinfoList);
        });
    }

    @Override
    public BamenPresenter initPresenter() {
        return null;
    }

    @Override
    public boolean initEventBus() {
        // The activity only posts ChangeCurrentContentBeanEvent and never subscribes, and posting
        // through EventBus needs no registration.
        return false;
    }

    /**
     * Builds the tab strip from mTaps. It keeps the strip in step with mViewpager by forwarding
     * the pager's three scroll callbacks by hand, since nothing else here links the indicator to
     * the pager.
     */
    public void initIndicator() {
        mTaps = new ArrayList<>();
        mTaps.add("本地");
        mTaps.add("云手机");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while mTaps is null, so the navigator draws no tabs.
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                if (mTaps != null) {
                    simplePagerTitleView.setText(mTaps.get(index));
                    simplePagerTitleView.setTextSize(14);
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(me, R.color.color_909090));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(me, R.color.blue_18C2D0));
                    // index is captured per tab, so tapping the second title moves the pager to
                    // page 1.
                    simplePagerTitleView.setOnClickListener(view -> {
                        mViewpager.setCurrentItem(index);
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(10f);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AutoSizeUtils.dp2px(context, 43));
                linePagerIndicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                linePagerIndicator.setColors(ContextCompat.getColor(me, R.color.blue_18C2D0));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE places dividers only between titles, not at the ends, inset by 15dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(AutoSizeUtils.dp2px(this, 15));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // The action button reads "上传" on the local page and "下载" on the cloud-phone page;
                // any other index leaves the label as it is.
                if (i == 0) {
                    uploadTextView.setText("上传");
                } else if (i == 1) {
                    uploadTextView.setText("下载");
                }
                mIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    @OnClick({R.id.tv_cloud_phone_select, R.id.tv_upload})
    public void onViewClicked(View view) {
        // The click is ignored whenever ClickFilter.filter() returns true; otherwise a repeat tap
        // could open a second dialog or insert the same upload rows again.
        if (ClickFilter.filter()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cloud_phone_select:
                // The dialog starts from the current target phone. A new dialog is built on every
                // tap, and the field keeps it only so onDestroy can dismiss it.
                cloudPhoneSearchDialog = new CloudPhoneSearchDialog(AppInstallActivity.this, contentBean, false, false);
                // The lambda parameter shadows the field, hence this.contentBean. The posted event
                // lets other subscribers switch to the newly chosen phone.
                cloudPhoneSearchDialog.setOnClickListener(contentBean -> {
                    tvCloudPhoneSelect.setText(contentBean.getName());
                    this.contentBean = contentBean;
                    EventBus.getDefault().post(new ChangeCurrentContentBeanEvent(contentBean));
                });
                cloudPhoneSearchDialog.show();
                break;
            case R.id.tv_upload:
                // Only the local page (上传) uploads the selected apps; the cloud-phone page's
                // 下载 does not send them.
                if (mViewpager.getCurrentItem() != 0) {
                    break;
                }
                // With nothing selected, the user is only told to pick apps first and stays on
                // this screen.
                if (packageInfoList.size() > 0) {
                    PackageManager pm = getPackageManager();
                    // Only the first selected app's key is kept and sent to UploadService as the
                    // "key" extra; every app's key also goes into the shared BmConstant.sKeyList.
                    String key = null;
                    for (PackageInfo packageInfo : packageInfoList) {
                        if (TextUtils.isEmpty(key)) {
                            // Keys join the instance id and the APK path. For example, instance id
                            // "cp1" and path "/data/app/x/base.apk" give
                            // "cp1/data/app/x/base.apk", so the same app on two phones gets two
                            // keys.
                            key = contentBean.getInstanceId() + packageInfo.applicationInfo.publicSourceDir;
                        }
                        String path = packageInfo.applicationInfo.publicSourceDir;
                        String fileName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
                        packageInfo.applicationInfo.loadIcon(pm);
                        String keyNew = contentBean.getInstanceId() + packageInfo.applicationInfo.publicSourceDir;
                        BmConstant.sKeyList.add(keyNew);
                        // Each row records the current time, the APK path as source, keyNew, the
                        // app label (passed twice) and the target instance id, with "/data" as the
                        // last argument.
                        FileUploadEntity fileUploadEntity = new FileUploadEntity(System.currentTimeMillis()
                                , path, keyNew, 0L, 100L, false, fileName, false, true, fileName, contentBean.getInstanceId(), "", "/data");
                        // insertOrReplace overwrites any row with the same primary key instead of
                        // failing on it.
                        BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(fileUploadEntity);
                    }
                    // The service starts only after all rows are written. The upload record screen
                    // then opens, and this one finishes so Back does not return to the picker.
                    Intent intent = new Intent(this, UploadService.class);
                    intent.putExtra("key", key);
                    startService(intent);
                    Intent intentUpload = new Intent(this, FileUploadRecordActivity.class);
                    startActivity(intentUpload);
                    finish();
                } else {
                    toast("请先选取应用");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the activity's window goes away keeps the
        // dialog from leaking it.
        if (cloudPhoneSearchDialog != null && cloudPhoneSearchDialog.isShowing()) {
            cloudPhoneSearchDialog.dismiss();
        }
    }
}
