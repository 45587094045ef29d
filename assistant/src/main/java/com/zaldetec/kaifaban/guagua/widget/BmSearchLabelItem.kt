/*
 * A search label row: each constructor inflates the label layout into the view itself and caches
 * the name TextView, which setTvLabel() later fills.
 */
package com.zaldetec.kaifaban.guagua.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.angel.nrzs.R

class BmSearchLabelItem : RelativeLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The null initializer runs before each secondary constructor body, so it cannot overwrite the
     * view that initView() assigns. If tv_label_name is absent from the layout, setTvLabel() does
     * nothing.
     */
    private var tvLabel: TextView?= null
    private fun initView() {
        inflate(context, R.layout.adapter_label_list, this)
        tvLabel = findViewById(R.id.tv_label_name)
    }

    fun setTvLabel(name: String) {
        tvLabel?.text = name
    }
}
