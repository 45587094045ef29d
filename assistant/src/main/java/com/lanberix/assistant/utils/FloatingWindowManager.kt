/*
 * Names the candidate games in a long toast, then hands off to ListAppsActivity. Nothing is
 * returned here; the choice arrives later in the activity's onActivityResult.
 */
package com.lanberix.assistant.utils

import android.app.Activity
import android.widget.Toast
import com.drasalia.basecommonlib.entity.LocalGameListBean
import com.drasalia.basecommonlib.entity.ScriptBean
import com.lanberix.assistant.ui.activity.ListAppsActivity

/**
 * The window that asks which game a script is to run over: it names the candidate games (the
 * script's game names, or the installed games that match them) and opens the device's app list;
 * the pick comes back to the activity's onActivityResult under requestCode, with the extras "name"
 * and "packageName".
 */
object FloatingWindowManager {

    @JvmStatic
    fun showGameAndAuthFloatingWindow(activity: Activity, script: ScriptBean, games: List<*>, requestCode: Int) {
        // Each candidate is named by its own type's field, and any other object by toString, all
        // joined with 、; two games A and B give "A、B".
        val names = games.joinToString("、") {
            when (it) {
                is LocalGameListBean -> it.gameName
                is ScriptBean.GameAliasListBean -> it.name
                else -> it.toString()
            }
        }
        Toast.makeText(activity, "请选择运行《${script.scriptName}》的游戏：$names", Toast.LENGTH_LONG).show()
        ListAppsActivity.gotoListsAppMatchGame(activity, "name", requestCode)
    }
}
