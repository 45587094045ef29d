/*
 * Triggers RecordManager autofocus when status 0 is reported and ignores completion.
 */
package elvetia.gamebox;

// 包内部使用
class CameraStateListener implements StatusCallback {
    @Override
    public void onStatus(int status) {
        if (status == 0) {
            RecordManager.getInstance().autoFocus();
        }

    }

    @Override
    public void onCompleted() {
    }
}
