/*
 * Disables every calendar day after today or more than minusDays before it, leaving an enabled
 * window that ends today.
 */
package com.lanberix.assistant.widget.calandarView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * 日历控件的不可用装饰
 */
class EnableDecorator(
    //需接导前的天数
    private val minusDays: Int
) :
    DayViewDecorator {
    //当前时间
    private val today: CalendarDay

    override fun shouldDecorate(day: CalendarDay): Boolean {
        val after: Boolean = day.isAfter(today)
        // The cutoff is today minus minusDays; with 7 and today the 15th, the 8th through the 15th
        // stay enabled.
        val before = day.isBefore(CalendarDay.from(java.util.Calendar.getInstance().apply { today.copyTo(this); add(java.util.Calendar.DAY_OF_MONTH, -minusDays) }))
        return after || before
    }

    override fun decorate(view: DayViewFacade) {
        //disable
        view.setDaysDisabled(true)
    }

    init {
        // Captured once, so the window does not move past midnight while the decorator lives.
        today = CalendarDay.today()
    }
}
