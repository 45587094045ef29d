/*
 * Listener for the shortcut dialog shown by StartPlugAction; only a click where which equals 3
 * sets mFlag and adds a shortcut.
 */
package com.lanberix.assistant.ui.activity.appdetail

import com.torvenix.bamenshenqi.webmodule.utils.CreateShortcutUtil
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog

internal class ShortcutDialogListener(private val owner: StartPlugAction) : BmCommonDialog.OnDialogClickListener {
    override fun onViewClick(view: BmCommonDialog?, which: Int) {
        if (which == 3) {
            owner.activity.mFlag = true
            // A missing app gives an empty name, an empty icon and id 0.
            CreateShortcutUtil.addShortCutCompact(
                owner.activity,
                owner.activity.app?.name ?: "",
                owner.activity.app?.icon ?: "",
                owner.activity.app?.id ?: 0,
                owner.activity.appPackage?.packageName,
                true
            )
        }
    }
}
