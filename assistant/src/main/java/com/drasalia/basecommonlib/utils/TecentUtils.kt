/*
 * Opens QQ-related screens. Joining a group and chatting with a number go through QQ deep-link
 * intents, after checking that the QQ package is installed. The enterprise entry opens its URL in
 * the app's own web view. Failures either show a toast or are caught and ignored.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.example.arouter.ArouterApplcation

object TecentUtils {
    /**
     *调起Q群
     */
    fun joinQQGroup(context: Context, key: String) {
        // Checked first so the user sees a message, since a failed startActivity below is silently
        // swallowed.
        if (!isQQClientAvailable(context)) {
            BMToast.show(context, "您还未安装QQ，无法跳转")
            return
        }
        val intent = Intent()
        // The key is appended unencoded to the end of the deep-link URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
        }
    }

    /**
     * 添加QQ好友
     */
    @JvmStatic
    fun addQQFriend(qqNum: String) {
        // Uses the application instance, so no caller context is needed. Because the install check
        // comes before the empty-number check, a missing QQ app is reported first.
        if (!isQQClientAvailable(ArouterApplcation.getInstance())) {
            BMToast.show(ArouterApplcation.getInstance(), "您还未安装QQ，无法跳转")
            return
        }
        if (TextUtils.isEmpty(qqNum)) {
            BMToast.show(ArouterApplcation.getInstance(), "当前无客服")
            return
        }
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqNum"
            val mIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Required because the application context is not an Activity, and starting an
            // activity from it without a new task throws.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ArouterApplcation.getInstance().startActivity(mIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转企业QQ
     */
    fun QQEnterpriseNumber(context: Context?, qqUrl: String?) {
        val bundle = Bundle()
        bundle.putString("url", qqUrl)
        // Runs no QQ check; the URL is passed under the "url" key, and a null qqUrl is passed
        // through unchanged.
        PageJumpUtil.goNewWebView(context, bundle)
    }

    /**
     * 判断QQ是否可用
     *
     * @param context
     */
    fun isQQClientAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        // Scans every installed package and returns true on the first exact match with the QQ
        // package name; a null list or no match returns false.
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mobileqq") {
                    return true
                }
            }
        }
        return false
    }
}
