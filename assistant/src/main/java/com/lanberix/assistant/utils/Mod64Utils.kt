/*
 * Controls a companion sandbox app from this process. It starts the app's activities with explicit
 * Intents, binds its HermesService1 through Hermes, and sends mod-app work to the remote
 * ModScriptBinderServiceUtils proxy kept in modUtils: listing, adding, deleting, launching, icons,
 * local install and the permission query. The usual order is start64OnePixelActivity, then a bind
 * one second later, then onHermesConnected, which stores the proxy, fires isBindSuccess and
 * reloads the installed list. Most operations check modUtils first; when it is null they restart
 * that start-and-bind sequence and return, so the caller has to try again later. Cached update
 * info is read from ACache to compare the companion's online and local version codes.
 */
package com.lanberix.assistant.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.bamen.bean.PackageAppData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanberix.assistant.R
import com.torvenix.downframework.utils.AppUtil
import com.modifier.ipc.InstallResult
import com.modifier.ipc.ModAppInfo
import com.modifier.ipc.ModMessage
import com.modifier.ipc.OnCallbackListener
import com.modifier.ipc.service.ModScriptBinderServiceUtils
import com.drasalia.basecommonlib.bean.ModUpdateVersion
import com.drasalia.basecommonlib.download.utils.ACache
import com.drasalia.basecommonlib.download.utils.CommonUtils
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.downframework.data.entity.AppInstallInfo
import joke.library.hermes.Hermes
import joke.library.hermes.HermesListener
import joke.library.hermes.HermesService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The state lives on each instance, so callers share one connection only through the companion's
 * instance.
 */
class Mod64Utils {
    /**
     * Remote proxy from Hermes. It is null until isConnect, connect or the connection listener
     * fetches it, and every guarded operation tests it before calling the remote side.
     */
    var modUtils: ModScriptBinderServiceUtils? = null
    /**
     * Package names known to be in the sandbox. modListData and addModApp append without checking
     * for duplicates, clearModAppByPackageName removes one entry, and a fresh connection clears
     * the list before reloading it.
     */
    var appInstallApk = mutableListOf<String>()
    /**
     * Set by the caller. addModApp invokes it with the built app data on success, or with null
     * when the remote add reports failure.
     */
    var isAddSuccess: ((PackageAppData?) -> Unit?)? = null
    /**
     * Stored by each start64OnePixelActivity variant and used by guarded operations to restart the
     * companion. While it is null those operations return without doing anything.
     */
    var applicationContext: Context? = null
    /**
     * The code here only ever invokes it with true, once the proxy has been obtained after a
     * connection.
     */
    var isBindSuccess: ((Boolean) -> Unit?)? = null
    /**
     * Returns false without querying when BmGlideUtils.checkContext flags the context. Otherwise
     * it returns true only if the package manager resolves the companion package;
     * NameNotFoundException gives false.
     */
    fun checkAppInstalled(context: Context): Boolean {
        if (BmGlideUtils.checkContext(context)) return false
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(AIBOX_PACKAGENAME, 0)
            if (packageInfo != null) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Opens the companion's loading activity with game and user identifiers. Channel and
     * statisticsNo come from this app's string resources. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. Nothing catches a failed start here.
     */
    fun start64ShaheDefaultActivity(
        context: Context,
        appId: Int,
        packagename: String?,
        appName: String?,
        userId: Int,
        platformId: Int,
        productId: Int,
        userToken: String?,
        versionCode: String?,
    ) {
        val intent = Intent()
        intent.component =
            ComponentName(AIBOX_PACKAGENAME, "com.zaldetec.main.GameStartLoadingActivity")
        intent.putExtra("packageName", packagename)
        intent.putExtra("gameName", appName)
        intent.putExtra("appId", appId)
        intent.putExtra("channel", context.getString(R.string.app_channel))
        intent.putExtra("userId", userId)
        intent.putExtra("platformId", platformId)
        intent.putExtra("productId", productId)
        intent.putExtra("statisticsNo", context.getString(R.string.app_statisticsNo))
        intent.putExtra("token", userToken)
        intent.putExtra("versionCode", versionCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    /**
     * Any exception from startActivity is swallowed. Because the bind is scheduled after the start
     * inside the same try, a failed start also means no bind is attempted.
     */
    fun start64OnePixelActivity(context: Context?) {
        if (context == null) return
        applicationContext = context.applicationContext
        try {
            //启动AIBox进行配置

            val intent = Intent()
            intent.component = ComponentName(
                Mod64Utils.AIBOX_PACKAGENAME,
                "com.lanberix.assistant.sandbox.OnePixelActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
            delayBindService(applicationContext)
        } catch (e: Exception) {
        }

    }

    /**
     * Same launch as start64OnePixelActivity but with no bind scheduled. intallLocal uses it when
     * the proxy already exists.
     */
    fun start64OnePixelActivityN(context: Context?) {
        if (context == null) return
        applicationContext = context.applicationContext
        try {
            //启动AIBox进行配置
            val intent = Intent()
            intent.component = ComponentName(
                Mod64Utils.AIBOX_PACKAGENAME,
                "com.lanberix.assistant.sandbox.OnePixelActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * Same launch with a "permissions" extra added so the activity can tell this request apart. No
     * bind is scheduled.
     */
    fun start64OnePixelActivityPermission(context: Context?) {
        if (context == null) return
        applicationContext = context.applicationContext
        try {
            //启动AIBox进行配置
            val intent = Intent()
            intent.component = ComponentName(
                Mod64Utils.AIBOX_PACKAGENAME,
                "com.lanberix.assistant.sandbox.OnePixelActivity"
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("permissions", "permissions")
            intent.action = "OnePixelActivity"
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * The Handler is bound to the main Looper, so this may be called from any thread.
     * The bind runs one second after OnePixelActivity is started in the companion app.
     */
    private fun delayBindService(context: Context?) {
        Handler(Looper.getMainLooper()).postDelayed({
            connect(context)
        }, 1000)
    }

    /**
     * Returns true only when Hermes reports HermesService1 connected and a proxy could be
     * obtained. It fills modUtils lazily as a side effect.
     */
    fun isConnect(): Boolean {
        var iReturn = false
        if (Hermes.isConnected(HermesService.HermesService1::class.java)) {
            if (modUtils == null) {
                modUtils = Hermes.getInstanceInService(
                    HermesService.HermesService1::class.java,
                    ModScriptBinderServiceUtils::class.java
                )
            }
            if (modUtils != null) {
                iReturn = true
            }
        }
        return iReturn
    }

    /**
     * When Hermes is not connected, it drops any old binding first, then binds the service by its
     * class name inside the companion package and registers a listener. When Hermes is already
     * connected, it only fetches a missing proxy, and no callbacks fire on that path.
     */
    fun connect(context: Context?) {
        if (!Hermes.isConnected()) {
            disModServiceConnect()
            Log.w("hermes", "正在连接服务")
            val intent = Intent()
            intent.setClassName(AIBOX_PACKAGENAME, HermesService.HermesService1::class.java.name)
            Hermes.connectApp(intent, context, HermesService.HermesService1::class.java)
            Hermes.setHermesListener(object : HermesListener {
                override fun onHermesConnected(service: Class<out HermesService?>) {
                    Log.w("hermes", "服务连接成功" + service.name + "::")
                    if (service.name.equals(HermesService.HermesService1::class.java.name)) {
                        Log.w("hermes", "服务连接成功22" + service.name + "::")
                        modUtils = Hermes.getInstanceInService(
                            HermesService.HermesService1::class.java,
                            ModScriptBinderServiceUtils::class.java
                        )
                        if (modUtils != null) {
                            isBindSuccess?.invoke(true)
                            appInstallApk.clear()
                            // Passing false means the icons of listed apps are decoded.
                            getInstallApps(false)
                        }
                    }
                }
            })
        } else {
            if (modUtils == null) {
                modUtils = Hermes.getInstanceInService(
                    HermesService.HermesService1::class.java,
                    ModScriptBinderServiceUtils::class.java
                )
            }
        }
    }


    /**
     * Turns each remote ModAppInfo into PackageAppData marked is64apk = false and records its
     * package name. getModIcon is still called for every entry when noCallbackSandboxHome is true;
     * only the decoding is skipped.
     */
    fun modListData(list: List<ModAppInfo>, noCallbackSandboxHome: Boolean) {
        val appList = mutableListOf<PackageAppData>()
        for (info in list) {
            val data = PackageAppData(info.packageName)
            val iconStr = modUtils?.getModIcon(info.packageName)
            if (!TextUtils.isEmpty(iconStr) && !noCallbackSandboxHome) {
                data.icon = StringToDrawable(iconStr)
            }
            data.is64apk = false
            data.name = info.name
            appList.add(data)
            appInstallApk.add(info.packageName)
        }
        if (appList.size == 0) {
        }
    }


    /**
     * Runs on Dispatchers.IO. With no proxy it restarts the companion, and the later connection
     * calls getInstallApps(false) itself. An empty result string or an empty parsed list adds
     * nothing.
     */
    fun getInstallApps(noCallbackSandboxHome: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            if (modUtils == null) {
                if (applicationContext == null) return@launch
                start64OnePixelActivity(applicationContext)
                return@launch
            }
            modUtils?.getInstallAppList(object : OnCallbackListener<String> {
                override fun onResult(result: String?) {
                    if (TextUtils.isEmpty(result)) return
                    val type = object : TypeToken<MutableList<ModAppInfo>>() {}.type
                    val list = Gson().fromJson<MutableList<ModAppInfo>>(result, type)
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    modListData(list, noCallbackSandboxHome)
                }
            })
        }
    }

    /**
     * Unlike getInstallApps, this runs the remote call on the caller's thread and reports through
     * appInfoList. When unbound, null is delivered before the restart begins.
     */
    fun getInstallApp(appInfoList: ((MutableList<AppInstallInfo>?) -> Unit)) {
        if (modUtils == null) {
            appInfoList.invoke(null)
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        val appInstallInfo = mutableListOf<AppInstallInfo>()
        modUtils?.getInstallAppList(object : OnCallbackListener<String> {
            override fun onResult(result: String?) {
                Log.w("hermes", "getInstallApp")
                if (TextUtils.isEmpty(result)) {
                    appInfoList.invoke(null)
                    return
                }
                val type = object : TypeToken<MutableList<ModAppInfo>>() {}.type
                val list = Gson().fromJson<MutableList<ModAppInfo>>(result, type)
                // Empty JSON and an empty parsed list both give null, never an empty list, so
                // callers only need to check for null.
                if (list.isNullOrEmpty()) {
                    appInfoList.invoke(null)
                    return
                }
                for (info in list) {
                    // Each icon is fetched by a separate remote call. An icon that fails to decode
                    // leaves a null drawable but the entry is kept.
                    val info = AppInstallInfo(
                        info.name,
                        info.packageName,
                        StringToDrawable(modUtils?.getModIcon(info.packageName))
                    )
                    appInstallInfo.add(info)
                }
                appInfoList.invoke(appInstallInfo)
            }
        }) ?: run {
            appInfoList.invoke(null)
        }
    }


    /**
     * The input is Base64 text of encoded image bytes. Malformed text, or bytes that are no image,
     * give null. Calls are serialized on this instance.
     */
    @Synchronized
    fun StringToDrawable(icon: String?): Drawable? {
        if (icon == null) return null
        val decode: ByteArray? = try {
            Base64.decode(icon.toByteArray(), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
        decode?.let {
            val bM: Bitmap = BitmapFactory.decodeByteArray(it, 0, it.size) ?: return null
            return BitmapDrawable(bM)
        }
        return null
    }


    /**
     * The guard runs on the caller's thread and the remote add runs on IO. When unbound,
     * isAddSuccess is never invoked, so the caller gets no answer for that request.
     */
    fun addModApp(packageName: String?, path: String?, notCopyApk: Boolean) {
        if (modUtils == null) {
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            modUtils?.addModData(packageName, path, notCopyApk, object : OnCallbackListener<ModAppInfo> {
                override fun onResult(installResult: ModAppInfo) {
                    if (installResult.isSuccess) {
                        appInstallApk.add(installResult.packageName)
                        val appData = PackageAppData(installResult.packageName)
                        // Apps added here are marked true, while apps loaded by modListData are
                        // marked false.
                        appData.is64apk = true
                        appData.name = installResult.name
                        // An icon string in the result is decoded directly. When it is empty, the
                        // icon is fetched from the proxy. For example, empty drawable plus a
                        // non-empty getModIcon result gives the fetched icon; both empty leaves
                        // the icon null.
                        if (TextUtils.isEmpty(installResult.drawable) && modUtils != null) {
                            val icon = modUtils?.getModIcon(installResult.packageName)
                            if (!TextUtils.isEmpty(icon)) {
                                appData.icon = StringToDrawable(icon)
                            }
                        } else {
                            appData.icon = StringToDrawable(installResult.drawable)
                        }
                        isAddSuccess?.invoke(appData)
                    } else {
                        isAddSuccess?.invoke(null)
                    }
                }

            })
        }
    }

    /**
     * Fire-and-forget: the result callback is empty and appInstallApk is left unchanged.
     */
    fun modDel(appData: PackageAppData) {
        if (modUtils == null) {
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.let {
            it.clearModApp(appData.packageName, OnCallbackListener<InstallResult> { })
        }
    }
    fun clearModAppByPackageName(packageName:String,unInstall:()->Unit) {
        if (modUtils == null) {
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.let {
            // Runs whatever the InstallResult is, even null. List.remove drops only the first
            // matching package name.
            it.clearModApp(packageName, object : OnCallbackListener<InstallResult>{
                override fun onResult(result: InstallResult?) {
                    Log.w("hermes", "删除成功-----")
                    appInstallApk.remove(packageName)
                    unInstall.invoke()
                }

            })
        }
    }

    /**
     * Returns false both when unbound and when the remote side says no, so callers cannot tell the
     * two apart.
     */
    fun hasWRPermissions(): Boolean {
        if (modUtils == null) {
            if (applicationContext == null) return false
            start64OnePixelActivity(applicationContext)
            return false
        }
        modUtils?.let {
            return it.hasWRPermissions()
        }
        return false
    }

    /**
     * When bound, it first brings OnePixelActivity forward without rebinding, then asks the remote
     * side to install the base APK. A null packageName only starts the activity.
     */
    fun intallLocal(packageName: String?) {
        if (modUtils == null) {
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        start64OnePixelActivityN(applicationContext)
        packageName?.let {
            modUtils?.let {
                modUtils!!.modBaseApkInstallLocal(packageName)
            }
        }
    }

    /**
     * Returns "" when unbound or when the remote side returns null, so callers can test emptiness
     * instead of null.
     */
    fun getModIcon(packageName: String?): String {
        if (modUtils == null) {
            if (applicationContext == null) return ""
            start64OnePixelActivity(applicationContext)
            return ""
        }
        modUtils?.let {
            it.getModIcon(packageName)?.let {
                return it
            }
        }
        return ""
    }


    /**
     * Does nothing until a start method has stored applicationContext.
     */
    fun disModServiceConnect() {
        applicationContext?.let { Hermes.disconnect(it, HermesService.HermesService1::class.java) }
    }

    /**
     * Forwards noAds, packageName and modMessage unchanged to the remote startModApp once bound.
     */
    fun launchAloneMod(noAds: Boolean, packageName: String?, modMessage: ModMessage?) {
        if (modUtils == null) {
            if (applicationContext == null) return
            start64OnePixelActivity(applicationContext)
            return
        }
        modUtils?.let {
            modUtils!!.startModApp(noAds, packageName, modMessage)
        }
    }

    companion object {
        const val AIBOX_PACKAGENAME = "com.virtual.aibox"
        /**
         * A lazy SYNCHRONIZED singleton, so the first access from any thread creates exactly one
         * shared instance.
         */
        val instance: Mod64Utils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Mod64Utils()
        }
    }


    /**
     * Yields 0 when there is no cached info (the !! NPE is caught) or when the text is not an
     * integer. For example, "12" gives 12 and "abc" gives 0.
     */
    fun getOnlineVersionCode(context: Context?): Int {
        var versionCode = getMod64Info(context)?.packageVersionCode
        var versionCodeInt = 0
        try {
            versionCodeInt = versionCode!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCodeInt
    }

    /**
     * context must be non-null, or !! throws. This returns null when the cache key is absent or
     * packageUrl is empty. A cached object of another type would fail the cast.
     */
    fun getMod64Info(context: Context?): ModUpdateVersion? {
        val acache = ACache.get(context!!)
        val modInfo: ModUpdateVersion =
            acache.getAsObject("mod_32_download_info") as ModUpdateVersion?
                ?: return null
        if (TextUtils.isEmpty(modInfo.packageUrl)) return null
        return modInfo
    }


    /**
     * 比较box版本号 是否能否安装
     *
     * @param context
     * @return true 表示可以安装 false 表示不能安装
     */
    fun checkBMVirtualVersion(context: Context?): Boolean {
        // Missing or non-numeric online code becomes 0 via getStringToInt, and an absent companion
        // gives local 0. For example, online "5" with nothing installed gives 5 > 0, true; with
        // local 5 it gives false; with no cache it gives 0 > 0, false.
        try {
            var onlinePackageVersionCode = getMod64Info(context)?.packageVersionCode
            var onlineVersionInt = CommonUtils.getStringToInt(onlinePackageVersionCode, 0)
            val packageInfo = AppUtil.queryAppInfoByName(context, Mod64Utils.AIBOX_PACKAGENAME)
            val sourceDir: String? = packageInfo?.applicationInfo?.sourceDir
            var localVersionCode = packageInfo?.versionCode ?: 0
            return onlineVersionInt > localVersionCode
        } catch (e: NumberFormatException) {

        }
        return false
    }
}
