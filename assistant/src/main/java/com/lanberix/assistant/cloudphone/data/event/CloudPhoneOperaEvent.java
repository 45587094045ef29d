/*
 * Carries only the phone id, in a final field; which command was sent is not part of the event.
 */
package com.lanberix.assistant.cloudphone.data.event;

/** EventBus event: a command (shut down, reboot, reset) was sent to the cloud phone with this id. */
public class CloudPhoneOperaEvent {
    private final long cloudPhoneId;

    public CloudPhoneOperaEvent(long cloudPhoneId) {
        this.cloudPhoneId = cloudPhoneId;
    }

    public long getCloudPhoneId() {
        return cloudPhoneId;
    }
}
