package com.lanberix.assistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the program from its launcher activity with the back-end stand-in running,
 * lets it run to the main screen, prints each screen it shows and writes a PNG of each under
 * target/screens/. Run: see README.md, "Start".
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

    @Test
    public void start() throws Exception {
        // The launcher activity of the manifest; MainActivity while the manifest names none.
        android.content.Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = launch == null ? MainActivity.class
                : Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(first, launch).setup().get();
        int n = 0;
        while (screen != null && n < 10) {
            n++;
            // Let the screen's first requests come back before it is drawn.
            long end = System.currentTimeMillis() + 3000;
            Waits.until(() -> System.currentTimeMillis() > end);
            ShadowLooper.idleMainLooper();
            shot(screen, n);
            android.content.Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || screen instanceof MainActivity) {
                break;
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void shot(Activity screen, int n) throws IOException {
        View root = screen.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + n + ": " + screen.getClass().getName() + " -> " + file.getAbsolutePath());
    }
}
