/*
 * A mutable record of one upload, with a getter and setter per field and no logic of its own. The
 * thirteen-argument constructor sets every field but fileSize, in declaration order. The empty
 * constructor leaves numbers 0, flags false and strings null for the setters to fill. A record
 * built either way has fileSize 0 until setFileSize is called.
 */
package com.lanberix.assistant.cloudphone.data;

/**
 * One upload of a local file or installed app's APK to a cloud phone, kept in the cloud-phone
 * database (table FILE_UPLOAD_ENTITY) and posted on EventBus as its progress changes. The key is
 * the instance id followed by the local path, so uploading the same file to the same phone again
 * replaces the record.
 */
public class FileUploadEntity {

    private long createTime;
    private String filePath;
    /**
     * Nothing here builds or checks the key. Whoever changes instanceId or filePath through the
     * setters must rebuild it to keep the replace-on-reupload rule.
     */
    private String key;
    /**
     * Progress is currentProgress out of totalProgress; for example, 512 of 2048 is 25%. A fresh
     * record has totalProgress 0, so a division must check it first.
     */
    private long currentProgress;
    private long totalProgress;
    /**
     * failed and finished are separate flags with no check between them; a fresh record has both
     * false.
     */
    private boolean failed;
    private String fileName;
    private boolean finished;
    /**
     * isApkFile and appName are set independently; nothing here requires appName for an APK.
     */
    private boolean isApkFile;
    private String appName;
    private String instanceId;
    /**
     * Held as given; nothing here computes the digest.
     */
    private String fileMd5;
    private String cloudSrcFilePath;
    /** Size of the uploaded file, known once the upload is done; not stored. */
    private transient long fileSize;

    /**
     * Several booleans and Strings sit next to each other in this list, so swapped arguments
     * compile without complaint; match them against the field order above.
     */
    public FileUploadEntity(long createTime, String filePath, String key, long currentProgress,
                            long totalProgress, boolean failed, String fileName, boolean finished,
                            boolean isApkFile, String appName, String instanceId, String fileMd5,
                            String cloudSrcFilePath) {
        this.createTime = createTime;
        this.filePath = filePath;
        this.key = key;
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
        this.failed = failed;
        this.fileName = fileName;
        this.finished = finished;
        this.isApkFile = isApkFile;
        this.appName = appName;
        this.instanceId = instanceId;
        this.fileMd5 = fileMd5;
        this.cloudSrcFilePath = cloudSrcFilePath;
    }

    public FileUploadEntity() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean getIsApkFile() {
        return isApkFile;
    }

    public void setIsApkFile(boolean isApkFile) {
        this.isApkFile = isApkFile;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getCloudSrcFilePath() {
        return cloudSrcFilePath;
    }

    public void setCloudSrcFilePath(String cloudSrcFilePath) {
        this.cloudSrcFilePath = cloudSrcFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
