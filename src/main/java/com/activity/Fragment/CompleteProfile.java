/*
 * Loads the saved user into five text fields, offers designation and place suggestions, lets the
 * user pick and crop a photo, and posts the edited profile. A photo tap starts a content picker.
 * Its result opens the crop screen, and the crop result becomes the bitmap held in picked.
 * saveProfile rejects blank fields, builds form parameters from the user's id, encode key and
 * field texts, and adds the photo as a base64 JPEG data URI if one was picked. When the server
 * reports success, the returned userData overwrites the saved user and the screen closes with
 * result 1.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.activity.AppController;
import com.adapter.DesignationSuggestionAdapter;
import com.adapter.PlaceAutoCompleteAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.model.DesignationSuggestion;
import com.model.User;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * -- the profile form that attending an event needs (photo, name, designation, company, city, country),
 * saved through v2/auth
 */
public class CompleteProfile extends BaseActivity {

    /**
     * Protected so that EditProfile shares the same form and state. user is read once in onCreate
     * and updated in place after a successful save.
     */
    protected User user;
    protected EditText name, designation, company, city, country;
    /**
     * Request code for the photo picker, which lets onActivityResult tell it apart from the crop
     * screen's own request code.
     */
    private static final int PICK_PHOTO = 3017;
    private ImageView photo;
    /**
     * Stays null until a crop succeeds. saveProfile sends a picture parameter only when this is
     * set.
     */
    private Bitmap picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_profile);
        setUpToolbar(null);
        user = AppController.getInstance().getSavedUser();
        name = (EditText) findViewById(R.id.profile_name);
        designation = (EditText) findViewById(R.id.profile_designation);
        company = (EditText) findViewById(R.id.profile_company);
        city = (EditText) findViewById(R.id.profile_city);
        country = (EditText) findViewById(R.id.profile_country);
        name.setText(user.getUserName());
        designation.setText(user.getDesignation());
        company.setText(user.getCompanyName());
        city.setText(user.getCityName());
        country.setText(user.getCountryName());
        ArrayList<DesignationSuggestion> suggestions = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.designations)) {
            suggestions.add(new DesignationSuggestion(title));
        }
        ((AutoCompleteTextView) designation).setAdapter(new DesignationSuggestionAdapter(this, suggestions));
        final PlaceAutoCompleteAdapter places = new PlaceAutoCompleteAdapter(this);
        ((AutoCompleteTextView) city).setAdapter(places);
        ((AutoCompleteTextView) city).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a place reads "city[, state][, country]"
                String[] parts = places.getItem(position).getDescrpition().split(", ");
                // The first part is the city and the last is the country. "Paris, France" gives
                // Paris and France, and "Austin, TX, USA" gives Austin and USA. A description with
                // no comma puts the same text in both fields.
                city.setText(parts[0]);
                country.setText(parts[parts.length - 1]);
            }
        });
        photo = (ImageView) findViewById(R.id.profile_image);
        if (StringChecker.isNotBlank(user.getPicUrl())) {
            Picasso.get().load(user.getPicUrl()).error(R.drawable.profile_demo).into(photo);
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        ((Button) findViewById(R.id.save_profile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    /*
     * -- a picked photo goes through the crop screen before it is shown and sent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked because a picker can return no intent. Its URI goes to the crop screen,
        // whose result comes back through the second branch.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            CropImage.activity(data.getData()).setActivityTitle("Upload Image").start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // Reads the cropped image from the URI the crop library reports. On an IOException
                // the previous photo and picked stay unchanged and only a toast is shown.
                picked = MediaStore.Images.Media.getBitmap(getContentResolver(), CropImage.getActivityResult(data).getUri());
                photo.setImageBitmap(picked);
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveProfile() {
        // Fields are checked in form order, and the first blank one gets the error and focus. At
        // most one error shows per attempt, and nothing is sent until all five have text.
        for (EditText field : new EditText[]{name, designation, company, city, country}) {
            if (StringChecker.isBlank(field.getText().toString())) {
                field.setError(getString(R.string.complete_profile));
                field.requestFocus();
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        // Identifies the user as "encode_", the user id, an underscore and the encode key; for
        // example, id 42 with key k9 gives "encode_42_k9".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "YOUR_MEINFO_SECRET");
        // The api_user string is followed directly by the app_id string, with no separator.
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("action", "updateProfile");
        params.put("name", name.getText().toString());
        params.put("designation", designation.getText().toString());
        params.put("company", company.getText().toString());
        params.put("city", city.getText().toString());
        params.put("country", country.getText().toString());
        if (picked != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // JPEG quality 50 keeps the upload small. NO_WRAP keeps the base64 on one line, so the
            // data URI stays a single form value.
            picked.compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
            params.put("picture", "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("userData");
                        // Success needs both status "1" and a userData object. Anything else,
                        // including a missing status, shows the generic error toast and keeps the
                        // form open.
                        if (response.optString("status").equals("1") && data != null) {
                            user.setUserName(data.optString("name"));
                            user.setDesignation(data.optString("designation"));
                            user.setCompanyName(data.optString("userCompany"));
                            user.setCityName(data.optString("cityName"));
                            user.setCountryName(data.optString("countryName"));
                            user.setPicUrl(data.optString("profilepicture"));
                            // Saving before finish means the next getSavedUser call returns the
                            // updated fields, and result 1 tells the caller the save succeeded.
                            AppController.getInstance().saveUser(user);
                            setResult(1);
                            finish();
                        } else {
                            Toast.makeText(CompleteProfile.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only show BaseActivity's message for the error, and the form stays filled
                // for another try.
                Toast.makeText(CompleteProfile.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
