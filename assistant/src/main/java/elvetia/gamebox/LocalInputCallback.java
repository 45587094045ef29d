/*
 * Forwards local keyboard events to the owning view's callback.
 */
package elvetia.gamebox;

/** Passes the local keyboard's text and its shown/hidden state (status 1/0) to the SDK view's callback. */
public class LocalInputCallback {
    private final MciSdkView owner;

    public LocalInputCallback(MciSdkView owner) {
        this.owner = owner;
    }

    public void onInput(String text) {
        // The field is read on every event, so a callback set later is used, and events are
        // dropped while it is null.
        if (owner.sdkViewCallback != null) {
            owner.sdkViewCallback.onMessage(text);
        }
    }

    public void onKeyboard(boolean shown) {
        if (owner.sdkViewCallback != null) {
            owner.sdkViewCallback.onStatusCode(shown ? 1 : 0);
        }
    }
}
