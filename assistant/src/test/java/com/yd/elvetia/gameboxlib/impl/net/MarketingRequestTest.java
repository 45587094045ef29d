/*
 * Runs MarketingRequest against the server for one user's whole session. A phone-code login yields
 * tokens. The access token is set as the bearer on ServerUrl, and every later user call carries
 * it. Device calls succeed only for machines that user bought. A refresh token works once, and an
 * expired bearer makes the device list come back null. The calls depend on one another: the bearer
 * must be set before getUserInfo, and queryDeviceList must run before loadCatpurePath, which takes
 * the first machine's capture path.
 */
package com.yd.elvetia.gameboxlib.impl.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;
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
        // Another user logs in first and buys a phone. That machine must be missing from user
        // 10001's list and must refuse rescue.
        NewUser.login("machines01");
        String another = "VM" + Bought.phones(11, 1).get(0).getInstanceId();
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        List<CloudPhoneInfo.ContentBean> mine = Bought.phones(11, 2);
        String first = "VM" + mine.get(0).getInstanceId();
        String second = "VM" + mine.get(1).getInstanceId();
        BaseDataInfo sent = MarketingRequest.validateCode(app, "13800000001");
        assertEquals(0, sent.getCode());
        // A wrong code is refused with code 400 and does not use up the code that was sent.
        assertEquals(400, MarketingRequest.mobileLogin(app, "13800000001", "000000").getCode());
        BaseDataInfo login = MarketingRequest.mobileLogin(app, "13800000001", sent.getData());
        assertEquals(0, login.getCode());
        JSONObject tokens = new JSONObject(login.getData());
        ServerUrl.setBearerToken(tokens.getString("accessToken"));

        UserDetail me = MarketingRequest.getUserInfo(app);
        assertEquals("demo", me.getUser().getUsername());
        assertEquals("g10001", me.getGroups().get(0).getRootGroupCode());
        // User 10001's machines are the phones it bought; a search on the code narrows them.
        List<DeviceStateInfo> all = MarketingRequest.queryDeviceList(app);
        List<String> codes = new java.util.ArrayList<>();
        all.forEach(vm -> codes.add(vm.code));
        assertTrue(codes.containsAll(java.util.Arrays.asList(first, second)) && !codes.contains(another));
        // The search term is the code with its two-letter "VM" prefix removed: "VM123" searches
        // "123", which matches only that machine.
        assertEquals(1, MarketingRequest.queryDeviceList(app, second.substring(2)).size());

        assertTrue(MarketingRequest.rescuePhone(app, first));
        assertFalse(MarketingRequest.rescuePhone(app, another));   // another user's
        assertTrue(MarketingRequest.vmExecCommand(app, new String[]{first}, "getprop"));
        assertNotNull(MarketingRequest.monitorInfo(app, first, "temperature"));
        DeviceInfo device = MarketingRequest.applyMarketingDevice(app, second);
        assertEquals(200, device.getStatus());
        assertEquals(second, device.getDeviceId());
        // The device token is JSON whose padCode is the full machine code, prefix included.
        assertEquals(second, new JSONObject(device.getToken()).getString("padCode"));
        assertNotNull(MarketingRequest.loadCatpurePath(app, all.get(0).catpurePath));

        BaseDataInfo refreshed = MarketingRequest.refreshToken(app, tokens.getString("refreshToken"), "g10001");
        assertEquals(0, refreshed.getCode());
        // Refreshing a second time with the same refresh token gets 401, so each refresh token
        // works only once.
        assertEquals(401, MarketingRequest.refreshToken(app, tokens.getString("refreshToken"), "g10001").getCode());
        ServerUrl.setBearerToken("expired");
        // Once the bearer is no longer accepted, queryDeviceList returns null rather than an empty
        // list.
        assertNull(MarketingRequest.queryDeviceList(app));
    }
}
