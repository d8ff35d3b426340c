/*
 * Fetches exhibitors of the saved user's event that match a search string, synchronously over
 * HttpURLConnection. autocomplete builds the query URL, reads the whole response body into a
 * buffer, parses its "data" array and maps each object into an ExhibitorModel. A failed
 * connection, unparseable JSON or a missing "data" array makes it return null instead of a list,
 * so callers must handle null as well as an empty list.
 */
package com.activity;

import com.model.ExhibitorModel;
import com.model.User;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the exhibitors of the current user's event.
 */
public class ExhibitorsSearchApi {

    private static final String EXHIBITORS_SEARCH_API_BASE = "https://serve.eventapp.example/index.php/listing/event_exhibitors";
    private static final String TYPE = "";
    private static final String OUT_JSON = "";
     /**
      * Reloaded from AppController on every autocomplete call, so it reflects whichever user is
      * saved at call time.
      */
     User user;


    public List<ExhibitorModel> autocomplete(String input) {
        user = AppController.getInstance().getSavedUser();
        // The result of withoutQuestion is appended directly after the encoded search term, and no
        // separator is added here.
        String staticParam = AppController.getInstance().withoutQuestion("abc");
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(EXHIBITORS_SEARCH_API_BASE );
            sb.append("?event=" +user.getEvent_id());
            // The search text is URL-encoded as UTF-8 so that spaces and symbols survive in the
            // query. A null input throws NullPointerException, which none of the catch blocks
            // handle.
            sb.append("&search=" + URLEncoder.encode(input, "utf8")+staticParam);
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // getInputStream blocks the calling thread until the server answers. It throws an
            // IOException for error status codes, which ends in the null return below.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];

            // Reads in chunks of up to 1024 chars and appends only the count actually read, until
            // read returns -1 at the end of the stream.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }


        } catch (MalformedURLException e) {

            return null;
        } catch (IOException e) {

            return null;
        } finally {
            if (conn != null) {
                // Runs on success and also on the early null returns, so the connection is
                // released on both paths.
                conn.disconnect();
            }
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonResults.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        JSONArray jsonArray = null;
        try {
            // getJSONArray throws when "data" is missing or is not an array, which gives null
            // rather than an empty list.
            jsonArray = jsonObj.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Presized to the array length, and one model is added per array element.
        ArrayList<ExhibitorModel> resultList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            ExhibitorModel exhibitorModel =new ExhibitorModel();

            JSONObject obj = null;
            try {
                obj = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each field is read in its own try, so a missing key leaves only that property unset
            // and the rest of the object is still mapped. For example, an object without
            // "exhibitor_city" still yields a model with its id, name and other present fields.
            try {
                exhibitorModel.setExbId(obj.getString("exhibitor_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setWebsite(obj.getString("exhibitor_website"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setName(obj.getString("exhibitor_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setCity(obj.getString("exhibitor_city"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setBoothNmbr(obj.getString("exhibitor_booth_no"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setCountry(obj.getString("exhibitor_country"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                exhibitorModel.setLogo(obj.getString("exhibitor_logo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if(obj.getString("connect_status")!=null){
                    exhibitorModel.setExhibitor_status(obj.getString("connect_status"));}else {
                    exhibitorModel.setExhibitor_status("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultList.add(exhibitorModel);

        }

        return resultList;
    }
}
