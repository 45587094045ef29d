/*
 * Thin helpers over ARouter that open a route path, with or without a Bundle, and start it for a
 * result. The Activity variant lets ARouter's navigation carry the request code. The Fragment
 * variant resolves the route itself and calls Fragment.startActivityForResult, so the result
 * returns to that fragment.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

class ARouterUtils {
    companion object {
        /**
         * 带数据跳转
         */
        @JvmStatic
        fun byPathParams(bundle: Bundle, activityPath: String) {
            ARouter.getInstance()
                .build(activityPath)
                .with(bundle).navigation()
        }

        /**
         * 普通跳转
         */
        @JvmStatic
        fun byPath(activityPath: String) {
            ARouter.getInstance()
                .build(activityPath)
                .navigation()
        }

        /**
         * 带数据跳转并等待返回结果
         */
        @JvmStatic
        fun byPathParamsResult(
            activity: Activity,
            bundle: Bundle,
            updateAuthenticationCode: Int,
            activityPath: String
        ) {
            // ARouter starts the target for a result, and the result arrives in this activity's
            // onActivityResult with this request code.
            ARouter.getInstance()
                .build(activityPath)
                .with(bundle).navigation(activity, updateAuthenticationCode)
        }

        /**
         * 从Fragment带数据跳转并等待返回结果
         */
        @JvmStatic
        fun byPathParamsResult(
            fragment: Fragment,
            bundle: Bundle,
            requestCode: Int,
            activityPath: String
        ) {
            val postcard: Postcard = ARouter.getInstance().build(activityPath).with(bundle)
            // This resolves the route path to its destination class; without it,
            // postcard.destination would have no target for the Intent below.
            LogisticsCenter.completion(postcard) //内部初始化
            val intent = Intent(fragment.activity, postcard.destination)
            // Copies the bundle attached by with() into the Intent.
            intent.putExtras(postcard.extras)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
