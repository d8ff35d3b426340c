package com.Social_Login;

import android.app.Activity;
import android.os.Bundle;

/*
 * -- Facebook sign-in: the Facebook service can't be reached from this app's build, so the screen closes
 * at once with the "cancelled" result (1002) that Login reads as a failed sign-in
 */
public class Facebook_Login extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result must be set before finish() so that the caller receives 1002.
        setResult(1002);
        finish();
    }
}
