/*
 * A LinearLayout that inflates the item_package_number data-binding layout into itself and fills
 * its gift code and name text views. It also exposes the copy text view. Every constructor runs
 * the same inflation, so the setters work as soon as construction returns.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.databinding.ItemPackageNumberBinding

class PackageNumberView : LinearLayout {

    /**
     * Assigned in initView. It is public, so callers can reach other views of the binding
     * directly.
     */
    var binding: ItemPackageNumberBinding? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.item_package_number,
                this, true
            )
        // Flushes pending bindings at once, so the bound views hold their state before any setter
        // below writes to them.
        binding?.executePendingBindings()
    }

    public fun getAppGiftCopy(): TextView? {
        return binding?.tvAppGiftCopy
    }

    public fun setAppGiftCode(code: String?) {
        // Null or empty input is ignored and leaves the previously shown code in place rather than
        // clearing it; the name setter below behaves the same way.
        if (TextUtils.isEmpty(code)) return
        binding?.tvAppGiftCode?.setText(code)
    }

    public fun setAppGiftName(name: String?) {
        if (TextUtils.isEmpty(name)) return
        binding?.tvAppGiftName?.setText(name)
    }


}
