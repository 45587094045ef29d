package com.yd.elvetia.gameboxlib.impl.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;
import com.yd.elvetia.gameboxlib.impl.model.BaseDataInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceStateInfo;
import com.yd.elvetia.gameboxlib.impl.model.UserDetail;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class MarketingRequestTest extends AppTest {

    @Test
    public void logsInByMobileCodeAndWorksOnlyOnTheUsersOwnMachines() throws Exception {
        BaseDataInfo sent = MarketingRequest.validateCode(app, "13800000001");
        assertEquals(0, sent.getCode());
        assertEquals(400, MarketingRequest.mobileLogin(app, "13800000001", "000000").getCode());
        BaseDataInfo login = MarketingRequest.mobileLogin(app, "13800000001", sent.getData());
        assertEquals(0, login.getCode());
        JSONObject tokens = new JSONObject(login.getData());
        ServerUrl.setBearerToken(tokens.getString("accessToken"));

        UserDetail me = MarketingRequest.getUserInfo(app);
        assertEquals("demo", me.getUser().getUsername());
        assertEquals("g10001", me.getGroups().get(0).getRootGroupCode());
        // User 10001's three machines; a search on the code narrows them.
        List<DeviceStateInfo> all = MarketingRequest.queryDeviceList(app);
        assertEquals(3, all.size());
        assertEquals(1, MarketingRequest.queryDeviceList(app, "90002").size());

        assertTrue(MarketingRequest.rescuePhone(app, "VM90001"));
        assertFalse(MarketingRequest.rescuePhone(app, "VM90004"));   // another user's
        assertTrue(MarketingRequest.vmExecCommand(app, new String[]{"VM90001"}, "getprop"));
        assertNotNull(MarketingRequest.monitorInfo(app, "VM90001", "temperature"));
        DeviceInfo device = MarketingRequest.applyMarketingDevice(app, "VM90002");
        assertEquals(200, device.getStatus());
        assertEquals("VM90002", device.getDeviceId());
        assertEquals("VM90002", new JSONObject(device.getToken()).getString("padCode"));
        assertNotNull(MarketingRequest.loadCatpurePath(app, all.get(0).catpurePath));

        BaseDataInfo refreshed = MarketingRequest.refreshToken(app, tokens.getString("refreshToken"), "g10001");
        assertEquals(0, refreshed.getCode());
        assertEquals(401, MarketingRequest.refreshToken(app, tokens.getString("refreshToken"), "g10001").getCode());
        ServerUrl.setBearerToken("expired");
        assertNull(MarketingRequest.queryDeviceList(app));
    }
}
