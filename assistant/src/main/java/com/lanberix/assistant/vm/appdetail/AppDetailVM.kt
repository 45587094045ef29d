/*
 * Backs an app detail screen: it loads app details and surrounding info in parallel and merges
 * them into one LiveData, caches the plugin update response, runs the plugin download dialog and
 * sends new-game subscription requests. Every network call goes through AppRepo as a Flow
 * collected in viewModelScope. Results reach the UI only through the two LiveData holders, the
 * cache or toasts. The download dialog hands its events to Download32Callback, which resets
 * isDownloading32 when the transfer ends.
 */
package com.lanberix.assistant.vm.appdetail

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.arouter.ArouterApplcation
import com.lanberix.assistant.utils.Mod64Utils
import com.torvenix.downframework.utils.AppUtil
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.drasalia.basecommonlib.bean.PeripheralInformationEntity
import com.drasalia.basecommonlib.download.utils.ACache
import com.drasalia.basecommonlib.download.utils.OkHttpUtils
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.widget.DownloadPlugDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppDetailVM : BaseViewModel() {

    internal val repo by lazy { AppRepo() }
    /**
     * Set to true when the user confirms the download, and set back to false by Download32Callback
     * on completion or failure.
     */
    internal var isDownloading32 = false

    /**
     * Holds the merged detail result; null is posted when the detail request fails.
     */
    private val _gameInfo = MutableLiveData<GameInfoEntity?>()
    /**
     * Receives Unit after each successful subscribe or cancel call, so observers learn only that
     * one of them succeeded.
     */
    private val _appointment = MutableLiveData<Unit?>()

    /**
     * Returns the mutable holder itself, so callers can post to it as well as observe it.
     */
    fun getGameInfo(): MutableLiveData<GameInfoEntity?> {
        return _gameInfo
    }

    fun getAppointment(): MutableLiveData<Unit?> {
        return _appointment
    }

    /**
     * map is sent to the details request and map2 to the surround info request.
     */
    fun getAppInfo(map: Map<String, String>, map2: Map<String, String>) {
        viewModelScope.launch(Dispatchers.IO) {
            // 详情与周边信息并行请求，两者都返回后再合并发布
            var appInfo: ApiResponse<AppInfoEntity>? = null
            var peripheralInfo: PeripheralInformationEntity? = null
            // Set by the details collector on success or failure; the surround collector publishes
            // only once it is true, so whichever request finishes second posts the merged value.
            var isAppInfoResponse = false

            // The Deferred results are never awaited, so errors are handled by catch inside each
            // flow.
            async {
                repo.getByIdAppDetailsInfo(map)
                    .catch {
                        // Marking the response as received lets a later surround result still
                        // publish, with a null app entity.
                        isAppInfoResponse = true
                        it.printStackTrace()
                        getGameInfo().postValue(null)
                    }
                    .collect {
                        appInfo = it
                        isAppInfoResponse = true
                        // A status equal to "20401010" yields an entity holding only the status
                        // string; any other status, e.g. 200, yields the data plus whatever
                        // peripheralInfo holds at that moment, which is null if surround info has
                        // not arrived yet.
                        if (TextUtils.isEmpty("${it.status}") || !TextUtils.equals(
                                "20401010",
                                "${it.status}"
                            )
                        ) {
                            getGameInfo()
                                .postValue(GameInfoEntity(it.data() as AppInfoEntity?, peripheralInfo, null))
                        } else {
                            getGameInfo().postValue(GameInfoEntity(null, null, "${it.status}"))
                        }
                    }
            }

            // If this request fails, nothing is posted here and the detail result stays without
            // surround info.
            async {
                repo.surroundInfo(map2)
                    .catch {
                        it.printStackTrace()
                    }
                    .collect {
                        peripheralInfo = it
                        // When details already arrived, this repeats the same status check and
                        // reposts with surround info; if details failed, appInfo is null, its
                        // status string is empty, and an entity with only surround info is posted.
                        if (isAppInfoResponse) {
                            if (TextUtils.isEmpty(appInfo?.status?.toString()) || !TextUtils.equals(
                                    "20401010",
                                    "${appInfo?.status}"
                                )
                            ) {
                                getGameInfo().postValue(
                                    GameInfoEntity(
                                        appInfo?.data() as AppInfoEntity?,
                                        it,
                                        null
                                    )
                                )
                            } else {
                                getGameInfo().postValue(
                                    GameInfoEntity(
                                        null,
                                        null,
                                        "${appInfo?.status}"
                                    )
                                )
                            }
                        }
                    }
            }
        }
    }

    /** Checks the plugin's update against the installed plugin's version code (0 when it is missing). */
    fun checkForUpdates(context: Context?) {
        val plugin = AppUtil.queryAppInfoByName(context, Mod64Utils.AIBOX_PACKAGENAME)
        // The public request params are extended in place with the installed version code before
        // the request.
        checkForUpdates(MD5Util.getPublicParams().apply { put("versionCode", plugin?.versionCode ?: 0) })
    }

    // 监测游戏插件更新
    fun checkForUpdates(map: MutableMap<String, Any>) {
        viewModelScope.launch {
            repo.checkForUpdates(map)
                .catch {
                    it.printStackTrace()
                    // On failure, an empty string replaces any earlier cached response under the
                    // same key.
                    ACache.get(ArouterApplcation.getInstance())
                        .put("mod_32_download_info", "")
                }
                .collect {
                    // The collected value is written to the cache instead of to any LiveData.
                    ACache.get(ArouterApplcation.getInstance())
                        .put("mod_32_download_info", it)
                }
        }
    }

    // 显示32位插件下载弹窗
    fun showDownload32Dialog(
        activity: Activity,
        manager: FragmentManager,
        downloadUrl: String?,
        type: Int,
        updateContent: String?,
        startPlug: () -> Unit,
    ) {
        // A new dialog is created on every call, with type and updateContent passed straight to
        // it.
        val dialogFragment =
            DownloadPlugDialogFragment.newInstance(type, updateContent)
        dialogFragment.setCloseListener(View.OnClickListener {
            // Closing dismisses the dialog and then runs startPlug; no download starts.
            dialogFragment.dismissAllowingStateLoss()
            startPlug()
        })
        dialogFragment.setConfirmListener(View.OnClickListener {
            // Confirming leaves the dialog open, so Download32Callback can show progress in it and
            // dismiss it when the download ends.
            isDownloading32 = true
            OkHttpUtils.download(downloadUrl, Download32Callback(this@AppDetailVM, activity, dialogFragment))
        })
        // The dialog is shown synchronously with showNow, then made non-cancelable so back presses
        // and outside touches do not dismiss it mid-download.
        if (!dialogFragment.isResumed) {
            dialogFragment.showNow(manager, "download32")
            dialogFragment.isCancelable = false
        }
    }

    // 新游预约
    fun getNewGameAppointment(map: Map<String, Any>) {
        // Success posts Unit to the appointment LiveData; on failure, an ApiException with text
        // shows the server's message, and anything else shows a generic busy message.
        viewModelScope.launch {
            repo.getNewGameAppointment("subscription", map)
                .catch {
                    it.printStackTrace()
                    if (it is ApiException && !TextUtils.isEmpty(it.errorMsg)) {
                        BMToast.show(ArouterApplcation.getInstance(), it.errorMsg)
                    } else {
                        BMToast.show(ArouterApplcation.getInstance(), "系统繁忙，请稍后重试")
                    }
                }
                .collect {
                    getAppointment().postValue(Unit)
                }
        }
    }
    // 新游取消预约
    fun cancelNewGameAppointment(map: Map<String, Any>) {
        // Works like subscribing but sends the "subscription-cancel" action; success posts the
        // same Unit, so observers must know which call they made.
        viewModelScope.launch {
            repo.getNewGameAppointment("subscription-cancel", map)
                .catch {
                    it.printStackTrace()
                    if (it is ApiException && !TextUtils.isEmpty(it.errorMsg)) {
                        BMToast.show(ArouterApplcation.getInstance(), it.errorMsg)
                    } else {
                        BMToast.show(ArouterApplcation.getInstance(), "系统繁忙，请稍后重试")
                    }
                }
                .collect {
                    getAppointment().postValue(Unit)
                }
        }
    }
}
