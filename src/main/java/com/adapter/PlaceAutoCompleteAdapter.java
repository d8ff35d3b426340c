/*
 * Supplies place suggestions to an autocomplete view. Each typed constraint goes either to a
 * Chinese city search that answers at once or to a Volley request whose response later replaces
 * the shown list. Which path runs depends on the saved user's subscription and the app's locale
 * language. Both paths end in setNewData, which swaps the results list and refreshes the view, and
 * getView shows each suggestion's description and place id.
 */
package com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.model.GooglePlaceDetailHolder;
import com.model.User;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceAutoCompleteAdapter
        extends ArrayAdapter<GooglePlaceDetailHolder> implements Filterable {

    /**
     * Used for resources, the layout inflater and the locale lookup.
     */
    Context context;

    public PlaceAutoCompleteAdapter(Context context) {
        super(context, 0);
        this.context = context;
        // The saved user is read once, when the adapter is built.
        user = AppController.getInstance().getSavedUser();
        cityApi = new GoogleCityAPIChina();
    }

    /**
     * The current suggestions. setNewData may set this to null, which getCount treats as an empty
     * list.
     */
    List<GooglePlaceDetailHolder> results = new ArrayList<>();

    @Override
    public int getCount() {
        if (this.results != null)
            return this.results.size();
        return 0;
    }

    @Override
    public GooglePlaceDetailHolder getItem(int position) {
        return this.results.get(position);
    }


    User user;
    GoogleCityAPIChina cityApi;
    /**
     * Only written in performFiltering, where it receives the app's current language code.
     */
    String locale = "en";

    @NonNull
    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(
                    CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty FilterResults and leaves the list unchanged.
                if (constraint != null) {
                    // the search answers later, through setNewData; the Chinese city search answers here
                    List<GooglePlaceDetailHolder> found = null;
                    // Non-basic users in a Chinese locale get the synchronous city search. Every
                    // other case, including all basic users, starts the network search, whose
                    // answer arrives through setNewData rather than through these results.
                    if (!user.getOdashSubscription().equals("basic")) {
                        locale = context.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
                        //locale
                        if (locale.equals("zh")) {//for chinese language
                            found = cityApi.autocomplete(constraint.toString());
                        } else {//for others
                            LoadLocationData(constraint.toString());
                        }
                    } else {
                        LoadLocationData(constraint.toString());
                    }
                    // On the network path found stays null, so count is 0 and values is null;
                    // publishResults then does nothing and the response fills the list later.
                    filterResults.values = found;
                    filterResults.count = found == null ? 0 : found.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(
                    CharSequence constraint, FilterResults results) {
                // Non-empty results replace the list. An empty but non-null list from the city
                // search only invalidates the view, and null values change nothing.
                if (results != null && results.count > 0) {
                    setNewData((List<GooglePlaceDetailHolder>) results.values);
                } else if (results != null && results.values != null) {
                    notifyDataSetInvalidated();
                }

            }
        };
    }


    public void setNewData(List<GooglePlaceDetailHolder> customerLists) {
        // The old list is emptied and the view invalidated only when non-empty replacements
        // arrive. An empty or null list still replaces the reference, but without that clear.
        if (this.results != null && customerLists != null && customerLists.size() > 0) {
            this.results.clear();
            notifyDataSetInvalidated();
        }
        this.results = customerLists;
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView descriptionView, placeIdView;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row on every call instead of reusing convertView.
        View view = layoutInflater.inflate(R.layout.app_main_autocomplete, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.descriptionView = (TextView) view.findViewById(R.id.tv_dis);
        viewHolder.placeIdView = (TextView) view.findViewById(R.id.tv_place);
        view.setTag(viewHolder);
        // Any failure while reading the item is printed, and the row is returned with its layout's
        // default text.
        try {
            GooglePlaceDetailHolder googlePlaceDetails = getItem(position);
            viewHolder.descriptionView.setText(googlePlaceDetails.getDescrpition());
            viewHolder.placeIdView.setText(googlePlaceDetails.getPlaceid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    List<GooglePlaceDetailHolder> locationList = null;

    /**
     * Queues the search request and returns at once, before any response arrives. The returned
     * list is whatever the last completed response left in locationList (null before the first
     * one), not the matches for searchString.
     */
    public List<GooglePlaceDetailHolder> LoadLocationData(String searchString) {
        String apiKey = null;
        //api key
        try {
            // A missing api_key resource is printed, not thrown.
            apiKey = context.getString(R.string.api_key);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        //url
        final String url = "https://api.eventportal.example/index.php/v1/city/search/" + apiKey + "?searchType=es&q=" + Uri.encode(searchString);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Without a "data" array, locationList keeps its previous value, and that
                        // value is still passed to setNewData.
                        if (response.has("data")) {

                            try {
                                JSONArray responseArray = response.getJSONArray("data");
                                locationList = new ArrayList<>(responseArray.length());

                                // Builds "name, state, country". The state is skipped when blank
                                // or equal to the name ignoring case, and the country when exactly
                                // equal to the name. E.g. name "Delhi", state "delhi" and
                                // countryName "India" give "Delhi, India".
                                for (int i = 0; i < responseArray.length(); i++) {
                                    StringBuilder name = new StringBuilder();
                                    String placeId;
                                    //city name
                                    if (responseArray.getJSONObject(i).has("name")) {
                                        name.append(responseArray.getJSONObject(i).getString("name"));

                                        //state name
                                        if (responseArray.getJSONObject(i).has("state")) {
                                            if (StringChecker.isNotBlank(responseArray.getJSONObject(i).getString("state")) && !(responseArray
                                                    .getJSONObject(i).getString("state").toLowerCase()).equals(responseArray.getJSONObject(i).getString("name").toLowerCase())) {
                                                name.append(", ").append(responseArray.getJSONObject(i).getString("state"));
                                            }
                                        }//countryname
                                        if (responseArray.getJSONObject(i).has("countryName")) {
                                            if (!(responseArray.getJSONObject(i).getString("name"))
                                                    .equals(responseArray.getJSONObject(i).getString("countryName"))) {
                                                name.append(", ").append(responseArray.getJSONObject(i).getString("countryName"));
                                            }
                                        }
                                    }
                                    if (responseArray.getJSONObject(i).has("placeId")) {
                                        placeId = responseArray.getJSONObject(i).getString("placeId");
                                    } else {
                                        placeId = "";
                                    }

                                    GooglePlaceDetailHolder apiHolder = new GooglePlaceDetailHolder(name.toString(), placeId);
                                    locationList.add(apiHolder);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        setNewData(locationList);
                    }

                }, new Response.ErrorListener() {

            // Network failures are ignored, and the shown list keeps its last contents.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String version = AppController.getInstance().getPackageVersion("abc");
                // Sends a User-Agent naming the app id, the platform and the package version from
                // AppController.
                params.put("User-Agent", "EventPortalApp(" + context.getString(R.string.app_id) + ",android," + version + ")");

                return params;
            }
        };

        // Cancels any earlier request under the "location" tag so that only the latest search can
        // answer. The new request is queued under the same tag.
        AppController.getInstance().cancelPendingRequests("location");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "location");
        return locationList;


    }
}
