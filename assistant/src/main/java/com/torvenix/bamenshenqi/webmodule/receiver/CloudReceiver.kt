/*
 * Its only action is a toast with fixed text. The intent, which may be null, is never read, so any
 * broadcast delivered here shows the same message.
 */
package com.torvenix.bamenshenqi.webmodule.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drasalia.basecommonlib.utils.BMToast

/** Told by the launcher that a game's shortcut was pinned (CreateShortcutUtil). */
class CloudReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        BMToast.show(context, "已添加到桌面")
    }
}
