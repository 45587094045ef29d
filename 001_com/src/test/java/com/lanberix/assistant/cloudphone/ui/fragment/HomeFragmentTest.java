package com.lanberix.assistant.cloudphone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.constant.BmConstant;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.R;
import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.Waits;
import com.lanberix.assistant.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTest extends AppTest {

    @Test
    public void deviceTabShowsTheUsersThreePhones() throws InterruptedException {
        BmConstant.sPhoneParamsList.clear();
        SPUtils.put(SPUtils.KEY_TOKEN, "token-demo-10001");
        Intent intent = new Intent(app, MainActivity.class).putExtra("indexTab", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        RecyclerView cards = activity.findViewById(R.id.recyclerview_single);
        // The user's phones, then the "add a device" card.
        Waits.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        List<String> names = new ArrayList<>();
        for (CloudPhoneInfo.ContentBean phone : BmConstant.sPhoneParamsList) {
            names.add(phone.getName());
        }
        assertEquals(3, names.size());
        assertTrue(names.contains("云手机一号"));
    }
}
