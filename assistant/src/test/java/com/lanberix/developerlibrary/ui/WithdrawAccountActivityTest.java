/*
 * Walks the withdraw-account flow for a VIP token. The add row at position 0 starts
 * AccountAddActivity for a result. That activity is built from the captured intent, given an
 * account and submitted, and its result code is handed back by hand. The list then grows to two
 * rows and the account screen sets its own result to 3. Unbinding goes through a confirmation
 * dialog and takes the list back to one row.
 */
package com.lanberix.developerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Rows;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.developerlibrary.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WithdrawAccountActivityTest extends AppTest {

    @Test
    public void anAccountIsAddedListedAndUnboundAfterConfirming() throws Exception {
        SPUtils.put(SPUtils.KEY_TOKEN, "token-vip-10002");
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_account);
        // With no account bound, position 0 holds only the add row.
        Rows.row(list, 0).findViewById(R.id.ll_account_add).performClick();

        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        AccountAddActivity adding = Robolectric.buildActivity(AccountAddActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_user)).setText("vip.pay@example.com");
        adding.findViewById(R.id.tv_determine).performClick();
        Waits.until(adding::isFinishing);
        // Robolectric doesn't pass results between activities, so the add screen's result code is
        // delivered by hand, with no data intent.
        shadowOf(activity).receiveResult(add, shadowOf(adding).getResultCode(), null);
        // The returned result triggers a reload; the second row is the newly added account.
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        // The account screen reports 3 to its own caller once an account has been added.
        assertEquals(3, shadowOf(activity).getResultCode());
        // The new account sits at position 0, ahead of the add row.
        View row = Rows.row(list, 0);
        assertEquals("vip.pay@example.com", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        row.findViewById(R.id.tv_unbind).performClick();
        // Unbinding only takes effect after the confirm button in the dialog just shown is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
