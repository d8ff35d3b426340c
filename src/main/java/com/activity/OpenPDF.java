package com.activity;

import android.os.Bundle;

/*
 * -- a document or web tab of the event (extras "url" and "headline"), shown in the app's web view
 */
public class OpenPDF extends WebViewOpen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebViewOpen titles its toolbar from the "name" extra, so the headline must be copied
        // there before super.onCreate reads it.
        getIntent().putExtra("name", getIntent().getStringExtra("headline"));
        super.onCreate(savedInstanceState);
    }
}
