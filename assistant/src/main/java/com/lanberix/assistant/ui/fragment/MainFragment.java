/*
 * Fills the home page from the presenter's replies. initDatas sends every request at once, and
 * each answer comes back through one setter of the View contract, which redraws only its own part
 * of the page. The banner and menu rows share one image builder that clears the row before
 * refilling it. The update check runs once per fragment instance, guarded by versionChecked.
 * Sign-in detail and device validation are requested only while SPUtils reports a login. The
 * update dialog starts a download, and its callbacks are posted back to the view before they touch
 * the dialog.
 */
package com.lanberix.assistant.ui.fragment;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanberix.assistant.BuildConfig;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.MainFragmentContract;
import com.lanberix.assistant.mvp.presenter.MainFragmentPresenterImpl;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.download.utils.OkHttpUtils;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.PageJumpUtil;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.utils.UrlUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The home page: the banners, the menu and the scripts of the games installed here.
 */
public class MainFragment extends BamenMvpFragment<MainFragmentPresenterImpl> implements MainFragmentContract.View {
    private LinearLayout llBanner;
    private LinearLayout llMenu;
    private LinearLayout llScript;
    private TextView tvNotice;
    private TextView tvSignIn;
    private TextView tvGiving;
    private TextView tvDevice;
    private boolean versionChecked;

    @Override
    public int layoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public MainFragmentPresenterImpl initPresenter() {
        return new MainFragmentPresenterImpl();
    }

    @Override
    public void initViews() {
        super.initViews();
        llBanner = rootView.findViewById(R.id.ll_banner);
        llMenu = rootView.findViewById(R.id.ll_menu);
        llScript = rootView.findViewById(R.id.ll_script);
        tvNotice = rootView.findViewById(R.id.tv_notice);
        tvSignIn = rootView.findViewById(R.id.tv_sign_in);
        tvGiving = rootView.findViewById(R.id.tv_giving);
        tvDevice = rootView.findViewById(R.id.tv_device);
    }

    @Override
    public void initDatas() {
        mPresenter.getBannerList(MD5Util.getPublicParams());
        mPresenter.getMenuList(MD5Util.getPublicParams());
        // The reply goes to requestScriptbyLocalGameOk, which lists one text line per game.
        mPresenter.requestScriptbyLocalGame(null);
        // The answer goes to setSingleKeyBean, which shows the notice only when the reply carries
        // this same key.
        mPresenter.getSingKeyConfig(NOTICE_KEY);
        if (!versionChecked) {
            // Once per home page: a tab switch rebuilds the view, and the update dialog is not asked again.
            versionChecked = true;
            Map<String, Object> version = MD5Util.getPublicParams();
            // The installed build's version code is sent with the public parameters, and the reply
            // goes to setVersionInfo.
            version.put("versionCode", BuildConfig.VERSION_CODE);
            mPresenter.getVersion(version);
        }
        mPresenter.getGivingRecords(GIVING_VIP);
        // Both requests need a logged-in user; while logged out, the sign-in and device lines keep
        // whatever they showed before.
        if (SPUtils.isLogin()) {
            mPresenter.getSignInDetail(MD5Util.getPublicParams());
            Map<String, Object> device = MD5Util.getPublicParams();
            // ANDROID_ID is read from the secure settings, and String.valueOf sends a null id as
            // the text "null" instead of failing.
            device.put("deviceId", String.valueOf(Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            mPresenter.validationEquipment(device);
        }
    }

    /** The config key of the home notice, and the activity whose rewards the home lists (1, VIP days). */
    private static final String NOTICE_KEY = "home_notice";
    private static final int GIVING_VIP = 1;

    @Override
    public void setBannerList(DataObject<List<BannerBean>> dataObject) {
        showImages(llBanner, dataObject.getContent());
    }

    @Override
    public void setMenuList(DataObject<List<BannerBean>> dataObject) {
        showImages(llMenu, dataObject.getContent());
    }

    /**
     * Rebuilds a row with one ImageView per BannerBean. Width 0 with weight 1 gives each image an
     * equal share, so three banners take a third of the row each. The row is cleared first, so a
     * second reply replaces the first instead of appending to it, and a null list leaves the row
     * empty.
     */
    private void showImages(ViewGroup group, List<BannerBean> list) {
        group.removeAllViews();
        if (list == null) {
            return;
        }
        for (BannerBean bean : list) {
            ImageView image = new ImageView(getContext());
            group.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            BmImageLoader.displayImage(getContext(), bean.getImageUrl(), image);
            // Each listener captures its own bean, so every image opens its own jumpUrl.
            image.setOnClickListener(v -> PageJumpUtil.jumpToPage(getContext(), bean.getJumpUrl(), null));
        }
    }

    @Override
    public void requestScriptbyLocalGameOk(List<AppItemBean> list) {
        llScript.removeAllViews();
        if (list == null) {
            return;
        }
        for (AppItemBean item : list) {
            TextView text = new TextView(getContext());
            // Each line is the game name, two spaces, then its script count; a count of 3 ends the
            // line with "  3".
            text.setText(item.getName() + "  " + item.getScriptNum());
            llScript.addView(text);
        }
    }

    @Override
    public void setSingleKeyBean(DataObject<SingleKeyBean> dataObject, String packges) {
        // The notice shows only for a status-1 reply that has content and whose key equals
        // NOTICE_KEY. Any other reply, including one for a different key, hides it.
        boolean shown = dataObject.getStatus() == 1 && dataObject.getContent() != null && NOTICE_KEY.equals(packges);
        tvNotice.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // The value is URL-decoded before it is displayed.
            tvNotice.setText(UrlUtils.URLDecoderString(dataObject.getContent().getValue()));
        }
    }

    @Override
    public void setVersionInfo(DataObject<VersionInfoBean> dataObject) {
        // Without status 1 and a VersionInfoBean, no dialog is shown at all.
        if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
            UpdateDownloadDialog dialog = UpdateDownloadDialog.newInstance(dataObject.getContent());
            dialog.setOnButtonClickListener(new UpdateDownloadDialog.OnButtonClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    VersionInfoBean info = dataObject.getContent();
                    // The APK is saved under the name "update-" plus the reply's version name plus
                    // ".apk".
                    OkHttpUtils.getInstance().downloadApk(info.getPackageUrl(), "update-" + info.getVersionName() + ".apk", new OkHttpUtils.DownloadCallback() {
                        @Override
                        public void onComplete(File file) {
                            // view.post runs each callback on the main thread, whatever thread the
                            // download reports from, so the install and the dialog are touched
                            // only there.
                            view.post(() -> {
                                AppUtils.installApk(getContext(), file);
                                // dismissAllowingStateLoss does not throw if the fragment's state
                                // was already saved, which can happen while the download runs.
                                dialog.dismissAllowingStateLoss();
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                            view.post(() -> {
                                toast("下载失败，请稍后重试");
                                dialog.dismissAllowingStateLoss();
                            });
                        }

                        @Override
                        public void onProgress(long current, long total, int progress) {
                            view.post(() -> {
                                dialog.getPro().setProgress(progress);
                                // The button doubles as the progress label, so a progress of 42
                                // shows as 42%.
                                dialog.getButton().setText(progress + "%");
                            });
                        }
                    });
                }

                @Override
                public void onNoStronger(View view) {
                    // This choice only closes the dialog; no download starts.
                    dialog.dismissAllowingStateLoss();
                }
            });
            // The dialog is attached to the child fragment manager, so it belongs to this
            // fragment.
            dialog.show(getChildFragmentManager(), "update");
        }
    }

    @Override
    public void setGivingRecords(List<String> content, int type) {
        // A null list blanks the text; otherwise each record gets its own line.
        tvGiving.setText(content == null ? "" : TextUtils.join("\n", content));
    }

    @Override
    public void setValidationEquipmentResult(Object content) {
        // Only a Boolean true counts as passed; null, false or a value of any other type shows the
        // failure text.
        tvDevice.setText(Boolean.TRUE.equals(content) ? "设备验证通过" : "设备验证未通过");
    }

    @Override
    public void setSignInDetail(DataObject<Object> dataObject) {
        if (dataObject.getStatus() != 1 || dataObject.getContent() == null) {
            return;
        }
        // The content arrives as a plain object, so Gson turns it into a JSON tree to read the
        // field by name; content of {sequentialDay: 5} gives the five-day streak text. Without
        // that field, the text keeps its previous value.
        JsonObject detail = new Gson().toJsonTree(dataObject.getContent()).getAsJsonObject();
        if (detail.has("sequentialDay")) {
            tvSignIn.setText("已连续签到" + detail.get("sequentialDay").getAsInt() + "天");
        }
    }
}
