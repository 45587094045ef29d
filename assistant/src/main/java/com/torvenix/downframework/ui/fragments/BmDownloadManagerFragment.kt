package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.view.View
import com.drasalia.downframework.data.entity.AppInfo
import com.torvenix.bamenshenqi.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.service.BMDownloadService
import com.torvenix.downframework.ui.adapter.DownloadManagerAdapter
import com.torvenix.downframework.ui.view.BmDownloadItem
import com.torvenix.downloadframework.R
import com.torvenix.downloadframework.databinding.FragmentBmDownloadManagerBinding
import java.util.LinkedList

/**
 * The download tab: the download records, those not yet installed first, then the installed ones
 * under "已安装" (whose header clears them); a row's tap opens its delete / re-download panel.
 * The records follow the downloads' progress, and the tab's badge counts the unfinished ones.
 */
class BmDownloadManagerFragment : BaseObserverLazyFragment<FragmentBmDownloadManagerBinding>(),
    DownloadManagerAdapter.RefreshCallback {

    companion object {
        @JvmStatic
        fun newInstance(paramsBundle: Bundle?): BmDownloadManagerFragment =
            BmDownloadManagerFragment().apply { arguments = paramsBundle }
    }

    private var adapter: DownloadManagerAdapter? = null

    override fun getLayoutId(): Int? = R.layout.fragment_bm_download_manager

    override fun lazyInit() {
        adapter = DownloadManagerAdapter(context).also { it.callback = this }
        baseBinding?.downloadList?.adapter = adapter
        baseBinding?.downloadList?.setOnItemClickListener { _, view, position, _ ->
            val info = adapter?.getItem(position) as? AppInfo
            if (info != null) {
                (view as? BmDownloadItem)?.setOprationViewVisibility(info.appstatus == 2)
            }
        }
        refreshCallAdapgter()
    }

    override fun refreshCallAdapgter() {
        val context = context ?: return
        val (installed, rest) = BMDownloadService.getDownloadManager(context).downloadInfoList
            .partition { it.appstatus == 2 }
        val heads = mutableListOf<Int>()
        val titles = mutableListOf<String>()
        if (rest.isNotEmpty()) {
            heads.add(0)
            titles.add("下载任务")
        }
        if (installed.isNotEmpty()) {
            heads.add(rest.size)
            titles.add("已安装")
        }
        adapter?.setLists(LinkedList(rest + installed), heads, titles.toTypedArray())
        adapter?.notifyDataSetChanged()
        val empty = rest.isEmpty() && installed.isEmpty()
        baseBinding?.downloadList?.visibility = if (empty) View.GONE else View.VISIBLE
        baseBinding?.idEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        (activity as? DownloadManagerActivity)?.notifyNum(rest.count { it.state in 0..4 })
    }

    override fun updateProgress(obj: Any?): Int {
        val info = obj as? AppInfo ?: return 0
        // a task that leaves the unfinished states 0-4 (say, finished) leaves the badge: the list is counted again
        if (info.state !in 0..4 || !AppCache.isContainId(info.appid) || adapter?.getLists()?.any { it.appid == info.appid } != true) {
            refreshCallAdapgter()
        } else {
            adapter?.updateProgress(info)
        }
        return info.progress
    }

    override fun handleExcption(event: Any?) {
        (event as? AppInfo)?.let { adapter?.showException(it) }
    }

    override fun handleAppDelete(event: Any?) {
        refreshCallAdapgter()
    }
}
