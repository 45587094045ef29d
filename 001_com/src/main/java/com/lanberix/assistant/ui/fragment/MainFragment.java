package com.lanberix.assistant.ui.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.MainFragmentContract;
import com.lanberix.assistant.mvp.presenter.MainFragmentPresenterImpl;
import com.drasalia.basecommonlib.base.BamenMvpFragment;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.BmImageLoader;
import com.drasalia.basecommonlib.utils.MD5Util;

import java.util.List;

/**
 * The home page: the banners, the menu and the scripts of the games installed here.
 */
public class MainFragment extends BamenMvpFragment<MainFragmentPresenterImpl> implements MainFragmentContract.View {
    private LinearLayout llBanner;
    private LinearLayout llMenu;
    private LinearLayout llScript;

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
    }

    @Override
    public void initDatas() {
        mPresenter.getBannerList(MD5Util.getPublicParams());
        mPresenter.getMenuList(MD5Util.getPublicParams());
        mPresenter.requestScriptbyLocalGame(null);
    }

    @Override
    public void setBannerList(DataObject<List<BannerBean>> dataObject) {
        showImages(llBanner, dataObject.getContent());
    }

    @Override
    public void setMenuList(DataObject<List<BannerBean>> dataObject) {
        showImages(llMenu, dataObject.getContent());
    }

    private void showImages(ViewGroup group, List<BannerBean> list) {
        group.removeAllViews();
        if (list == null) {
            return;
        }
        for (BannerBean bean : list) {
            ImageView image = new ImageView(getContext());
            group.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            BmImageLoader.displayImage(getContext(), bean.getImageUrl(), image);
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
            text.setText(item.getName() + "  " + item.getScriptNum());
            llScript.addView(text);
        }
    }

    @Override
    public void setSingleKeyBean(DataObject<SingleKeyBean> dataObject, String packges) {
    }

    @Override
    public void setVersionInfo(DataObject<VersionInfoBean> dataObject) {
    }

    @Override
    public void setGivingRecords(List<String> content, int type) {
    }

    @Override
    public void setValidationEquipmentResult(Object content) {
    }

    @Override
    public void setSignInDetail(DataObject<Object> dataObject) {
    }
}
