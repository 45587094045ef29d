package com.lanberix.assistant.cloudphone.ui.activity.payorder;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PurchaseCloudPhoneActivityTest extends AppTest {

    @Test
    public void showsThePackagesAndPayChannelsWithTheFirstCyclesPrice() throws InterruptedException {
        PurchaseCloudPhoneActivity activity = Robolectric.buildActivity(PurchaseCloudPhoneActivity.class).setup().get();

        RecyclerView models = activity.findViewById(R.id.recyclerview_model_level);
        RecyclerView cycles = activity.findViewById(R.id.recyclerview_cycle);
        RecyclerView channels = activity.findViewById(R.id.rv_pay_channel);
        Waits.until(() -> models.getAdapter().getItemCount() == 2
                && cycles.getAdapter().getItemCount() == 2
                && channels.getAdapter().getItemCount() == 2);
        assertEquals("9.9元", ((TextView) activity.findViewById(R.id.tv_cost)).getText().toString());
    }
}
