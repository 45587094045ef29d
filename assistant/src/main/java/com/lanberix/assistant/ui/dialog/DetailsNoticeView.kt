/*
 * A LinearLayout that inflates view_details_notice into itself and exposes setters for a notice
 * line, a topping icon and an activity state label. All three constructors call initView, so the
 * child references are set whether the view is built in code or from XML. setActivityState first
 * hides the red dot, then picks a label and background from the gain way and the application
 * state.
 */
package com.lanberix.assistant.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanberix.assistant.R

class DetailsNoticeView : LinearLayout {

    var tvNoticeTitle: TextView? = null
        /**
         * Callers can read the title view but cannot replace it.
         */
        private set
    var ivTopping: ImageView? = null
    private var mTvNotice: TextView? = null
    var mTvActiveState: TextView? = null
    var viewRedDot: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        View.inflate(context, R.layout.view_details_notice, this)
        tvNoticeTitle = findViewById<View>(R.id.tv_notice_title) as TextView?
        mTvNotice = findViewById<View>(R.id.tv_notice) as TextView?
        mTvActiveState = findViewById<View>(R.id.tv_active_state) as TextView?
        ivTopping = findViewById<View>(R.id.iv_topping) as ImageView?
        viewRedDot = findViewById(R.id.view_red_dot)

    }

    /**
     * A null or empty title hides the notice with GONE, so it takes up no space. Any other title
     * is shown.
     */
    fun setTvNotice(title: String?) {
        if (TextUtils.isEmpty(title)) {
            mTvNotice?.visibility = View.GONE
        } else {
            mTvNotice?.text = title
            mTvNotice?.visibility = View.VISIBLE
        }
    }

    fun setToppingVisibility(visibility: Boolean) {
        if (visibility) {
            ivTopping?.visibility = View.VISIBLE
        } else {
            ivTopping?.visibility = View.GONE
        }
    }

    /**
     * The red dot is reset first, so a reused view never keeps a stale dot. Example: gainWay 1
     * with applicationState 1 shows the dot, the kefu label and can_apply_bg. gainWay 1 with
     * applicationState 0 shows the same label on no_can_apply_bg. gainWay 1 with any other state,
     * or a gainWay outside 1 to 3, leaves the previous text and background in place.
     */
    fun setActivityState(gainWay: Int, applicationState: Int) {
        viewRedDot?.visibility = View.GONE
        when (gainWay) {
            1 -> if (applicationState == 1) {
                viewRedDot?.visibility = View.VISIBLE
                mTvActiveState?.text = context.getString(R.string.receive_gift_kefu)
                mTvActiveState?.background = ContextCompat.getDrawable(context, R.drawable.can_apply_bg)
            } else if (applicationState == 0) {
                mTvActiveState?.text = context.getString(R.string.receive_gift_kefu)
                mTvActiveState?.background = ContextCompat.getDrawable(context, R.drawable.no_can_apply_bg)
            }
            2 -> {
                mTvActiveState?.text = context.getString(R.string.automatic_distribution)
                mTvActiveState?.background = ContextCompat.getDrawable(context, R.drawable.no_can_apply_bg)
            }
            3 -> {
                mTvActiveState?.text = context.getString(R.string.contact_customer_service)
                mTvActiveState?.background = ContextCompat.getDrawable(context, R.drawable.can_apply_bg)
            }
        }

    }

    companion object {
        /**
         * These share values with the literals used in setActivityState. CAN_APPLY and
         * SELF_APPLICATION are both 1.
         */
        const val NOT_APPLICABLE = 0
        const val CAN_APPLY = 1
        const val AUTOMATIC_DISTRIBUTION = 2
        const val CONTACT_CUSTOMER_SERVICE = 3
        const val SELF_APPLICATION = 1
    }


}
