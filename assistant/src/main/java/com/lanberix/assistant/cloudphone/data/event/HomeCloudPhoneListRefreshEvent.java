/*
 * Carries one final boolean. Because the flag is negated, new
 * HomeCloudPhoneListRefreshEvent(false) is the call that sends the list back to its first card.
 */
package com.lanberix.assistant.cloudphone.data.event;

/**
 * EventBus event: the device page reloads its cloud-phone list; with notTransPosition it stays on
 * the card it shows, otherwise it goes back to the first one.
 */
public class HomeCloudPhoneListRefreshEvent {
    private final boolean notTransPosition;

    public HomeCloudPhoneListRefreshEvent(boolean notTransPosition) {
        this.notTransPosition = notTransPosition;
    }

    public boolean isNotTransPosition() {
        return notTransPosition;
    }
}
