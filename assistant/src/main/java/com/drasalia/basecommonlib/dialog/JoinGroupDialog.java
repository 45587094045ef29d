/*
 * Dialog for a group-buy invitation. The caller passes the text and the group id through
 * setGroupInfo before showing it. initView puts the text on screen, and the join button routes to
 * the join page with the id under "groupId".
 */
package com.drasalia.basecommonlib.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;

/***************************
 * @功能描述:拼团口令弹框，显示剪切板里的拼团信息，参团时进入该团的页面
 */
public class JoinGroupDialog extends BaseFragmentDialog {

    private String groupInfo;
    /**
     * Stays 0 if setGroupInfo was never called, and the join page then receives 0.
     */
    private int groupId;

    /**
     * Call before show: the group text read from the clipboard password and the id of its group.
     */
    public void setGroupInfo(String groupInfo, int groupId) {
        this.groupInfo = groupInfo;
        this.groupId = groupId;
    }

    @Override
    public int setLayout() {
        return R.layout.dialog_join_group;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(groupInfo);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The route path and the "groupId" key must match what the target page registers.
            ARouter.getInstance().build("/app/JoinGroupOtherActivity")
                    .withInt("groupId", groupId)
                    .navigation();
            dismissAllowingStateLoss();
        });
    }
}
