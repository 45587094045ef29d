/*
 * Lets a screen set up its action bar with one call from initViews; the layout must contain a
 * BamenActionBar with the id action_bar.
 */
package com.lanberix.developerlibrary.ui

import android.app.Activity
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import com.lanberix.developerlibrary.R

/** The screen's action bar: the title in black, and back closes the screen. */
internal fun Activity.titleBar(title: String) {
    findViewById<BamenActionBar>(R.id.action_bar).apply { setMiddleTitle(title, "#000000"); backBtn?.setOnClickListener { finish() } }
}
