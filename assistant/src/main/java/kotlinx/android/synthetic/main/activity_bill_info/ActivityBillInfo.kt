// Generated code: the view accessors Kotlin Android Extensions generates for
// res/layout/activity_bill_info.xml (written by hand; the plugin is no longer part of Kotlin).
@file:Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")

package kotlinx.android.synthetic.main.activity_bill_info

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import com.lanberix.developerlibrary.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each accessor is inline, so its getter body is copied into the caller, and it calls findViewById
 * on every read with no caching; the type argument comes from the property type. Reading one
 * before setContentView has put a view with that id in place finds no view.
 */
inline val Activity.action_bar: BamenActionBar
    get() = findViewById(R.id.action_bar)

inline val Activity.srl: SmartRefreshLayout
    get() = findViewById(R.id.srl)

inline val Activity.rv_bill_info: RecyclerView
    get() = findViewById(R.id.rv_bill_info)

inline val Activity.tv_time: TextView
    get() = findViewById(R.id.tv_time)

inline val Activity.tv_settlement: TextView
    get() = findViewById(R.id.tv_settlement)

inline val Activity.tv_total_income: TextView
    get() = findViewById(R.id.tv_total_income)
