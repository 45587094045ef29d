/*
 * Lists scripts that can be released, filled into the scroll view by
 * developerListView.loadAdapter, and shows a hint instead when there are none. A contact row for
 * the developer group appears only when BmConstant.QQ_DEVELOPER_GROUP is non-empty, and opens that
 * group when tapped.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.angel.nrzs.R;
import com.zaldetec.kaifaban.guagua.localScript.developerListView;
import com.zaldetec.kaifaban.guagua.scrollview.my_LinearLayout_item;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;

public class ReleaseScriptActivity extends BaseActivity {
    @Override
    public void initViews() {
        BamenActionBar actionBar = (BamenActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("发布脚本", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        ScrollView scrollView = findViewById(R.id.sv_my_script);
        TextView tvHint = findViewById(R.id.tv_hint);
        LinearLayout vService = findViewById(R.id.ll_service);
        // An empty group value hides the contact row entirely, so no tap can jump to an empty
        // group.
        if (TextUtils.isEmpty(BmConstant.QQ_DEVELOPER_GROUP)) {
            vService.setVisibility(View.GONE);
        } else {
            vService.setVisibility(View.VISIBLE);
            ((TextView)vService.findViewById(R.id.tv_title)).setText("开发者交流群：" + BmConstant.QQ_DEVELOPER_GROUP);
            vService.setOnClickListener((v) -> {
                AppUtils.jumpQQGroup(context, BmConstant.QQ_DEVELOPER_GROUP);
            });
        }
        developerListView.loadAdapter(scrollView, this);
        // The list counts as non-empty only if the scroll view's tag is a my_LinearLayout_item
        // whose view has at least one child. A missing tag, or a tag of another type, falls
        // through to the hint.
        boolean isShowList = scrollView.getTag() instanceof my_LinearLayout_item
                && ((my_LinearLayout_item) scrollView.getTag()).getView().getChildCount() > 0;
        if (isShowList) {
            scrollView.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            tvHint.setText("暂无可发布脚本");
            tvHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_release_script;
    }
}
