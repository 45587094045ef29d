/*
 * Implemented by a drawer that needs a TouchListener to report to.
 */
package elvetia.gamebox;

/** A video drawer that passes its touches and frame events to a TouchListener. */
public interface TouchEnabledDrawer {
    void setITouch(TouchListener listener);
}
