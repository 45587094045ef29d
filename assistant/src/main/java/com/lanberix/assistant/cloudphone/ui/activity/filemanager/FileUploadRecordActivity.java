/*
 * Lists the uploads recorded in the local FileUploadEntity table, newest first, and shows each
 * one's progress, failure or completion. initDatas loads the records and deletes those whose local
 * file no longer exists. setEvents builds the rows, wires the retry tap and the long-press delete.
 * Progress arrives as FileUploadEntity events on the main thread; multiUploadFileEvent merges each
 * one into uploadList by key and redraws. The isUploading flag is shared between the retry tap and
 * those events, so only one retry can be started at a time.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.lanberix.assistant.R;
import com.lanberix.assistant.cloudphone.base.BamenMvpActivity;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.lanberix.assistant.cloudphone.data.FileUploadEntity;
import com.lanberix.assistant.cloudphone.data.event.MultiPartUploadEvent;
import com.lanberix.assistant.cloudphone.db.BamenDBManager;
import com.lanberix.assistant.cloudphone.db.FileUploadEntityDao;
import com.lanberix.assistant.cloudphone.ui.dialog.BMDialogUtils;
import com.lanberix.assistant.cloudphone.ui.service.UploadService;
import com.lanberix.assistant.cloudphone.ui.view.CirclePercentView;
import com.lanberix.assistant.cloudphone.util.FileUtils;
import com.lanberix.assistant.cloudphone.util.MediaFileUtil;
import com.lanberix.assistant.cloudphone.util.NetWorkUtils;
import com.lanberix.assistant.cloudphone.util.Utils;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;
import com.drasalia.basecommonlib.constant.BmConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_upload_record)
public class FileUploadRecordActivity extends BamenMvpActivity {

    @BindView(R.id.status_view_file_upload_record)
    StatusView recordStatusView;
    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerviewFile;

    /**
     * Set when a retry starts or an unfinished, non-failed progress event arrives, and cleared when
     * a failed or finished progress event arrives. A retry is refused while it is true.
     */
    private boolean isUploading;
    /**
     * Backing list for mQuickAdapter. It starts ordered by creation time, newest first, and
     * entities from events that match no existing key are inserted at the top.
     */
    private List<FileUploadEntity> uploadList;
    private BaseQuickAdapter<FileUploadEntity, BaseViewHolder> mQuickAdapter;
    private FileUploadEntityDao fileUploadEntityDao;

    @Override
    public boolean initEventBus() {
        // Returns true because multiUploadFileEvent subscribes to progress events.
        return true;
    }

    @Override
    public void initDatas(JumpParameter intentParameter) {
        fileUploadEntityDao = BamenDBManager.getInstance().getDaoSession().getFileUploadEntityDao();

        uploadList = new ArrayList<>();
        // CreateTime in descending order puts the most recent upload in the first row.
        List<FileUploadEntity> fileUploadEntities = fileUploadEntityDao.queryBuilder().orderDesc(FileUploadEntityDao.Properties.CreateTime).list();
        if (fileUploadEntities != null && fileUploadEntities.size() > 0) {
            for (FileUploadEntity entity : fileUploadEntities) {
                // Records whose local path no longer exists are deleted from the database while
                // loading, so they never reach the list.
                if (new File(entity.getFilePath()).exists()) {
                    uploadList.add(entity);
                } else {//本地文件已不存在，从数据库中删除
                    fileUploadEntityDao.delete(entity);
                }
            }
            // Every record can be dropped by the existence check, so the emptiness test is
            // repeated on the filtered list.
            if (uploadList.size() > 0) {
                recordStatusView.showContentView();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void setEvents() {
        recyclerviewFile.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new BaseQuickAdapter<FileUploadEntity, BaseViewHolder>(R.layout.item_file_upload_record, uploadList) {
            @Override
            protected void convert(BaseViewHolder helper, FileUploadEntity item) {
                ImageView fileIcon = helper.getView(R.id.iv_file_icon);
                CirclePercentView circlePercentView = helper.getView(R.id.progressbar);
                // The listener is set again on every bind, so it always acts on the item currently
                // in this row, and it does nothing unless the view is in Error status.
                circlePercentView.setOnClickListener(v -> {
                    if (CirclePercentView.Status.Error == circlePercentView.getStatus()) {
                        // Without a network connection the tap is ignored without any message.
                        if (!NetWorkUtils.isNetworkAvailable()) return;
                        if (isUploading) {
                            toast("正在执行其他上传任务，请等待");
                            return;
                        }
                        // The row shows Loading right away, before any progress event arrives for
                        // it.
                        circlePercentView.setStatus(CirclePercentView.Status.Loading);
                        String serviceName = UploadService.class.getName();
                        // If UploadService is already running, the retry goes to it as a
                        // MultiPartUploadEvent. Otherwise the service is started with a "key"
                        // extra that joins the instance id and the file path; for example, id
                        // "abc" and path "/sdcard/a.apk" give "abc/sdcard/a.apk".
                        if (Utils.isServiceExisted(me, serviceName)) {
                            EventBus.getDefault().post(new MultiPartUploadEvent(item));
                        } else {
                            Intent intent = new Intent(me, UploadService.class);
                            intent.putExtra("key", item.getInstanceId() + item.getFilePath());
                            startService(intent);
                        }
                        // The flag stays true until a progress event arrives that is failed or
                        // finished.
                        isUploading = true;
                    }
                });
                TextView statusTv = helper.getView(R.id.tv_failed);
                File file = new File(item.getFilePath());
                // File existence is checked again at bind time, because the file can be removed
                // after the list was loaded.
                if (file.exists()) {
                    // An empty stored name falls back to the file's own name.
                    helper.setText(R.id.tv_file_name, TextUtils.isEmpty(item.getFileName()) ? file.getName() : item.getFileName());
                    // A failed item shows Error status, which is the only status in which the
                    // retry tap acts.
                    if (item.isFailed()) {
                        circlePercentView.setVisibility(View.VISIBLE);
                        circlePercentView.setStatus(CirclePercentView.Status.Error);
                        statusTv.setVisibility(View.GONE);
                    } else {
                        long currentProgress = item.getCurrentProgress();
                        long totalProgress = item.getTotalProgress();
                        // Progress at or above the total counts as finished, which includes a
                        // total of 0 with progress 0. This check also keeps the percentage
                        // division below from dividing by zero.
                        if (currentProgress >= totalProgress) {
                            circlePercentView.setStatus(CirclePercentView.Status.Finish);
                            circlePercentView.setVisibility(View.INVISIBLE);
                            statusTv.setVisibility(View.VISIBLE);
                            statusTv.setText("上传完成");
                        } else {
                            statusTv.setVisibility(View.GONE);
                            circlePercentView.setVisibility(View.VISIBLE);
                            if (currentProgress == 0) {
                                circlePercentView.setStatus(CirclePercentView.Status.Waiting);
                                circlePercentView.setPercentage(0);
                            } else {
                                circlePercentView.setStatus(CirclePercentView.Status.Loading);
                                // The multiply happens in long before the cast, and the integer
                                // division truncates: 3,000,000 of 12,000,000 gives 25, and 999 of
                                // 1000 gives 99.
                                int perSize = (int) (currentProgress * 100 / totalProgress);
                                circlePercentView.setPercentage(perSize);
                            }
                        }
                    }
                    // A directory gets the folder icon and no size line.
                    if (file.isFile()) {
                        helper.getView(R.id.tv_file_size).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_file_size, FileUtils.getReadableFileSize(FileUtils.getFileLength(file)));
                        if (MediaFileUtil.isImageFileType(file.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_picture);
                        } else if (MediaFileUtil.isVideoFileType(file.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_video);
                        } else if (MediaFileUtil.isAudioFileType(file.getAbsolutePath())) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_music);
                        } else if (file.getAbsolutePath().endsWith("txt")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_txt);
                        } else if (file.getAbsolutePath().endsWith("rar") || file.getAbsolutePath().endsWith("zip") || file.getAbsolutePath().endsWith("7z")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_rar);
                        } else if (file.getAbsolutePath().endsWith("apk")) {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_apk);
                        } else {
                            fileIcon.setBackgroundResource(R.mipmap.ic_file_unknown);
                        }
                    } else {
                        helper.getView(R.id.tv_file_size).setVisibility(View.GONE);
                        fileIcon.setBackgroundResource(R.mipmap.ic_file_dictionary);
                    }
                } else {
                    // When the file is missing, the row keeps its place but shows a fixed label,
                    // with no size, progress or status text.
                    helper.setText(R.id.tv_file_name, "本地文件不存在");
                    fileIcon.setBackgroundResource(R.mipmap.ic_file_unknown);
                    helper.setText(R.id.tv_file_size, "");
                    circlePercentView.setVisibility(View.INVISIBLE);
                    statusTv.setVisibility(View.GONE);
                }
            }
        };
        mQuickAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            FileUploadEntity item = uploadList.get(position);
            // Rows that are neither failed nor finished ignore the long press, so an upload in
            // progress cannot be removed.
            if (!item.isFailed() && item.getCurrentProgress() < item.getTotalProgress()) {
                return false;
            }
            // A finished row warns that the cloud copy will also be deleted; a failed row only
            // asks to delete the record.
            BMDialogUtils.getDialogTwoBtn(this, "删除记录", (item.getCurrentProgress() >= item.getTotalProgress() ? "将同步删除已上传云端的文件，确定删除吗？" : "确定删除这条记录吗？"), (dialog, which) -> {
                // Deletion goes ahead only when the dialog reports 3.
                if (which == 3) {
                    if (item.getCurrentProgress() >= item.getTotalProgress()) {
                        // Only finished uploads have a cloud copy deleted, found by
                        // getCloudSrcFilePath. The result only produces a toast; the local record
                        // is removed below whether or not this request succeeds.
                        UploadHelper.getInstance().requestFileDelete(BmConstant.UCID, item.getCloudSrcFilePath(), new ObsContract.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (!isAlive) return;
                                runOnUiThread(() -> {
                                    toast("已删除");
                                });
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                if (!isAlive) return;
                                runOnUiThread(() -> {
                                    toast("删除失败，请重试");
                                });
                            }
                        });
                    }
                    // The record is removed from the database and from the list immediately; if
                    // that was the last one, the empty view is shown.
                    fileUploadEntityDao.delete(item);
                    uploadList.remove(item);
                    mQuickAdapter.notifyDataSetChanged();
                    if (uploadList.size() == 0)
                        showEmptyView();
                }
            }).show();
            // Every path returns false, including after the dialog is shown.
            return false;
        });
        recyclerviewFile.setAdapter(mQuickAdapter);
    }

    private void showEmptyView() {
        recordStatusView.setOnEmptyViewConvertListener(viewHolder -> {
            ImageView iv = viewHolder.getView(R.id.iv_default);
            Glide.with(me).load(R.mipmap.ic_def_upload).into(iv);
            TextView tv = viewHolder.getView(R.id.tv_empty);
            tv.setText("没有任何上传记录哦");
        });
        recordStatusView.showEmptyView();
    }

    /**
     * Runs on the main thread, so it can change uploadList and the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void multiUploadFileEvent(FileUploadEntity entity) {
        // recordStatusView is null before the views are bound and after unbind clears them, so
        // events arriving then are dropped.
        if (recordStatusView == null)
            return;
        // Each event resets the flag: true only while this entity is neither failed nor finished.
        isUploading = !entity.isFailed() && entity.getCurrentProgress() < entity.getTotalProgress();
        if (uploadList.size() > 0) {
            int position = -1;
            for (int i = 0; i < uploadList.size(); i++) {
                FileUploadEntity localUploadEntity = uploadList.get(i);
                // Rows match only by a non-empty key. An entity with an empty key never matches
                // and is always inserted as a new top row.
                if (!TextUtils.isEmpty(entity.getKey()) && entity.getKey().equals(localUploadEntity.getKey())) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                // A matching row is replaced by the new entity object, not updated field by field.
                uploadList.set(position, entity);
            } else {
                uploadList.add(0, entity);
            }
        } else {
            // The first entity on an empty screen also switches from the empty view to the content
            // view.
            uploadList.add(0, entity);
            recordStatusView.showContentView();
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public BamenPresenter initPresenter() {
        // No presenter is used; database and upload calls are made directly.
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }
}
