/*
 * Lists the apps installed in the sandbox and lets the user uninstall one. The lazy base calls
 * lazyInit once, which sets the empty-view text and triggers the first load. Each load shows a
 * progress dialog and fetches the installed list asynchronously from SandBox32And64Util. It then
 * builds a fresh adapter, toggles between the list and the empty view, and wires the row action
 * button. Confirming the dialog clears the app by package name, shows a toast and runs the whole
 * load again.
 */
package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.downframework.ui.adapter.DownloadUpdateAdapter
import com.torvenix.downloadframework.R
import com.torvenix.downloadframework.databinding.FragmentDownloadUpdateBinding
import com.drasalia.basecommonlib.sandbox.SandBox32And64Util
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog
import com.drasalia.downframework.data.entity.AppInstallInfo

class DownloadUpdateFragment: BaseObserverLazyFragment<FragmentDownloadUpdateBinding>() {

    companion object {
        /**
         * The bundle may be null, in which case the fragment simply has no arguments.
         */
        @JvmStatic
        fun newInstance(paramsBundle: Bundle?): DownloadUpdateFragment {
            val fragmentMain = DownloadUpdateFragment()
            fragmentMain.arguments = paramsBundle
            return fragmentMain
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_download_update
    }

    override fun lazyInit() {
        initView()
    }

    /**
     * Replaced by a new instance on every load, so references held elsewhere go stale after an
     * uninstall.
     */
    var adapter: DownloadUpdateAdapter? = null

    var emptyView: View? = null

    fun initView(){
        // When the layout has no empty view, the field stays null and the visibility changes below
        // are skipped.
        this.emptyView = baseView?.findViewById<View>(R.id.id_emptyView)
        if (this.emptyView != null) {
            this.emptyView?.findViewById<TextView>(R.id.download_text)?.text  = getString(R.string.have_not_down_task)
        }
        setAdapterData()
    }

    fun setAdapterData() {
        // The loading text stays up until the sandbox callback dismisses it.
        showProgressDialog("加载中...")
        SandBox32And64Util.getInstallApkList {jFInstallAppInfoList->
            dismissProgressDialog()
            baseBinding?.listView?.layoutManager = LinearLayoutManager(activity)
            // Null entries are dropped before the adapter receives its copy of the list.
            adapter = DownloadUpdateAdapter(jFInstallAppInfoList.filterNotNull().toMutableList())
            adapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            baseBinding?.listView?.adapter = adapter
            adapter?.addChildClickViewIds(R.id.item_download_list_action)
            // With no installed apps, the list is hidden and the "no download task" text is shown
            // instead.
            if (jFInstallAppInfoList == null || jFInstallAppInfoList.size == 0) {
                baseBinding?.listView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                emptyView?.visibility = View.GONE
                baseBinding?.listView?.visibility = View.VISIBLE
            }
            adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // Only the action button registered above triggers the confirmation; other
                    // child views are ignored.
                    if (view.id == R.id.item_download_list_action) {
                        context?.let { context ->
                            BMDialogUtils.getDialogTwoBtn(context,"确定将该游戏从AI沙箱中卸载吗？",
                                object : BmCommonDialog.OnDialogClickListener {
                                    override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                                        // Only the dialog callback value 3 starts the uninstall;
                                        // any other value closes without action.
                                        if (sum == 3) {
                                            // The listener's own adapter parameter shadows the
                                            // field, so this reads row i from the adapter that was
                                            // clicked.
                                            val bean = adapter.data[i] as AppInstallInfo
                                            // Entries without a package name cannot be cleared and
                                            // are skipped without feedback.
                                            bean.packageName?.let {
                                                SandBox32And64Util.clearModAppByPackageName(it) {
                                                    BMToast.show(context,"卸载成功~")
                                                    // A full reload shows the progress dialog again and
                                                    // rebuilds the adapter, instead of removing the
                                                    // single row.
                                                    setAdapterData()
                                                }
                                            }
                                        }
                                    }
                                }).show()
                        }
                    }
                }
            })
        }
    }

}
