/*
 * A plain shell shown while a sandboxed app starts without an ad: layoutId supplies its layout,
 * and initView fills its one text with shahe_opening formatted with the inherited packageName.
 */
package com.lanberix.assistant.ui.activity;

import android.widget.TextView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.base.BaseAdvActivity;

/** The shell that starts a sandboxed app without an ad: it says which app is starting. */
public class ShaheDefaultOpenActivity extends BaseAdvActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_shahe_default_open;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_shahe_opening)).setText(getString(R.string.shahe_opening, packageName));
    }
}
