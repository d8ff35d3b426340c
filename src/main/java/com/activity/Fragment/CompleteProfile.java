package com.activity.Fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.model.User;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/*
 * -- the profile form that attending an event needs (name, designation, company, city, country),
 * saved through v2/auth
 */
public class CompleteProfile extends BaseActivity {

    protected User user;
    protected EditText name, designation, company, city, country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user = AppController.getInstance().getUser_2();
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
        ((Button) findViewById(R.id.save_profile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    private void saveProfile() {
        for (EditText field : new EditText[]{name, designation, company, city, country}) {
            if (StringChecker.isBlank(field.getText().toString())) {
                field.setError(getString(R.string.complete_profile));
                field.requestFocus();
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "YOUR_MEINFO_SECRET");
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("action", "updateProfile");
        params.put("name", name.getText().toString());
        params.put("designation", designation.getText().toString());
        params.put("company", company.getText().toString());
        params.put("city", city.getText().toString());
        params.put("country", country.getText().toString());
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("userData");
                        if (response.optString("status").equals("1") && data != null) {
                            user.setUserName(data.optString("name"));
                            user.setDesignation(data.optString("designation"));
                            user.setCompanyName(data.optString("userCompany"));
                            user.setCityName(data.optString("cityName"));
                            user.setCountryName(data.optString("countryName"));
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
                Toast.makeText(CompleteProfile.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
