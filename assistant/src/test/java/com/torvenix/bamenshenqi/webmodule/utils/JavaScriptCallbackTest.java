/*
 * Takes the bridge that BmWebViewActivity registered on its first web view under the name obj, and
 * runs the script of bridge-page.html against it in Rhino on a separate thread. Afterwards it
 * checks the effects left behind: a second web view, a dialog, the taskUser preference, the
 * clipboard text and the loading callback. The script is read from the test resources next to this
 * class.
 */
package com.torvenix.bamenshenqi.webmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.drasalia.basecommonlib.callback.LoadingCallback;
import com.drasalia.basecommonlib.utils.DataPreferencesUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.torvenix.bamenshenqi.mvp.ui.activity.BmWebViewActivity;

import org.junit.Test;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The page's script runs in a JavaScript engine, with the bridge the screen gave its web view as obj. */
public class JavaScriptCallbackTest extends AppTest {

    @Test
    public void aPageCallsTheBridge() throws Exception {
        Intent intent = new Intent(app, BmWebViewActivity.class).putExtra("url", StandIn.url() + "download/help.html");
        BmWebViewActivity activity = Robolectric.buildActivity(BmWebViewActivity.class, intent).setup().get();
        // The bridge is read from the shadow of the platform WebView inside the X5 wrapper, as the
        // object registered under "obj".
        Object bridge = shadowOf((android.webkit.WebView) activity.getWebViewList().get(0).getView()).getJavascriptInterface("obj");

        String script = pageScript();
        // as in a web view, the page's script runs on a thread of its own
        Thread page = new Thread(() -> {
            // A Rhino Context belongs to the thread that entered it, so enter and the matching
            // exit both happen on the page thread.
            org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
            try {
                // Level -1 makes Rhino interpret the script instead of compiling it to classes.
                js.setOptimizationLevel(-1);
                ScriptableObject scope = js.initStandardObjects();
                // javaToJS wraps the bridge so the script's obj.method(...) calls reach its public
                // Java methods.
                ScriptableObject.putProperty(scope, "obj", org.mozilla.javascript.Context.javaToJS(bridge, scope));
                js.evaluateString(scope, script, "bridge-page.html", 1, null);
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        });
        page.start();
        // join ensures every bridge call has been made. The effects they post to the screen are
        // waited for next.
        page.join();
        Waits.until(() -> activity.getWebViewList().size() == 2 && ShadowDialog.getLatestDialog() != null);

        assertEquals("0", DataPreferencesUtils.getString("taskUser"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo-game", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(LoadingCallback.class, activity.getLoadService().getCurrentCallback());
    }

    private static String pageScript() throws Exception {
        // Opened relative to this class's package.
        try (InputStream in = JavaScriptCallbackTest.class.getResourceAsStream("bridge-page.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // 8 is the length of "<script>". Only the first script block is taken.
            return page.substring(page.indexOf("<script>") + 8, page.indexOf("</script>"));
        }
    }
}
