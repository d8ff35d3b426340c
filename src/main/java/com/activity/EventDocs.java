/*
 * Shows a list of event documents. onCreate wires the views and toolbar, then loadData either
 * reports that there is no connection or calls getData, which requests the documents for the saved
 * user's event through the shared Volley queue. A response with status code 1 goes to handleData,
 * which turns each entry into a DocsModel and attaches a new EventDocsAdapter to the RecyclerView.
 * An empty list, any other status or a request error hides the progress bar and asks baseFragment
 * to show its blank view under the screen name.
 */
package com.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.activity.Fragment.BaseFragment;
import com.adapter.EventDocsAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.model.DocsModel;
import com.model.ResDocs;
import com.model.User;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventDocs extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView docsList;
    private EventDocsAdapter eventDocsAdapter;
    private ProgressBar progressBar;
    /**
     * Backing list for the adapter. handleData only appends to it and never clears it, so each
     * successful response adds its entries after any earlier ones.
     */
    private List<DocsModel> docsModels = new ArrayList<>();
    private User user;
    private View noInternetConnection;
    private View blank_adsView;
    private BaseFragment baseFragment;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Title passed in the "tab_name" intent extra. It names the toolbar and is handed to
     * baseFragment.showView on every empty or failed load.
     */
    private String screenName;
    ResDocs resDocs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docs_activity);
        docsList = (RecyclerView) findViewById(R.id.docs_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        blank_adsView = findViewById(R.id.blank_screen_ads);
        user = AppController.getInstance().getSavedUser();
        // getStringExtra returns null when the extra is absent, and the isNotBlank check below
        // turns that into the fallback title.
        if (getIntent() != null)
            screenName = getIntent().getStringExtra("tab_name");
        noInternetConnection = findViewById(R.id.con_problem_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        docsList.setHasFixedSize(true);

        baseFragment = new BaseFragment();
        // baseFragment is not added through a fragment manager here. It only receives the blank
        // screen view and this activity, so that showView can reveal that view later.
        baseFragment.setView(blank_adsView, this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        docsList.setLayoutManager(mLayoutManager);
        if (StringChecker.isNotBlank(screenName)) {
            toolbar.setTitle(screenName);
        } else
            toolbar.setTitle("Event Docs");
        // setSupportActionBar must run before getSupportActionBar, which otherwise returns null
        // and makes the next call throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last so the list, progress bar, toolbar and baseFragment are all set up before any
        // response callback touches them.
        loadData();

    }

    private void loadData() {
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            getData();
        } else {
            // When offline, the list is hidden and no request is made.
            docsList.setVisibility(View.GONE);
            showNoInternetConnection(noInternetConnection);
        }
    }

    private void getData() {
        resDocs = new ResDocs();
        // The URL carries the API key from string resources, the saved user's event id and
        // infoType=documents. user must be non-null here, as assigned in onCreate.
        String url = "https://api.eventapp.example/index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&infoType=documents";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The JSON object is serialised back to text and mapped onto ResDocs by gson.
                    // Only status code 1 counts as success.
                    resDocs = gson.fromJson(response.toString(), ResDocs.class);
                    if (resDocs.status.code == 1) {
                        handleData(resDocs.data);
                    } else {
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                        baseFragment.showView(screenName);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage turns the Volley error into text for a short Snackbar, shown over the
                // blank view.
                String errorMesage = getMessage(error);
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                baseFragment.showView(screenName);
                Snackbar.make(coordinatorLayout, errorMesage, Snackbar.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void handleData(List<ResDocs.Data> data) {
        if (data.size() > 0) {
            for (ResDocs.Data document : data) {
                DocsModel docsModel = new DocsModel();
                // The displayed name is taken from cdnUrl and the link from value, and a blank
                // cdnUrl becomes an empty name rather than null. For example, an entry with cdnUrl
                // "" and value "x.pdf" yields a model named "" that links to "x.pdf".
                String docsName = document.cdnUrl;
                docsModel.setName(StringChecker.isNotBlank(docsName) ? docsName : "");
                docsModel.setUrl(document.value);
                docsModels.add(docsModel);
            }
            // The adapter is built after the loop, so the RecyclerView receives the full list at
            // once. A new adapter is set on each successful load.
            eventDocsAdapter = new EventDocsAdapter(EventDocs.this, docsModels);
            docsList.setAdapter(eventDocsAdapter);
            progressBar.setVisibility(View.GONE);
        } else {
            baseFragment.showView(screenName);
            progressBar.setVisibility(View.GONE);

        }


    }
}
