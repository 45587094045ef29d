package com.lanberix.assistant.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.BitmapUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.utils.AppRepository;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

public class ShaheAppStartActivityTest extends AppTest {

    @Test
    public void startHandsTheAppToTheSandboxWithTheChosenResolutionAndNetwork() throws Exception {
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.start", "星海远征");
        assertTrue(new AppRepository(app).addShaheApp(game).isSuccess);
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, ShaheAppStartActivity.class).putExtra("apk_packageName", game.packageName)
                .putExtra("apk_name", game.appName).putExtra("scriptGameName", "星海远征脚本1")
                .putExtra("gameIcon", BitmapUtils.bitmap2Bytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ShaheAppStartActivity activity = Robolectric.buildActivity(ShaheAppStartActivity.class, intent).setup().get();
        assertEquals("星海远征", ((TextView) activity.findViewById(R.id.appNme)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.rb_fenbianlu_720)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_net_status)).setChecked(true);
        activity.findViewById(R.id.btn_starup).performClick();

        Intent shell = shadowOf(app).getNextStartedActivity();
        assertEquals(ShaheDefaultOpenActivity.class.getName(), shell.getComponent().getClassName());
        assertEquals(game.packageName, shell.getStringExtra("MODEL_ARGUMENT"));
        assertEquals(game.packageName, ((Intent) shell.getParcelableExtra("KEY_INTENT")).getPackage());
        assertEquals(1, SPUtils.get("shaheFenbianLvType", 0));
        assertEquals(Boolean.TRUE, ShaheAppStartActivity.networkMap.get(game.packageName));
        assertEquals("星海远征脚本1", Ones.scriptTitle);
    }
}
