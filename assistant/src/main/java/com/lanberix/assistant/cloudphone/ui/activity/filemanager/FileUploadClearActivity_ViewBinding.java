/*
 * Links FileUploadClearActivity's status view and file list to their views by id, and clears those
 * links again. The one-argument constructor searches the activity's window decor view. unbind
 * drops its own reference to the activity before it nulls the fields, so a second call throws
 * IllegalStateException.
 */
package com.lanberix.assistant.cloudphone.ui.activity.filemanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.shehuan.statusview.StatusView;

public class FileUploadClearActivity_ViewBinding implements Unbinder {
    private FileUploadClearActivity target;

    public FileUploadClearActivity_ViewBinding(FileUploadClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FileUploadClearActivity_ViewBinding(FileUploadClearActivity target, View source) {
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
        FileUploadClearActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recordStatusView = null;
        target.recyclerviewFile = null;
    }
}
