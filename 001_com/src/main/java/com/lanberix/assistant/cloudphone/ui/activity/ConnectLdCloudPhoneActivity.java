// Stand-in for the cloud-phone streaming screen (the cloud-device SDK's player), which the tree
// does not hold and no registry serves: it has no stream, says so and closes.
package com.lanberix.assistant.cloudphone.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** Started by the device page with the phone to connect to (extra "contentBean"). */
public class ConnectLdCloudPhoneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "云手机画面不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
