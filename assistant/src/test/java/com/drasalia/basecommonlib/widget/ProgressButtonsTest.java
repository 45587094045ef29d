/*
 * Drives three download buttons under Robolectric with AppInfo objects built by app, and checks
 * the label text, the progress bar and the click listener after each updateStatus call.
 * AppDetailProgressButton is followed through downloading, retry, idle, launch and an unknown
 * state. BmRankingProgressBtn is checked for its pause and installing labels and for keeping its
 * listener. BaseProgressButton is checked through the two-int updateStatus overload.
 */
package com.drasalia.basecommonlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.view.BmRankingProgressBtn;
import com.drasalia.downframework.data.entity.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download buttons follow an AppInfo's appstatus first, then its download state. */
@RunWith(RobolectricTestRunner.class)
public class ProgressButtonsTest {

    /**
     * AppCompat widgets need an AppCompat theme to inflate, so the application is wrapped in
     * Theme_AppCompat_Light instead of being used bare.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    /**
     * Sets only the four fields the buttons read. The sign is a string and may be null, as the
     * ranking test passes it.
     */
    private static AppInfo app(int appstatus, int state, int progress, String sign) {
        AppInfo info = new AppInfo();
        info.setAppstatus(appstatus);
        info.setState(state);
        info.setProgress(progress);
        info.setSign(sign);
        return info;
    }

    @Test
    public void appDetailButtonShowsEachDownloadState() {
        AppDetailProgressButton button = new AppDetailProgressButton(context);
        TextView label = button.getBinding().tvAppStatus;

        // With appstatus 0 and state 2, progress 37 is expected both as the label "37%" and as the
        // bar value, with the bar visible.
        button.updateStatus(app(0, 2, 37, "0"));
        assertEquals("37%", label.getText().toString());
        assertEquals(37, button.getBinding().appProgressBar.getProgress());
        assertEquals(View.VISIBLE, button.getBinding().appProgressBar.getVisibility());

        // The same progress under state 3 is expected to switch to the retry label and hide the
        // bar.
        button.updateStatus(app(0, 3, 37, "0"));
        assertEquals("重试", label.getText().toString());
        assertEquals(View.GONE, button.getBinding().appProgressBar.getVisibility());

        // The custom idle label is set before the update, so that state -1 shows it instead of a
        // default.
        button.setDownString("获取");
        button.updateStatus(app(0, -1, 0, "3"));
        assertEquals("获取", label.getText().toString());

        // an installed app launches; its sign names the edition
        button.updateStatus(app(2, 2, 100, "1"));
        // Sign "1" on an installed app (appstatus 2) is expected to name the speed edition.
        assertEquals("启动变速版", label.getText().toString());
        // Sign "0" together with hasSpeedEdition true is expected to give the green-edition launch
        // label.
        AppInfo green = app(2, 5, 100, "0");
        green.setHasSpeedEdition(true);
        button.updateStatus(green);
        assertEquals("启动绿色版", label.getText().toString());

        // an unknown state keeps the last label
        button.updateStatus(app(0, 42, 0, "0"));
        assertEquals("启动绿色版", label.getText().toString());

        // A one-element array lets the lambda raise the count, because locals captured by a lambda
        // must be effectively final.
        int[] clicks = {0};
        button.setOnButtonListener(v -> clicks[0]++);
        // The click goes to the inner label, so the listener set on the button is expected to be
        // wired through to it.
        label.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void rankingButtonShowsStatesAndKeepsItsListener() {
        BmRankingProgressBtn button = new BmRankingProgressBtn(context);
        TextView label = button.findViewById(R.id.id_btn_progressButton_button);
        // White text is expected before any status is applied.
        assertEquals(0xffffffff, label.getCurrentTextColor());

        button.updateStatus(app(0, 1, 10, null));
        assertEquals("暂停", label.getText().toString());
        button.updateStatus(app(1, 2, 10, null));
        assertEquals("安装中", label.getText().toString());

        int[] clicks = {0};
        button.setOnButtonListener(v -> clicks[0]++);
        // Passing null afterwards is expected to leave the earlier listener in place, so the click
        // below still counts once.
        button.setOnButtonListener(null);
        label.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void baseProgressButtonStartsAsInstallAndShowsPercent() {
        BaseProgressButton button = new BaseProgressButton(context);
        TextView label = button.findViewById(R.id.id_btn_progressButton_button);
        // The label is read before any update, so this is the button's starting state.
        assertEquals("立即安装", label.getText().toString());

        // This overload takes the state and progress directly: state 2 with 45 is expected to read
        // "45%", and state 4 to read "继续".
        button.updateStatus(2, 45);
        assertEquals("45%", label.getText().toString());
        button.updateStatus(4, 45);
        assertEquals("继续", label.getText().toString());
        assertTrue(button.getBackground() != null);
    }
}
