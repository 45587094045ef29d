/*
 * Checks that the purchase-record screen pages paid single-script purchases ten at a time. order()
 * places orders directly over HTTP, StandIn.server() marks twelve of them paid and one is left
 * unpaid. The test then opens the screen and triggers a load-more to reach the rest.
 */
package com.lanberix.assistant.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Waits;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AloneBuyScriptRecordActivityTest extends AppTest {

    @Test
    public void paidPurchasesTenAPage() throws Exception {
        String token = "token-nopass-10003";
        // Twelve paid orders: ten fill the first page and two arrive only on load-more, so seeing
        // 10 and then 12 proves both the page size and that page two is appended.
        for (int i = 0; i < 12; i++) {
            StandIn.server().markPaid(order(token));
        }
        // If this thirteenth, unpaid order were counted, the final total would be 13 and the last
        // wait would time out.
        order(token); // unpaid: not a purchase
        SPUtils.put(SPUtils.KEY_TOKEN, token);
        AloneBuyScriptRecordActivity activity = Robolectric.buildActivity(AloneBuyScriptRecordActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.rv_record);
        // The adapter can still be null when the wait starts, hence the null check before
        // counting.
        Waits.until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        Waits.until(() -> records.getAdapter().getItemCount() == 12);
    }

    /** Orders the month card of script 10101 (600 cents) as the user, as the buy screen does. */
    private static String order(String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.url() + "api/script/v1/alone/buy").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // A form-encoded body with the script id, card type and a price of 600 for the month
            // card.
            out.write(("token=" + token + "&scriptId=10101&cardType=1&amount=600").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The orderNo field is taken from the reply with a regex instead of a JSON parser; a
            // reply without one fails the test.
            Matcher m = Pattern.compile("\"orderNo\":\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) {
                throw new AssertionError("no order");
            }
            return m.group(1);
        }
    }
}
