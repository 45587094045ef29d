/*
 * Links FileUploadRecordActivity's status view and file list to their views by id, and clears
 * those links again. The one-argument constructor searches the activity's window decor view.
 * unbind nulls recordStatusView, which multiUploadFileEvent checks before it handles any event,
 * and a second unbind call throws IllegalStateException.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class FileUploadRecordActivity_ViewBinding implements Unbinder {
    private FileUploadRecordActivity target;

    public FileUploadRecordActivity_ViewBinding(FileUploadRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileUploadRecordActivity_ViewBinding(FileUploadRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type.
        target.recordStatusView = Utils.findRequiredViewAsType(source, R.id.status_view_file_upload_record,
                "field 'recordStatusView'", StatusView.class);
        target.recyclerviewFile = Utils.findRequiredViewAsType(source, R.id.recyclerview_file,
                "field 'recyclerviewFile'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FileUploadRecordActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recordStatusView = null;
        target.recyclerviewFile = null;
    }
}
