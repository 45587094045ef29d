/*
 * newInstance stores type and updateContent in a Bundle. onCreateView reads them to choose install
 * or update wording for the title and button, and to fill the update text. The host sets the two
 * listeners and pushes download progress through updateProgress. That progress reaches the button
 * only once onCreateView has stored the binding; before then, calls do nothing.
 */
package com.drasalia.basecommonlib.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.drasalia.basecommonlib.databinding.DialogDownloadPlugFragmentBinding

/**
 * The plugin download prompt: the update text, a progress button that starts the download
 * (confirm listener) and shows its progress, and a cancel line (close listener).
 * Type 0 asks to install the plugin (it is missing), any other type to update it.
 */
class DownloadPlugDialogFragment : DialogFragment() {

    private var binding: DialogDownloadPlugFragmentBinding? = null
    private var closeListener: View.OnClickListener? = null
    private var confirmListener: View.OnClickListener? = null

    fun setCloseListener(listener: View.OnClickListener) {
        closeListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        confirmListener = listener
    }

    fun updateProgress(state: Int, progress: Int) {
        binding?.btnProgress?.updateStatus(state, progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogDownloadPlugFragmentBinding.inflate(inflater, container, false)
        binding = b
        // Missing arguments or a missing type read as 0, which gives the install wording.
        val type = arguments?.getInt(KEY_TYPE) ?: 0
        b.tvTitle.text = if (type == 0) "下载插件" else "插件更新"
        b.tvUpdateInfo.text = arguments?.getString(KEY_CONTENT)
        b.btnProgress.setText(if (type == 0) "立即下载" else "立即更新")
        // confirmListener is read at click time, so a listener set after the view is built still
        // gets the click.
        b.btnProgress.setOnButtonListener(View.OnClickListener { confirmListener?.onClick(it) })
        b.tvCancel.text = "取消"
        // If a close listener is set, the click goes only to it, and the dialog stays open unless
        // that listener closes it. If none is set, the null result falls through to
        // dismissAllowingStateLoss.
        b.tvCancel.setOnClickListener { closeListener?.onClick(it) ?: dismissAllowingStateLoss() }
        return b.root
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_CONTENT = "updateContent"

        @JvmStatic
        fun newInstance(type: Int, updateContent: String?): DownloadPlugDialogFragment {
            val fragment = DownloadPlugDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putString(KEY_CONTENT, updateContent)
            }
            return fragment
        }
    }
}
