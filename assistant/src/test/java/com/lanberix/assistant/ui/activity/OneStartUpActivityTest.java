/*
 * Checks OneStartUpActivity, whose two lists, rv_setting and rv_wool, are filled from the server.
 * The tests wait for the lists to load and lay them out so their rows exist. They then tap check
 * boxes, buttons and time pickers, and read the results from preferences, recorded intents and the
 * Ones fields. The three cases are: a free script is chosen over a VIP one and saved; a game that
 * is not installed offers 下载; and a run time picked in the time dialog appears in its row.
 */
package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OneStartUpActivityTest extends AppTest {

    @Test
    public void choosesTheFreeInstalledScriptNotTheVipOneAndRunsAColumnGame() throws Exception {
        // The token and the login flag let the screen load this user's lists.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        DeviceApps.install(app, "com.example.starsea", "星海远征");
        // The launcher component is kept to compare with the intent that 打开 starts.
        ComponentName game = DeviceApps.launchable(app, "com.example.starsea");

        OneStartUpActivity activity = Robolectric.buildActivity(OneStartUpActivity.class).setup().get();
        RecyclerView settings = activity.findViewById(R.id.rv_setting);
        RecyclerView column = activity.findViewById(R.id.rv_wool);
        // Two setting rows and three column rows are what the server returns here. Waiting on
        // these counts keeps rows from being read before loading ends.
        Waits.until(() -> settings.getAdapter().getItemCount() == 2 && column.getAdapter().getItemCount() == 3);
        settings.measure(0, 0);
        settings.layout(0, 0, 1080, 2000);
        // As the test names them, row 0 holds the free script and row 1 the VIP one.
        CheckBox free = settings.getChildAt(0).findViewById(R.id.cb_app);
        CheckBox vip = settings.getChildAt(1).findViewById(R.id.cb_app);
        // The VIP box is tapped first, then the free one. Whatever the screen does with the VIP
        // tap, the end state must be free checked and VIP unchecked.
        vip.performClick();
        free.performClick();
        assertFalse(vip.isChecked());
        assertTrue(free.isChecked());
        // Saving with the right title writes each chosen script followed by ';', here the single
        // entry 星海远征挂机;.
        activity.findViewById(R.id.id_tv_view_actionBar_rightTitle).performClick();
        assertEquals("星海远征挂机;", SPUtils.getOneStartUpConfig());
        TextView open = settings.getChildAt(0).findViewById(R.id.tv_button);
        // With the game installed and launchable, the row button reads 打开 and starts the game's
        // launcher activity.
        assertEquals("打开", open.getText().toString());
        open.performClick();
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());

        column.measure(0, 0);
        column.layout(0, 0, 1080, 2000);
        // Running the first column entry starts the game's package and sets Ones.scriptTitle.
        column.getChildAt(0).findViewById(R.id.tv_run).performClick();
        assertEquals("com.example.starsea", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("星海远征挂机", Ones.scriptTitle);
    }

    @Test
    public void aGameThatIsNotOnTheDeviceIsOfferedForDownloadNotOpened() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        OneStartUpActivity activity = Robolectric.buildActivity(OneStartUpActivity.class).setup().get();
        RecyclerView settings = activity.findViewById(R.id.rv_setting);
        Waits.until(() -> settings.getAdapter().getItemCount() == 2);

        TextView button = Rows.row(settings, 0).findViewById(R.id.tv_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("下载", button.getText().toString());
    }

    @Test
    public void fromTheMinePageAScriptsRunTimeIsSetInTheTimeDialog() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        // indexTab 3 opens the mine page, and child 11 of its row list is the entry that opens
        // OneStartUpActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("indexTab", 3)).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_mine_rows)).getChildAt(11).performClick();
        // The intent recorded by the mine row is replayed to build the screen.
        OneStartUpActivity activity = Robolectric.buildActivity(OneStartUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView settings = activity.findViewById(R.id.rv_setting);
        Waits.until(() -> settings.getAdapter().getItemCount() == 2);

        // 山河剑侠's run time may be chosen (customTime 2): from 08:00 to 10:00.
        Rows.row(settings, 1).findViewById(R.id.ll_time).performClick();
        // Running pending transactions makes the settingTime dialog's view available.
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        View dialog = fm.findFragmentByTag("settingTime").getView();
        // Hours 8 and 10 appear as 08:00 and 10:00 in the row text.
        pick(fm, dialog.findViewById(R.id.ll_start_time), 8);
        pick(fm, dialog.findViewById(R.id.ll_end_time), 10);
        // Confirming the dialog writes the chosen range into the row's time text.
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("运行时间：08:00-10:00", ((TextView) Rows.row(settings, 1).findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * Opens the timeSelect picker from a start or end field, sets its hour wheel and confirms.
     * Executing transactions after each step makes the picker's view available and lets it close
     * before the next pick.
     */
    private static void pick(FragmentManager fm, View time, int hour) {
        time.performClick();
        fm.executePendingTransactions();
        View picker = fm.findFragmentByTag("timeSelect").getView();
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(hour);
        picker.findViewById(R.id.tv_confirm).performClick();
        fm.executePendingTransactions();
    }
}
