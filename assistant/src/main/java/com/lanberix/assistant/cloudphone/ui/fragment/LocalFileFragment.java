/*
 * Lets the user browse the device's external storage and pick one file to upload to a cloud phone
 * instance. initDatas lists the non-hidden entries of the storage root into currentFileList and
 * keeps a copy in currentFileListTemp. setEvents builds an adapter over that same list, so
 * navigation works by clearing and refilling it and then calling notifyDataSetChanged. Tapping a
 * folder descends into it through fillList, returnParent climbs up, and tapping a file toggles a
 * single selection held as a list index. The upload button writes a FileUploadEntity to the
 * database, starts UploadService with that record's key and opens the upload record screen.
 */
package com.lanberix.assistant.cloudphone.ui.fragment;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpFragment;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.lanberix.assistant.cloudphone.util.MediaFileUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 *  用来展示本地文件
 */
@Layout(R.layout.fragment_local_file)
public class LocalFileFragment extends BamenMvpFragment {

    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;
    /**
     * Filled in by LocalFileFragment_ViewBinding along with recyclerviewFile; it switches between
     * the file list and the empty-folder page.
     */
    @BindView(R.id.status_view_file_upload)
    StatusView statusViewFileUpload;

    /**
     * Absolute path of the folder being shown. It starts at the external storage root and is
     * extended or shortened as the user moves between folders.
     */
    private String currentSrcPath;
    /**
     * The adapter holds this same list, so fillList and reSetParams clear and refill it in place
     * and then notify the adapter.
     */
    private List<File> currentFileList;
    /**
     * Instance the upload targets. Its instance id forms the upload record key, and it is set from
     * the "contentBean" argument or by reSetParams.
     */
    private CloudPhoneInfo.ContentBean contentBean;
    private BaseQuickAdapter<File, BaseViewHolder> mQuickAdapter;
    /**
     * Stored as the last field of each FileUploadEntity built in onViewClicked;
     * setCloudSrcFilePath replaces this default.
     */
    private String cloudSrcFilePath = "/mnt/sdcard";
    /**
     * Index into currentFileList of the chosen file, or -1 for none, so at most one file is
     * selected at a time.
     */
    private int currentSelectFilePosition = -1;
    /**
     * Snapshot of the root listing taken in initDatas, used by reSetParams to restore the root
     * view without reading the disk again.
     */
    private List<File> currentFileListTemp;
    //文件过滤。排除隐藏文件
    private FileFilter fileFilter = pathname -> !pathname.isHidden();

    public void setCloudSrcFilePath(String cloudSrcFilePath) {
        this.cloudSrcFilePath = cloudSrcFilePath;
    }

    @Override
    public void initDatas() {

        if (null != getArguments()) {
            contentBean = getArguments().getParcelable("contentBean");
        }

        currentSrcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        currentFileList = new ArrayList<>();
        currentFileListTemp = new ArrayList<>();

        currentFileList.addAll(FileUtils.getFileListByDirPath(currentSrcPath, fileFilter));
        currentFileListTemp.addAll(currentFileList);

        if (currentFileList.size() == 0) {
            showEmptyView();
        } else {
            statusViewFileUpload.showContentView();
        }
    }


    /**
     * 重新设置参数，需要设置内容，同时需要重置状态
     */
    public void reSetParams(CloudPhoneInfo.ContentBean bean) {
        this.contentBean = bean;
        if (null == currentFileList) {
            currentFileList = new ArrayList<>();
        } else {
            currentFileList.clear();
        }
        currentSelectFilePosition = -1;
        currentSrcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        currentFileList.addAll(currentFileListTemp);
        if (currentFileList.size() == 0) {
            showEmptyView();
        } else {
            statusViewFileUpload.showContentView();
            // Because the adapter holds currentFileList itself, this refresh shows the restored
            // entries.
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回上一级文件夹
     */
    public void returnParent() {
        // Strips the last path segment and relists; for example, /storage/emulated/0/Download
        // becomes /storage/emulated/0.
        currentSrcPath = new File(currentSrcPath).getParent();
        fillList();
    }

    public String getCurrentSrcPath() {
        // Callers get an empty string rather than null, which File.getParent returns for a path
        // with no parent.
        return TextUtils.isEmpty(currentSrcPath) ? "" : currentSrcPath;
    }

    /**
     * 显示空白页
     */
    private void showEmptyView() {
        // The converter sets the empty page's icon and the empty-folder text each time that page
        // is shown.
        statusViewFileUpload.setOnEmptyViewConvertListener(viewHolder -> {
            ImageView iv = viewHolder.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_file).into(iv);
            ((TextView) viewHolder.getView(R.id.tv_empty)).setText("空文件夹");
        });
        statusViewFileUpload.showEmptyView();
    }

    @Override
    public void setEvents() {
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(me));
        // The adapter is given currentFileList itself, not a copy, so in-place changes followed by
        // notifyDataSetChanged update the rows.
        mQuickAdapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_local_file, currentFileList) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                ImageView fileIcon = helper.getView(R.id.iv_file_icon);
                CheckBox cbFileCheck = helper.getView(R.id.cb_file_check);
                // Entries that are null, or that were deleted after listing, render as a blank row
                // with no icon or checkbox.
                if (item != null && item.exists()) {
                    fileIcon.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_file_name, item.getName());
                    if (item.isFile()) {
                        helper.getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_file_size, FileUtils.getReadableFileSize(FileUtils.getFileLength(item)));
                        helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
                        cbFileCheck.setVisibility(View.VISIBLE);
                        // Both branches set the checkbox, so a recycled row never keeps a tick
                        // from another file.
                        if (currentSelectFilePosition == getItemPosition(item)) {
                            cbFileCheck.setChecked(true);
                        } else {
                            cbFileCheck.setChecked(false);
                        }
                        // Icons are checked in order: MediaFileUtil's media types first, then
                        // plain suffix tests without a dot. For example, notes.txt gets the text
                        // icon and archive.7z gets the archive icon, and anything unmatched falls
                        // to the unknown icon.
                        if (MediaFileUtil.isImageFileType(item.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_picture);
                        } else if (MediaFileUtil.isVideoFileType(item.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_video);
                        } else if (MediaFileUtil.isAudioFileType(item.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_music);
                        } else if (item.getAbsolutePath().endsWith("txt")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_txt);
                        } else if (item.getAbsolutePath().endsWith("rar")
                                || item.getAbsolutePath().endsWith("zip")
                                || item.getAbsolutePath().endsWith("7z")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_rar);
                        } else if (item.getAbsolutePath().endsWith("apk")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_apk);
                        }
                        else {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_unknown);
                        }
                    } else {
                        // Folders show a next-step arrow instead of a size and checkbox, because
                        // they are opened rather than selected.
                        helper.getView(R.id.tv_file_size).setVisibility(View.GONE);
                        helper.getView(R.id.iv_next_step).setVisibility(View.VISIBLE);
                        cbFileCheck.setVisibility(View.GONE);
                        fileIcon.setBackgroundResource(R.mipmap.ic_file_dictionary);
                    }
                } else {
                    helper.setText(R.id.tv_file_name, "");
                    fileIcon.setVisibility(View.INVISIBLE);
                    cbFileCheck.setVisibility(View.GONE);
                    helper.setText(R.id.tv_file_size, "");
                    helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
                }
            }
        };
        mQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes currentFileList directly, the same list the adapter shows.
            File file = currentFileList.get(position);
            if (file == null || !file.exists()) {
                return;
            }
            if (file.isFile()) {
                // Tapping the selected file again clears the selection, and tapping another file
                // moves it. For example, tapping index 3 twice gives -1, and then tapping 5 gives
                // 5. The whole list is redrawn so the old checkbox unticks.
                if (currentSelectFilePosition == position) {
                    currentSelectFilePosition = -1;
                } else {
                    currentSelectFilePosition = position;
                }
                mQuickAdapter.notifyDataSetChanged();
            } else {
                // Folder taps are dropped when ClickFilter.filter() returns true.
                if (ClickFilter.filter()) return;
                // Joins without a doubled slash: /storage/emulated/0 plus Download gives
                // /storage/emulated/0/Download, while a path already ending in / just gets the
                // name appended.
                currentSrcPath = currentSrcPath.endsWith("/") ? currentSrcPath + file.getName() :
                        currentSrcPath + "/" + file.getName();
                fillList();
            }
        });

        recyclerviewFile.setAdapter(mQuickAdapter);
    }

    /**
     * 填充内容，主要是在切换目录时候用
     */
    private void fillList() {
        // Reads the new folder before clearing the old entries, then shows either the list or the
        // empty page. The adapter is notified in both cases, so no stale rows remain.
        List<File> newFiles = FileUtils.getFileListByDirPath(currentSrcPath, fileFilter);
        currentFileList.clear();
        // 切换目录后旧的选中位置已失效
        currentSelectFilePosition = -1;
        if (newFiles.size() > 0) {
            currentFileList.addAll(newFiles);
            statusViewFileUpload.showContentView();
        } else {
            showEmptyView();
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_upload})
    public void onViewClicked() {
        if (ClickFilter.filter()) return;
        // Index -1 means nothing is selected, so only a toast is shown.
        if (currentSelectFilePosition < 0) {
            toast("请选择要上传的文件");
        } else {
            File file = currentFileList.get(currentSelectFilePosition);
            // The third argument, the instance id followed by the file's absolute path, is the
            // same string passed to UploadService as "key" below.
            FileUploadEntity fileUploadEntity = new FileUploadEntity(System.currentTimeMillis(),
                    file.getAbsolutePath(), contentBean.getInstanceId() + file.getAbsolutePath(), 0L, 100L,
                    false, file.getName(), false, false, "",
                    contentBean.getInstanceId(), "", cloudSrcFilePath);
            // The row is stored before the service is started, so it is already in the database
            // when the service receives the key.
            BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(fileUploadEntity);

            Intent intent = new Intent(me, UploadService.class);
            intent.putExtra("key", contentBean.getInstanceId() + file.getAbsolutePath());
            me.startService(intent);

            // Opens the upload record screen right away and leaves the upload itself to
            // UploadService.
            startActivity(new Intent(me, FileUploadRecordActivity.class));
        }
    }

    @Override
    public BamenPresenter initPresenter() {
        // No presenter is used, because this fragment reads the filesystem directly.
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public boolean initEventBus() {
        return false;
    }
}
