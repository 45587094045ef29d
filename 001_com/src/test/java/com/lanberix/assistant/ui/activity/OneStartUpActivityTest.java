package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OneStartUpActivityTest extends AppTest {

    @Test
    public void choosesTheFreeInstalledScriptNotTheVipOneAndRunsAColumnGame() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        SPUtils.setIsLogin(true);
        DeviceApps.install(app, "com.example.starsea", "星海远征");
        ComponentName game = new ComponentName("com.example.starsea", "com.example.starsea.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);

        OneStartUpActivity activity = Robolectric.buildActivity(OneStartUpActivity.class).setup().get();
        RecyclerView settings = activity.findViewById(R.id.rv_setting);
        RecyclerView column = activity.findViewById(R.id.rv_wool);
        Waits.until(() -> settings.getAdapter().getItemCount() == 2 && column.getAdapter().getItemCount() == 3);
        settings.measure(0, 0);
        settings.layout(0, 0, 1080, 2000);
        CheckBox free = settings.getChildAt(0).findViewById(R.id.cb_app);
        CheckBox vip = settings.getChildAt(1).findViewById(R.id.cb_app);
        vip.performClick();
        free.performClick();
        assertFalse(vip.isChecked());
        assertTrue(free.isChecked());
        activity.findViewById(R.id.id_tv_view_actionBar_rightTitle).performClick();
        assertEquals("星海远征挂机;", SPUtils.getOneStartUpConfig());

        column.measure(0, 0);
        column.layout(0, 0, 1080, 2000);
        column.getChildAt(0).findViewById(R.id.tv_run).performClick();
        assertEquals("com.example.starsea", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("星海远征挂机", Ones.scriptTitle);
    }
}
