/*
 * Checks that ReleaseScriptActivity lists the developer's local projects from the project folder
 * on external storage, and that tapping one opens developer_release for it. The folder is cleared
 * and rebuilt first, because external storage keeps files between tests. The title shows the group
 * number from BmConstant, which is set before the activity is built.
 */
package com.zaldetec.kaifaban.guagua.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasalia.basecommonlib.BmConstant;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class ReleaseScriptActivityTest extends AppTest {

    @Test
    public void theLocalProjectsAreListedAndOneOpensItsRelease() throws IOException {
        // This developer's projects alone (the external storage keeps what earlier tests wrote there).
        File projects = new File(Ones.sdFilePath + "/工程文件");
        if (projects.exists()) {
            try (Stream<Path> files = Files.walk(projects.toPath())) {
                // Paths are deleted in reverse sorted order, so children go before their folder
                // and each folder is empty when it is deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        new File(Ones.sdFilePath + "/工程文件/自动钓鱼").mkdirs();
        // A "用户配置" folder is created as well, but only one row is expected, so the screen leaves
        // that folder out of the project list.
        new File(Ones.sdFilePath + "/工程文件/用户配置").mkdirs();
        // This static value is read while the activity is built, so it must be set before
        // buildActivity.
        BmConstant.QQ_DEVELOPER_GROUP = "80001";
        ReleaseScriptActivity activity = Robolectric.buildActivity(ReleaseScriptActivity.class).setup().get();

        assertEquals("开发者交流群：80001", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ScrollView scripts = activity.findViewById(R.id.sv_my_script);
        assertEquals(View.VISIBLE, scripts.getVisibility());
        LinearLayout rows = (LinearLayout) scripts.getChildAt(0);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(developer_release.class.getName(), release.getComponent().getClassName());
        // The project folder's name is passed on as the "gc" extra.
        assertEquals("自动钓鱼", release.getStringExtra("gc"));
    }
}
