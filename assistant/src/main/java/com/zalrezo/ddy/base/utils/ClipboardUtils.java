package com.zalrezo.ddy.base.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zalrezo.ddy.base.util.Utils;

/** The phone's clipboard, as plain text. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyText(String text) {
        ClipboardManager cm = manager();
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The clipboard's text, "" when it holds none. */
    public static CharSequence getText() {
        ClipboardManager cm = manager();
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        Application app = Utils.getApp();
        CharSequence text = clip.getItemAt(0).coerceToText(app);
        return text == null ? "" : text;
    }

    private static ClipboardManager manager() {
        Application app = Utils.getApp();
        return app == null ? null : (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
