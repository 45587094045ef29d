/*
 * Shows a titled action bar whose back button finishes the screen, and a ViewPager fed by
 * JoinGroupRecordPageAdapter. The SlidingTabLayout then builds one tab per pager page.
 */
package com.lanberix.assistant.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.JoinGroupRecordPageAdapter;

/** The group-buy records in two tabs (started, joined), from the group-buy screen. */
public class JoinGroupRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_record);
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setMiddleTitle("拼团记录", "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        ViewPager vp = findViewById(R.id.vp_record);
        // The pages are fragments held by this activity's support fragment manager. The adapter
        // must be set before the tab layout is linked, because the tabs are built from the pager's
        // adapter.
        vp.setAdapter(new JoinGroupRecordPageAdapter(getSupportFragmentManager()));
        ((SlidingTabLayout) findViewById(R.id.tablayout)).setViewPager(vp);
    }
}
