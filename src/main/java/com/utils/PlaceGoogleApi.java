/*
 * Looks up places matching typed text by sending a Volley GET to a JSON city-search endpoint, then
 * turns each result into a GooglePlaceDetailHolder with a display label and a place id.
 * LoadLocationData builds the URL, queues the request and returns at once; the response listener
 * later replaces placeDetails with a fresh list. The context sits in a static field, so the last
 * instance constructed decides whose resources supply the key.
 */
package com.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.model.GooglePlaceDetailHolder;
import com.tentimes.eapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceGoogleApi {

    /**
     * Static and overwritten by every constructor call, so all instances share one context.
     */
    private static Context mcontext;
    private String userAgent;
    List<GooglePlaceDetailHolder> placeDetails = null;
    private String appVersion;

    public PlaceGoogleApi(Context context)
    {
        mcontext = context;
        appVersion = AppController.getInstance().getPackageVersion("abc");

    }

    // The request runs asynchronously; the list returned is the one filled by the previous response.
    public List<GooglePlaceDetailHolder> LoadLocationData(String place){

       final String url;
       String apiKey = null;

        try {
            apiKey = mcontext.getString(R.string.api_key);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Uri.encode percent-encodes the query, so a place like "New York" is sent as
        // q=New%20York.
        url = "https://api.eventplatform.example/index.php/v1/city/search/"+ apiKey +"?searchType=es&q="+ Uri.encode(place);


        JsonObjectRequest cityRequest = new JsonObjectRequest(Request.Method.GET, url,  null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.has("data")){
                    try {
                        JSONArray placeArray = response.getJSONArray("data");
                        // A new list is assigned for each response, so results from earlier
                        // searches are dropped rather than merged.
                        placeDetails = new ArrayList<>(placeArray.length());
                        for (int i = 0; i < placeArray.length(); i++) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Items without a name get an empty label but are still added.
                            if (placeArray.getJSONObject(i).has("name")) {
                                stringBuilder.append(placeArray.getJSONObject(i).getString("name"));

                                // Label rule: append the state when it is non-blank and differs
                                // from the name ignoring case, then append the country when it
                                // differs from the name exactly. Example: name Delhi, state delhi
                                // and countryName India give "Delhi, India".
                                if (placeArray.getJSONObject(i).has("state") &&
                                       StringChecker.isNotBlank(placeArray.getJSONObject(i).getString("state"))  &&
                                        !placeArray.getJSONObject(i).getString("state").toLowerCase().equals(placeArray.getJSONObject(i).getString("name").toLowerCase())){
                                    stringBuilder.append(", ");
                                    stringBuilder.append(placeArray.getJSONObject(i).getString("state"));
                                }

                                if (placeArray.getJSONObject(i).has("countryName") && !placeArray.getJSONObject(i).getString("name").equals(placeArray.getJSONObject(i).getString("countryName"))) {
                                    stringBuilder.append(", ");
                                    stringBuilder.append(placeArray.getJSONObject(i).getString("countryName"));
                                }


                            }

                            // Defaults to the empty string when the item has no placeId.
                            String placeId = "";
                            if(placeArray.getJSONObject(i).has("placeId")) {
                                placeId = placeArray.getJSONObject(i).getString("placeId");
                            }

                            GooglePlaceDetailHolder holder = new GooglePlaceDetailHolder(stringBuilder.toString(),

                                    placeId);
                            placeDetails.add(holder);
                        }
                    } catch (JSONException e) {

                            // A malformed item ends the loop here; holders added before it stay in
                            // placeDetails.
                            e.printStackTrace();

                    }

                }


            }
        }, new Response.ErrorListener() {
                // Errors are ignored, leaving placeDetails as it was.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }){

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<String, String>();

            AppController.getInstance().getPackageVersion("abc");
            headers.put("User-Agent", userAgent);
            return headers;
        }
    };

        // Asks AppController to cancel pending requests tagged "location", then queues this one
        // under that tag so the next call can cancel it in turn.
        AppController.getInstance().cancelPendingRequests("location");
        AppController.getInstance().addToRequestQueue(cityRequest , "location");
        return placeDetails;

    }
}
