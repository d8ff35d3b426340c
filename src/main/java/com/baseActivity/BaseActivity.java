package com.baseActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.activity.AppController;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tentimes.eapp.R;

/**
 * -- base for the app's screens: shared Gson, toolbar setup, request error text, and the
 * app-running flag
 */
public class BaseActivity extends AppCompatActivity {

    protected Gson gson = new Gson();
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    // the app counts as running (a tapped push is handled in place) while one of its screens is in the foreground
    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setAppRunning(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When one of the app's screens opens another, the first screen's onPause runs before the
        // new one's onResume, so the flag ends true.
        AppController.getInstance().setAppRunning(false);
    }

    /*
     * -- text shown for a failed request; callers compare it with these literals
     */
    public String getMessage(VolleyError error) {
        // NoConnectionError is a NetworkError, so being offline also gets the first text.
        if (error instanceof NetworkError) {
            return "No Internet connection.";
        } else if (error instanceof TimeoutError) {
            return "Connection time out.Please try again.";
        }
        return "Connection error.Please try again.";
    }

    public void showNoInternetConnection(View view) {
        // Only shows the view; nothing here hides it again.
        view.setVisibility(View.VISIBLE);
    }

    /*
     * -- the screen's toolbar as its action bar, with this title; its navigation icon goes back
     */
    protected void setUpToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token, and nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
