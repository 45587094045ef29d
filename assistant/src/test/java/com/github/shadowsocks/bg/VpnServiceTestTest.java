/*
 * Checks from the manifest that VpnServiceTest is declared with the VPN bind permission. It then
 * creates the service and calls onStartCommand directly, which must return START_NOT_STICKY, so
 * the system does not restart the service after killing it.
 */
package com.github.shadowsocks.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VpnServiceTestTest extends AppTest {

    @Test
    public void theManifestNamesTheServiceWhichOnlyLogsItsStart() throws Exception {
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, VpnServiceTest.class), 0);
        assertEquals("android.permission.BIND_VPN_SERVICE", info.permission);

        VpnServiceTest service = Robolectric.buildService(VpnServiceTest.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
