/*
 * Fetches city suggestions from the backend's city search with ln=zh. It reads the whole response
 * body, then turns each entry of "data" into a GooglePlaceDetailHolder labelled with the city and
 * country. The network call blocks, so callers must not run it on the UI thread. Any failure is
 * caught, and the caller gets whatever was collected so far, possibly an empty list, never null.
 */
package com.adapter;

import com.activity.AppController;
import com.model.GooglePlaceDetailHolder;
import com.tentimes.eapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 * -- city suggestions for the Chinese locale, from the backend's city search in Chinese; runs on the filter's thread
 */
public class GoogleCityAPIChina {

    public List<GooglePlaceDetailHolder> autocomplete(String input) {
        List<GooglePlaceDetailHolder> results = new ArrayList<>();
        try {
            URL url = new URL("https://api.eventportal.example/index.php/v1/city/search/" + AppController.getInstance().getString(R.string.api_key)
                    + "?searchType=es&ln=zh&q=" + URLEncoder.encode(input, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, read);
                }
                in.close();
            } finally {
                // The connection is disconnected even when reading the body throws.
                connection.disconnect();
            }
            JSONArray data = new JSONObject(body.toString("UTF-8")).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject city = data.getJSONObject(i);
                String name = city.optString("name");
                String label = name;
                // For name "Paris" and countryName "France" the label becomes "Paris, France"; an
                // empty country, or one equal to the name, leaves just the name.
                if (!city.optString("countryName").isEmpty() && !city.optString("countryName").equals(name)) {
                    label += ", " + city.optString("countryName");
                }
                results.add(new GooglePlaceDetailHolder(label, city.optString("placeId")));
            }
        } catch (Exception e) {
            // A parse error midway keeps the cities already added before it.
            e.printStackTrace();
        }
        return results;
    }
}
