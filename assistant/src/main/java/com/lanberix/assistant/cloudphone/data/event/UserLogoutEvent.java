package com.lanberix.assistant.cloudphone.data.event;

/** EventBus event: The user logged out, or the login expired. */
public class UserLogoutEvent {
}
