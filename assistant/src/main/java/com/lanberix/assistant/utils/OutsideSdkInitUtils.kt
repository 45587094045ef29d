/*
 * Holds one starter per outside SDK. Each starter takes the application from ArouterApplcation, so
 * none needs a context from the caller. The analytics starters tag their data with the install
 * channel from CheckVersionUtil.
 */
package com.lanberix.assistant.utils

import com.drasalia.basecommonlib.utils.CheckVersionUtil
import com.example.arouter.ArouterApplcation
import com.tencent.smtt.sdk.QbSdk
import com.tendcloud.tenddata.TalkingDataSDK
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.UMShareAPI

/**
 * Starts the outside SDKs (analytics, the X5 web core, sharing). LanberixApplication calls them at
 * process start once the user has agreed to the protocol (preference sdk_in_main_activity).
 */
object OutsideSdkInitUtils {

    private const val TALKING_DATA_APP_ID = "YOUR_TALKING_DATA_APP_ID"
    private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

    fun initTalkingData() {
        val context = ArouterApplcation.getInstance()
        TalkingDataSDK.init(context, TALKING_DATA_APP_ID, CheckVersionUtil.getChannel(context), "")
    }

    fun initTbs() {
        QbSdk.initX5Environment(ArouterApplcation.getInstance(), object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5: Boolean) {
            }
        })
    }

    /** The share SDK, which QQ and WeChat sharing go through. */
    fun initThirdParty() {
        // The returned instance is discarded; the call is made only to set up the share API with
        // the application.
        UMShareAPI.get(ArouterApplcation.getInstance())
    }

    fun initUmeng() {
        val context = ArouterApplcation.getInstance()
        // Registers as a phone-type device under the install channel.
        UMConfigure.init(context, UMENG_APP_KEY, CheckVersionUtil.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
