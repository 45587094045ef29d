/*
 * Robolectric tests of the rebate application form. The first test logs in a new user, opens the
 * rebate home, waits for its five games and taps the first, then opens the form from the intent
 * that tap started. The other tests open the form directly for game 101 through formOfGame101. In
 * the fixtures the amount in fen is the game id times 100, plus the sub-account number times 10,
 * plus the days back, and the form shows it in yuan with two decimals. collect and find walk view
 * trees to reach the calendar and its day cells inside the date dialog.
 */
package com.lanberix.assistant.ui.activity.rebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.bean.RebateApplyBean;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class RebateApplySubmitActivityTest extends AppTest {

    @Test
    public void fillsAndSubmitsTheFormOfAGameFromTheRebateHome() throws InterruptedException {
        NewUser.login("rebatesubmit");
        RebateActivity home = Robolectric.buildActivity(RebateActivity.class).setup().get();
        Waits.until(() -> home.oldAdapter.getData().size() == 5);
        RecyclerView games = home.findViewById(R.id.rv_old_rebate);
        // Rows.layOut lays out the list so that child 0 exists before it is tapped.
        Rows.layOut(games);
        games.getChildAt(0).performClick();
        // The intent comes from the home's started queue and carries the chosen game into the
        // form.
        Intent started = shadowOf(home).getNextStartedActivity();
        RebateApplySubmitActivity form = Robolectric.buildActivity(RebateApplySubmitActivity.class, started).setup().get();

        Waits.until(() -> form.binding.tvSubAccountName.getText().toString().equals("小号1"));
        assertEquals("返利游戏101", form.binding.tvGameName.getText().toString());
        // the second sub-account, its first day back: 101 * 100 + 2 * 10 + 1 fen
        form.binding.rlSubAccountName.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Waits.until(() -> form.binding.tvRebateAmount.getText().toString().equals("101.21"));
        assertEquals("小号2", form.binding.tvSubAccountName.getText().toString());

        form.binding.etRoleName.setText("起舞");
        form.binding.etRoleId.setText("7");
        form.binding.etRoleServiceName.setText("1区");
        // Submitting with the three role fields filled finishes the form and shows the success
        // toast.
        form.binding.btSubmit.performClick();
        Waits.until(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksTheDayOnTheDecoratedCalendar() throws Exception {
        RebateApplySubmitActivity form = formOfGame101();

        form.binding.rlRebateTime.performClick();
        // the dialog's window attaches the calendar, whose pages are made only then
        shadowOf(Looper.getMainLooper()).idle();
        MaterialCalendarView calendar = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MaterialCalendarView.class);
        LocalDate today = LocalDate.now();
        LocalDate twoBack = today.minusDays(2);
        // This CalendarDay counts months from zero, so 1 is taken off here and added back when day
        // cells are read.
        calendar.setCurrentDate(CalendarDay.from(twoBack.getYear(), twoBack.getMonthValue() - 1, twoBack.getDayOfMonth()), false);
        // Laying out builds the day cells of the month now shown, so collect can reach them.
        Rows.layOut(calendar);
        List<CheckedTextView> days = new ArrayList<>();
        collect(calendar, days);
        // getDate is read by reflection, with access forced, to learn which CalendarDay each cell
        // stands for.
        Method dateOf = days.get(0).getClass().getDeclaredMethod("getDate");
        dateOf.setAccessible(true);
        CheckedTextView twoBackView = null;
        for (CheckedTextView day : days) {
            CalendarDay calendarDay = (CalendarDay) dateOf.invoke(day);
            LocalDate date = LocalDate.of(calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay());
            // 7 days back at most, none ahead (EnableDecorator)
            assertEquals(date.toString(), !date.isAfter(today) && !date.isBefore(today.minusDays(7)), day.isEnabled());
            if (date.equals(twoBack)) {
                twoBackView = day;
            }
        }
        // a day to apply for is marked (MarkDecorator)
        assertTrue(((Spanned) twoBackView.getText()).getSpans(0, 1, DotSpan.class).length > 0);
        twoBackView.performClick();
        // sub-account 1, two days back: 101 * 100 + 1 * 10 + 2 fen
        Waits.until(() -> form.binding.tvRebateAmount.getText().toString().equals("101.12"));
        // The date text uses year-month-day without zero padding, so a month of 3 shows as 3, not
        // 03.
        assertEquals(twoBack.getYear() + "-" + twoBack.getMonthValue() + "-" + twoBack.getDayOfMonth(),
                form.binding.tvRebateTime.getText().toString());
    }

    @Test
    public void anAccountWithNoDaysToApplyForTakesNoDayOfAnother() throws Exception {
        RebateApplySubmitActivity form = formOfGame101();
        // Emptying the second sub-account's list on the view model, before switching to it, leaves
        // it with no day to take.
        form.vm.getMInfoLists().get(1).setRebateApplications(new ArrayList<>());

        form.binding.rlSubAccountName.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小号2", form.binding.tvSubAccountName.getText().toString());
        // After the switch, the date text is back at its placeholder and no day is selected, so
        // sub-account 1's day is not carried over.
        assertEquals("请选择日期", form.binding.tvRebateTime.getText().toString());
        assertNull(form.vm.getMSelectedDay());
    }

    /** The form of game 101 opened with its id, once its first sub-account shows. */
    private RebateApplySubmitActivity formOfGame101() throws InterruptedException {
        RebateApplyBean game = new RebateApplyBean();
        game.setApp(new RebateApplyBean.AppBean());
        game.getApp().setId(101);
        Intent intent = new Intent(app, RebateApplySubmitActivity.class).putExtra(RebateApplySubmitActivity.GAME, game);
        RebateApplySubmitActivity form = Robolectric.buildActivity(RebateApplySubmitActivity.class, intent).setup().get();
        Waits.until(() -> form.binding.tvSubAccountName.getText().toString().equals("小号1"));
        return form;
    }

    /** The calendar's days shown (those of another month on a page are hidden). */
    private static void collect(View view, List<CheckedTextView> days) {
        // Hidden cells, the other month's days on a page, are skipped. Visible cells are added in
        // tree order, which the scan over days relies on to find the one for two days back.
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE) {
            days.add((CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
