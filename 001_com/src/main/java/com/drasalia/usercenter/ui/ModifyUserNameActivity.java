// Stand-in for the screen that renames an account whose user name has expired, which the tree does
// not hold (nor its contract, model or endpoint). It says so and closes.
package com.drasalia.usercenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** Started by LoginActivity.userNameExpired with the extras "userName" and "passWord". */
public class ModifyUserNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "修改用户名暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
