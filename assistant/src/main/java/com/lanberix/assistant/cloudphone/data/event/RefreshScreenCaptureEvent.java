package com.lanberix.assistant.cloudphone.data.event;

/** EventBus event: The shown phone's screen capture should be taken again. */
public class RefreshScreenCaptureEvent {
}
