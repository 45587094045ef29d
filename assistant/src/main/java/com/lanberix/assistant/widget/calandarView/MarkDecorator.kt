/*
 * Puts a dot of the given color, radius 5, under each calendar day in a fixed set.
 */
package com.lanberix.assistant.widget.calandarView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

/**
 * 在时间旁增加一个标点*
 */
class MarkDecorator(
    //标点颜色
    private val color: Int,
    //需做处理的时间
    dates: Collection<CalendarDay>
) :
    DayViewDecorator {
    private val dates = HashSet<CalendarDay>()
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        view.addSpan(DotSpan(5f, color))
    }

    init {
        // Copied into a HashSet, so later edits to the caller's collection have no effect and
        // lookup uses CalendarDay equality.
        this.dates.addAll(dates)
    }
}
