package com.Social_Login;

import android.app.Activity;
import android.os.Bundle;

/*
 * -- LinkedIn OAuth page: the LinkedIn service can't be reached from this app's build, so the screen closes
 * at once as cancelled and hands back no access token
 */
public class LinkedInWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before finish() so that the caller sees a cancel.
        setResult(RESULT_CANCELED);
        finish();
    }
}
