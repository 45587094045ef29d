package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.view.View

/**
 * Deliberately does nothing. One shared instance is used wherever a no-op click is needed.
 */
object GameSearchEmptyClickListener : View.OnClickListener{
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {

    }
}
