/*
 * Loads the URL from the "url" extra into a WebView with JavaScript on, using the "name" extra as
 * the toolbar title. OpenPDF copies its "headline" into "name" before calling this onCreate.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baseActivity.BaseActivity;
import com.tentimes.eapp.R;

/*
 * -- a web page (a speaker's or sponsor's site, a social profile) inside the app
 */
public class WebViewOpen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_screen);
        setUpToolbar(getIntent().getStringExtra("name"));
        final View progressBar = findViewById(R.id.progress_bar);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView, and onPageFinished
        // hides the spinner once a page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
