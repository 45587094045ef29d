/*
 * Adds, finds and removes reminder events in the system calendar provider through the
 * ContentResolver. Each public entry first checks the context and the calendar permissions and
 * returns false if either check fails. Adding parses the date string to epoch milliseconds, finds
 * a calendar or creates one, inserts an event and then a reminder row for it. Removing and
 * checking scan every event and match on exact title and description. That makes title and
 * description the only key that ties a saved reminder to later calls.
 */
package com.drasalia.basecommonlib.utils

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import com.drasalia.basecommonlib.bean.AppInfoEntity
import java.util.Calendar
import java.util.TimeZone
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import pub.devrel.easypermissions.EasyPermissions

/**
 * @Description: 日历提醒事件工具类
 */
object CalendarReminderUtils {
    /**
     * Describe the local calendar account that addCalendarAccount creates; the account name and
     * type also go into the sync-adapter query parameters.
     */
    private const val CALENDARS_NAME = "bm"
    private const val CALENDARS_ACCOUNT_NAME = "user@calendar.example"
    private const val CALENDARS_ACCOUNT_TYPE = "com.android.bamen"
    private const val CALENDARS_DISPLAY_NAME = "bamen"
    /**
     * Read and write permissions; hasCalendarPermission requires both.
     */
    val CALENDAR_PERM = arrayOf(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR)


    /**
     * Content URIs of the provider's calendars, events and reminders tables, used by every query,
     * insert and delete below.
     */
    private const val CALENDER_URL = "content://com.android.calendar/calendars"

    private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"

    private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"


    /**
     * 添加提醒事件，如果没有日历账户，就添加一个日历账户
     *
     * @param context      上下文
     * @param title        事件标题
     * @param description  事件描述
     * @param date         提醒的时间，格式为yyyy-MM-dd HH:mm:ss
     * @param previousTime 实现选择好几分钟前提醒
     */
    fun addCalendarReminder(
        context: Context?,
        title: String?,
        description: String?,
        date: String?,
        previousTime: Int
    ): Boolean {
        // Returns false before the provider is touched when BmGlideUtils.checkContext returns true
        // or the calendar permissions are missing.
        if (BmGlideUtils.checkContext(context)) return false
        if (!hasCalendarPermission(context)) return false
        // Fallback: if parsing fails, the event starts at the current time.
        var reminderTimeLong = System.currentTimeMillis()
        try {
            var format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // The date is read in the device's default zone; a null or malformed string throws,
            // the exception is caught below and the fallback stays.
            reminderTimeLong =
                LocalDateTime.parse(date, format).atZone(ZoneId.systemDefault()).toInstant()
                    .toEpochMilli()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Empty texts are replaced by a default label, so a reminder saved this way can be found
        // or removed only with that same label.
        return addCalendarEvent(
            context,
            if (TextUtils.isEmpty(title)) "新建提醒" else title,
            if (TextUtils.isEmpty(description)) "新建提醒" else description,
            reminderTimeLong,
            previousTime
        )
    }

    /**
     * 删除提醒事件
     *
     * @param context     上下文
     * @param title       事件标题
     * @param description 事件描述
     * @return
     */
    fun removeCalendarReminder(
        context: Context?,
        title: String?,
        description: String
    ): Boolean {
        if (BmGlideUtils.checkContext(context)) return false
        if (!hasCalendarPermission(context)) return false
        return deleteCalendarEvent(
            context,
            title,
            description
        )
    }

    /**
     * 检查提醒事件是否存在
     *
     * @param context     上下文
     * @param title       事件标题
     * @param description 事件描述
     * @return
     */
    fun checkCalendarReminder(
        context: Context?,
        title: String?,
        description: String?
    ): Boolean {
        return if (BmGlideUtils.checkContext(context)) {
            false
        } else if (!hasCalendarPermission(context)) {
            false
        } else checkCalendarEvent(
            context,
            title,
            description
        )
    }


    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     *
     * @param context 上下文
     * @return 获取日历账户的id
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        // Reuses the first calendar found, whichever account owns it; a calendar is created only
        // when the provider lists none.
        var oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            val addId = addCalendarAccount(context)
            if (addId >= 0) {
                // The new row's own id is not returned; the table is queried again, which yields
                // the first calendar row.
                return checkCalendarAccount(context)
            } else {
                return -1
            }
        }
    }

    /**
     * 检查是否存在日历账户
     *
     * @param context 上下文
     * @return 存在返回账户id，不存在返回-1
     */
    private fun checkCalendarAccount(context: Context): Int {
        // Queries every calendar without a filter; a null cursor counts as no account.
        val cursor = context.contentResolver.query(
            Uri.parse(CALENDER_URL),
            null,
            null,
            null,
            null
        ) ?: return -1
        var count: Int
        try {
            // Only the first row's _ID is read, so with several calendars the result is whichever
            // one the provider lists first.
            count = if (cursor.count > 0) {
                cursor.moveToFirst()
                // 获取日历账户的ID
                cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                -1
            }

        } finally {
            // Closed in finally, so the cursor is released even if reading the column throws.
            cursor.close()
        }
        return count
    }


    /**
     * 添加日历账户
     *
     * @param context 上下文
     * @return
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = Uri.parse(CALENDER_URL)
        // Creating calendars is reserved for sync adapters, so the URI marks the caller as one and
        // names the owning account.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build()

        val result = context.contentResolver.insert(calendarUri, value)
        // parseId reads the numeric id at the end of the new row's URI; a null result means the
        // insert failed and gives -1.
        return if (result == null) -1 else ContentUris.parseId(result)
    }


    /**
     * 添加日历提醒事件
     *
     * @param context               上下文
     * @param title                 提醒的标题
     * @param description           提醒的内容
     * @param reminderTime          提醒的时间
     * @param previousDateNotifyMin 提前时间提醒
     * @return
     */
    private fun addCalendarEvent(
        context: Context?,
        title: String?,
        description: String?,
        reminderTime: Long,
        previousDateNotifyMin: Int
    ): Boolean {
        if (context == null) return false
        val calId = checkAndAddCalendarAccount(context)
        // A negative id means no calendar could be found or created, so no event is inserted.
        if (calId < 0) return false
        try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = reminderTime
            // The Calendar round trip leaves the millisecond value unchanged, so start equals
            // reminderTime.
            val date = calendar.time
            val start = date.time
            // End equals start, so the event has zero length and only carries the reminder.
            val end = start

            //事件设置
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, calId) //插入账户的id
            event.put(CalendarContract.Events.DTSTART, start)
            event.put(CalendarContract.Events.DTEND, end)
            // The description is also stored as the location text.
            event.put(CalendarContract.Events.EVENT_LOCATION, description)

            val timeZone = TimeZone.getDefault()
            event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
            var newEvent: Uri? = null
            newEvent = context.contentResolver.insert(
                Uri.parse(CALENDER_EVENT_URL),
                event
            )
            if (newEvent != null) {
                //提醒设置
                val values = ContentValues()
                // Links the reminder to the event through the id at the end of the new event's
                // URI; MINUTES below is the lead time, e.g. 5 with a 20:00 start alerts at 19:55.
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
                //设置提前多少时间提醒
                values.put(
                    CalendarContract.Reminders.MINUTES,
                    previousDateNotifyMin
                )
                // METHOD_ALERT requests an alert on the device.
                values.put(
                    CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT
                )
                val uri = context.contentResolver.insert(
                    Uri.parse(CALENDER_REMINDER_URL), values
                )
                // True only when both rows were inserted; if the reminder insert fails, the event
                // row stays in the provider.
                if (uri != null) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        // Any exception from the provider is swallowed and reported as false.
        return false
    }


    private fun deleteCalendarEvent(
        context: Context?,
        title: String?,
        description: String?
    ): Boolean {
        if (context == null) return false
        // Reads every event in the provider, not only those in this app's calendar, and filters
        // the rows in code.
        val eventCursor = context.contentResolver.query(
            Uri.parse(CALENDER_EVENT_URL), null,
            null, null, null
        ) ?: return false
        try {
            if (eventCursor.count > 0) {
                eventCursor.moveToFirst()

                while (!eventCursor.isAfterLast) {
                    val titleTemp = eventCursor.getString(
                        eventCursor.getColumnIndex(
                            CalendarContract.Events.TITLE
                        )
                    )
                    val descriptionTemp = eventCursor.getString(
                        eventCursor.getColumnIndex(
                            CalendarContract.Events.DESCRIPTION
                        )
                    )
                    // A row is removed only when both inputs are non-empty and equal its title and
                    // description, so an empty title or description deletes nothing.
                    if (!TextUtils.isEmpty(title) && title == titleTemp && !TextUtils.isEmpty(
                            description
                        ) && description == descriptionTemp
                    ) {
                        val id = eventCursor.getInt(
                            eventCursor
                                .getColumnIndex(CalendarContract.Events._ID)
                        )

                        val deleteUri =
                            ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id.toLong())
                        // Deletes one row by id; the loop continues, so every matching event is
                        // removed, not only the first.
                        val rows = context.contentResolver.delete(deleteUri, null, null)
                        // Only a -1 result stops the loop with false; rows deleted before that
                        // stay deleted.
                        if (rows == -1) {
                            return false
                        }
                    }
                    eventCursor.moveToNext()
                }
            }
        } finally {
            eventCursor.close()
        }
        // Also reached when nothing matched, so true only means that no delete returned -1.
        return true
    }


    private fun checkCalendarEvent(
        context: Context?,
        title: String?,
        description: String?
    ): Boolean {
        if (context == null) return false
        // Scans all events as the delete method does, but stops at the first match.
        val eventCursor = context.contentResolver.query(
            Uri.parse(CALENDER_EVENT_URL), null,
            null, null, null
        ) ?: return false
        try {
            if (eventCursor.count <= 0) {
                return false
            }
            // A new cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while (eventCursor.moveToNext()) {
                var titleTemp = eventCursor.getString(
                    eventCursor.getColumnIndex(
                        CalendarContract.Events.TITLE
                    )
                )
                // Null columns become empty strings, so an empty-string argument matches an event
                // whose title is null.
                titleTemp = titleTemp ?: ""
                var descriptionTemp = eventCursor.getString(
                    eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)
                )
                descriptionTemp = descriptionTemp ?: ""
                // Null arguments never match, while empty strings can match, unlike in the delete
                // method.
                if (title != null && title == titleTemp && description != null && description == descriptionTemp) {
                    return true
                }
            }
        } catch (e: Exception) {
        } finally {
            eventCursor.close()
        }
        // Exceptions while reading rows are swallowed and also give false.
        return false
    }

    /**
     * Builds reminder text from app name, app id, area and area name, followed by a fixed suffix.
     * Missing parts are skipped, the id defaults to 0, and the name and id have no space between
     * them. Name "X", id 12, area "S1" and area name "A" give "X12 S1A" plus the suffix.
     */
    fun generateAppDesc(appInfoEntity: AppInfoEntity?): String {
        if (appInfoEntity == null) return ""
        var appName: String? = ""
        var kaifuId: Int = 0
        if (appInfoEntity.app != null) {
            appName = appInfoEntity.app?.name
            kaifuId = appInfoEntity.app?.id ?: 0
        }
        var kaifuArea: String? = ""
        var kaifuAreaName: String? = ""
        if (appInfoEntity.kaifu != null) {
            kaifuArea = appInfoEntity.kaifu?.area
            kaifuAreaName = appInfoEntity.kaifu?.areaName
        }
        var description = ""
        if (!TextUtils.isEmpty(appName)) {
            description += "$appName"
        }
        description += "$kaifuId "
        if (!TextUtils.isEmpty(kaifuArea)) {
            description += "$kaifuArea"
        }
        if (!TextUtils.isEmpty(kaifuAreaName)) {
            description += kaifuAreaName
        }
        description += " - 5分钟后即将开服"
        return description
    }

    fun hasCalendarPermission(context: Context?): Boolean {
        // A null context gives false; otherwise every permission in CALENDAR_PERM must be granted.
        context?.let { return EasyPermissions.hasPermissions(it, *CALENDAR_PERM) }
        return false
    }

}
