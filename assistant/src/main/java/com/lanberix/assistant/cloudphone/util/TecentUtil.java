/*
 * Sends the user to a support chat or group through TecentUtils, first showing a confirm notice
 * the user can turn off for good. The off switch is a Boolean kept through SPUtils.
 */
package com.lanberix.assistant.cloudphone.util;

import android.app.Activity;

import com.drasalia.basecommonlib.utils.TecentUtils;
import com.lanberix.assistant.cloudphone.ui.dialog.NoticeConnectCustomerDialog;

/** The cloud-phone screens' ways to support on QQ, over the base library's TecentUtils. */
public class TecentUtil {
    /** Preference (cloud-phone SPUtils): the user asked not to see the QQ temporary-chat notice again. */
    static final String NOT_NOTICE_QQ = "not_notice_connect_customer";

    private TecentUtil() {
    }

    /** Opens QQ on the group with this key. */
    public static void joinQQGroup1(Activity activity, String key) {
        TecentUtils.INSTANCE.joinQQGroup(activity, key);
    }

    /**
     * Opens a QQ chat with the support number. The notice (if given, and not turned off) comes first:
     * its right button (2, or 3 with "don't remind" ticked) goes on to the chat, its left button
     * (0 / 1) does not; a ticked box turns the notice off either way.
     */
    public static void noticeAddQQFriend(Activity activity, String qq, NoticeConnectCustomerDialog dialog) {
        // The cast holds because a Boolean default makes SPUtils.get read with getBoolean.
        if (dialog == null || (Boolean) SPUtils.get(activity, NOT_NOTICE_QQ, false)) {
            TecentUtils.addQQFriend(qq);
            return;
        }
        // Set before show, so the first click is caught. For example, which 3 stores the off
        // switch and then opens the chat.
        dialog.setOnClickListener((view, which) -> {
            if (which == 1 || which == 3) {
                SPUtils.put(activity, NOT_NOTICE_QQ, true);
            }
            if (which >= 2) {
                TecentUtils.addQQFriend(qq);
            }
        });
        dialog.show();
    }
}
