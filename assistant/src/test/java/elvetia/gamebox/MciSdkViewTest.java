/*
 * Checks MciSdkView on its own under Robolectric. Choosing decode mode 2 shows the SoftRenderView
 * and hides the TCP view. Turning local input on adds an input field as the last child, and the
 * typed text reaches SdkViewCallback.onMessage, with status 1 reported on opening and 0 on
 * closing. The main looper is idled after each change so that posted work runs before the checks.
 */
package elvetia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MciSdkViewTest extends AppTest {

    @Test
    public void showsTheChosenDecodersViewAndPassesLocalKeyboardTextOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MciSdkView view = new MciSdkView(activity);
        activity.setContentView(view);
        List<String> messages = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        view.setSdkViewCallback(new MciSdkView.SdkViewCallback() {
            @Override public void onMessage(String event) { messages.add(event); }
            @Override public void onStatusCode(int status) { states.add(status); }
        });

        view.setUsingSoftDecode(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getSwDisplay() instanceof SoftRenderView);
        assertEquals(View.VISIBLE, view.swView.getVisibility());
        assertEquals(View.GONE, view.tcpView.getVisibility());

        view.setLocalInputActive(true);
        // Advancing the looper by 150 ms also runs tasks posted with a delay, which the input
        // field needs before it appears as the last child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        com.nortetec.play.localinput.DeviceInputEditText input = (com.nortetec.play.localinput.DeviceInputEditText) view.getChildAt(view.getChildCount() - 1);
        input.append("hello");
        view.setLocalInputActive(false);

        assertEquals(List.of("hello"), messages);
        assertEquals(List.of(1, 0), states);
        // After local input is closed, the text has been delivered exactly once and the field has
        // been cleared.
        assertEquals("", input.getText().toString());
    }
}
