/*
 * Creates a pinned home-screen shortcut for a game; tapping it opens an app-detail activity with
 * the game's identifiers as extras. The public entry loads the icon URL with Glide at 64x64 into a
 * hand-written Target. Both the success and failure callbacks pass control to the private
 * overload, with the bitmap or with null. That overload checks pin support, builds the launch
 * intent and ShortcutInfoCompat, and requests the pin with a CloudReceiver broadcast as the result
 * callback. It may then show a reminder dialog.
 */
package com.torvenix.bamenshenqi.webmodule.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SizeReadyCallback
import com.torvenix.bamenshenqi.webmodule.R
import com.torvenix.bamenshenqi.webmodule.receiver.CloudReceiver
import com.drasalia.basecommonlib.utils.AppVersionUtil
import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.drasalia.basecommonlib.utils.DataPreferencesUtils
import com.drasalia.basecommonlib.utils.JumpPermissionManagement
import com.drasalia.basecommonlib.utils.SPUtils
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog

object CreateShortcutUtil {
    /**
     * Public entry. Its argument order differs from the private overload, which takes the name
     * first and the context second. flag only decides whether the reminder dialog may appear.
     */
    fun addShortCutCompact(context:Context,gameName:String,icon:String,appId:Int,packagename:String?,flag:Boolean){
        // override(64,64) makes Glide decode the icon at 64 by 64 pixels before it becomes the
        // shortcut bitmap.
        val requestOptions = RequestOptions().apply { override(64,64) }

        Glide.with(context).asBitmap().load(icon).apply(requestOptions).into(object : com.bumptech.glide.request.target.Target<Bitmap>{
            override fun getRequest(): com.bumptech.glide.request.Request? {
               return  null
            }

            override fun setRequest(request: com.bumptech.glide.request.Request?) {

            }

            override fun onStart() {

            }

            override fun onStop() {

            }

            override fun onDestroy() {

            }

            override fun onLoadStarted(placeholder: Drawable?) {

            }

            // A failed icon load still creates the shortcut, because the null bitmap makes the
            // private overload fall back to R.drawable.logo.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                addShortCutCompact(gameName,context,appId,null,packagename,flag)

            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                addShortCutCompact(gameName,context,appId,resource,packagename,flag)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun getSize(cb: SizeReadyCallback) {
            }

            override fun removeCallback(cb: SizeReadyCallback) {

            }

        })
    }



    /**
     * When the launcher cannot pin shortcuts, the whole body is skipped, so no shortcut request
     * and no dialog happen.
     */
    private fun addShortCutCompact(appName:String, context:Context,appId:Int,bitmap: Bitmap?,packagename: String?,flag: Boolean){
        //判断当前手机是否支持 pin 快捷方式
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcutIntent = Intent().apply {
                // The component's package name comes from AppVersionUtil.getAppProcessName, so the
                // shortcut targets the named activity class inside whatever package that returns.
                component = ComponentName(AppVersionUtil.getAppProcessName(context),"com.lanberix.assistant.ui.activity.appdetail.BmAppDetailActivity")
                // 设置指定的 intent
                putExtra("packageName",packagename)
                putExtra("gameName",appName)
                // appId and versionCode are put as String extras, while platformId and productId
                // are Int extras, so the receiving activity must read each with the matching type.
                putExtra("appId",appId.toString())
                putExtra("channel",context.getString(R.string.app_channel))
                putExtra("userId",SPUtils.getUserID())
                putExtra("platformId",4)
                putExtra("productId",38)
                putExtra("statisticsNo",context.getString(R.string.app_statisticsNo))
                putExtra("token",SPUtils.getTokey())
                putExtra("versionCode",CheckVersionUtil.getVersionCode(context).toString())
                action = "com.aibox.home"
            }
            // The shortcut id is "ry" followed by appId, for example appId 123 gives "ry123", so
            // repeated calls for one game use the same id.
            val shortcut = ShortcutInfoCompat.Builder(context, "ry"+appId)
                .setIcon(if (bitmap==null) IconCompat.createWithResource(context,R.drawable.logo) else IconCompat.createWithBitmap(bitmap)) //快捷方式图标
                .setShortLabel(appName) //快捷方式下方的文字说明
                .setIntent(shortcutIntent) // 设置快捷方式的 intent
                .build()
            // 增加成功回调
            val pendingFlag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val shortcutCallbackIntent = Intent(context, CloudReceiver::class.java)
            // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels any existing
            // matching PendingIntent for CloudReceiver and creates a new one.
            val shortcutCallbackPendingIntent: PendingIntent = PendingIntent.getBroadcast(context, 0, shortcutCallbackIntent, pendingFlag)
            // 创建快捷方式
            ShortcutManagerCompat.requestPinShortcut(
                context, shortcut, shortcutCallbackPendingIntent.intentSender
            )
            // The reminder shows only when flag is true and the "showPermission" preference is
            // false. Nothing in this file writes that preference.
            if (!DataPreferencesUtils.getBoolean("showPermission")&& flag) {
                BMDialogUtils.getDialogTwoBtn(context,
                    "创建桌面快捷方式提醒","已尝试将游戏添加到桌面，您可退回手机桌面查看，若桌面未显示，需开启\"创建桌面快捷方式\"权限"
                    ,"知道了","开启权限",object:BmCommonDialog.OnDialogClickListener{
                        override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                            // Only click code 3 opens the permission settings, and context must
                            // then be an Activity for the cast. Other codes take no action in this
                            // listener.
                            if (sum==3){
                                JumpPermissionManagement.GoToSetting(context as Activity)
                            }
                        }

                    }).show()
            }

        }
    }
}
