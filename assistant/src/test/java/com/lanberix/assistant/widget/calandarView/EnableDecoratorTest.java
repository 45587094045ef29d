/*
 * Checks which calendar days EnableDecorator(30) decorates, using days offset from the current
 * date. The days from 30 days back up to today are left alone. Anything later than today, or
 * earlier than the 30-day range, is decorated, and asking again gives the same answer.
 */
package com.lanberix.assistant.widget.calandarView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EnableDecoratorTest {

    /**
     * Adds the offset to the current calendar's day of month; negative offsets go into the past,
     * and Calendar rolls over months and years.
     */
    private static CalendarDay daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return CalendarDay.from(c);
    }

    @Test
    public void disablesTheDaysAfterTodayAndBeforeTheRange() {
        // With 30, today (0) and 30 days back (-30) stay undecorated, while 31 days back (-31) and
        // tomorrow (+1) fall outside the range.
        EnableDecorator decorator = new EnableDecorator(30);
        assertFalse(decorator.shouldDecorate(daysFromToday(0)));
        assertFalse(decorator.shouldDecorate(daysFromToday(-30)));
        assertTrue(decorator.shouldDecorate(daysFromToday(-31)));
        assertTrue(decorator.shouldDecorate(daysFromToday(1)));
        // today stays as it was made: asking again gives the same range
        assertFalse(decorator.shouldDecorate(daysFromToday(-30)));
    }
}
