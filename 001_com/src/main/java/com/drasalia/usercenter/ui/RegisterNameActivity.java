// Stand-in for the register screen (account and password), which the tree does not hold: the
// stand-in back end has no register endpoint yet. It says so and closes; a real screen posts
// RegisterEvent(account, password) after registering, and LoginActivity logs in with it.
package com.drasalia.usercenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** Started by LoginActivity's "去注册" link and when it is opened with isRegister. */
public class RegisterNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "注册暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
