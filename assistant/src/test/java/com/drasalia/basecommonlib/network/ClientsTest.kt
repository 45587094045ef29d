/*
 * Calls the back end through each Retrofit client and through the older user API, to check that
 * requests arrive signed, that the token is sent once it is stored, and that the device-token
 * lookup tells the caller's own cloud phone from another user's. Suspend calls run inside
 * runBlocking, Observables are read with blockingFirst, and callback lookups are awaited with
 * Waits.until. The first test points BmConstant.CURRENT_URL at StandIn.url() before it reads any
 * client instance.
 */
package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.BmConstant
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo
import com.drasalia.basecommonlib.http.BmRequestClient
import com.drasalia.basecommonlib.http.DeviceTokenUtils
import com.drasalia.basecommonlib.network.service.ConfigApiService
import com.drasalia.basecommonlib.network.service.PayCommonService
import com.drasalia.basecommonlib.utils.MD5Util
import com.drasalia.basecommonlib.utils.SPUtils
import com.lanberix.assistant.testsupport.AppTest
import com.lanberix.assistant.testsupport.Bought
import com.lanberix.assistant.testsupport.NewUser
import com.lanberix.assistant.testsupport.StandIn
import com.lanberix.assistant.testsupport.Waits
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ClientsTest : AppTest() {

    @Test
    fun everyDomainClientReachesTheBackEndWithASignedRequest() = runBlocking {
        // Set before the list below reads each client's instance.
        BmConstant.CURRENT_URL = StandIn.url()
        val clients = listOf(
            ApiDomainRetrofit.instance, Api3DomainRetrofit.instance, TaurusDomainRetrofit.instance,
            BmLayoutDomainRetrofit.instance, BmUserDomanRetrofit.instance, ApiOldRetrofit.instance,
            ScriptMarketRetrofit.instance
        )
        for (client in clients) {
            val config = client.getApiService(ConfigApiService::class.java)
            // Every client must return content for a known key and throw an ApiException with
            // status -1 for an unknown one.
            assertNotNull(config.getCommonSingleConfig("add_device_content").data())
            val unknown = runCatching { config.getCommonSingleConfig("no_such_key").data() }
            assertEquals(-1, (unknown.exceptionOrNull() as ApiException).statusCode)
        }
    }

    @Test
    fun aForgedSignIsRefused() = runBlocking {
        val config = ApiDomainRetrofit.instance.getApiService(ConfigApiService::class.java)
        // A sign passed in the caller's parameters is refused, which gives the error message
        // asserted below.
        val forged = runCatching { config.advOpen(mapOf("page" to "1", "sign" to "forged")).data() }
        assertEquals("签名错误", (forged.exceptionOrNull() as ApiException).errorMsg)

        val pay = TaurusDomainRetrofit.instance.getApiService(PayCommonService::class.java)
        // Another service on TaurusDomainRetrofit still succeeds with ordinary signing.
        assertNotNull(pay.queryOrder("ORDER-1").data())
    }

    @Test
    fun theUserApiLogsInAndSendsTheTokenAfterwards() {
        val api = BmRequestClient.getInstance().userApi
        // The test adds credentials to this map. Later requests build a fresh map, so they carry
        // no password.
        val params = MD5Util.getPublicParams()
        params["accountNumber"] = "demo"
        params["password"] = "wrong"
        val refused = api.login(params).blockingFirst()
        assertEquals(-1, refused.status)

        params["password"] = "demo123456"
        val login = api.login(params).blockingFirst()
        assertEquals(1, login.status)
        // The login succeeded, but no token is stored yet, so user info answers 40100.
        assertEquals(40100, api.getUserInfo(MD5Util.getPublicParams()).blockingFirst().status)

        // Once the token is stored under the key token, later requests carry it and user info
        // succeeds.
        SPUtils.put("token", login.content.userToken!!.token)
        assertEquals(1, api.getUserInfo(MD5Util.getPublicParams()).blockingFirst().status)
    }

    @Test
    fun theCloudPhoneClientGetsTheDeviceTokenOfTheUsersPhone() {
        // Each login switches the current user, so another belongs to tokens01 and own to
        // tokens02, the user still logged in when the tokens are requested.
        NewUser.login("tokens01")
        val another = Bought.phones(11, 1)[0].cloudPhoneId.toString()
        NewUser.login("tokens02")
        val own = Bought.phones(11, 1)[0].cloudPhoneId.toString()
        val tokens = mutableListOf<DeviceTokenInfo.DeviceTokenBean>()

        DeviceTokenUtils.getDeviceToken(own) { tokens.add(it) }
        DeviceTokenUtils.getDeviceToken(another) { tokens.add(it) }
        Waits.until { tokens.size == 2 }

        // Answers can arrive in either order, so they are keyed by whether accessToken is null:
        // the own phone must have a dt- token and the other phone none.
        val byDevice = tokens.associateBy { it.accessToken == null }
        assertTrue(byDevice[false]!!.accessToken.startsWith("dt-"))
        assertNotNull(byDevice[true])
    }
}
