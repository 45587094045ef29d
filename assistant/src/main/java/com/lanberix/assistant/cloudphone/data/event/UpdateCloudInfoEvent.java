package com.lanberix.assistant.cloudphone.data.event;

/** EventBus event: The cached cloud-phone list (BmConstant.sPhoneParamsList) changed. */
public class UpdateCloudInfoEvent {
}
