/*
 * Calls view models and a repository directly, with no screen, and checks each answer the back end
 * gives. answer waits until a LiveData holds a value and returns it, so every call can be asserted
 * in line. Flows from MineRepo are read with first inside runBlocking. The second test stores a
 * different token first and checks that the claimed voucher and the unread count belong to that
 * caller.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.view.View
import androidx.lifecycle.LiveData
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.SPUtils
import com.lanberix.assistant.testsupport.AppTest
import com.lanberix.assistant.testsupport.Waits
import com.zaldetec.kaifaban.guagua.activity.bt.repo.MineRepo
import com.zaldetec.kaifaban.guagua.activity.bt.vm.appdetails.AppDetailsGiftTabVM
import com.zaldetec.kaifaban.guagua.activity.bt.vm.oneyuan.ZeroYuanZoneVM
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The store's data jobs that have no screen: each call reaches the back end and gives its answer. */
class DataJobsTest : AppTest() {

    /**
     * Polls value instead of observing, and returns the first non-null value; a LiveData that
     * already held an earlier answer would return that one at once.
     */
    private fun <T> answer(data: LiveData<T>): T {
        Waits.until { data.value != null }
        return data.value!!
    }

    @Test
    fun eachDataJobAnswersFromTheBackEnd() = runBlocking {
        assertEquals("标签7-1", answer(AppCommonIndicatorVM().getTagsList(app, 7))[0].name)
        val page = answer(AppCommonIndicatorVM().getTabIndicatorList("homeGame"))
        assertEquals("homeGame", page.pageCode)
        assertEquals(listOf("homeGame-1", "homeGame-2", "homeGame-3"), page.templates?.get(0)?.data?.map { it.name })

        val classes = ThreeClassificationVM()
        val tabs = answer(classes.getTabByCode(mapOf("code" to "newGame")))
        assertEquals(listOf("newGame-1", "newGame-2", "newGame-3"), tabs.map { it.name })
        assertEquals(41, answer(classes.getClassifyByParentId(mapOf("parentId" to 4)))[0].dataId)
        assertEquals(2001, answer(classes.getInfiniteAppList(mutableMapOf("dataId" to 2)))[0].app?.id)

        val gifts = AppDetailsGiftTabVM()
        // bagCount and redPointCancel return nothing and post into giftCount and visibility, so
        // those fields are read afterwards.
        gifts.bagCount(mapOf("appId" to 12))
        assertNotNull(answer(gifts.giftCount))
        gifts.redPointCancel(mapOf("code" to "gift"))
        assertEquals(View.GONE, answer(gifts.visibility))

        val zone = ZeroYuanZoneVM()
        val status = answer(zone.getZeroYuanTabStatus(mapOf("dataId" to 3)))
        assertEquals(listOf(31, 32), status.dataList?.map { it.id })
        // refresh loads the zone named by dataId, so it is set to 3 first; the items then start at
        // app id 3001.
        zone.dataId = 3
        zone.refresh()
        assertEquals(3001, answer(zone.loadLiveData)[0].app?.id)
        // Here the token travels in the parameter map; the second test's claim passes none.
        zone.receiveVouchers(null, mapOf("id" to 30011, "token" to "token-demo-10001"))
        assertEquals("success", answer(zone.receiveLD))

        assertEquals("1", MineRepo().manage(PublicParamsUtils.getOldParameter(app)).first()?.bmbCard)
    }

    @Test
    fun theCardWrapAndTheUnreadCountAreTheCallersOwn() = runBlocking {
        // Later calls take the caller from this stored token, so the voucher claimed next and the
        // card wrap belong to this account.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-nopass-10003")
        val zone = ZeroYuanZoneVM()
        zone.receiveVouchers(null, mapOf("id" to 70012))
        assertEquals("success", answer(zone.receiveLD))
        val coupons = CouponPackageVM()
        coupons.cardVoucher(mapOf())
        val wrap = answer(coupons.cardWrap)
        // The wrap holds exactly the one voucher claimed above, with its face amount as text.
        assertEquals(listOf(70012), wrap.vouchers?.map { it.id })
        assertEquals("10元", wrap.vouchers?.get(0)?.faceAmountStr)
        // The caller's unread messages: the twelve system messages, none read yet.
        assertEquals(12, MineRepo().getUnReadMessageCount(PublicParamsUtils.getPublicParamsString(app)).first())
    }
}
