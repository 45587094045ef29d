/*
 * Carries one CloudPhoneInfo.ContentBean in a final field. The bean is not copied, so every
 * subscriber sees the same object the sender holds.
 */
package com.lanberix.assistant.cloudphone.data.event;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;

/** The user picked another phone in one file screen; the others switch to it. */
public class ChangeCurrentContentBeanEvent {
    private final CloudPhoneInfo.ContentBean contentBean;

    public ChangeCurrentContentBeanEvent(CloudPhoneInfo.ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public CloudPhoneInfo.ContentBean getContentBean() {
        return contentBean;
    }
}
