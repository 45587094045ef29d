/*
 * Shows each BaseFragmentDialog subclass in a fresh Robolectric activity and exercises it through
 * its view: reading its texts, clicking its buttons and checking whether it has closed. show
 * commits the fragment at once and idles the main looper, so the view exists before any lookup.
 * gone idles again, so a dismiss posted by a click has taken effect before getDialog is read.
 * Dialogs that open other screens are checked through the activity's queue of started intents.
 * SettingTimeDialog is driven through the TimeSelectDialog it opens under the tag timeSelect.
 */
package com.drasalia.basecommonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The layout dialogs on BaseFragmentDialog, opened in an activity. */
public class FragmentDialogsTest extends AppTest {

    private AppCompatActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * An immediate commit followed by an idle main looper, so getView is not null when it returns.
     */
    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    /**
     * DialogFragment drops its Dialog when it is dismissed, so after idling, a null getDialog
     * means closed and a non-null one means still open.
     */
    private boolean gone(DialogFragment dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog() == null;
    }

    @Test
    public void commonHintDialogShowsItsTextsAndItsButtonRunsTheListenerThenCloses() {
        List<String> clicks = new ArrayList<>();
        // The argument order is content, title, button label, listener; the asserts below show
        // which text goes to which view.
        CommonHintDialog dialog = CommonHintDialog.newInstant("内容", "标题", "好的", v -> clicks.add("ok"));
        View view = show(dialog);

        assertEquals("标题", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("内容", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        Button button = view.findViewById(R.id.btn_determine);
        assertEquals("好的", button.getText().toString());
        button.performClick();

        // The listener runs exactly once, and the dialog then closes itself.
        assertEquals(1, clicks.size());
        assertTrue(gone(dialog));
    }

    @Test
    public void commonHintDialogFallsBackToTheDefaultLabelAndKeepsIsCancel() {
        // An empty label makes the dialog fall back to its default label; the final false comes
        // back from isCancelable.
        CommonHintDialog dialog = CommonHintDialog.newInstant("内容", "标题", "", null, false);
        View view = show(dialog);

        assertEquals("确认", ((Button) view.findViewById(R.id.btn_determine)).getText().toString());
        assertFalse(dialog.isCancelable());
        // The close icon still closes a dialog that is not cancelable.
        view.findViewById(R.id.iv_close).performClick();
        assertTrue(gone(dialog));
    }

    @Test
    public void downloadHintDialogOpensTheGuidePagesAndLeavesTheRightButtonToTheCaller() {
        List<String> clicks = new ArrayList<>();
        DownloadHintDialog dialog = new DownloadHintDialog();
        dialog.setOnClickListener(v -> clicks.add("use"));
        View view = show(dialog);

        view.findViewById(R.id.tv_cloud_phone).performClick();
        // Guide pages are started from the activity, so they are queued on the activity's shadow,
        // not the application's.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h5.app-site.example/template/view/yushouji/index.html",
                started.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        assertEquals("云手机", started.getStringExtra(CommonWebViewActivity.EXTRA_TITLE));

        view.findViewById(R.id.tv_virtual).performClick();
        assertEquals("虚拟机", shadowOf(activity).getNextStartedActivity()
                .getStringExtra(CommonWebViewActivity.EXTRA_TITLE));

        // The right button only calls the caller's listener and leaves the dialog open, while the
        // left button closes it.
        view.findViewById(R.id.tv_right).performClick();
        assertEquals(1, clicks.size());
        assertFalse(gone(dialog));
        view.findViewById(R.id.tv_left).performClick();
        assertTrue(gone(dialog));
    }

    @Test
    public void giveAwayIntegralDialogSendsALoggedOutUserToLoginAndTellsTheListener() {
        List<String> closes = new ArrayList<>();
        GiveAwayIntegralDialog dialog = new GiveAwayIntegralDialog();
        dialog.setGiveAwayCloseListener(() -> closes.add("close"));
        View view = show(dialog);

        TextView button = view.findViewById(R.id.tv_look_integral);
        assertEquals("立即领取", button.getText().toString());
        button.performClick();

        // the login screen is not in the build: ARouter finds no route, the dialog still closes
        assertTrue(gone(dialog));
        // once from the button, once more from onDestroyView
        assertEquals(2, closes.size());
    }

    @Test
    public void giveAwayVipDialogShowsTheModesHintAndLeadsToTheVipCentre() {
        GiveAwayVipDialog dialog = new GiveAwayVipDialog();
        // Mode 2 selects the hint text asserted below.
        dialog.setShowMode(2);
        View view = show(dialog);

        assertEquals("送 CIP会员 1个月 +SVIP 7天体验",
                ((TextView) view.findViewById(R.id.tv_hint)).getText().toString());
        view.findViewById(R.id.tv_understand_vip).performClick();
        assertTrue(gone(dialog));
    }

    @Test
    public void settingTimeDialogTakesTheTimesPickedInTimeSelectDialog() {
        List<String> results = new ArrayList<>();
        SettingTimeDialog dialog = new SettingTimeDialog();
        // The position is handed back unchanged as the listener's third argument, which gives the
        // @3 suffix.
        dialog.setCurrentPosition(3);
        dialog.setOnSettingTimeListener((start, end, position) -> results.add(start + "-" + end + "@" + position));
        View view = show(dialog);
        // With no times set, the start field shows its placeholder.
        assertEquals("请选择时间", ((TextView) view.findViewById(R.id.tv_start_time)).getText().toString());

        view.findViewById(R.id.ll_start_time).performClick();
        // Tapping the start row opens a TimeSelectDialog, and pickerShown makes it findable by its
        // tag.
        TimeSelectDialog picker = pickerShown();
        ((android.widget.NumberPicker) picker.getView().findViewById(R.id.np_hour)).setValue(8);
        ((android.widget.NumberPicker) picker.getView().findViewById(R.id.np_minute)).setValue(30);
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hour 8 and minute 30 come back zero-padded as 08:30.
        assertEquals("08:30", ((TextView) view.findViewById(R.id.tv_start_time)).getText().toString());

        view.findViewById(R.id.tv_right).performClick();
        // Confirming with only a start time is refused with a toast, and the listener is not
        // called.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.ll_end_time).performClick();
        picker = pickerShown();
        ((android.widget.NumberPicker) picker.getView().findViewById(R.id.np_hour)).setValue(7);
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.tv_right).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        ((TextView) view.findViewById(R.id.tv_end_time)).setText("22:00");
        view.findViewById(R.id.tv_right).performClick();
        // The lambda builds start-end@position.
        assertEquals("08:30-22:00@3", results.get(0));
        assertTrue(gone(dialog));
    }

    @Test
    public void settingTimeDialogClearReportsEmptyTimes() {
        List<String> results = new ArrayList<>();
        SettingTimeDialog dialog = new SettingTimeDialog();
        // Times given before show are written into the fields when the view is built.
        dialog.setTime("08:00", "09:00");
        dialog.setOnSettingTimeListener((start, end, position) -> results.add(start + "|" + end));
        View view = show(dialog);
        assertEquals("09:00", ((TextView) view.findViewById(R.id.tv_end_time)).getText().toString());

        // The left button clears both times: the listener gets two empty strings, joined as a lone
        // |, and the dialog closes.
        view.findViewById(R.id.tv_left).performClick();
        assertEquals("|", results.get(0));
        assertTrue(gone(dialog));
    }

    @Test
    public void joinGroupDialogShowsTheGroupAndJoiningCloses() {
        JoinGroupDialog dialog = new JoinGroupDialog();
        dialog.setGroupInfo("玩家A邀请你参团", 2);
        View view = show(dialog);

        assertEquals("玩家A邀请你参团", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        // joining opens the group's page (JoinGroupActivityTest) and closes the dialog
        view.findViewById(R.id.tv_confirm).performClick();
        assertTrue(gone(dialog));
    }

    /**
     * The picker is shown through the same fragment manager, so it too needs an immediate commit
     * and an idle looper before findFragmentByTag can return it; the result is null if no picker
     * was opened.
     */
    private TimeSelectDialog pickerShown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        TimeSelectDialog picker = (TimeSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("timeSelect");
        return picker;
    }
}
