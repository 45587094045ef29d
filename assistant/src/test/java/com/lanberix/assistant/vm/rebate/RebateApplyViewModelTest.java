/*
 * Walks a rebate application through RebateApplyViewModel and RebateApplySubmitViewModel against
 * the backend, with a freshly logged-in user. The test lists the grouped applications,
 * batch-applies for two activities with a role, reads that role back, loads the older data, and
 * submits a form for one of its entries. Every view-model call posts its answer to a LiveData
 * asynchronously, so each step polls that LiveData with Waits.until before asserting.
 */
package com.lanberix.assistant.vm.rebate;

import static org.junit.Assert.assertEquals;

import com.lanberix.assistant.bean.RebateApplyBean;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.NewUser;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class RebateApplyViewModelTest extends AppTest {

    @Test
    public void appliesForActivitiesWithARoleAndSubmitsTheForm() throws InterruptedException {
        NewUser.login("rebateapply");
        RebateApplyViewModel apply = new RebateApplyViewModel();
        apply.groupApplication();
        // The grouped list arrives asynchronously; until it is posted, the LiveData value stays
        // null.
        Waits.until(() -> apply.getRebateApplyList().getValue() != null);
        assertEquals(3, apply.getRebateApplyList().getValue().get(0).getActivities().size());

        Map<String, Object> batch = new HashMap<>();
        batch.put("appId", 101);
        // The activity ids go as one comma-separated string, not as a list.
        batch.put("ids", "1011,1012");
        batch.put("roleName", "起舞");
        batch.put("roleId", "7");
        batch.put("serviceName", "1区");
        batch.put("contactInformation", "12345");
        apply.batchApplyReward(batch);
        Waits.until(() -> apply.getSubmitStatus().getValue() != null);
        assertEquals(Boolean.TRUE, apply.getSubmitStatus().getValue());
        Map<String, Object> game = new HashMap<>();
        game.put("appId", 101);
        // The role read back for app 101 must be the one the batch just submitted.
        apply.getApplyGameRole(game);
        Waits.until(() -> apply.getGameInfo().getValue() != null);
        assertEquals("起舞", apply.getGameInfo().getValue().getRoleName());

        apply.getRebateApplyOldData();
        Waits.until(() -> apply.getRebateApplyDataOldLiveData().getValue() != null);
        // The second entry of the old data is the one fed into the submit form.
        RebateApplyBean chosen = apply.getRebateApplyDataOldLiveData().getValue().get(1);

        RebateApplySubmitViewModel form = new RebateApplySubmitViewModel();
        form.selectChoiceGame(chosen);
        // The form's loading LiveData may be TRUE before the details arrive, so the wait is for
        // FALSE and not merely for a value.
        Waits.until(() -> Boolean.FALSE.equals(form.getLoadingLiveData().getValue()));
        assertEquals("小号1", form.getObservable().getTvSubAccountName());
        // 102 * 100 + sub-account 1 * 10 + 1 day back, in fen
        assertEquals("102.11", form.getObservable().getTvAmount());
        // The expected date is built without zero padding, so the fifth day of a month appears as
        // 5, not 05.
        LocalDate day = LocalDate.now().minusDays(1);
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(), form.getObservable().getTvTime());
        form.getObservable().setEtRoleName("起舞");
        form.getObservable().setEtServiceName("1区");
        form.getObservable().setEtContact("12345");
        // Submit runs only after role, server and contact have been set on the observable.
        form.submit();
        Waits.until(() -> form.getSubmitLiveData().getValue() != null);
        assertEquals(Boolean.TRUE, form.getSubmitLiveData().getValue());
    }
}
