/*
 * Pages OneYuanColumnVM's list and fetches a gift code, waiting on its LiveData because each call
 * answers later on another thread.
 */
package com.torvenix.bamenshenqi.appcenter.vm.oneyuan;

import static org.junit.Assert.assertEquals;

import com.drasalia.basecommonlib.bean.AppInfoEntity;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneYuanColumnVMTest extends AppTest {

    @Test
    public void pagesItsColumnAndFetchesAGiftCode() throws InterruptedException {
        OneYuanColumnVM vm = new OneYuanColumnVM();
        // Data id 3 yields a first page of 10 apps starting at app id 3001.
        vm.setDataId(3);
        vm.refresh();
        Waits.until(() -> vm.getLoadLiveData().getValue() != null);
        List<AppInfoEntity> first = vm.getLoadLiveData().getValue();
        assertEquals(10, first.size());
        assertEquals(3001, first.get(0).getApp().getId());

        vm.loadMore();
        // Waits for a different list object rather than non-null, because the first page's list is
        // already posted.
        Waits.until(() -> vm.getLoadLiveData().getValue() != first);
        assertEquals(3, vm.getLoadLiveData().getValue().size());
        // A short second page of 3 ends the column, so hasMore turns false.
        assertEquals(Boolean.FALSE, vm.getHasMoreLiveData().getValue());

        Map<String, Object> gift = new HashMap<>();
        gift.put("id", 7);
        vm.getCdk(gift);
        Waits.until(() -> vm.getGiftCdk().getValue() != null);
        // Gift id 7 comes back as code "CDK-7-0".
        assertEquals("CDK-7-0", vm.getGiftCdk().getValue().getCdk());
    }
}
