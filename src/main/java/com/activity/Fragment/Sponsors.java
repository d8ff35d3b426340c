/*
 * Shows the current event's sponsors, titled by the "tab_name" extra. The static loadSponsors
 * fetches the sponsors and converts them for any caller, MainActivity included. This activity
 * appends the result to the list its adapter holds. It shows a coming-soon message when there are
 * no sponsors, or the error text when the request fails.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.ResSponsors;
import com.model.SponsersListAdapter;
import com.model.Sponsers;
import com.tentimes.eapp.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the event's sponsors (extra "tab_name"); a sponsor opens its web site
 */
public class Sponsors extends BaseActivity {

    /**
     * Shared by reference with the adapter, so it is filled in place.
     */
    private final List<Sponsers> sponsersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_screen);
        setUpToolbar(getIntent().getStringExtra("tab_name"));
        RecyclerView list = (RecyclerView) findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        final SponsersListAdapter adapter = new SponsersListAdapter(this, sponsersList);
        list.setAdapter(adapter);
        final TextView defaultMessage = (TextView) findViewById(R.id.defualt_message);
        loadSponsors(new Response.Listener<List<Sponsers>>() {
            @Override
            public void onResponse(List<Sponsers> sponsers) {
                sponsersList.addAll(sponsers);
                adapter.notifyDataSetChanged();
                // Checks the delivered list, which matches the adapter's list after this single
                // load.
                if (sponsers.isEmpty()) {
                    defaultMessage.setText(getString(R.string.coming_soon));
                    defaultMessage.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                defaultMessage.setText(getMessage(error));
                defaultMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
     * -- loads the event's sponsors from v1/event/sponsors; MainActivity keeps them for the home tab
     */
    public static void loadSponsors(final Response.Listener<List<Sponsers>> listener, Response.ErrorListener errorListener) {
        // Built from the application singleton so that callers need no activity. A saved user must
        // exist, since its event id goes into the URL.
        AppController app = AppController.getInstance();
        String url = "https://api.events.example/index.php/v1/event/sponsors/" + app.getString(R.string.api_key) + "?id="
                + app.getSavedUser().getEvent_id() + app.withoutQuestion("abc");
        app.addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Sponsers> sponsers = new ArrayList<>();
                ResSponsors resSponsors = new Gson().fromJson(response.toString(), ResSponsors.class);
                // A missing data array gives an empty list, and the listener is still called with
                // it.
                if (resSponsors.data != null) {
                    for (ResSponsors.Data data : resSponsors.data) {
                        Sponsers sponser = new Sponsers();
                        sponser.setTitle(data.title);
                        sponser.setPic_url(data.logo);
                        sponser.setContent(data.data);
                        // Website, city and country stay unset when the company or its location is
                        // missing.
                        if (data.company != null) {
                            sponser.setWebsite(data.company.website);
                            if (data.company.location != null) {
                                sponser.setCity(data.company.location.cityName);
                                sponser.setCountry(data.company.location.countryName);
                            }
                        }
                        sponsers.add(sponser);
                    }
                }
                // Called on every successful answer, empty or not. Failures go straight to the
                // given error listener, which MainActivity passes as null.
                listener.onResponse(sponsers);
            }
        }, errorListener));
    }
}
