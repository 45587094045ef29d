/*
 * Reads facts about the running app from the package manager and the platform: its label, version
 * name and code, package name, current process name, and colon-separated hex fingerprints of the
 * first signing certificate. The methods keep no state and do not depend on each other, so they
 * can be called in any order. Most of them turn a failed lookup into null, an empty string, 0 or
 * false instead of throwing. The two fingerprint methods share one hex-formatting loop and differ
 * only in the digest algorithm. A reflective probe checks whether the OS brand reported by a
 * BuildEx class equals HARMONY_OS.
 */
package com.drasalia.basecommonlib.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.drasalia.basecommonlib.utils.BmGlideUtils
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppVersionUtil {
    const val JOKE_KEYSTORE_MD5_VALUE = "A6:29:E8:83:E1:82:26:F3:21:D4:02:F7:DD:14:13:29"
    const val JOKE_PACKAGENAME_VALUE = "com.drasalia.joke.bamenshenqi"

    /**
     * Locks on the AppVersionUtil object, so concurrent calls run one at a time. The label is read
     * through its resource id, so any exception, such as a labelRes that resolves to no string
     * resource, yields null.
     */
    @Synchronized
    fun getAppName(context: Context): String? {
        try {
            val packageManager: PackageManager = context.packageManager
            val info = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = info.applicationInfo.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取App 的VerisonName
     */
    fun getVersionName(context: Context): String {
        return try {
            val packageManager: PackageManager = context.packageManager
            val packInfo: PackageInfo =
                    packageManager.getPackageInfo(context.packageName, 0)
            // Any exception in this block, including one from reading versionName, is caught below
            // and becomes "", so callers never receive null.
            val version: String = packInfo.versionName
            if (version.length > 0) {
                version
            } else ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取App 的VersionCode
     */
    fun getVersionCode(context: Context): Int {
        val packageManager: PackageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        // Only NameNotFoundException is caught here; in that case packageInfo stays null and the
        // elvis operator returns 0.
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageInfo?.versionCode ?: 0
    }

    /**
     * 获取App 的PackageName
     */
    fun getPackageName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            packInfo.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAppProcessName(context: Context): String {
        // When the BmGlideUtils check returns true, the method returns "" without querying the
        // activity manager.
        if (BmGlideUtils.checkContext(context)) {
            return ""
        }
        val pid = android.os.Process.myPid()
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by matching its pid against the running app processes, and falls
        // through to "" when no entry matches.
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }
    /**
     * 获取签名的sha-1指纹
     */
    fun getKeyStoreSHA1(context: Context): String? {
        try {
            val packInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Only the first entry of the legacy GET_SIGNATURES array is hashed.
            val signature = packInfo.signatures[0]
            val signatureBytes = signature.toByteArray()
            val digest = MessageDigest.getInstance("SHA1")
            val hash = digest.digest(signatureBytes)
            val hexString = StringBuffer()
            for (element in hash) {
                // Masking with 0xFF maps the signed byte to 0..255. For example, byte -1 becomes
                // "FF", and byte 10 becomes "a", then "A", padded to "0A" on the next line. Each
                // byte therefore yields two uppercase hex digits and a ':'.
                val appendString = Integer.toHexString(0xFF and element.toInt()).toUpperCase(Locale.US)
                if (appendString.length == 1)
                    hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            val result = hexString.toString()
            // Drops the trailing ':'. SHA1 gives 20 bytes, so the result is 20*2 + 19 = 59
            // characters.
            return result.substring(0, result.length - 1)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取签名的MD5指纹
     */
    fun getKeyStoreMD5(context: Context): String? {
        try {
            val packInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signature = packInfo.signatures[0]
            val signatureBytes = signature.toByteArray()
            val digest = MessageDigest.getInstance("MD5")
            val hash = digest.digest(signatureBytes)
            val hexString = StringBuffer()
            for (element in hash) {
                val appendString = Integer.toHexString(0xFF and element.toInt()).toUpperCase(Locale.US)
                if (appendString.length == 1)
                    hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            val result = hexString.toString()
            // MD5 gives 16 bytes, so the result is 16*2 + 15 = 47 characters, in the same format
            // as the SHA-1 fingerprint.
            return result.substring(0, result.length - 1)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    private const val HARMONY_OS = "harmony"

    fun isHarmonyOS(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val getOsBrand: Method = buildExClass.getMethod("getOsBrand")
            val classLoader: ClassLoader? = buildExClass.classLoader
            println("classLoader: $classLoader")
            // 仅系统类加载器加载的 BuildEx 才可信
            if (classLoader != null && classLoader.parent == null) {
                // If getOsBrand is static, the Class object passed as receiver is ignored;
                // otherwise invoke throws and the generic catch returns false. The comparison is
                // case-sensitive, and a null brand gives false.
                return HARMONY_OS == getOsBrand.invoke(buildExClass)
            }
        } catch (e: ClassNotFoundException) {
            Log.e("Sam.Doe", "occured ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("Sam.Doe", "occured NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("Sam.Doe", "occur other problem")
        }
        // Reached when the class or method is missing, the class-loader check fails, or anything
        // throws; every such case reports false.
        return false
    }
}
