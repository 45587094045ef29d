/*
 * Handles each app-detail result by hiding the loading layer, then either filling the activity
 * with data or showing a fallback page. When the result has an appInfo with an app, that appInfo
 * replaces the activity's infoEntity and is written to ACache under appId. When no result arrives
 * at all, a held infoEntity is still shown. Otherwise the fallback page depends on the status code
 * and the network state.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.text.TextUtils

import androidx.lifecycle.Observer

import com.lanberix.assistant.vm.appdetail.AppDetailVM
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.drasalia.basecommonlib.download.utils.ACache
import com.drasalia.basecommonlib.utils.LoadSirUtils

internal class AppDetailObserver(private val vm: AppDetailVM, private val activity: BmAppDetailActivity) : Observer<GameInfoEntity> {
    override fun onChanged(gameInfoEntity: GameInfoEntity?) {
        activity.loadService?.showSuccess()
        if (gameInfoEntity != null) {
            val appInfo = gameInfoEntity.appInfo
            if (appInfo != null) {
                // With no app but a nonzero resultVersion, the held infoEntity is put back into
                // the entity, so neither the held copy nor the cache changes.
                if (appInfo.app == null && appInfo.resultVersion != 0L) {
                    gameInfoEntity.appInfo = activity.infoEntity
                    activity.setData(gameInfoEntity)
                } else {
                    activity.infoEntity = appInfo
                    activity.setData(gameInfoEntity)
                    ACache.get(activity).put(activity.appId.toString(), appInfo)
                }
            } else {
                // A status equal to this fixed code picks page 3 before the network is checked; an
                // empty status falls through to the network check.
                if (!TextUtils.isEmpty(gameInfoEntity.status) && TextUtils.equals("20401010", gameInfoEntity.status)) {
                    LoadSirUtils.showBackImageView(activity, activity.loadService, 3, true)
                } else {
                    if (!BmNetWorkUtils.isConnected()) {
                        LoadSirUtils.showBackImageView(activity, activity.loadService, 2, true)
                    } else {
                        LoadSirUtils.showBackImageView(activity, activity.loadService, 1, true)
                    }
                }
            }
        } else {
            if (activity.infoEntity != null) {
                activity.setData(GameInfoEntity(activity.infoEntity, null, null))
            } else if (!BmNetWorkUtils.isConnected()) {
                LoadSirUtils.showBackImageView(activity, activity.loadService, 2, true)
            } else {
                LoadSirUtils.showBackImageView(activity, activity.loadService, 1, true)
            }
        }
        // Runs on every path, error pages included, so download state is refreshed after each
        // result.
        activity.initDownStatus()
    }
}
