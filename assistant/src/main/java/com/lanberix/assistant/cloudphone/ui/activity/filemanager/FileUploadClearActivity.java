/*
 * Shows the files already stored in the cloud space for the account in BmConstant.UCID and lets
 * the user delete them one at a time. initDatas creates the shared uploadList and starts the
 * asynchronous fetch in obsFileList. setEvents shows the loading view and builds the adapter over
 * that same list. The fetch callbacks refill the list, or switch the StatusView to empty or error,
 * on the UI thread. Each delete asks for confirmation, calls UploadHelper.requestFileDelete, and
 * on success fetches the whole list again.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrezo.ddysdk.ddyobs.ObsContract;
import com.zalrezo.ddysdk.ddyobs.UploadHelper;
import com.zalrezo.ddysdk.ddyobs.bean.response.FileListResponse;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.constant.BmConstant;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_upload_clear)
public class FileUploadClearActivity extends BamenMvpActivity {

    @BindView(R.id.status_view_file_upload_record)
    StatusView recordStatusView;
    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;

    /**
     * Backing list shared with mQuickAdapter, which wraps this same instance; updates must clear
     * and refill it in place and then notify the adapter, not assign a new list.
     */
    private List<FileListResponse> uploadList;
    private BaseQuickAdapter<FileListResponse, BaseViewHolder> mQuickAdapter;

    @Override
    public void initDatas(JumpParameter intentParameter) {
        uploadList = new ArrayList<>();
        obsFileList();
    }

    /**
     * 外部云空间获取上传列表
     */
    final void obsFileList() {
        // Both callbacks return early once isAlive is false, and post their work with
        // runOnUiThread before touching views or uploadList. The success path also relies on
        // mQuickAdapter, which setEvents creates.
        UploadHelper.getInstance().requestFileList(BmConstant.UCID, new ObsContract.Callback<List<FileListResponse>>() {
            @Override
            public void onSuccess(List<FileListResponse> uploadedFileInfoList) {
                if (!isAlive) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before refilling, so a refresh after a delete
                        // replaces the rows instead of appending to them. A null or empty response
                        // leaves the list empty and shows the empty view.
                        uploadList.clear();
                        if (uploadedFileInfoList != null && uploadedFileInfoList.size() > 0) {
                            recordStatusView.showContentView();
                            uploadList.addAll(uploadedFileInfoList);
                            mQuickAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (!isAlive) return;
                // A failed fetch only switches to the error view and leaves the current list as it
                // is.
                runOnUiThread(() -> recordStatusView.showErrorView());
            }
        });
    }

    private void showEmptyView() {
        // The converter is registered before showEmptyView is called, so the empty layout gets the
        // upload picture and its text when it is shown.
        recordStatusView.setOnEmptyViewConvertListener(viewHolder -> {
            ImageView iv = viewHolder.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_upload).into(iv);
            TextView tv = viewHolder.getView(R.id.tv_empty);
            tv.setText("没有任何上传记录哦");
        });
        recordStatusView.showEmptyView();
    }

    @Override
    public void setEvents() {
        // The loading view stays up until a fetch callback replaces it with the content, empty or
        // error view.
        recordStatusView.showLoadingView();

        recyclerviewFile.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new BaseQuickAdapter<FileListResponse, BaseViewHolder>(R.layout.item_file_upload_clear, uploadList) {
            @Override
            protected void convert(BaseViewHolder helper, FileListResponse item) {
                ImageView fileIcon = helper.getView(R.id.iv_file_icon);
                TextView fileName = helper.getView(R.id.tv_file_name);
                TextView fileSize = helper.getView(R.id.tv_file_size);
                // Only a file type exactly equal to "apk" gets the apk drawable; any other type,
                // including null, gets the unknown one. Because placeholder and error use the same
                // drawable, a missing or broken icon URL still shows that drawable.
                if ("apk".equals(item.getFileType())) {
                    Glide.with(me).load(item.getFileIcon())
                            .placeholder(R.mipmap.ic_file_apk)
                            .error(R.mipmap.ic_file_apk)
                            .into(fileIcon);
                } else {
                    Glide.with(me).load(item.getFileIcon())
                            .placeholder(R.mipmap.ic_file_unknown)
                            .error(R.mipmap.ic_file_unknown)
                            .into(fileIcon);
                }
                fileName.setText(item.getFileName());
                fileSize.setText(FileUtils.getReadableFileSize(item.getFileSize()));
            }
        };
        // The id must be registered here, or taps on the delete view never reach the child click
        // listener below.
        mQuickAdapter.addChildClickViewIds(R.id.tv_delete);
        mQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_delete) {
                // The item is taken when the row is tapped, so the delete uses that file id even
                // if the list is refreshed while the dialog is open.
                FileListResponse item = uploadList.get(position);
                BMDialogUtils.getDialogTwoBtn(this, "文件删除", "确定删除此云端文件吗？", (dialog, which) -> {
                    // Deletion goes ahead only when the dialog reports 3; any other value closes
                    // it without a request.
                    if (which == 3) {
                        UploadHelper.getInstance().requestFileDelete(BmConstant.UCID, item.getFileId(), new ObsContract.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (!isAlive) return;
                                runOnUiThread(() -> {
                                    toast("已删除");
                                    // After a successful delete the full list is fetched again
                                    // instead of removing the row locally, so the screen shows
                                    // what the server returns.
                                    obsFileList();
                                });
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                if (!isAlive) return;
                                runOnUiThread(() -> {
                                    // A failed delete only shows a toast; the list and its rows
                                    // stay unchanged.
                                    toast("删除失败，请重试");
                                });
                            }
                        });
                    }
                }).show();
            }
        });
        recyclerviewFile.setAdapter(mQuickAdapter);
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public BamenPresenter initPresenter() {
        // No presenter is used; this screen calls UploadHelper directly.
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }
}
