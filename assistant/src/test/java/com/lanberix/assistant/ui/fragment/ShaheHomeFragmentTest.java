/*
 * Hosts ShaheHomeFragment in a bare FragmentActivity and exercises its apps, scripts and tools
 * lists and its banner. A tool tap opens a tagged download dialog. The apps list's button starts
 * ListAppsActivity for a result, and feeding that result back installs the chosen app into
 * VirtualCore and adds an app row and a script row. A long press on the new row removes it from
 * both the list and the sandbox. DeviceApps.install puts the app on the device first, so its
 * package name, path and name can travel in the result.
 */
package com.lanberix.assistant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.DeviceApps;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.torvenix.shahe.d.core.VirtualCore;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShaheHomeFragmentTest extends AppTest {

    @Test
    public void appsChosenInTheListGoIntoTheSandboxWithTheirScriptsAndALongPressRemovesThem() throws Exception {
        // The app is installed on the device before the fragment exists, so it is available by the
        // time the list screen's result names it.
        AppInfoLite game = DeviceApps.install(app, "com.example.sandbox.home", "极速赛车");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShaheHomeFragment()).commitNow();
        RecyclerView apps = host.findViewById(R.id.rv_shahe_apps);
        RecyclerView scripts = host.findViewById(R.id.rv_shahe_scripts);
        RecyclerView tools = host.findViewById(R.id.rv_shahe_tools);
        Banner<?, ?> banner = host.findViewById(R.id.banner_shahe);
        // The lists and banner load asynchronously; the test needs at least one app row, exactly
        // three tools and a banner adapter with two real items.
        Waits.until(() -> apps.getAdapter().getItemCount() > 0 && tools.getAdapter().getItemCount() == 3
                && banner.getAdapter() != null && banner.getAdapter().getRealCount() == 2);

        // A tool's tap offers its download.
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Idling the main looper lets the pending dialog transaction commit before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The only fragment in the host is ShaheHomeFragment, so get(0) is that fragment, and the
        // download dialog sits in its child manager.
        DialogFragment download = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("download");
        assertEquals("加速器", ((TextView) download.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_title)).getText().toString());
        download.dismissAllowingStateLoss();

        // The last row of the apps list carries the btn_detail1 button that opens the list of
        // device apps.
        int last = apps.getAdapter().getItemCount() - 1;
        apps.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_detail1).performClick();
        Intent list = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ListAppsActivity.class.getName(), list.getComponent().getClassName());
        // The result carries three parallel arrays with one entry per chosen app, here a single
        // app.
        shadowOf(host).receiveResult(list, Activity.RESULT_OK, new Intent()
                .putExtra(ListAppsActivity.EXTRA_PACKAGES, new String[]{game.packageName})
                .putExtra(ListAppsActivity.EXTRA_PATHS, new String[]{game.path})
                .putExtra(ListAppsActivity.EXTRA_NAMES, new String[]{game.appName}));
        // The apps list grows by exactly one row to last + 2, and one script row appears for the
        // added app.
        Waits.until(() -> apps.getAdapter().getItemCount() == last + 2 && scripts.getAdapter().getItemCount() == 1);
        // Adding goes further than the list: the package must now be installed in the sandbox.
        assertTrue(VirtualCore.get().getInstalledPackageNames().contains(game.packageName));

        // The new app takes position last and pushes the button row to last + 1, so a long press
        // at last hits the app, and the count drops back to last + 1.
        apps.findViewHolderForAdapterPosition(last).itemView.performLongClick();
        assertEquals(last + 1, apps.getAdapter().getItemCount());
        assertFalse(VirtualCore.get().getInstalledPackageNames().contains(game.packageName));
    }
}
