/*
 * Callbacks a legacy camera uses to report its status codes and its completion.
 */
package elvetia.gamebox;

/** The legacy camera's status (0 opened, 1 no preview view, 2 failed) and its end. */
public interface StatusCallback {
    void onStatus(int status);

    void onCompleted();
}
