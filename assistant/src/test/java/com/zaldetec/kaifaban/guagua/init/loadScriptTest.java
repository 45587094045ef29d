/*
 * Builds the script window from a project file and checks that control states are written back to
 * it. The first test writes a five-line window description, points Ones at the activity and screen
 * size, and calls loadScript.initLoad. It then checks widths, the load event, the tabs, a
 * check-box event and a message-driven text change. Next saveViewSetting.tempSave, save and
 * detTemp make a backup, write the current states into the file and remove the backup. The second
 * test writes fixed raw bytes instead of lines and checks that save and tempSave leave the file
 * untouched and make no backup.
 */
package com.zaldetec.kaifaban.guagua.init;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.Interface.saveViewSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class loadScriptTest extends AppTest {

    /**
     * Each CRLF-ended line is one control: underscore-led name:value fields joined by ┊, keyed by
     * _路径. Path 1000 is the window, 600 wide, with a load event. 1001, 1002 and 1003 are read back
     * below as a check box with its state and click event, an edit text and a text label. 1004
     * holds the two tabs 基本 and 高级.
     */
    private static final String WINDOW = "_路径:1000┊_类型:1┊_宽度:600┊_加载事件:窗口加载\r\n"
            + "_路径:1001┊_类型:8┊_内容:自动钓鱼┊_目前选择项:0┊_单击事件:勾选\r\n"
            + "_路径:1002┊_类型:4┊_内容:10\r\n"
            + "_路径:1003┊_类型:7┊_内容:待机\r\n"
            + "_路径:1004┊_类型:11┊_总个数:2┊_第1容器:基本┊_第2容器:高级┊_目前选择项:0\r\n";

    @Test
    public void theWindowIsBuiltFromTheProjectFileAndItsStatesAreSavedBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.script_ui_window);
        // loadScript reads context, device size and project name from these static Ones fields, so
        // they are set before initLoad.
        Ones.context = activity;
        Ones.devWidth = 2400;
        Ones.devHeight = 1080;
        Ones.gcName = "钓鱼";
        // Script root, then the project name set in gcName, then 界面; save later writes back into
        // this same file.
        File file = new File(Ones.scriptRootPath + "/工程文件/钓鱼/界面/1.主窗口.pz");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), WINDOW.getBytes(StandardCharsets.UTF_8));
        // myEventRun.ran is static and records events as name@path, so earlier runs are cleared
        // out.
        myEventRun.ran.clear();

        loadScript.initLoad(activity);

        ViewGroup area = activity.findViewById(R.id.list);
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.list_frame_layout)).getChildCount());
        // Expected width: the declared 600 plus 2, plus 10 dp. The side column gets half of what
        // 1080 leaves, plus 5 dp; if 10 dp were 20 px, the width is 622 and the side is 458/2+10 =
        // 239.
        int width = 602 + Util.dp2px(activity, 10);
        assertEquals(width, area.getLayoutParams().width);
        assertEquals((1080 - width) / 2 + Util.dp2px(activity, 5), activity.findViewById(R.id.list1).getLayoutParams().width);
        assertEquals("窗口加载@1000", myEventRun.ran.get(0));
        // the two tab titles, above the area, the first one selected; a tap selects the second
        ViewGroup window = (ViewGroup) area.getParent();
        TextView basic = (TextView) window.getChildAt(2);
        TextView advanced = (TextView) window.getChildAt(3);
        assertEquals("高级", advanced.getText().toString());
        advanced.performClick();
        // After the tap the chosen tab takes the first colour and the other tab the second, both
        // given in the RGB(...) form Util.getColor parses.
        assertEquals(Util.getColor("RGB(255,127,39)"), ((ColorDrawable) advanced.getBackground()).getColor());
        assertEquals(Util.getColor("RGB(0,162,232)"), ((ColorDrawable) basic.getBackground()).getColor());

        FrameLayout diy = (FrameLayout) ((FrameLayout) activity.findViewById(R.id.list_frame_layout)).getChildAt(0);
        LinearLayout controls = (LinearLayout) diy.getChildAt(0);
        CheckBox check = (CheckBox) controls.getChildAt(0);
        check.performClick();
        assertEquals("勾选@1001", myEventRun.ran.get(1));
        ((EditText) controls.getChildAt(1)).setText("20");
        // msgHandler takes the control's path in arg1 and the new text in obj; idling the main
        // looper delivers the message before the label is read.
        Message running = loadScript.msgHandler.obtainMessage();
        running.arg1 = 1003;
        running.obj = "运行中";
        loadScript.msgHandler.sendMessage(running);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("运行中", ((TextView) controls.getChildAt(2)).getText().toString());

        // saveViewSetting reaches the window's controls through the static FloatingShow.bigWindow,
        // so it is given the myUI that loadScript built.
        FloatingShow.bigWindow = new FloatingShow.BigWindow();
        FloatingShow.bigWindow.myui = loadScript.myui;
        // tempSave writes 1.主窗口-备份.pz next to the file, and save then writes the current states
        // into the file itself.
        saveViewSetting.tempSave("钓鱼");
        File backup = new File(file.getParentFile(), "1.主窗口-备份.pz");
        saveViewSetting.save("钓鱼");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Only changed values differ: the check box state goes from 0 to 1 (matched together with
        // its click event, so the tab line's state stays 0), the edit text from 10 to 20, and the
        // label text.
        assertEquals(WINDOW.replace("_目前选择项:0┊_单击事件", "_目前选择项:1┊_单击事件").replace("_内容:10", "_内容:20")
                .replace("待机", "运行中"), saved);
        // Nothing changed between tempSave and save, so the backup holds the same text as the
        // saved file.
        assertEquals(saved, new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
        saveViewSetting.detTemp("钓鱼");
        assertFalse(backup.exists());
    }

    @Test
    public void aProtectedProjectFileIsLeftAsItIs() throws Exception {
        File file = new File(Ones.scriptRootPath + "/工程文件/加密/界面/1.主窗口.pz");
        file.getParentFile().mkdirs();
        byte[] locked = {0x50, 0x5a, 0x00, (byte) 0xff, (byte) 0xfe, 0x13};
        Files.write(file.toPath(), locked);
        FloatingShow.bigWindow = new FloatingShow.BigWindow();
        // A fresh myUI on an empty frame, with no controls loaded, is what save and tempSave run
        // against.
        FloatingShow.bigWindow.myui = new myUI(new FrameLayout(app), app);

        saveViewSetting.save("加密");
        saveViewSetting.tempSave("加密");

        // The file is compared byte for byte after both calls, so neither call may rewrite it.
        assertArrayEquals(locked, Files.readAllBytes(file.toPath()));
        // No backup is made, and the file itself is kept.
        assertFalse(new File(file.getParentFile(), "1.主窗口-备份.pz").exists());
        assertTrue(file.exists());
    }
}
