/*
 * Reads the target instance and an optional cloud path from the intent, closes at once when no
 * instance is passed, and lists external storage as the starting folder. The current folder path,
 * the shown file list and the selected index are shared between the adapter, its click handler and
 * the upload button. Tapping a folder replaces the list in place with that folder's contents;
 * tapping a file toggles it as the single selection. Upload writes a database record, starts
 * UploadService with that record's key, opens the upload record screen and closes this one.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.content.Intent;
import android.os.Environment;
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
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.mvp.contract.FileUploadContract;
import com.lanberix.assistant.cloudphone.mvp.presenter.FileUploadPresenter;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.cloudphone.util.ClickFilter;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.lanberix.assistant.cloudphone.util.MediaFileUtil;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Lists local files starting at external storage. One file can be picked, and it is queued for
 * upload to the cloud phone instance.
 */
@Layout(R.layout.activity_file_upload)
@DarkStatusBarTheme(true)
public class FileUploadActivity extends BamenMvpActivity<FileUploadPresenter> implements FileUploadContract.View {

    /**
     * Intent extra key whose value is copied into cloudSrcFilePath and stored as the last field of
     * each upload record.
     */
    public final static String SOURCE_PATH = "source_path";
    /**
     * Null when the extra is absent; it is passed unchanged into the record.
     */
    String cloudSrcFilePath;
    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;
    @BindView(R.id.status_view_file_upload)
    StatusView statusViewFileUpload;

    /**
     * Built in setEvents over currentFileList itself, so both always refer to the same list
     * object.
     */
    BaseQuickAdapter<File, BaseViewHolder> mQuickAdapter;
    /**
     * Absolute path of the folder on screen; each folder tap appends one name to it.
     */
    String currentSrcPath;
    /**
     * Must be changed with clear and addAll, never reassigned, or the adapter would keep drawing
     * the old list.
     */
    List<File> currentFileList;
    /**
     * Index into currentFileList of the chosen file, or -1 for none; it only has meaning for the
     * listing it was picked from.
     */
    int currentSelectFilePosition = -1;
    /**
     * Required extra whose instance id builds both the record key and the service key.
     */
    CloudPhoneInfo.ContentBean contentBean;

    /**
     * Hidden files and folders are never listed.
     */
    FileFilter fileFilter = pathname -> !pathname.isHidden();

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // Optional; no check is made before it is stored in the record.
        cloudSrcFilePath = getIntent().getStringExtra(SOURCE_PATH);
        contentBean = getIntent().getParcelableExtra("contentBean");
        // Checked before any storage access so a screen without an instance lists nothing.
        if (contentBean == null) {
            finish();
            return;
        }
        // Starts at the root of external storage, e.g. "/storage/emulated/0".
        currentSrcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        currentFileList = FileUtils.getFileListByDirPath(currentSrcPath, fileFilter);
        // An empty folder shows the empty view instead of the list.
        if (currentFileList.size() == 0) {
            showEmptyView();
        } else {
            statusViewFileUpload.showContentView();
        }
    }

    @Override
    public void setEvents() {
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object as currentFileList, so the list is changed in
        // place and followed by notifyDataSetChanged.
        mQuickAdapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_local_file, currentFileList) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                // Each row takes one of three forms: an existing file, an existing folder, or a
                // blank row for a null or vanished entry.
                ImageView imageView = helper.getView(R.id.iv_file_icon);
                CheckBox checkBox = helper.getView(R.id.cb_file_check);
                if (item != null && item.exists()) {
                    imageView.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_file_name, item.getName());
                    if (item.isFile()) {
                        // Size is shown only for files, formatted by FileUtils from the byte
                        // length.
                        helper.getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_file_size, FileUtils.getReadableFileSize(FileUtils.getFileLength(item)));
                        helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
                        checkBox.setVisibility(View.VISIBLE);
                        // Selection is one position index, so at most one file is ticked at a
                        // time.
                        if (currentSelectFilePosition == getItemPosition(item)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // The first matching test picks the icon, so a file that MediaFileUtil
                        // reports as an image never reaches the suffix tests below.
                        if (MediaFileUtil.isImageFileType(item.getAbsolutePath())) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_picture);
                        } else if (MediaFileUtil.isVideoFileType(item.getAbsolutePath())) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_video);
                        } else if (MediaFileUtil.isAudioFileType(item.getAbsolutePath())) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_music);
                        } else if (item.getAbsolutePath().endsWith("txt")) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_txt);
                        } else if (item.getAbsolutePath().endsWith("rar") || item.getAbsolutePath().endsWith("zip")
                                || item.getAbsolutePath().endsWith("7z")) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_rar);
                        } else if (item.getAbsolutePath().endsWith("apk")) {
                            imageView.setBackgroundResource(R.mipmap.ic_file_apk);
                        } else {
                            imageView.setBackgroundResource(R.mipmap.ic_file_unknown);
                        }
                    } else {
                        // Folders show the next-step arrow and hide the checkbox, so they can be
                        // entered but never selected.
                        helper.getView(R.id.tv_file_size).setVisibility(View.GONE);
                        helper.getView(R.id.iv_next_step).setVisibility(View.VISIBLE);
                        checkBox.setVisibility(View.GONE);
                        imageView.setBackgroundResource(R.mipmap.ic_file_dictionary);
                    }
                } else {
                    // Text and icon are cleared so a recycled view does not keep the previous
                    // row's content.
                    helper.setText(R.id.tv_file_name, "");
                    imageView.setVisibility(View.INVISIBLE);
                    checkBox.setVisibility(View.GONE);
                    helper.setText(R.id.tv_file_size, "");
                    helper.getView(R.id.iv_next_step).setVisibility(View.GONE);
                }
            }
        };
        mQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows for missing files do nothing when tapped because of the exists check.
            File checkFile = currentFileList.get(position);
            if (checkFile != null && checkFile.exists()) {
                if (checkFile.isFile()) {
                    //选中文件
                    if (currentSelectFilePosition == position) {
                        currentSelectFilePosition = -1;
                    } else {
                        currentSelectFilePosition = position;
                    }
                    // Redraws every row so the previously ticked checkbox is unticked as well.
                    mQuickAdapter.notifyDataSetChanged();
                } else {
                    // Rapid repeat taps on folders are dropped so one tap descends only one level.
                    if (ClickFilter.filter()) {
                        return;
                    }
                    // Adds a slash only when needed, e.g. "/storage/emulated/0" plus "DCIM" gives
                    // "/storage/emulated/0/DCIM".
                    currentSrcPath = currentSrcPath.endsWith("/") ? currentSrcPath + checkFile.getName() : currentSrcPath + "/" + checkFile.getName();
                    // Read before clearing, so the new contents are known before the shown list
                    // changes.
                    List<File> fileListTemp = FileUtils.getFileListByDirPath(currentSrcPath, fileFilter);
                    // Clearing the shared list also empties the adapter's data, since both are the
                    // same object.
                    currentFileList.clear();
                    if (fileListTemp.size() > 0) {
                        currentFileList.addAll(fileListTemp);
                        statusViewFileUpload.showContentView();
                    } else {
                        showEmptyView();
                    }
                    // 进入新目录后清除原有选中项
                    currentSelectFilePosition = -1;
                    // One refresh covers both the new rows and the dropped selection.
                    mQuickAdapter.notifyDataSetChanged();

                }
            }
        });
        recyclerviewFile.setAdapter(mQuickAdapter);
    }

    /**
     * Sets the empty-view filler each time before showing it, giving the default folder image and
     * the "空文件夹" text.
     */
    private void showEmptyView() {
        statusViewFileUpload.setOnEmptyViewConvertListener(holder -> {
            ImageView ivDefaultFile = holder.getView(R.id.iv_default);
            Glide.with(this).load(R.mipmap.ic_def_file).into(ivDefaultFile);
            TextView tvEmpty = holder.getView(R.id.tv_empty);
            tvEmpty.setText("空文件夹");
        });
        statusViewFileUpload.showEmptyView();
    }

    @Override
    public FileUploadPresenter initPresenter() {
        // Supplies the presenter the MVP base class attaches to this view.
        return new FileUploadPresenter();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean initEventBus() {
        return false;
    }


    /**
     * Handles the upload button; ClickFilter drops rapid repeat taps so one tap makes at most one
     * record and one service start.
     */
    @OnClick({R.id.tv_upload})
    public void onViewClicked() {
        if (ClickFilter.filter()) {
            return;
        }
        // -1 means no file is selected.
        if (currentSelectFilePosition < 0) {
            toast("请选择要上传的文件");
        } else {
            // The index is valid for the list on screen because it is reset to -1 every time the
            // folder changes.
            File upLoadFile = currentFileList.get(currentSelectFilePosition);
            // The record key is instanceId plus absolute path with no separator, e.g. 123 and
            // "/sdcard/a.txt" give "123/sdcard/a.txt".
            FileUploadEntity entity = new FileUploadEntity(System.currentTimeMillis(),
                    upLoadFile.getAbsolutePath(), contentBean.getInstanceId() + upLoadFile.getAbsolutePath(), 0, 100,
                    false, upLoadFile.getName(), false, false, "", contentBean.getInstanceId(), "",
                    cloudSrcFilePath);
            // insertOrReplace makes re-uploading the same file to the same instance overwrite the
            // earlier record. It is written before the service starts, which gets only the key.
            BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao().insertOrReplace(entity);
            // The service gets only the key and has to find the record just written in the
            // database by it.
            Intent intent = new Intent(this, UploadService.class);
            // Built the same way as the record key above, so both strings match exactly.
            intent.putExtra("key", contentBean.getInstanceId() + upLoadFile.getAbsolutePath());
            startService(intent);
            // The record screen opens and this picker finishes, so back from the record screen
            // does not return here.
            startActivity(new Intent(FileUploadActivity.this, FileUploadRecordActivity.class));
            finish();

        }


    }
}
