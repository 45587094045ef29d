/*
 * Sets up LoadSir's global callback set once in initLoad, and screens then use that set through a
 * LoadService. showBackImageView maps a small type number to one of the registered callbacks, and
 * it can lay a back arrow over the page.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.callback.EmptyCallback
import com.drasalia.basecommonlib.callback.ErrorCallback
import com.drasalia.basecommonlib.callback.LoadingCallback
import com.drasalia.basecommonlib.callback.TimeoutCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * The app's LoadSir state pages (loading, failure, no network, no data) and showing one of them
 * on a screen.
 */
object LoadSirUtils {

    /** Registers the state pages once, at process start; loading is the default page. */
    @JvmStatic
    fun initLoad() {
        // LoadingCallback is both registered and set as the default, so a registered screen starts
        // in the loading state.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(ErrorCallback())
            .addCallback(TimeoutCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
    }

    /**
     * Shows a state page in place of the screen's content: type 1 the load failure, 2 no network,
     * 3 no data. With showBack a back arrow on the page closes the activity, since the page covers
     * the screen's own title bar.
     */
    @JvmStatic
    fun showBackImageView(activity: Activity, loadService: LoadService<*>?, type: Int, showBack: Boolean) {
        if (loadService == null) return
        // Any type other than 1 to 3 returns before showing anything, so no back arrow is added
        // either.
        when (type) {
            1 -> loadService.showCallback(ErrorCallback::class.java)
            2 -> loadService.showCallback(TimeoutCallback::class.java)
            3 -> loadService.showCallback(EmptyCallback::class.java)
            else -> return
        }
        if (showBack) {
            val back = ImageView(activity)
            back.setImageResource(R.drawable.back_black)
            back.setOnClickListener { activity.finish() }
            // FrameLayout params with top-start gravity put the arrow in the corner of loadLayout;
            // it is added after the page is shown, so it draws on top of the page.
            loadService.loadLayout.addView(back, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.TOP))
        }
    }
}
