package com.lanberix.assistant.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.fragment.MainFragment;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.tools.GsonUtils;
import com.drasalia.basecommonlib.utils.BmImageLoader;

/**
 * The main screen: its sections as tabs (home, device, scripts). The extra indexTab picks the tab
 * to show first; openBanner (the JSON of a BannerBean, the splash ad the user tapped) is shown over
 * it.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_device, R.id.rb_script};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup rgTab;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The device page (cloudphone HomeFragment) and the script page (DownloadScriptFragment)
        // are not in this build yet; their tabs hold an empty page.
        tabs[0] = new MainFragment();
        tabs[1] = new Fragment();
        tabs[2] = new Fragment();
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        int index = getIntent().getIntExtra("indexTab", 0);
        rgTab.check(TAB_IDS[index >= 0 && index < TAB_IDS.length ? index : 0]);
    }

    @Override
    public void initDatas() {
        String openBanner = getIntent().getStringExtra("openBanner");
        if (!TextUtils.isEmpty(openBanner)) {
            BannerBean banner = GsonUtils.fromJson(openBanner, BannerBean.class);
            ImageView image = new ImageView(this);
            BmImageLoader.displayImage(this, banner.getImageUrl(), image);
            new AlertDialog.Builder(this).setView(image).show();
        }
    }

    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tabs[index]).commitNow();
    }

    public int getCurrentTab() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == rgTab.getCheckedRadioButtonId()) {
                return i;
            }
        }
        return -1;
    }
}
