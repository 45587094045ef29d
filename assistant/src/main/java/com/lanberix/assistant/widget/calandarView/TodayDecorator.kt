/*
 * Paints today's date blue in the calendar by matching each day against the date taken when the
 * decorator is built.
 */
package com.lanberix.assistant.widget.calandarView

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * 将当天的日期设置一个不同于其他的颜色
 */
class TodayDecorator(private val context: Context) :
    DayViewDecorator {
    private val date: CalendarDay? = CalendarDay.today()
    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Equality compares the day, so a decorator kept past midnight keeps marking the old date.
        return day == date
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(ForegroundColorSpan(Color.BLUE))
    }
}
