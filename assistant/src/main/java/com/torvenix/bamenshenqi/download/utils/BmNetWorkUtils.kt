/*
 * Answers connectivity questions and toggles radios through system services fetched from the
 * global application instance on every call, so nothing is cached between calls. Most type and
 * state checks share the private networkInfo getter, which reads ConnectivityManager's active
 * network. getNetworkType first checks the Ethernet slot on its own, then classifies the active
 * network by type and mobile subtype. Address helpers either walk java.net interfaces, skipping
 * interfaces that are down or loopback, or format WifiManager DHCP integers. Many failures come
 * back as false, an empty string or NETWORK_UNKNOWN rather than being thrown.
 */
package com.torvenix.bamenshenqi.download.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.TELEPHONY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.format.Formatter
import android.util.Log

import com.example.arouter.ArouterApplcation

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.LinkedList

/**
 * Some tool for processing net work.
 *
 */
class BmNetWorkUtils private constructor() {
    /**
     * Blocks instantiation even when the private constructor is reached by reflection; every
     * member lives in the companion object.
     */
    init {
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    interface Callback {
        fun call(isSuccess: Boolean)
    }

    /**
     * enum NetworkType 返回自定义的NetworkType
     */
    enum class NetworkType {
        /**
         * 以太网
         */
        NETWORK_ETHERNET,
        /**
         * WiFi
         */
        NETWORK_WIFI,
        /**
         * "4G"网络
         */
        NETWORK_4G,
        /**
         * "3G"网络
         */
        NETWORK_3G,
        /**
         * "2G"网络
         */
        NETWORK_2G,
        /**
         * 未知网络
         */
        NETWORK_UNKNOWN,
        /**
         * 无网络
         */
        NETWORK_NO
    }

    companion object {
        /**
         * 打开无线网络设置页。
         */
        fun openWirelessSettings() {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            ArouterApplcation.getInstance().startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(FLAG_ACTIVITY_NEW_TASK))
        }

        /**
         * 判断网络是否连接。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        @JvmStatic
        fun isConnected(): Boolean {
            // When there is no active network this is null, which is reported as not connected.
            val info = networkInfo
            return info != null && info.isConnected
        }

        /**
         * 获取移动数据是否启用。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.READ_PHONE_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        val mobileDataEnabled: Boolean
            get() {
                try {
                    val tm = ArouterApplcation
                            .getInstance()
                            .getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                            ?: return false
                    // From API 26 TelephonyManager exposes isDataEnabled directly; older versions
                    // look up a declared getDataEnabled method by reflection instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        return tm.isDataEnabled
                    }
                    // If the method is absent, getDeclaredMethod throws NoSuchMethodException,
                    // which is logged and reported as false.
                    val getMobileDataEnabledMethod = tm.javaClass.getDeclaredMethod("getDataEnabled")
                    if (getMobileDataEnabledMethod != null) {
                        // The result is cast to Boolean; a failed cast throws ClassCastException,
                        // which the same catch handles.
                        return getMobileDataEnabledMethod.invoke(tm) as Boolean
                    }
                } catch (e: Exception) {
                    Log.e("NetworkUtils", "getMobileDataEnabled: ", e)
                }

                return false
            }

        /**
         * 设置移动数据是否启用。
         *
         *
         * 需系统应用 需添加权限 `<uses-permission android:name="android.permission.MODIFY_PHONE_STATE" />`
         *
         * @param enabled `true`: 是<br></br>`false`: 否
         */
        fun setMobileDataEnabled(enabled: Boolean): Boolean {
            try {
                val tm = ArouterApplcation
                        .getInstance()
                        .getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                        ?: return false
                if (Build.VERSION.SDK_INT >= 26) {
                    // The Kotlin property setter calls setDataEnabled, which needs
                    // MODIFY_PHONE_STATE; a SecurityException lands in the catch and the method
                    // returns false.
                    tm.isDataEnabled = enabled
                    return true
                }
                // The lookup must use the primitive parameter type java.lang.Boolean.TYPE to match
                // setDataEnabled(boolean); the boxed class would not match.
                val setMobileDataEnabledMethod = tm.javaClass.getDeclaredMethod("setDataEnabled", java.lang.Boolean.TYPE)
                if (null != setMobileDataEnabledMethod) {
                    setMobileDataEnabledMethod.invoke(tm, enabled)
                    // True only means the call returned without throwing, not that the data state
                    // actually changed.
                    return true
                }
            } catch (e: Exception) {
                Log.e("NetworkUtils", "setMobileDataEnabled: ", e)
            }

            return false
        }

        /**
         * 判断是否为移动数据。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        @JvmStatic
        val isMobileData: Boolean
            get() {
                val info = networkInfo
                // Tests isAvailable, not isConnected, so an active mobile network that is
                // available but not yet connected still counts.
                return (info != null
                        && info.isAvailable
                        && info.type == ConnectivityManager.TYPE_MOBILE)
            }

        /**
         * 判断移动数据是否4G。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        val is4G: Boolean
            get() {
                val info = networkInfo
                // Only the LTE subtype counts here, whereas getNetworkType also maps IWLAN to
                // NETWORK_4G, so the two can disagree.
                return (info != null
                        && info.isAvailable
                        && info.subtype == TelephonyManager.NETWORK_TYPE_LTE)
            }

        /**
         * 获取wifi是否启用。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        @get:SuppressLint("MissingPermission")
        val wifiEnabled: Boolean
            get() {
                // The lint suppression covers fetching WifiManager from a context that may not be
                // the application; here the context is the application instance.
                @SuppressLint("WifiManagerLeak")
                val manager = ArouterApplcation
                        .getInstance()
                        .getSystemService(WIFI_SERVICE) as WifiManager
                return manager.isWifiEnabled
            }

        /**
         * 设置wifi是否启用。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.CHANGE_WIFI_STATE"/>`
         *
         * @param enabled `true`: 是<br></br>`false`: 否
         */
        @SuppressLint("MissingPermission")
        fun setWifiEnabled(enabled: Boolean) {
            @SuppressLint("WifiManagerLeak")
            val manager = ArouterApplcation
                    .getInstance()
                    .getSystemService(WIFI_SERVICE) as WifiManager
            // Returns early when Wi-Fi is already in the requested state, so no redundant toggle
            // request is sent.
            if (enabled == manager.isWifiEnabled) return
            manager.isWifiEnabled = enabled
        }

        /**
         * 判断wifi是否连接状态。
         *
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>`
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        @JvmStatic
        val isWifiConnected: Boolean
            get() {
                val cm = ArouterApplcation
                        .getInstance()
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Reads the active network directly instead of through networkInfo; a null active
                // network makes the safe call yield null, which is not TYPE_WIFI.
                return cm != null && cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
            }

        /**
         * 获取网络运营商名称。
         *
         *
         * 中国移动、如中国联通、中国电信
         *
         * @return 运营商名称
         */
        fun getNetworkOperatorName(): String {
            val tm = ArouterApplcation
                    .getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null operator name falls back to an empty string.
            return tm?.networkOperatorName ?: ""

        }

        /**
         * 获取当前网络类型。
         *
         * @return 网络类型
         *
         *  * [NetworkType.NETWORK_ETHERNET]
         *  * [NetworkType.NETWORK_WIFI]
         *  * [NetworkType.NETWORK_4G]
         *  * [NetworkType.NETWORK_3G]
         *  * [NetworkType.NETWORK_2G]
         *  * [NetworkType.NETWORK_UNKNOWN]
         *
         */
        fun getNetworkType(): NetworkType {
            // Ethernet is checked first through its own network slot, so a connected or connecting
            // Ethernet link wins even while the active network is Wi-Fi or mobile.
            if (isEthernet) {
                return NetworkType.NETWORK_ETHERNET
            }
            val info = networkInfo
            // Only an available active network gets classified; every other case, including no
            // network at all, ends in NETWORK_UNKNOWN, so this method never returns NETWORK_NO.
            if (info != null && info.isAvailable) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    return NetworkType.NETWORK_WIFI
                } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    // Maps mobile subtypes to generations, for example NETWORK_TYPE_EDGE to
                    // NETWORK_2G, NETWORK_TYPE_HSPA to NETWORK_3G and NETWORK_TYPE_LTE to
                    // NETWORK_4G.
                    when (info.subtype) {
                        TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> return NetworkType.NETWORK_2G
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> return NetworkType.NETWORK_3G
                        TelephonyManager.NETWORK_TYPE_IWLAN, TelephonyManager.NETWORK_TYPE_LTE -> return NetworkType.NETWORK_4G
                        else -> {
                            // Unlisted subtypes fall back to a case-insensitive match on the
                            // subtype name: a name of "wcdma" gives NETWORK_3G, and any other name
                            // falls through to NETWORK_UNKNOWN.
                            val subtypeName = info.subtypeName
                            if (subtypeName.equals("TD-SCDMA", ignoreCase = true)
                                    || subtypeName.equals("WCDMA", ignoreCase = true)
                                    || subtypeName.equals("CDMA2000", ignoreCase = true)) {
                                return NetworkType.NETWORK_3G
                            }
                        }
                    }
                }
            }
            return NetworkType.NETWORK_UNKNOWN
        }

        /**
         * CONNECTING counts as well as CONNECTED; a missing Ethernet NetworkInfo or a null state
         * gives false.
         */
        private val isEthernet: Boolean
            get() {
                val cm = ArouterApplcation
                        .getInstance()
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        ?: return false
                val info = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) ?: return false
                val state = info.state ?: return false
                return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING
            }

        /**
         * Shared by isConnected, isMobileData, is4G and getNetworkType; null means there is no
         * active network.
         */
        private val networkInfo: NetworkInfo?
            @SuppressLint("MissingPermission")
            get() {
                val cm = ArouterApplcation
                        .getInstance()
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                return cm?.activeNetworkInfo
            }

        /**
         * 获取IP地址。
         *
         * @param useIPv4 是否用IPv4
         * @return IP地址
         */
        fun getIPAddress(useIPv4: Boolean): String {
            try {
                val nis = NetworkInterface.getNetworkInterfaces()
                // Addresses from every interface that is up and not loopback are collected with
                // addFirst, so the loop below visits them in reverse order and tries the last
                // enumerated address first.
                val adds = LinkedList<InetAddress>()
                while (nis.hasMoreElements()) {
                    val ni = nis.nextElement()
                    if (!ni.isUp || ni.isLoopback) continue
                    val addresses = ni.inetAddresses
                    while (addresses.hasMoreElements()) {
                        adds.addFirst(addresses.nextElement())
                    }
                }
                for (add in adds) {
                    if (!add.isLoopbackAddress) {
                        val hostAddress = add.hostAddress
                        val isIPv4 = hostAddress.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) return hostAddress
                        } else {
                            if (!isIPv4) {
                                // The zone suffix after '%' is stripped and the rest uppercased,
                                // so "fe80::1%wlan0" becomes "FE80::1".
                                val index = hostAddress.indexOf('%')
                                return if (index < 0)
                                    hostAddress.toUpperCase()
                                else
                                    hostAddress.substring(0, index).toUpperCase()
                            }
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }

            // Empty when no address of the requested family is found or interface enumeration
            // throws SocketException.
            return ""
        }

        /**
         * 获取广播地址。
         *
         * @return 广播地址
         */
        fun getBroadcastIpAddress(): String {
            try {
                val nis = NetworkInterface.getNetworkInterfaces()
                val adds = LinkedList<Any>()
                while (nis.hasMoreElements()) {
                    val ni = nis.nextElement()
                    if (!ni.isUp || ni.isLoopback) continue
                    val ias = ni.interfaceAddresses
                    for (i in ias.indices) {
                        val ia = ias[i]
                        // Returns the first non-null broadcast address found. IPv6 interface
                        // addresses carry no broadcast address, so only IPv4 entries can match.
                        val broadcast = ia.broadcast
                        if (broadcast != null) {
                            return broadcast.hostAddress
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 获取域名ip地址。
         *
         * @param domain 域名
         * @return ip地址
         */
        fun getDomainAddress(domain: String?): String {
            try {
                // Resolves through DNS, which blocks; on the Android main thread it throws
                // NetworkOnMainThreadException, and that is not caught here, since only
                // UnknownHostException is.
                val inetAddress = InetAddress.getByName(domain)
                return inetAddress.hostAddress
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 获取ip地址（需要权限：`ACCESS_WIFI_STATE`）。
         *
         * @return ip地址
         */
        @SuppressLint("WifiManagerPotentialLeak")
        fun getIpAddressByWifi(): String {
            val wm = ArouterApplcation
                    .getInstance()
                    .getSystemService(WIFI_SERVICE) as WifiManager
            return if (wm != null) Formatter.formatIpAddress(wm.dhcpInfo.ipAddress) else ""
        }

        /**
         * 获取网关地址（需要权限：`ACCESS_WIFI_STATE`）。
         *
         * @return 网关地址
         */
        @SuppressLint("WifiManagerPotentialLeak")
        fun getGatewayByWifi(): String {
            val wm = ArouterApplcation
                    .getInstance()
                    .getSystemService(WIFI_SERVICE) as WifiManager
            // Same int-to-dotted conversion, applied to the gateway field of the current DHCP
            // lease.
            return if (wm != null) Formatter.formatIpAddress(wm.dhcpInfo.gateway) else ""
        }

        /**
         * 获取子网掩码地址（需要权限：`ACCESS_WIFI_STATE`）。
         *
         * @return 子网掩码地址
         */
        @SuppressLint("WifiManagerPotentialLeak")
        fun getNetMaskByWifi(): String {
            val wm = ArouterApplcation
                    .getInstance()
                    .getSystemService(WIFI_SERVICE) as WifiManager
            return if (wm != null) Formatter.formatIpAddress(wm.dhcpInfo.netmask) else ""
        }

        /**
         * 获取服务器地址（需要权限：`ACCESS_WIFI_STATE`）。
         *
         * @return 服务器地址
         */
        @SuppressLint("WifiManagerPotentialLeak")
        fun getServerAddressByWifi(): String {
            val wm = ArouterApplcation
                    .getInstance()
                    .getSystemService(WIFI_SERVICE) as WifiManager
            // serverAddress is the DHCP server that issued the lease, which is not necessarily the
            // gateway.
            return if (wm != null) Formatter.formatIpAddress(wm.dhcpInfo.serverAddress) else ""
        }

        /**
         * 网络是否可用(包括手机网络)
         */
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            // Unlike isConnected, this scans every network slot and succeeds if any of them is
            // CONNECTED, even one that is not the active network.
            if (ArouterApplcation.getInstance() == null) {
                return false
            } else {
                val cm = ArouterApplcation.getInstance()
                        .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                if (cm != null) {
                    val networkInfo = cm.allNetworkInfo
                    if (networkInfo != null) {
                        for (i in networkInfo.indices) {
                            if (networkInfo!![i].state == NetworkInfo.State.CONNECTED) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }


        /**
         * 网络是否可用(wifi或手机网络)
         */
        @JvmStatic
        fun isNetwork(): Boolean {
            // Wi-Fi must be the active network, while mobile data only needs to be available; an
            // active Ethernet link passes neither test, so this returns false.
            if (isWifiConnected) {
                return true
            } else if (isMobileData) {
                return true
            } else return false
        }
    }
}
