/*
 * Defaults to the platform progressBarStyle spinner. startProgress switches it to indeterminate
 * mode, so it animates without a progress value, and makes it visible.
 */
package com.drasalia.basecommonlib.widget.refreshload

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinning wheel of the loading dialog.
 */
class CommonProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    /** Shows the wheel and sets it turning. */
    fun startProgress() {
        isIndeterminate = true
        visibility = VISIBLE
    }
}
