/*
 * Carries the record itself, not a copy, so progress changes made to it are seen by every holder
 * of the same object.
 */
package com.lanberix.assistant.cloudphone.data.event;

import com.lanberix.assistant.cloudphone.data.FileUploadEntity;

/** Asks the running upload service to upload this record now. */
public class MultiPartUploadEvent {
    private final FileUploadEntity fileUploadEntity;

    public MultiPartUploadEvent(FileUploadEntity fileUploadEntity) {
        this.fileUploadEntity = fileUploadEntity;
    }

    public FileUploadEntity getFileUploadEntity() {
        return fileUploadEntity;
    }
}
