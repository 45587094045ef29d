/*
 * A placeholder tab that shows only a fixed empty-state image and message about downloading cloud
 * phone apps. It reuses the app install layout but binds only its status view, loads no data and
 * has no presenter.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

@Layout(R.layout.fragment_app_install)
public class CloudPhoneAppFragment extends BamenMvpFragment {

    @BindView(R.id.status_view_install)
    StatusView statusView;

    @Override
    public void initDatas() {

    }

    @Override
    public void setEvents() {
        // The empty view is configured before showEmptyView, so its image and text are already set
        // when it appears.
        statusView.setOnEmptyViewConvertListener(holder -> {
            ImageView imageView = holder.getView(R.id.iv_default);
            Glide.with(me).
                    load(R.mipmap.ic_def_download_cloud)
                    .into(imageView);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("暂不支持下载云手机应用!");
        });
        statusView.showEmptyView();
    }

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
    public boolean initEventBus() {
        return false;
    }

    @Override
    public BamenPresenter initPresenter() {
        return null;
    }
}
