/*
 * Walks the app from its launch activity toward MainActivity in at most 30 rounds. Each round
 * calls settle(), then either answers the newest unanswered dialog through its agree or confirm
 * button, or, when the current screen has started an activity, photographs that screen and builds
 * the next one from the recorded intent. Every picture goes through shot(), and the counter n
 * numbers the files in the order they are taken.
 */
package com.lanberix.assistant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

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
        // The person using it allows storage when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The launcher activity of the manifest; MainActivity while the manifest names none.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric builds an activity from its class, so the component name is loaded as a
        // class; a null launch intent falls back to MainActivity.
        Class<? extends Activity> first = launch == null ? MainActivity.class
                : Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(first, launch).setup().get();
        Dialog answered = null;
        int n = 0;
        // The cap ends the walk if MainActivity is never reached, for example on a screen that
        // neither starts another nor shows a dialog; the last screen is photographed anyway.
        for (int step = 0; step < 30 && !(screen instanceof MainActivity); step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // answered stops a dialog that is still the latest one after its click from being
            // handled again, and isShowing skips a dialog that is already dismissed.
            if (dialog != null && dialog != answered && dialog.isShowing()) {
                // A dialog asks the person: its window is shown, then its button that goes on is pressed.
                shot(dialog.getWindow().getDecorView(), ++n, dialog.getClass().getSimpleName());
                // tv_agree is tried before tv_confirm; a dialog with neither is only photographed
                // and marked as answered.
                for (int id : new int[]{R.id.tv_agree, R.id.tv_confirm}) {
                    View button = dialog.findViewById(id);
                    if (button != null) {
                        button.performClick();
                        break;
                    }
                }
                answered = dialog;
                // continue skips the check for a started activity, so each round handles either a
                // dialog or a screen change, never both.
                continue;
            }
            // An intent without a component is never followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shot(screen.getWindow().getDecorView(), ++n, screen.getClass().getSimpleName());
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // Let the screen's first requests come back before it is drawn.
        settle();
        // Two rounds give two seconds of real time and two of the main looper's clock.
        settle();
        shot(screen.getWindow().getDecorView(), ++n, screen.getClass().getSimpleName());
    }

    /** One second of real time for the requests and one of the main thread's clock for the timers. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // Polling real time lets request threads deliver their results; idleFor then moves the
        // main looper on by one second, which runs posted work and any timers due by then.
        Waits.until(() -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void shot(View root, int n, String name) throws IOException {
        // A view that was never laid out has size 0, and createBitmap throws on a zero width or
        // height, so 1080 by 1920 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name is the number followed by the class name, for example 3-MainActivity.png.
        File file = new File(dir, n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + n + ": " + name + " -> " + file.getAbsolutePath());
    }
}
