/*
 * Stores a developer token in SPUtils, then calls MyUserIncomeModel.getUserIncome synchronously
 * through blockingFirst and checks the user count and total amount the server reports for that
 * account.
 */
package com.lanberix.developerlibrary.mvp.model;

import static org.junit.Assert.assertEquals;

import com.drasalia.basecommonlib.bean.UserIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;

import org.junit.Test;

public class MyUserIncomeModelTest extends AppTest {

    @Test
    public void theUserIncomeIsTheDevelopersOwn() {
        // The token is stored before the request is made, so the request goes out as that account.
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        DataObject<UserIncomeBean> income = new MyUserIncomeModel().getUserIncome(MD5Util.getPublicParams()).blockingFirst();
        assertEquals(18, income.getContent().getUserNum());
        assertEquals("456.00", income.getContent().getTotalAmountStr());
    }
}
