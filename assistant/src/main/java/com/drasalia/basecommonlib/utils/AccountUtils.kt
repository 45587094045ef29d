/*
 * Keeps account records in a small SQLite table reached only through db(). db() builds the
 * SQLiteOpenHelper lazily from the context given to attachContext and returns null while there is
 * none. insertOrUpdate upserts by loginType and stamps updated with the current milliseconds, and
 * query reads back the row with the highest stamp. When the database can't be opened, both quietly
 * do nothing or return null.
 */
package com.drasalia.basecommonlib.utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.drasalia.basecommonlib.bean.SimpleUserLocalRecord

/**
 * The local record of the account that logged in, in the database "bm_account.db": one row per
 * login type, the last written row being the current account.
 */
object AccountUtils {

    private const val DB_NAME = "bm_account.db"
    private const val DB_VERSION = 1
    private const val TABLE = "user_record"

    private var context: Context? = null
    private var helper: SQLiteOpenHelper? = null

    /** Keeps the context; called from Application.attachBaseContext, before [init]. */
    @JvmStatic
    fun attachContext(base: Context?) {
        context = base
        // Clearing helper makes the next db() build a new helper on this context.
        helper = null
    }

    /** Opens (and creates on first use) the database. */
    @JvmStatic
    fun init() {
        // The first writableDatabase call runs the helper's onCreate, so calling init early
        // creates the table before any read or write.
        db()
    }

    private fun db(): SQLiteDatabase? {
        if (helper == null) {
            val ctx = context ?: return null
            // The application context is preferred so the helper does not hold a shorter-lived
            // context; it falls back to ctx itself when applicationContext is null.
            helper = object : SQLiteOpenHelper(ctx.applicationContext ?: ctx, DB_NAME, null, DB_VERSION) {
                override fun onCreate(db: SQLiteDatabase) {
                    // UNIQUE on loginType backs the one-row-per-type upsert. updated holds the
                    // write time in milliseconds, which query sorts on.
                    db.execSQL(
                        "CREATE TABLE $TABLE (" +
                                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "loginType TEXT UNIQUE, username TEXT, password TEXT, channel TEXT, " +
                                "statistical TEXT, token TEXT, landingTime TEXT, expires TEXT, " +
                                "productId TEXT, loginStatus TEXT, updated INTEGER)"
                    )
                }

                // At DB_VERSION 1 there is no upgrade step; raising the version without adding one
                // leaves the existing table as it is.
                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                }
            }
        }
        return try {
            // writableDatabase can throw, for instance when the file can't be opened; callers then
            // get null and skip their work.
            helper?.writableDatabase
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The account written last, or null when none was saved. */
    @JvmStatic
    fun query(): SimpleUserLocalRecord? {
        val db = db() ?: return null
        // Sorting by updated and then _id picks the newest write. _id settles equal stamps, so
        // between rows written in the same millisecond the one inserted later wins. use closes the
        // cursor on every return path.
        db.query(TABLE, null, null, null, null, null, "updated DESC, _id DESC", "1").use { c ->
            if (!c.moveToFirst()) return null
            val record = SimpleUserLocalRecord()
            // getColumnIndexOrThrow throws if a column is missing; every column read here is
            // created in onCreate.
            record.loginType = c.getString(c.getColumnIndexOrThrow("loginType"))
            record.username = c.getString(c.getColumnIndexOrThrow("username"))
            record.password = c.getString(c.getColumnIndexOrThrow("password"))
            record.channel = c.getString(c.getColumnIndexOrThrow("channel"))
            record.statistical = c.getString(c.getColumnIndexOrThrow("statistical"))
            record.token = c.getString(c.getColumnIndexOrThrow("token"))
            record.landingTime = c.getString(c.getColumnIndexOrThrow("landingTime"))
            record.expires = c.getString(c.getColumnIndexOrThrow("expires"))
            record.productId = c.getString(c.getColumnIndexOrThrow("productId"))
            record.loginStatus = c.getString(c.getColumnIndexOrThrow("loginStatus"))
            return record
        }
    }

    /** Writes the account of a login type, replacing the earlier one of that type. */
    @JvmStatic
    fun insertOrUpdate(
        loginType: Any?,
        username: String?,
        password: String?,
        channel: String?,
        statistical: String?,
        token: String?,
        landingTime: String?,
        expires: Any?
    ) {
        val db = db() ?: return
        val values = ContentValues()
        // loginType and expires take any value and store its toString, so the Int 2 becomes the
        // text "2", and null is stored as NULL.
        values.put("loginType", loginType?.toString())
        values.put("username", username)
        values.put("password", password)
        values.put("channel", channel)
        values.put("statistical", statistical)
        values.put("token", token)
        values.put("landingTime", landingTime)
        values.put("expires", expires?.toString())
        values.put("updated", System.currentTimeMillis())
        // A null loginType is matched as "" in the WHERE clause, which never matches a NULL
        // column. Each write with a null type therefore inserts a new row.
        val type = loginType?.toString() ?: ""
        val rows = db.update(TABLE, values, "loginType = ?", arrayOf(type))
        // Update runs first and insert only when no row of that type exists. A second login of
        // type "1" therefore overwrites its row and raises updated, so query returns it.
        if (rows == 0) {
            db.insert(TABLE, null, values)
        }
    }
}
