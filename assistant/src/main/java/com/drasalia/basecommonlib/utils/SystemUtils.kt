/*
 * Gathers device and network identifiers (system version, model, cached advertising IDs, IP
 * addresses, MAC addresses, a persistent device ID) and offers a few window and settings helpers,
 * all as static-style members of a companion object. Several lookups pick a path by API level and
 * fall back step by step, such as the MAC readers moving from sysfs files to interface scans to a
 * shell command. Cached values flow through SystemUserCache, and the generated device ID is kept
 * in a Downloads file and in DataPreferencesUtils so both stores can restore it. The only shared
 * mutable state is the lazily set WifiManager.
 */
package com.drasalia.basecommonlib.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SystemUtils {
    companion object {
        /**
         * Cached by getInstant on first use; getMobileMAC also assigns it, so later calls reuse
         * whichever manager was stored first.
         */
        private var mWifiManager: WifiManager? = null
        /**
         * Placeholder MAC returned by the low-version and wlan0-interface readers when no real
         * address is found.
         */
        private val ERROR_MAC_STR = "02:00:00:00:00:00"

        /**
         * 获取WifiManager
         */
        private fun getInstant(context: Context): WifiManager? {
            // Lazy single fetch: the first context passed decides which WifiManager is kept for
            // all later calls.
            if (mWifiManager == null) {
                mWifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            }
            return mWifiManager
        }

        fun getSystemVersion(): String {
            return getPhoneSystemVersion()
        }

        fun getSystemModel(): String {
            return android.os.Build.MODEL
        }

        fun getDeviceBrand(): String {
            return android.os.Build.BRAND
        }


        /**
         * Synchronized so concurrent callers do not interleave the lookup and the cache write. An
         * ID is accepted only if it is non-empty, not the literal text "null" and at least 14
         * characters long; only then is it stored in SystemUserCache, otherwise "" is returned
         * with nothing cached.
         */
        @Synchronized
        fun getIMEI(ctx: Context?): String {
            val imei = ctx?.let { GetDeviceId.getDeviceId(it) }
            if (!TextUtils.isEmpty(imei) && "null" != imei && imei!!.length >= 14) {
                SystemUserCache.putImei(imei)
                return imei
            }
            return ""
        }

        fun getOAID(): String {
            // Empty or null cached OAID both map to "", so callers never see null.
            return if (!TextUtils.isEmpty(SystemUserCache.getOaid())) {
                SystemUserCache.getOaid()!!
            } else ""
        }

        fun getVAID(): String {
            return SystemUserCache.getVaid() ?: ""
        }

        fun getAAID(): String {
            return SystemUserCache.getAaid() ?: ""
        }

        fun getUserAgent(): String {
            return SystemUserCache.getUserAgent() ?: ""
        }

        fun saveDeviceID(context: Context) {
            // Fire-and-forget on GlobalScope, so the cache is written after this call returns, and
            // without the length and "null" checks that getIMEI applies.
            GlobalScope.launch {
                SystemUserCache.putImei(GetDeviceId.getDeviceId(context))
            }
        }

        /**
         * MAC地址
         */
        fun getMobileMAC(context: Context?): String? {
            // Uses the application instance from ArouterApplcation, not the context argument, to
            // get the WifiManager. API 23 and above read sysfs or interfaces; lower levels ask
            // WifiManager.
            mWifiManager = getInstant(ArouterApplcation.getInstance())
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getAndroidHighVersionMac()
            } else {
                getAndroidLowVersionMac(mWifiManager)
            }
        }

        /**
         * 局域网ip
         *
         * @return
         */

        private fun getLocalInetAddress(): InetAddress? {
            // Walks every interface and keeps the first non-loopback address whose text has no
            // ':', which rejects IPv6 forms. Rejected candidates are reset to null so an interface
            // with none yields null and the scan continues; the method returns null if nothing
            // matches or the scan throws.
            var ip: InetAddress? = null
            try {
                var en_netInterface = NetworkInterface.getNetworkInterfaces()
                while (en_netInterface.hasMoreElements()) {
                    var ni: NetworkInterface = en_netInterface.nextElement()
                    var en_ip = ni.inetAddresses
                    while (en_ip.hasMoreElements()) {
                        ip = en_ip.nextElement()
                        if (!ip.isLoopbackAddress && ip.hostAddress.indexOf(":") == -1)
                            break
                        else ip = null
                    }

                    if (ip != null) {
                        return ip
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            return ip
        }

        /**
         * 获取当前网络的IP地址
         *
         * @param context
         * @return
         */
        fun getIpAddress(context: Context): String? {
            // Returns null when there is no active connected network or its type is none of
            // ethernet, Wi-Fi or mobile. Ethernet uses localIp, Wi-Fi converts the integer address
            // from WifiManager, and mobile returns the first non-loopback IPv4 address over all
            // interfaces.
            var hostIp: String? = null
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nis = cm.activeNetworkInfo
            if (nis != null && nis.isConnected) {
                when (nis.type) {
                    ConnectivityManager.TYPE_ETHERNET -> hostIp = localIp
                    ConnectivityManager.TYPE_WIFI -> {
                        val wifiManager =
                            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val info = wifiManager.connectionInfo
                        hostIp = intIP2StringIP(info.ipAddress)
                    }
                    ConnectivityManager.TYPE_MOBILE -> try {
                        val en = NetworkInterface
                            .getNetworkInterfaces()
                        while (en.hasMoreElements()) {
                            val intf = en.nextElement()
                            val enumIpAddr = intf
                                .inetAddresses
                            while (enumIpAddr.hasMoreElements()) {
                                val inetAddress = enumIpAddr.nextElement()
                                if (!inetAddress.isLoopbackAddress &&
                                    inetAddress is Inet4Address
                                ) {
                                    return inetAddress.getHostAddress()
                                }
                            }
                        }
                    } catch (ex: SocketException) {
                        ex.printStackTrace()
                    }
                }
            }
            return hostIp
        }

        @Suppress("deprecation")
        private fun intIP2StringIP(ip: Int): String? {
            return (ip and 0xFF).toString() + "." +
                    (ip shr 8 and 0xFF) + "." +
                    (ip shr 16 and 0xFF) + "." +
                    (ip shr 24 and 0xFF)
        }

        /** 获取以太网IP地址-lan卡  */
        private val localIp: String
            get() {
                try {
                    val en = NetworkInterface
                        .getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf
                            .inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address
                            ) {
                                return inetAddress.getHostAddress()
                            }
                        }
                    }
                } catch (ex: SocketException) {
                }
                return "0.0.0.0"
            }

        /**
         * Tries three sources in order: the wlan0 address through a cat process, then the eth0
         * sysfs file, then the wlan0 interface scan of getAndroidVersion7MAC, which runs only if
         * reading the eth0 file throws.
         */
        private fun getAndroidHighVersionMac(): String? {
            var strMac: String? = ""
            try {
                val pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
                val ir = InputStreamReader(pp.inputStream)
                val input = LineNumberReader(ir)
                var line: String
                // Spins until readLine returns a line; a null at end of stream lands in the catch,
                // leaving strMac as "" so the fallback below runs.
                while (true) {
                    line = input.readLine()
                    if (line != null) {
                        break
                    }
                }
                strMac = line.trim()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            if ("" == strMac) {
                try {
                    strMac = loadFileAsString("/sys/class/net/eth0/address")
                    // Text longer than 17 characters is uppercased and cut to the 17 of a colon
                    // form: "aa:bb:cc:dd:ee:ff\n" (18) becomes "AA:BB:CC:DD:EE:FF". Shorter text
                    // is returned as read.
                    if (!TextUtils.isEmpty(strMac) && strMac.length > 17) {
                        strMac =
                            strMac.uppercase(Locale.getDefault())
                                .substring(0, 17)
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                    strMac = getAndroidVersion7MAC()
                }
            }
            return strMac
        }

        /**
         * android 6.0以下 获取mac地址
         *
         * @return
         */
        private fun getAndroidLowVersionMac(wifiManager: WifiManager?): String? {
            // "02:00:00:00:00:00"
            var macSerial: String? = ERROR_MAC_STR
            // macSerial starts as ERROR_MAC_STR, so a null manager or a failing connectionInfo
            // call returns the placeholder, as does an empty MAC.
            try {
                val wifiInfo = wifiManager!!.connectionInfo
                macSerial = wifiInfo.macAddress
                if (TextUtils.isEmpty(macSerial))
                    return ERROR_MAC_STR
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return macSerial
        }

        /**
         * android 7.0及以上 获取mac地址
         *
         * @return
         */
        private fun getAndroidVersion7MAC(): String? {
            // "02:00:00:00:00:00"
            try {
                // Only the interface named wlan0 (any case) is considered. A missing hardware
                // address returns "", while no wlan0 or any exception returns ERROR_MAC_STR.
                val all: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue

                    val macBytes: ByteArray = nif.hardwareAddress ?: return ""

                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }

                    // Each byte adds "XX:" so the trailing colon is trimmed; bytes 0x0A and 0xBC
                    // give "0A:BC".
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ex: Exception) {
                Log.e("mac", "get android version 7.0 mac error:" + ex.message)
            }
            return ERROR_MAC_STR
        }

        /**
         * 读取文件
         *
         * @param fileName file name
         * @return string content in file
         * @throws Exception
         */

        @Throws(Exception::class)
        fun loadFileAsString(fileName: String?): String {
            // A missing file gives "" rather than throwing; read errors propagate to the caller,
            // as @Throws declares.
            if (File(fileName).exists()) {
                val reader = FileReader(fileName)
                val content = loadReaderAsString(reader)
                reader.close()
                return content
            } else return ""
        }

        /**
         * Reads 4096-character chunks until read returns -1; an empty reader gives "".
         */
        @Throws(Exception::class)
        fun loadReaderAsString(reader: Reader): String {
            val builder = java.lang.StringBuilder()
            val buffer = CharArray(4096)
            var readLength: Int = reader.read(buffer)
            while (readLength >= 0) {
                builder.append(buffer, 0, readLength)
                readLength = reader.read(buffer)
            }
            return builder.toString()
        }


        /**
         * Reads 1024-character chunks; on a missing file or I/O error it logs and returns whatever
         * was read so far, possibly "".
         */
        private fun loadFileAsStringTwo(filePath: String?): String? {
            val fileContent = StringBuffer(1000)
            try {
                val reader = BufferedReader(FileReader(filePath))
                val buf = CharArray(1024)
                var numRead: Int = 0
                while (reader.read(buf).also { numRead = it } != -1) {
                    val readData = String(buf, 0, numRead)
                    fileContent.append(readData)
                }
                reader.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return fileContent.toString()
        }

        /**
         * Returns null for a null context or a null WifiInfo; a non-empty MAC is uppercased with
         * the English locale so the result does not vary with device language.
         */
        private fun getMacDefault(context: Context?): String? {
            var mac: String? = null
            if (context == null) {
                return mac
            }
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var info: WifiInfo? = null
            try {
                info = wifi.connectionInfo
            } catch (e: java.lang.Exception) {
            }
            if (info == null) {
                return null
            }
            mac = info.macAddress
            if (!TextUtils.isEmpty(mac)) {
                mac = mac!!.uppercase(Locale.ENGLISH)
            }
            return mac
        }


        /**
         * Returns the formatted hardware address of the first interface that has a non-empty one,
         * or null if enumeration fails or none has an address.
         */
        private fun getMachineHardwareAddress(): String? {
            var interfaces: Enumeration<NetworkInterface>? = null
            try {
                interfaces = NetworkInterface.getNetworkInterfaces()
            } catch (e1: SocketException) {
                e1.printStackTrace()
            }
            var hardWareAddress: String? = null
            var iF: NetworkInterface?
            if (interfaces == null) {
                return null
            }
            while (interfaces.hasMoreElements()) {
                iF = interfaces.nextElement()
                try {
                    hardWareAddress = bytesToString(iF?.hardwareAddress)
                    // bytesToString returns null for a missing or empty address, so such
                    // interfaces are skipped and the first usable one ends the loop.
                    if (hardWareAddress == null) continue
                    break
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
            }
            return hardWareAddress
        }

        /**
         * Below API 23 uses WifiManager, at 23 reads the wlan0 sysfs file, and both return "" when
         * the result is null or equals the placeholder MAC. API 24 and above returns the interface
         * scan result, else the busybox output.
         */
        fun getMacFromHardware(context: Context?): String? {
            var mac: String? = null;
            if (Build.VERSION.SDK_INT < 23) {
                mac = getMacDefault(context);
                if (mac != null && !mac.equals("02:00:00:00:00:00", ignoreCase = true)) {
                    return mac.uppercase(Locale.getDefault())
                }
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
                mac = getPhoneMacAddress();
                if (mac != null && !mac.equals("02:00:00:00:00:00", ignoreCase = true)) {
                    return mac.uppercase(Locale.getDefault())
                }
            } else if (Build.VERSION.SDK_INT >= 24) {
                // mac is still null at this point, so the else branch is the one that runs.
                if (!TextUtils.isEmpty(mac)) {
                    mac = "".uppercase(Locale.getDefault())
                } else {
                    if (!TextUtils.isEmpty(getMachineHardwareAddress())) {
                        mac = (getMachineHardwareAddress() ?: "").uppercase(Locale.getDefault())
                    } else {
                        mac = getLocalMacAddressFromBusybox().uppercase(Locale.getDefault())
                    }
                }
                return mac;
            }
            return "";
        }

        /**
         * First line of the wlan0 address file; "" on I/O error and null if the file is empty.
         */
        private fun getPhoneMacAddress(): String? {
            var mac: String?
            try {
                mac =
                    BufferedReader(FileReader(File("/sys/class/net/wlan0/address"))).readLine()
            } catch (ex: IOException) {
                ex.printStackTrace()
                mac = ""
            }
            return mac;
        }

        /**
         * Null or empty input gives null, which getMachineHardwareAddress uses as its "skip this
         * interface" signal.
         */
        private fun bytesToString(bytes: ByteArray?): String? {
            if (bytes == null || bytes.isEmpty()) {
                return null
            }
            val buf = StringBuilder()
            for (b in bytes) {
                buf.append(String.format("%02X:", b))
            }
            if (buf.isNotEmpty()) {
                buf.deleteCharAt(buf.length - 1);
            }
            return buf.toString()
        }

        /**
         * Takes the busybox ifconfig line containing the HWaddr marker; when the marker is absent
         * the whole result is returned as is.
         */
        private fun getLocalMacAddressFromBusybox(): String {
            var result = callCmd("busybox ifconfig", "HWaddr")

            //对该行数据进行解析
            //例如：eth0      Link encap:Ethernet  HWaddr 00:16:E8:3E:DF:67
            return if (result.isNotEmpty() && result.contains("HWaddr") == true) {
                val index: Int = result.indexOf("HWaddr")
                // Keeps the text after the marker up to but not including its final character, so
                // the leading space after HWaddr remains.
                result = result.substring(index + "HWaddr".length, result.length - 1)
                result
            } else result
        }

        /**
         * Returns the first output line containing filter. Lines read before it are appended to
         * result, but that value is replaced by the matching line; if the command fails the catch
         * returns whatever result held.
         */
        private fun callCmd(cmd: String?, filter: String): String {
            var result = ""
            var line: String? = ""
            try {
                val proc = Runtime.getRuntime().exec(cmd)
                val `is` = proc.inputStream //得到命令执行后的结果
                val isr = InputStreamReader(`is`)
                val br = BufferedReader(isr)
                while (br.readLine().also { line = it } != null && line!!.contains(filter) == false) {
                    result += line
                }
                result = line!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * Evaluated once when the companion is initialised, giving a "bm" folder under the public
         * Downloads directory.
         */
        private val pathDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/bm"
        private val path = "$pathDir/.jokeID"

        /**
         * 获取设备ID
         *
         * @param context 上下文
         * @return 设备ID
         */
        fun getDeviceID(context: Context): String? {
            // Both read and write storage permissions must be granted before the Downloads file is
            // used; otherwise only the preference key "id_key" is consulted.
            val isHasStoragePermission: Boolean = context.getPackageManager()
                .checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    context.getPackageName()
                ) == PackageManager.PERMISSION_GRANTED

            val isHasWritePermission: Boolean = context.getPackageManager()
                .checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    context.getPackageName()
                ) == PackageManager.PERMISSION_GRANTED

            var str: String? = "";
            if (isHasStoragePermission && isHasWritePermission) {
                if (File(path).exists()) {
                    str = DataPreferencesUtils.read(path)
                } else {
                    //先找一下sp存没存
                    str = DataPreferencesUtils.getString("id_key")
                }
            } else {
                //先找一下sp存没存
                str = DataPreferencesUtils.getString("id_key")
            }

            // A new ID is one digit from 1 to 8 followed by the absolute UUID hash padded to 15
            // digits: head 3 and hash 123456789 give "3000000123456789".
            if (TextUtils.isEmpty(str)) {
                val random = Random(10L)
                val head = random.nextInt(8) + 1
                println(head)
                var hashCodeV = UUID.randomUUID().toString().hashCode()
                if (hashCodeV < 0) {
                    hashCodeV = -hashCodeV
                }
                // The new ID is always saved to preferences and, with both permissions, also to
                // the file, creating the folder first.
                str = head.toString() + String.format("%015d", hashCodeV)
                if (isHasStoragePermission && isHasWritePermission) {
                    val dir = File(pathDir)
                    //文件夹都不在，肯定文件不在
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    //保存到本地文件
                    DataPreferencesUtils.write(str, path)
                }
                //保存到sp
                DataPreferencesUtils.putString("id_key", str)
            } else {
                // An existing ID found in preferences is copied to the file when the file is
                // missing, so the two stores converge.
                if (isHasStoragePermission && isHasWritePermission) {
                    val dir = File(pathDir) //创建文件夹 以防后面路径用不了
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    //文件不存在时保存到本地文件
                    val file: File = File(path)
                    if (!file.exists()) {
                        DataPreferencesUtils.write(str!!, path)
                    }
                }
            }
            return str
        }

        /**
         * 设置全透明状态栏
         *
         * @param activity          当前activity
         * @param isTransparent     是否透明
         * @param isBlack           状态栏文字颜色是否是黑色
         *
         */
        fun setSystemStatus(activity: Activity, isTransparent: Boolean, isBlack: Boolean) {
            // systemUiVisibility is replaced, not merged, so any flags set earlier are cleared and
            // only the light-status-bar flag may remain.
            var uiopt = 0

            //6.0以上按需设置状态栏黑色文字
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isBlack) {
                uiopt = uiopt or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            activity.window.decorView.systemUiVisibility = uiopt

            // On API 19 and 20 the translucent status flag follows isTransparent, and the first
            // content child fits system windows only when opaque, so its content is not drawn
            // under the status bar.
            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
                //4.4-5.0设置状态栏为透明
                if (isTransparent) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                val mContentView = activity.window.findViewById<View>(android.R.id.content) as ViewGroup
                val mChildView = mContentView.getChildAt(0)
                if (mChildView != null) {
                    mChildView.setFitsSystemWindows(!isTransparent)
                }
            }

            if (Build.VERSION.SDK_INT >= 19) {
                // Applies the same translucent-flag and fitsSystemWindows handling on any API from
                // 19 when OSUtils reports isEMUI3_x.
                if (OSUtils.instance?.isEMUI3_x == true) {
                    //EMUI3.x 同样设置状态栏透明
                    if (isTransparent) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    } else {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    }
                    val mContentView = activity.window.findViewById<View>(android.R.id.content) as ViewGroup
                    val mChildView = mContentView.getChildAt(0)
                    if (mChildView != null) {
                        mChildView.setFitsSystemWindows(!isTransparent)
                    }
                }
            }
        }


        /**
         * 跳转权限设置
         *
         * @param context
         */
        fun toOtherRomPermission(context: Context) {
            // Opens this app's details page in system settings; any exception from the launch
            // shows a toast asking the user to set it manually.
            try {
                val mPackageURI = Uri.parse("package:" + context.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, mPackageURI)
                context.startActivity(intent)
            } catch (e: Exception) {
                BMToast.show(context, "进入设置页面失败，请手动设置")
            }
        }


        /**
         * 获取ANDROID_ID，无效时返回"0"
         *
         * @param context
         * @return
         */
        fun getAndroidId(context: Context): String? {
            // A null or shorter-than-16 ANDROID_ID becomes "0"; if the lookup throws, the initial
            // "" is returned instead.
            var androidId: String? = ""
            try {
                androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
                if (androidId == null || androidId.length < 16) {
                    androidId = "0"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return androidId
        }

        /**
         * Calls a static getOsBrand method through reflection; any Throwable, including a missing
         * class, gives "".
         */
        fun osBandName(): String? {
            try {
                val cls = Class.forName("com.huawei.system.BuildEx")
                return cls.getMethod("getOsBrand").invoke(cls) as String
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return ""
        }


        /**
         * Reads the system property hw_sc.build.platform.version through reflection on
         * SystemProperties.get; failure or an empty value gives "".
         */
        fun getHarmonyVersion(): String? {
            try {
                val clz = Class.forName("android.os.SystemProperties")
                val getMethod = clz.getDeclaredMethod("get", String::class.java)
                val currentVersion = getMethod.invoke(clz, "hw_sc.build.platform.version") as String
                return if (!TextUtils.isEmpty(currentVersion)) {
                    currentVersion
                } else ""
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * When AppVersionUtil.isHarmonyOS() is true, brand "X", version "2.0" and release "10"
         * combine as "X:2.0&android:10"; otherwise just the Android release string.
         */
        fun getPhoneSystemVersion(): String {
            return if (AppVersionUtil.isHarmonyOS()) {
                osBandName() + ":" + getHarmonyVersion() + "&android:" + Build.VERSION.RELEASE
            } else {
                Build.VERSION.RELEASE
            }
        }


        /**
         * Returns 1 when the OS check fails, the context is null, or the settings read throws;
         * otherwise the secure setting pure_mode_state, with 0 when it is unset.
         */
        fun readPureModeState(context: Context?): Int {
            if (!AppVersionUtil.isHarmonyOS()) {
                return 1
            }
            try {
                var pureModeState = 1
                if (context != null) {
                    pureModeState =
                        Settings.Secure.getInt(context.contentResolver, "pure_mode_state", 0)
                }
                return pureModeState
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 1
        }

    }
}
