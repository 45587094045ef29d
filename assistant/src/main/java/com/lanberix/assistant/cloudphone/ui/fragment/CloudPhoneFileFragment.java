/*
 * A tab for a cloud phone's file list that, as written, always shows an empty state with a
 * not-supported message. The phone's ContentBean arrives through the "contentBean" argument or
 * through setmContentBean. resetRefreshFileList shows the same empty state again whatever its
 * flag. The fragment implements the MyFileManagerContract view and gets a MyFileManagerPresenter
 * from initPresenter.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.lanberix.assistant.cloudphone.mvp.contract.MyFileManagerContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.MyFileManagerPresenter;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;

@Layout(R.layout.fragment_file_operation)
public class CloudPhoneFileFragment extends BamenMvpFragment<MyFileManagerPresenter> implements MyFileManagerContract.View {

    @BindView(R.id.status_view_file_manager)
    StatusView filaManagerStatusView;
    private CloudPhoneInfo.ContentBean mContentBean;
    private OnClickReturnBtnListener mListener;

    public void setOnClickReturnBtnListener(OnClickReturnBtnListener listener) {
        this.mListener = listener;
    }

    @Override
    public void initDatas() {
        // Arguments are optional; without them mContentBean stays null until setmContentBean is
        // called.
        if (getArguments() != null) {
            mContentBean = getArguments().getParcelable("contentBean");
        }
    }

    @Override
    public void setEvents() {
        // The empty view is set up with its image and message before it is shown.
        filaManagerStatusView.setOnEmptyViewConvertListener(holder -> {
            ImageView imageView = holder.getView(R.id.iv_default);
            Glide.with(me).
                    load(R.mipmap.ic_def_file)
                    .into(imageView);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("暂不支持查看云手机文件目录");
        });
        filaManagerStatusView.showEmptyView();
    }

    private void sendGetCloudPhoneFileList() {
        filaManagerStatusView.showEmptyView();
    }

    /**
     * A callback for a return action; the fragment only stores the listener set for it.
     */
    public interface OnClickReturnBtnListener {
        void onReturn();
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
    public MyFileManagerPresenter initPresenter() {
        return new MyFileManagerPresenter();
    }

    public void setmContentBean(CloudPhoneInfo.ContentBean contentBean) {
        mContentBean = contentBean;
    }

    /**
     * isSwitchKind does not change the outcome: every call shows the empty view.
     */
    public void resetRefreshFileList(boolean isSwitchKind) {
        sendGetCloudPhoneFileList();
    }
}
