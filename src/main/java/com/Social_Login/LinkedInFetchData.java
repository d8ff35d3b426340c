package com.Social_Login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tentimes.eapp.R;

/*
 * -- reads the LinkedIn profile for an access token; the LinkedIn service can't be reached, so it reports
 * the failure (arg1 404 with "msg") that Login shows
 */
public class LinkedInFetchData {

    private final Context context;
    private final Handler handler;

    public LinkedInFetchData(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void FetchEmailFromLinkedin(String accessToken) {
        // obtain(handler) sets the target, so sendToTarget() delivers to the caller's handler on
        // that handler's thread, not to this call.
        Message message = Message.obtain(handler);
        message.arg1 = 404;
        Bundle bundle = new Bundle();
        // Login reads the text under the "msg" key.
        bundle.putString("msg", context.getString(R.string.something_went_wrong));
        message.setData(bundle);
        message.sendToTarget();
    }
}
