/*
 * Asks the repository for a remote switch, keyed by the app's channel and version code, and saves
 * the outcome as the boolean preference "mjbSwitch". Nothing is returned and the write happens
 * asynchronously, so callers must read the preference later.
 */
package com.lanberix.assistant.vm

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.example.arouter.ArouterApplcation
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.utils.AppVersionUtil
import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.drasalia.basecommonlib.utils.DataPreferencesUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SplashVM : BaseViewModel() {
    private val repo: AppRepo by lazy { AppRepo() }
    // 查询开关并保存到 mjbSwitch，失败或无数据时为 false
    fun simpleSwitch() {
        val map = mutableMapOf<String, Any?>()
        map["channelStr"]= CheckVersionUtil.getChannel(ArouterApplcation.getInstance()).toString()
        map["currentVersion"]= AppVersionUtil.getVersionCode(ArouterApplcation.getInstance())
        // The launch is tied to viewModelScope, so clearing the ViewModel before the flow emits
        // cancels it and leaves the earlier preference value in place.
        viewModelScope.launch {
            repo.simpleSwitch(map).catch {
                e->
                e.printStackTrace()
                DataPreferencesUtils.putBoolean("mjbSwitch",false)
            }.collect { springScreenResp->
                springScreenResp?.let {
                    // The test is inverted: allDisplaySwitch "1" stores false, while "0", any
                    // other text or null stores true, since TextUtils.equals accepts null.
                    DataPreferencesUtils.putBoolean("mjbSwitch",!TextUtils.equals("1",springScreenResp.allDisplaySwitch))
                }?:let {
                    DataPreferencesUtils.putBoolean("mjbSwitch",false)
                }
            }
        }
    }
}
