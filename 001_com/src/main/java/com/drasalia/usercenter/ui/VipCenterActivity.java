// Stand-in for the VIP centre, which the tree does not hold (VipCenterPresenter is there, its
// contract, model, beans and pay channels are not). It says so and closes.
package com.drasalia.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class VipCenterActivity extends Activity {

    /** Opens the VIP centre on a tab (extra "type"). */
    public static void startVipCenter(Context context, int type) {
        Intent intent = new Intent(context, VipCenterActivity.class).putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "会员中心暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
