/*
 * Hosts a two-page file browser, with local files on page 0 and cloud-phone files on page 1,
 * behind a control panel that starts out visible and is hidden while files are being browsed.
 * initDatas picks the eligible phones and the active one, builds both fragments with it and wires
 * the tab indicator. Clicks, the phone-picker dialog and ChangeCurrentContentBeanEvent all update
 * mContentBean, and they push it into both fragments only while the panel is hidden.
 * currentShowControlFace, the panel and spaceView visibility are always changed together. onResume
 * refreshes the cloud-space usage bar.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrezo.ddysdk.ddyobs.ObsContract;
import com.zalrezo.ddysdk.ddyobs.UploadHelper;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileListResponse;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.event.ChangeCurrentContentBeanEvent;
import com.lanberix.assistant.cloudphone.mvp.contract.MyFileManagerContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.MyFileManagerPresenter;
import com.lanberix.assistant.cloudphone.ui.activity.AppInstallActivity;
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter;
import com.lanberix.assistant.cloudphone.ui.dialog.CloudPhoneSearchDialog;
import com.lanberix.assistant.cloudphone.ui.fragment.CloudPhoneFileFragment;
import com.lanberix.assistant.cloudphone.ui.fragment.LocalFileFragment;
import com.lanberix.assistant.cloudphone.ui.view.indicator.CommonNavigator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.CommonNavigatorAdapter;
import com.lanberix.assistant.cloudphone.ui.view.indicator.IPagerIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.IPagerTitleView;
import com.lanberix.assistant.cloudphone.ui.view.indicator.LinePagerIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.MagicIndicator;
import com.lanberix.assistant.cloudphone.ui.view.indicator.SimplePagerTitleView;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstant;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件管理
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_manager)
public class MyFileManagerActivity extends BamenMvpActivity<MyFileManagerPresenter> implements MyFileManagerContract.View {

    /**
     * Tab titles, in the same order as the fragments added in initViewpager, so index 0 is local
     * and 1 is the cloud phone.
     */
    private List<String> mTaps;
    @BindView(R.id.tv_cloud_phone_select)
    TextView tvCloudPhoneSelect;
    /**
     * Phones from BmConstant.sPhoneParamsList that pass the authorization filter in initDatas; the
     * first one is the fallback selection.
     */
    List<CloudPhoneInfo.ContentBean> mPhoneParamsList = new ArrayList<>();
    @BindView(R.id.ll_file_face) LinearLayout fileControlFaceLl;

    /**
     * Currently selected phone, shared with both fragments, the app-install screen and the picker
     * dialog; it stays null when no intent extra is given and the filtered list is empty.
     */
    CloudPhoneInfo.ContentBean mContentBean;

    private CloudPhoneSearchDialog cloudPhoneSearchDialog;
    private LocalFileFragment localFileFragment;
    private CloudPhoneFileFragment cloudPhoneFileFragment;
    /**
     * True while the control panel is shown, false while browsing files; it decides what back does
     * and whether a phone change refreshes the fragments.
     */
    boolean currentShowControlFace = true;

    /**
     * Sum of the reported upload file sizes in bytes, rebuilt from zero on every successful list
     * request.
     */
    long totalUploadSize = 0;

    @BindView(R.id.tv_enable_size) TextView diskEnableSizeTv;
    @BindView(R.id.tv_total_size) TextView diskTotalSizeTv;
    @BindView(R.id.progressbar) ProgressBar diskProgressBar;
    @BindView(R.id.view) View spaceView;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // A phone passed in the intent wins; otherwise the first eligible phone is used below.
        mContentBean = getIntent().getParcelableExtra("contentBean");
        // skip phones whose authorization behavior is 2 unless the strategy is 3
        for (CloudPhoneInfo.ContentBean bean : BmConstant.sPhoneParamsList) {
            // The null check comes first so that the behavior and strategy getters are only called
            // on a non-null authorization object.
            if (bean.getAuthorition() == null ||
                    2 != bean.getAuthorition().getAuthorizationBehavior() ||
                    3 == bean.getAuthorition().getAuthorizationStrategy()
            ) {
                mPhoneParamsList.add(bean);
            }
        }
        if (mContentBean == null && mPhoneParamsList.size() > 0) {
            mContentBean = mPhoneParamsList.get(0);
        }
        // initViewpager must run before initIndicator, because the page listener added there
        // dereferences both fragment fields; both need the bound views to be in place already.
        initViewpager();
        initIndicator();
    }

    private void initViewpager(){
        List<Fragment> list = new ArrayList<>();
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        localFileFragment = new LocalFileFragment();
        cloudPhoneFileFragment = new CloudPhoneFileFragment();
        // The cloud fragment's return button restores the control panel, just like back does on
        // page 1.
        cloudPhoneFileFragment.setOnClickReturnBtnListener(() -> {
            fileControlFaceLl.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            currentShowControlFace = true;
        });

        // One Bundle is shared by both fragments, so both start with the same phone; later changes
        // reach them only through setmContentBean and reSetParams.
        Bundle bundle = new Bundle();
        bundle.putParcelable("contentBean", mContentBean);
        localFileFragment.setArguments(bundle);
        cloudPhoneFileFragment.setArguments(bundle);

        list.add(localFileFragment);
        list.add(cloudPhoneFileFragment);

        adapter.setFragmentList(list);
        // With just two pages, a limit of 1 keeps the unselected page's fragment retained, so
        // calls made on either fragment from clicks and page changes target a live instance.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(adapter);
    }

    @BindView(R.id.app_install_magic_indicator) MagicIndicator mIndicator;
    @BindView(R.id.app_install_viewpager) ViewPager mViewpager;
    public void initIndicator() {
        mTaps = new ArrayList<>();
        mTaps.add("本地");
        mTaps.add("云手机");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard returns zero titles if the adapter is asked before mTaps is
                // filled.
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                if (mTaps != null) {
                    simplePagerTitleView.setText(mTaps.get(index));
                    simplePagerTitleView.setTextSize(14);
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_909090));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.blue_18C2D0));
                    // Tapping a title switches the pager page; the indicator then follows through
                    // the page listener below.
                    simplePagerTitleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at this fixed width, converted from 43 units via
                // AutoSizeUtils, rather than at the title width.
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 43));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                indicator.setColors(ContextCompat.getColor(context, R.color.blue_18C2D0));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(AutoSizeUtils.dp2px(this, 15));
        // The navigator is not tied to the pager directly, so every scroll, selection and state
        // callback is forwarded to mIndicator by hand.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the local page clears its source path; selecting the cloud page
                // refreshes its list with false, unlike the true passed when the phone changes.
                if (position == 0) {
                    localFileFragment.setCloudSrcFilePath("");
                } else if (position == 1){
                    cloudPhoneFileFragment.resetRefreshFileList(false);
                }
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void setEvents() {
        if (mContentBean != null) {
            // The selector text is left unchanged when no phone could be chosen in initDatas.
            tvCloudPhoneSelect.setText(mContentBean.getName());
        }
    }

    @Override
    public MyFileManagerPresenter initPresenter() {
        return new MyFileManagerPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("连接设备中..");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
    @Override
    public void onError(Throwable e) {
    }

    @OnClick({R.id.tv_cloud_phone_select, R.id.tv_file_menu,
            R.id.tv_app_manager,
            R.id.tv_file_download_record, R.id.tv_file_upload_record,
            R.id.bt_clear
    })
    public void onViewClicked(View view) {
        // ClickFilter.filter returning true drops the click; this is on top of the debouncing
        // listeners set up by the binding class.
        if (ClickFilter.filter()) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_cloud_phone_select: //选择云手机
                showCloudPhoneSelectPopUp();
                break;
            case R.id.tv_file_menu: //文件管理
                currentShowControlFace = false;
                fileControlFaceLl.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                // Order matters: switching from page 1 to page 0 fires onPageSelected(0), which
                // sets the local path to an empty string, and the next line then overwrites it
                // with "/mnt/sdcard"; swapping the two lines would leave the empty path.
                mViewpager.setCurrentItem(0);
                localFileFragment.setCloudSrcFilePath("/mnt/sdcard");
                localFileFragment.reSetParams(mContentBean);
                cloudPhoneFileFragment.setmContentBean(mContentBean);
                cloudPhoneFileFragment.resetRefreshFileList(true);
                break;
            case R.id.tv_app_manager: //软件管理
                intent = new Intent(this, AppInstallActivity.class);
                // The selected phone travels as the same "contentBean" extra that initDatas reads.
                intent.putExtra("contentBean", mContentBean);
                startActivity(intent);
                break;
            case R.id.tv_file_upload_record: //文件上传记录
                intent = new Intent(this, FileUploadRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_clear: //清理
                intent = new Intent(this, FileUploadClearActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void showCloudPhoneSelectPopUp() {
        // A new dialog is built on each open with the current phone; the field keeps only the
        // latest one, for onDestroy.
        cloudPhoneSearchDialog = new CloudPhoneSearchDialog(this, mContentBean, false, false);
        // The lambda parameter shadows the field, so this. is required to store the choice; while
        // the panel is shown, the choice is only stored and reaches the fragments on the next
        // file-menu click.
        cloudPhoneSearchDialog.setOnClickListener((mContentBean) -> {
            this.mContentBean = mContentBean;
            tvCloudPhoneSelect.setText(this.mContentBean.getName());
            if (!currentShowControlFace) {
                cloudPhoneFileFragment.setmContentBean(this.mContentBean);
                cloudPhoneFileFragment.resetRefreshFileList(true);
                localFileFragment.reSetParams(this.mContentBean);
                localFileFragment.setCloudSrcFilePath("/mnt/sdcard");
            }
        });
        cloudPhoneSearchDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCurrentContentBeanEvent(ChangeCurrentContentBeanEvent changeCurrentContentBeanEvent) {
        // Delivered on the main thread, so the views are updated directly; the fragment handling
        // matches the picker dialog's callback.
        mContentBean = changeCurrentContentBeanEvent.getContentBean();
        tvCloudPhoneSelect.setText(mContentBean.getName());
        if (!currentShowControlFace) {
            cloudPhoneFileFragment.setmContentBean(mContentBean);
            cloudPhoneFileFragment.resetRefreshFileList(true);
            localFileFragment.reSetParams(mContentBean);
            localFileFragment.setCloudSrcFilePath("/mnt/sdcard");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume, so returning from the upload or clear screens refreshes
        // the usage shown.
        UploadHelper.getInstance().requestFileList(BmConstant.UCID, new ObsContract.Callback<List<FileListResponse>>() {
            @Override
            public void onSuccess(List<FileListResponse> fileListResponseList) {
                // isActive stops view updates once the activity is no longer active; a null list
                // leaves the previous figures shown.
                if (!isActive) return;
                if (fileListResponseList != null) {
                    totalUploadSize = 0;
                    for (FileListResponse fileListResponse : fileListResponseList) {
                        totalUploadSize += fileListResponse.getFileSize();
                    }
                    // The percentage is taken against the fixed total of 4294967296 bytes; for
                    // example, 1073741824 bytes uploaded gives 1073741824*100/4294967296 = 25.
                    int process = (int)(totalUploadSize * 100 / 4294967296L);
                    // The callback thread is not assumed to be the UI thread, so the view writes
                    // are posted to it.
                    runOnUiThread(() -> {
                        diskEnableSizeTv.setText("云空间已用: " + FileUtils.getReadableFileSize(totalUploadSize));
                        diskTotalSizeTv.setText("总共: " + FileUtils.getReadableFileSize(4294967296L));
                        diskProgressBar.setProgress(process);
                    });
                }
            }
            @Override
            public void onFail(int errorCode, String message) {
                Log.d("obsFileList", "onFail：" + message);
                // Only the counter is reset; the views keep their last displayed values.
                totalUploadSize = 0;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the panel is shown, back behaves normally and leaves the activity.
        if (currentShowControlFace) {
            super.onBackPressed();
            return;
        }
        if (mViewpager.getCurrentItem() == 1) {//if current cloud file
            fileControlFaceLl.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            currentShowControlFace = true;
        } else { //if current local file
            // Example: with storage root "/storage/emulated/0", a current path of
            // "/storage/emulated/0" is contained in it, so back returns to the panel, while
            // "/storage/emulated/0/Download" is not, so back moves up one folder.
            if (Environment.getExternalStorageDirectory().getAbsolutePath().contains(localFileFragment.getCurrentSrcPath())) {  //will go back control face
                fileControlFaceLl.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                currentShowControlFace = true;
            } else {
                localFileFragment.returnParent();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the window goes away avoids a leaked-window
        // error.
        if (cloudPhoneSearchDialog != null && cloudPhoneSearchDialog.isShowing()) {
            cloudPhoneSearchDialog.dismiss();
        }
    }

    @Override
    public boolean initEventBus() {
        return true;
    }




}
