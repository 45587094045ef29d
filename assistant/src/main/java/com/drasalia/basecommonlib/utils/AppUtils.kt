/*
 * Collects stateless helpers on one object, each @JvmStatic so Java code calls them as static
 * methods. The only state lives outside the object. The saved-accounts file on external storage is
 * read and rewritten through AESUtils with one fixed key by getLoginInfoStr, saveLoginInfo and
 * removeLoginInfo. A shared-preferences flag sits behind isExistenceRecord. The other helpers wrap
 * platform services such as the package manager, clipboard, input method and intents, and return a
 * neutral value or show a toast when input is null or nothing can handle the request.
 */
package com.drasalia.basecommonlib.utils

import com.drasalia.basecommonlib.R
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import com.example.arouter.ArouterApplcation
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * App-wide helpers: statistics id, installed apps, APK install, clipboard, sizes and units.
 */
object AppUtils {

    /**
     * The game an author's own build is made for, put first on the home page: none in this build's
     * flavour.
     */
    @JvmStatic
    fun getFlavorGameName(): String = ""

    /** The game id and author id of an author's own build, whose lists show that author's scripts only: none in this flavour. */
    @JvmStatic
    fun getAuthorGameId(): Int = 0

    @JvmStatic
    fun getAuthorId(): String = ""

    /** Opens the QQ group of a key in QQ (TecentUtils). */
    @JvmStatic
    fun jumpQQGroup(context: Context, key: String?) = TecentUtils.joinQQGroup(context, key ?: "")

    /** The saved accounts ("user:password" entries joined by "#renyu#"), kept encrypted on the storage. */
    private const val LOGIN_INFO_FILE = "ryUserInfo.config"
    /**
     * The same key is passed to AESUtils when reading and when writing, so a file written under
     * another key won't decode to the saved accounts.
     */
    private const val LOGIN_INFO_KEY = "AES_KEY_PLACEHOLDER"

    /** The saved accounts, decrypted; "" when there are none. */
    @JvmStatic
    fun getLoginInfoStr(): String {
        val file = File(Environment.getExternalStorageDirectory(), LOGIN_INFO_FILE)
        // A missing file gives "" without decrypting; an existing file that fails to decrypt also
        // ends as "" through decrypt.
        return if (file.exists()) decrypt(FileUtils.readFile(file)) else ""
    }

    /** Decrypts the saved accounts' file content; "" when it can't be read. */
    @JvmStatic
    fun decrypt(data: String?): String = AESUtils.decryptData(data, LOGIN_INFO_KEY) ?: ""

    /**
     * An account or password that contains this separator would split into extra entries on the
     * next read.
     */
    private const val LOGIN_INFO_SEPARATOR = "#renyu#"

    /**
     * Puts "account:password" first among the saved accounts, in place of that account's older
     * entry; returns the saved accounts as getLoginInfoStr gives them.
     */
    @JvmStatic
    fun saveLoginInfo(account: String, password: String): String =
        writeLoginInfo(listOf("$account:$password") + loginInfoEntries().filter { it.split(":")[0] != account })

    /** Removes one saved entry (as listed); returns the saved accounts left, "" when none is. */
    @JvmStatic
    fun removeLoginInfo(item: String?): String = writeLoginInfo(loginInfoEntries().filter { it != item })

    /**
     * Splitting "" yields one empty piece, which the filter drops, so no saved accounts means an
     * empty list. saveLoginInfo matches entries on the text before the first colon: with entries
     * [a:p1, b:q], saving a with p2 gives [a:p2, b:q].
     */
    private fun loginInfoEntries(): List<String> =
        getLoginInfoStr().split(LOGIN_INFO_SEPARATOR).filter { it.isNotEmpty() }

    /**
     * Shared by save and remove, this joins the new list, writes it encrypted and returns the
     * joined plain text.
     */
    private fun writeLoginInfo(entries: List<String>): String {
        val text = entries.joinToString(LOGIN_INFO_SEPARATOR)
        val file = File(Environment.getExternalStorageDirectory(), LOGIN_INFO_FILE)
        // runCatching swallows any write error, and the caller still receives the new text.
        runCatching {
            // An empty list deletes the file, which getLoginInfoStr then reads as no accounts.
            if (text.isEmpty()) {
                file.delete()
            } else {
                file.parentFile?.mkdirs()
                // If encryption returns null, nothing is written and the old file stays.
                AESUtils.encryptData(text, LOGIN_INFO_KEY)?.let { file.writeText(it) }
            }
        }
        return text
    }

    /**
     * The shared-preferences key of the flag that isExistenceRecord reads and saveExistenceRecord
     * sets.
     */
    private const val KEY_EXISTENCE_RECORD = "existence_record"

    /** The statistics number of this build. */
    @JvmStatic
    fun getTjId(): String = CheckVersionUtil.getTjId()

    /** Whether buy-alone scripts are sold, as the common config says (BmConstant.SHOW_BUY_ALONE_SCRIPT). */
    @JvmStatic
    fun isShowBuyAloneScript(): Boolean = com.drasalia.basecommonlib.BmConstant.SHOW_BUY_ALONE_SCRIPT

    /** The monthly price of a membership (fee state 1 VIP, 2 SVIP, 4 CIP), as the common config gives it ("" if it gives none). */
    @JvmStatic
    fun getVipPrice(feeState: Int): String = com.drasalia.basecommonlib.BmConstant.VIP_PRICES[feeState.toString()] ?: ""

    /** The badge of a developer level by its name: 新手 (1), 进阶 (2), 资深 (3) developer; no badge otherwise. */
    @JvmStatic
    fun getDeveloperGrade(levelName: String?): Int = when {
        levelName == null -> R.drawable.ic_developer_level_none
        // Prefixes are checked from level 3 down, and the name only has to start with the word:
        // "进阶开发者" gives level 2.
        levelName.startsWith("资深") -> R.drawable.ic_developer_level_3
        levelName.startsWith("进阶") -> R.drawable.ic_developer_level_2
        levelName.startsWith("新手") -> R.drawable.ic_developer_level_1
        else -> R.drawable.ic_developer_level_none
    }

    @JvmStatic
    fun isAppInstall(context: Context?, packageName: String?): Boolean {
        // A null context or an empty name counts as not installed, without asking the package
        // manager.
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            // NameNotFoundException signals an unknown package. From Android 11, a package outside
            // the app's package visibility also looks uninstalled.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Sends a TalkingData event whose one parameter is label to value. */
    @JvmStatic
    fun saveTDEvent(context: Context?, eventId: String?, label: String?, value: String?) {
        val map: MutableMap<String, Any> = HashMap()
        // Without both label and value the map stays empty, and the event goes out with no
        // parameters.
        if (label != null && value != null) map[label] = value
        TDBuilder.onEvent(context, eventId, label, map)
    }

    /** The default parameters of a TalkingData event: channel and statistics number. */
    @JvmStatic
    fun getTDDefaultGroup(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        val app = ArouterApplcation.getInstance()
        // Both values come from CheckVersionUtil on the application instance, so the caller passes
        // no context.
        map["channel"] = CheckVersionUtil.getChannel(app)
        map["statisticsNo"] = CheckVersionUtil.getStatistical(app)
        return map
    }

    /** Opens a URL in the browser. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets a non-Activity context start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws ActivityNotFoundException when no app handles the URL; the catch
        // shows a toast instead.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            BMToast.show(context, "没有可以打开链接的应用")
        }
    }

    /** Starts the launcher activity of an installed app. */
    @JvmStatic
    fun openApp(context: Context?, packageName: String?) {
        if (context == null || packageName.isNullOrEmpty()) return
        // getLaunchIntentForPackage returns null for an app that is missing or has no launcher
        // activity, and both cases show the not-installed toast.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            BMToast.show(context, "应用未安装")
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks the system installer to install an APK. From Android 7 the file goes through the
     * FileProvider "<package>.fileProvider".
     */
    @JvmStatic
    fun installApk(context: Context?, file: File?) {
        // A null or missing file returns silently, with no message.
        if (context == null || file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    @JvmStatic
    fun formetFileSize(size: Long): String {
        // DecimalFormat rounds half-even to two places: 1536 gives 1.50KB, and 1048575 gives
        // 1024.00KB because 1023.999 rounds up.
        val df = DecimalFormat("#.00")
        return when {
            size <= 0 -> "0B"
            size < 1024 -> size.toString() + "B"
            size < 1048576 -> df.format(size.toDouble() / 1024) + "KB"
            size < 1073741824 -> df.format(size.toDouble() / 1048576) + "MB"
            else -> df.format(size.toDouble() / 1073741824) + "GB"
        }
    }

    /** A number (or numeric text) with two decimals, rounded half up; "0.00" when not a number. */
    @JvmStatic
    fun doubleFormat(value: Any?): String {
        return try {
            // A Double goes through its decimal text, so 2.345 gives 2.35 with HALF_UP.
            // toPlainString writes 1E+3 as 1000.00. A null value becomes "null" and falls to the
            // catch.
            BigDecimal(value.toString().trim()).setScale(2, RoundingMode.HALF_UP).toPlainString()
        } catch (e: Exception) {
            "0.00"
        }
    }

    /** Puts text on the clipboard; false when the clipboard is not available. */
    @JvmStatic
    fun copy(text: String?): Boolean {
        // The application instance is used, so no caller context is needed.
        val cm = ArouterApplcation.getInstance()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        return true
    }

    /** The text of the first clipboard item, "" when there is none. */
    @JvmStatic
    fun getClipboardContent(context: Context?): String {
        val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return ""
        val clip = cm.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // coerceToText also turns a URI or intent item into text.
        return clip.getItemAt(0).coerceToText(context).toString()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 3 dp is 8.25 px
     * and becomes 8, while 2 dp is 5.5 and becomes 6. The system density is used, not a given
     * context's.
     */
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        // With no focused view there is no window token to hide the keyboard from, so the method
        // returns.
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** True once an account has logged in on this device. */
    @JvmStatic
    fun isExistenceRecord(): Boolean = SPUtils.get(KEY_EXISTENCE_RECORD, false) as Boolean

    /**
     * The flag is only ever set to true; nothing in this object clears it.
     */
    @JvmStatic
    fun saveExistenceRecord() = SPUtils.put(KEY_EXISTENCE_RECORD, true)
}
