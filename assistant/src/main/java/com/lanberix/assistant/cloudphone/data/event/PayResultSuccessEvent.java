package com.lanberix.assistant.cloudphone.data.event;

/** EventBus event: A cloud-phone order was paid; the device list reloads. */
public class PayResultSuccessEvent {
}
