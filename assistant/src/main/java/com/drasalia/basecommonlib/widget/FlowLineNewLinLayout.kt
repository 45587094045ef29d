package com.drasalia.basecommonlib.widget

import android.content.Context
import android.util.AttributeSet

/** The app detail's tag row: a FlowLineLayout of its own type. */
class FlowLineNewLinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLineLayout(context, attrs)
