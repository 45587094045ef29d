/*
 * Keeps an ordered list of Activity instances, so the tail is the most recently added and the head
 * is the oldest. Callers register activities with addActivity and drop them with removeActivity.
 * The other functions finish all of them, some of them or one class of them, or check whether a
 * class is present.
 */
package com.drasalia.basecommonlib.utils

import android.app.Activity
import java.util.LinkedList

object ActivityManager {
    private val activityList: MutableList<Activity> = LinkedList()
    val lastActivity: Activity?
        get() = if (activityList.size > 0) {
            activityList[activityList.size - 1]
        } else null
    val firstActivity: Activity?
        get() = if (activityList.size > 0) {
            activityList[0]
        } else null

    fun addActivity(activity: Activity) {
        synchronized(ActivityManager::class.java) {
            // Duplicates are ignored, so adding the same activity twice keeps one entry at its
            // first position.
            if (!activityList.contains(activity)) {
                activityList.add(activity)
            }
        }
    }

    fun removeActivity(activity: Activity?) {
        if (activityList.contains(activity)) {
            activityList.remove(activity)
        }
    }

    fun exit() {
        for (activity in activityList) {
            activity.finish()
        }
        activityList.clear()
    }

    /**
     * Unlike exit, this leaves the entries in the list, and they stay until removeActivity or exit
     * clears them.
     */
    fun finish() {
        for (activity in activityList) {
            activity.finish()
        }
    }

    fun saveOneActivity(
        activitySaveClass: Class<*>,
        activityFinishClass: Class<*>
    ) {
        synchronized(ActivityManager::class.java) {
            val iterator =
                activityList.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                // Every instance of both given classes is kept. For example, with A saved and B
                // finished, a list A, C, B ends as A, B.
                if (activity.javaClass != activitySaveClass && activity.javaClass != activityFinishClass) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that calling list.remove inside the loop would raise.
                    iterator.remove()
                    activity.finish()
                }
            }
        }
    }

    /**
     * 只要存在 就finish
     *
     * @param activityClass
     */
    fun killActivity(activityClass: Class<*>) {
        synchronized(ActivityManager::class.java) {
            val iterator =
                activityList.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                if (activity.javaClass == activityClass) {
                    iterator.remove()
                    activity.finish()
                }
            }
        }
    }

    /**
     * @param activityClass
     * @return 判断是否存在对应的Activity
     */
    fun activityClassIsLive(activityClass: Class<*>): Boolean {
        for (activity in activityList) {
            if (activity.javaClass == activityClass) {
                return true
            }
        }
        return false
    }

    /**
     * @param activityClass
     * @return 判断是否存在对应的Activity，并且在运行的
     */
    fun activityClassIsLiveReume(activityClass: Class<*>): Boolean {
        for (activity in activityList) {
            if (activity.javaClass == activityClass) {
                // Only the first matching instance decides the result: if it is finishing, false
                // is returned even when a later instance of the same class is still running.
                return !activity.isFinishing
            }
        }
        return false
    }
}
