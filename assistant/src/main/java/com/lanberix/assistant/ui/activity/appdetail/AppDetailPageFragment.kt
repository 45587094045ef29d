/*
 * One tab page of the app detail screen: the layout's root is a TextView, and onViewCreated sets
 * it to the "text" argument, or to nothing when no argument is given.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanberix.assistant.R

/** A page of the app detail: the text of its argument "text". */
class AppDetailPageFragment : Fragment(R.layout.fragment_app_detail_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as TextView).text = arguments?.getString("text")
    }
}
