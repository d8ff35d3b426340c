/*
 * Shows the signed-in user's event badge and lets the user scan other attendees' badges to connect
 * with them. onCreate fills in event and user details from the app controller. loadData then
 * builds a user lookup URL, and getData fetches it with a cached GET; the ticket list in the reply
 * picks one of three views: a generate button, a not-available note, or the QR and barcode images.
 * The generate button posts an attend request and reloads when it succeeds. The scan button checks
 * camera permission and opens the capture screen; onActivityResult passes the scanned text to
 * getDataFromBadge, which sets badgeID so that UserAction can post a connect request.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.VBCard;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.model.BadgeModel;
import com.model.EventModel;
import com.model.User;
import com.model.VCardModel;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.zxing.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is looked up in onCreate, so each method and callback below relies on onCreate
 * having run first.
 */
public class Badge extends AppCompatActivity {

    /**
     * Filled by the ticket loop in getData and read right after it to set the registration id and
     * the two images. It is created in onCreate after loadData has queued the request, and it
     * exists before any response is handled because Volley delivers responses later on the main
     * thread.
     */
    private BadgeModel badgeModel;

    private Toolbar toolbar;

    private String eventStatus, tabName;

    private TextView eventName, userName, userComapny, userDesignation, dateVanue, registrationID;

    private User user;

    private EventModel eventModel;

    private ProgressBar progressBar;

    private String apiUrl, apiUrlWoutQues, apiUrlWithQes, header;

    private LinearLayout ll_loading, topHeader, centralHeader;

    private CoordinatorLayout coordinatorLayout;

    private RelativeLayout noBadge, badgeLayout;

    private ImageView info;

    private TextView defaultText, noBadgeText;

    /**
     * Holds the most recent non-null response. The error listener uses it to tell a first load
     * made offline (show the connection-problem view) from a failure after data has already
     * arrived (show a snackbar).
     */
    NetworkResponse lastResponse;

    private Button buttonForBadge;

    private View v_conProbelm;

    private ImageView QR_code, Bar_code;

    private FloatingActionButton leadScan;

    private boolean leadEnabe = false;

    /**
     * Hold the values of the most recently scanned vCard, written line by line in
     * getDataFromBadge.
     */
    String vcardPhoto, vcardTel, vcardEmail, vcardUrl, vcardOrg, vcardAdr, vcardNote, vcardBegin, vcardFullName, invalidWhy, invalidWhat;

    /**
     * The scanned badge identifier that UserAction sends as receiverBadge, so getDataFromBadge
     * must set it before it calls UserAction.
     */
    private String badgeID;

    /**
     * Only set when a ticket is parsed in getData, so it stays null until a badge has loaded once
     * in this activity; the error listener uses that to decide whether to fall back to the default
     * message.
     */
    String barcode = null;

    /**
     * Looks up every view, sets the toolbar title, loads the stored user and request settings,
     * then starts loading the badge. The order matters because loadData reads user, apiUrlWoutQues
     * and the view fields, and getData reads header.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badge);

        toolbar = findViewById(R.id.toolbar);

        // The badge tab's label is reused as the toolbar title and, in getData, as the suffix of
        // the generate button's text.
        tabName = AppController.getInstance().getEventModel().getTabName().getBadgeTab();

        eventStatus = AppController.getInstance().getEventStatus();

        // A blank tab label falls back to the fixed title "Badge".
        if (StringChecker.isNotBlank(tabName))
            toolbar.setTitle(tabName);
        else
            toolbar.setTitle("Badge");
        // getSupportActionBar only returns the toolbar once it has been installed here. The
        // navigation listener is attached after this call, so the up arrow simply finishes this
        // activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateVanue = findViewById(R.id.date_venue);

        //con_probelm_view included here
        v_conProbelm = findViewById(R.id.con_problem_view);

        QR_code = findViewById(R.id.qr_code);

        Bar_code = findViewById(R.id.barcode);

        progressBar = findViewById(R.id.loading_bar_img);

        // The suffix and user agent are fetched before loadData runs because the URL built there
        // appends apiUrlWoutQues, and the request in getData sends header as its User-Agent.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");

        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");

        header = AppController.getInstance().UserAgent("abc");

        badgeLayout = findViewById(R.id.badgeLayout);

        topHeader = findViewById(R.id.topHeader);

        centralHeader = findViewById(R.id.centralHeader);

        user = AppController.getInstance().getSavedUser();

        defaultText = findViewById(R.id.defualt_message);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        eventName = findViewById(R.id.event_short_name);

        userName = findViewById(R.id.user_name);

        userComapny = findViewById(R.id.user_company);

        leadScan = findViewById(R.id.lead_scan);

        userDesignation = findViewById(R.id.user_designation);

        noBadge = findViewById(R.id.no_badge_view);

        buttonForBadge = findViewById(R.id.button_for_badge);

        noBadgeText = findViewById(R.id.badge_not_available);

        registrationID = findViewById(R.id.registration_id);

        info = findViewById(R.id.info);

        // Starts the request while the rest of setup continues; the response handlers run later on
        // the main thread, after onCreate has returned.
        loadData();

        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        badgeModel = new BadgeModel();

        // The lead-scan button is shown only when the app id string is exactly "20" or "-1"; for
        // any other value it is hidden, so the scan flow cannot be started from this screen.
        if (getString(R.string.app_id).equals("20") || getString(R.string.app_id).equals("-1")) {
            leadScan.show();
        } else
            leadScan.hide();

        leadScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                checkQrCodeScanner();
            }
        });

        defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shows the spinner, fills the event and user text, then builds the lookup URL and calls
     * getData. A missing user hides the spinner and returns without any request, leaving the other
     * views as the layout defines them.
     */
    private void loadData() {

        progressBar.setVisibility(View.VISIBLE);

        eventModel = AppController.getInstance().getEventModel();

        if (eventModel != null) {

            if (StringChecker.isNotBlank(eventModel.getEventName()))
                eventName.setText(eventModel.getEventName());
            else
                eventName.setVisibility(View.GONE);

            // Line format, traced: date "12", month "Mar" and venue "Hall" give "12 Mar, Hall";
            // with no month the result is "12, Hall". If the venue name or the address is blank,
            // only the date is shown. A blank date leaves the view unchanged.
            if (StringChecker.isNotBlank(eventModel.getEventDate())) {
                if (StringChecker.isNotBlank(eventModel.getVanueName()) && StringChecker.isNotBlank(eventModel.getVenueAddress())) {
                    if (StringChecker.isNotBlank(eventModel.getEventMonth()))
                        dateVanue.setText(eventModel.getEventDate() + " " + eventModel.getEventMonth() + ", " + eventModel.getVanueName());
                    else
                        dateVanue.setText(eventModel.getEventDate() + ", " + eventModel.getVanueName());
                } else
                    dateVanue.setText(eventModel.getEventDate());
            }
        }

        if (user != null) {

            if (StringChecker.isNotBlank(user.getUserName()))
                userName.setText(user.getUserName());
            else
                userName.setVisibility(View.GONE);

            if (StringChecker.isNotBlank(user.getDesignation()))
                userDesignation.setText(user.getDesignation());
            else
                userDesignation.setVisibility(View.GONE);

            if (StringChecker.isNotBlank(user.getCompanyName()))
                userComapny.setText(user.getCompanyName());
            else
                userComapny.setVisibility(View.GONE);
        } else {
            // no one is signed in: there is no badge to load
            progressBar.setVisibility(View.GONE);
            return;
        }

        // The lookup URL carries the user id, the app's API key, the badge flag and the user's
        // encode key as the token, with the stored suffix appended last.
        apiUrl = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key) + "&badge=true" + "&ctoken=" + user.getEncodeKey() + apiUrlWoutQues;

        // When online, any cached copy is dropped first so the request has to reach the server.
        // When offline the cached entry is kept, so the queue can still answer from it and the
        // last badge can be shown without a network.
        if (ConnectionProvider.isConnectingToInternet(this)) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(apiUrl);
        } else {

            getData(apiUrl);
        }
    }

    /**
     * Queues a GET for the user record, with a custom User-Agent header. The success listener
     * chooses among the generate, not-available and badge views from the reply's ticket list, and
     * the error listener chooses between the connection-problem view and a snackbar.
     */
    private void getData(String apiUrl) {

        AppController.getInstance().getRequestQueue().getCache().get(apiUrl);

        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, apiUrl, 60000L, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {

                    try {
                        lastResponse = response;

                        // The body is decoded with the charset named in the response headers; an
                        // unknown charset throws UnsupportedEncodingException, which the outer
                        // catch turns into the default message.
                        String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));

                        JSONObject jsonObject = null;
                        JSONArray jsonArray = new JSONArray();

                        // If the body is not JSON or has no "data" object, jsonObject becomes null
                        // and the ticket array stays empty, so the reply is handled like one with
                        // no tickets.
                        try {
                            jsonObject = new JSONObject(jsonString);
                            jsonObject = jsonObject.getJSONObject("data");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }

                        try {
                            if (jsonObject != null)
                                jsonArray = jsonObject.getJSONArray("ticket_detail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //if badgeEnalbed ==1 and also no badge found
                        //else if badgeEnabled==0 and no badge found
                        //else (badges found)

                        if (jsonArray.length() == 0 && eventModel.getBadgeEnabled().equals("1")) {

                            if (badgeLayout.getVisibility() == View.VISIBLE)
                                badgeLayout.setVisibility(View.GONE);

                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);

                            if (buttonForBadge.getVisibility() == View.GONE)
                                buttonForBadge.setVisibility(View.VISIBLE);

                            if (noBadge.getVisibility() == View.GONE)
                                noBadge.setVisibility(View.VISIBLE);

                            if (info.getVisibility() == View.VISIBLE)
                                info.setVisibility(View.GONE);

                            // Button text is the generate string, a space, then the tab label;
                            // tapping it asks the server to create a badge through generateBadge.
                            buttonForBadge.setText(getString(R.string.generate) + " " + tabName);

                            buttonForBadge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    generateBadge();
                                }
                            });
                        } else if (jsonArray.length() == 0 && eventModel.getBadgeEnabled().equals("0")) {

                            if (badgeLayout.getVisibility() == View.VISIBLE)
                                badgeLayout.setVisibility(View.GONE);

                            if (noBadge.getVisibility() == View.GONE)
                                noBadge.setVisibility(View.VISIBLE);

                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);

                            buttonForBadge.setVisibility(View.GONE);

                            noBadgeText.setVisibility(View.VISIBLE);

                            if (info.getVisibility() == View.GONE)
                                info.setVisibility(View.VISIBLE);

                            // The note is the not-available text, a space and a line break, then
                            // the contact-the-organiser text.
                            noBadgeText.setText(getString(R.string.badge_not) + " \n" + getString(R.string.contact_orgnaiser));

                        } else {

                            // Each ticket writes into the same model, so when there are several
                            // tickets the last entry's badge id, QR and barcode are the ones
                            // displayed. A ticket with a missing key keeps the value left by an
                            // earlier step: the local imageUrl for the badge id, or the barcode
                            // field.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = null;
                                String imageUrl = null;

                                try {
                                    object = jsonArray.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // imageUrl first holds the badge id and is then reused for the
                                    // QR code URL.
                                    imageUrl = object.getString("badge_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                badgeModel.setBadge_id(imageUrl);

                                try {
                                    imageUrl = object.getString("qr_code");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    imageUrl = null;
                                }

                                badgeModel.setQr_code(imageUrl);

                                try {
                                    barcode = object.getString("barcode");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                badgeModel.setBar_code(barcode);
                            }

                            // Switches to the badge view: both headers and the badge layout are
                            // shown, and the spinner, no-badge view, generate button, note and
                            // info icon are hidden.
                            if (centralHeader.getVisibility() == View.GONE)
                                centralHeader.setVisibility(View.VISIBLE);
                            if (topHeader.getVisibility() == View.GONE)
                                topHeader.setVisibility(View.VISIBLE);
                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);
                            if (badgeLayout.getVisibility() == View.GONE)
                                badgeLayout.setVisibility(View.VISIBLE);
                            if (noBadge.getVisibility() == View.VISIBLE)
                                noBadge.setVisibility(View.GONE);
                            if (buttonForBadge.getVisibility() == View.VISIBLE)
                                buttonForBadge.setVisibility(View.GONE);
                            if (noBadgeText.getVisibility() == View.VISIBLE)
                                noBadgeText.setVisibility(View.GONE);
                            if (info.getVisibility() == View.VISIBLE)
                                info.setVisibility(View.GONE);

                            // The registration id view is only made visible when the ticket has a
                            // non-blank badge id; otherwise it keeps its layout default.
                            if(StringChecker.isNotBlank(badgeModel.getBadge_id())) {
                                registrationID.setVisibility(View.VISIBLE);
                                registrationID.setText(badgeModel.getBadge_id());
                            }

                            // The QR image is decoded as RGB_565, which stores 2 bytes per pixel
                            // instead of 4; the barcode keeps Picasso's default format.
                            Picasso.get()
                                    .load(badgeModel.getQr_code())
                                    .config(Bitmap.Config.RGB_565)
                                    .into(QR_code);

                            Picasso.get()
                                    .load(badgeModel.getBar_code())
                                    .into(Bar_code);
                        }
                    } catch (UnsupportedEncodingException e) {

                        // Logs the failure, then hides the badge and spinner and shows the default
                        // message instead.
                        e.printStackTrace();

                        if (badgeLayout.getVisibility() == View.VISIBLE)
                            badgeLayout.setVisibility(View.GONE);

                        if (defaultText.getVisibility() == View.GONE)
                            defaultText.setVisibility(View.VISIBLE);

                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Turns the Volley error into display text through a fresh BaseActivity instance;
                // the text is used only in the snackbar branch.
                String message = new BaseActivity().getMessage(error);

                // With no network and no earlier response, nothing can be shown, so the badge is
                // hidden and the tappable connection-problem view is shown, which calls retry. In
                // every other case the error text goes to a snackbar.
                if (!ConnectionProvider.isConnectingToInternet(Badge.this) && (lastResponse == null)) {

                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);

                    if (badgeLayout.getVisibility() == View.VISIBLE)
                        badgeLayout.setVisibility(View.GONE);

                    defaultText.setVisibility(View.GONE);

                    if (v_conProbelm.getVisibility() == View.GONE)
                        v_conProbelm.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                            .show();
                }

                // If no badge has ever loaded, the badge layout is hidden and the default message
                // is shown in place of the spinner.
                if (barcode == null) {

                    if (badgeLayout.getVisibility() == View.VISIBLE)
                        badgeLayout.setVisibility(View.GONE);

                    if (defaultText.getVisibility() == View.GONE)
                        defaultText.setVisibility(View.VISIBLE);

                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                }
            }
        }) {
            // Sends the User-Agent string read in onCreate as the only extra header of this
            // request.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();

                params.put("User-Agent", header);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    /**
     * Called when the connection-problem view is tapped. When online it hides that view, shows the
     * badge layout again and reloads through loadData. When still offline it hides the spinner,
     * badge and default message and keeps the problem view visible.
     */
    public void retry() {

        if (ConnectionProvider.isConnectingToInternet(this)) {

            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);

            if (badgeLayout.getVisibility() == View.GONE)
                badgeLayout.setVisibility(View.VISIBLE);

            loadData();
        } else {

            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);

            if (badgeLayout.getVisibility() == View.VISIBLE)
                badgeLayout.setVisibility(View.GONE);

            defaultText.setVisibility(View.GONE);

            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports a screen view named from the package name and "Badge" each time the activity comes
     * to the front, before the superclass handles the resume.
     */
    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + "," + "Badge");
        super.onResume();
    }

    /**
     * Posts an attend action for the signed-in user's event. When the server answers status "1"
     * with a non-blank "badge" value, loadData fetches the user record again so the new badge
     * appears. Status "1" with no badge shows a toast, and any other status does nothing visible.
     */
    private void generateBadge() {

        ProgressBar progressBar = new ProgressBar(this);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressBar.setMin(0);
        }
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();

        // The user value joins a prefix, the user id and the encode key with underscores, for
        // example id 42 and key k give "encode_42_k"; UserAction sends the same format.
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("event_id", user.getEvent_id());
        params.put("action", "attend");
        params.put("attendFlag", "1");
        params.put("euser", "1");
        // The source tag is the api_user string followed directly by the app id, with no
        // separator.
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));

        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response.optString("status").equals("1")) {

                    if (StringChecker.isNotBlank(response.optString("badge"))) {
                        loadData();
                    } else {
                        Toast.makeText(Badge.this, "No badge available for this event", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /*----------------------------Code to manipulate QR code----------------------------*/

    // we defined startQrScanner() function to start QrScanning
    private void startQrScanner() {
        try {

            Intent i = new Intent(this, CaptureActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a capture screen already on the back stack rather
            // than stacking another. If no activity can be started, the exception is only logged.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 5010 must match the check in onActivityResult, or the scan result is
            // ignored.
            startActivityForResult(i, 5010);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();

        }
    }

    /**
     * Entry point for the lead-scan button; it starts the scanner directly or asks for camera
     * permission.
     */
    public void checkQrCodeScanner() {
        checkPermissionOrToScan();
    }

    private void checkPermissionOrToScan() {
        // CheckPermissionTo see if permission is already
        // granted to use the camera. If it does, we start
        // qr code scanning, or else we ask for permission
        if (PermissionHandler.checkPermission(this, PermissionHandler.READ_CAMERA_FOR_BADGE)) {
            startQrScanner();
        } else {
            // The user's answer comes back to onRequestPermissionsResult, which starts the scanner
            // if the permission is granted.
            PermissionHandler.askForPermission(PermissionHandler.READ_CAMERA_FOR_BADGE, Badge.this);
        }
    }

    /**
     * Works out badgeID from scanned text in one of three formats: a vCard (starts with "BEGIN"),
     * a line containing "Registration", or anything else, which is used as the id as it is. A
     * non-blank id then starts a connect request through UserAction.
     */
    private void getDataFromBadge(String badge) {

        if (badge.startsWith("BEGIN")) {

            VCardModel vCardModel = new VCardModel();

            StringBuilder name = new StringBuilder();

            // The vCard is split on newline characters only. Each line is matched by its property
            // prefix and keeps the text after its first colon; lines with other prefixes are
            // skipped.
            String[] data = badge.split("\n");

            for (int i = 0; i < data.length; i++) {

                if (data[i].startsWith("BEGIN:")) {
                    // Value extraction, traced: "ORG:Acme" gives "Acme", and "ADR;TYPE=WORK:Main
                    // St" gives "Main St", because parameters before the first colon are dropped.
                    vcardBegin = data[i].substring(data[i].indexOf(":") + 1);
                } else if (data[i].startsWith("FN:")) {
                    vcardFullName = data[i].substring(data[i].indexOf(":") + 1);

                    vCardModel.setFn(data[i].substring(data[i].indexOf(":") + 1));

                } else if (data[i].startsWith("N:")) {

                    // The structured name is split on semicolons and rebuilt in reverse order, for
                    // example "N:B;A" gives "A B". It overwrites any FN value already set, and an
                    // FN line that comes later overwrites it in turn. The rebuilt name is also
                    // shown in a toast.
                    String[] nameParts = data[i].substring(data[i].indexOf(":") + 1).split(";");


                    for (int j = nameParts.length - 1; j >= 0; j--) {
                        name.append(" ");
                        name.append(nameParts[j]);
                    }
                    vCardModel.setFn(name.toString().trim());

                    Toast.makeText(getApplicationContext(), name.toString().trim(), Toast.LENGTH_LONG).show();

                } else if (data[i].startsWith("ORG:")) {
                    vcardOrg = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setOrg(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("TEL;") || data[i].startsWith("TEL:")) {
                    vcardTel = data[i].substring(data[i].indexOf(":") + 1);
                    String[] split = badge.split(":");
                    String mobileType = null;
                    if (split.length > 0 && split[0].contains("TYPE="))
                        mobileType = split[0].substring(split[0].indexOf("=") + 1);
                    vCardModel.setTel(vcardTel);
                } else if (data[i].startsWith("URL:")) {
                    vcardUrl = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setUrl(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("EMAIL:")) {
                    vcardEmail = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setEmail(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("ADR:") || data[i].startsWith("ADR;")) {
                    vcardAdr = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setAdr(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("NOTE:")) {
                    vcardNote = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setNote(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("PHOTO:") || data[i].startsWith("PHOTO;")) {
                    vcardPhoto = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setPhoto(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("X-10TIMES-UID:") || data[i].startsWith("X-10TIMES-UID;")) {
                    vCardModel.setUserId(data[i].substring(data[i].indexOf(":") + 1));
                } else if (data[i].startsWith("X-10TIMES-BID:") || data[i].startsWith("X-10TIMES-BID;")) {
                    badgeID = data[i].substring(data[i].indexOf(":") + 1);
                    vCardModel.setBadgeId(data[i].substring(data[i].indexOf(":") + 1));
                }
            }

        } else if (badge.contains("Registration")) {

            String[] data = badge.replaceAll(";", ",").split(",");

            try {
                if (data[0].contains("Registration")) {
                    // The id is the first field with its first 20 characters removed. A first
                    // field shorter than that throws; the exception is only logged and badgeID is
                    // left unchanged.
                    badgeID = data[0].substring(20);
                } else {
                    badgeID = null;
                    Toast.makeText(getBaseContext(), "Incorrect Badge", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            badgeID = badge;
        }

        // A blank or null id stops here, so no connect request is sent.
        if (StringChecker.isNotBlank(badgeID))
            UserAction("autoConnect");
    }

    /**
     * Handles the camera permission answer. If granted, the scanner starts. If denied or the
     * request was cancelled (an empty results array), a dialog offers to open this app's system
     * settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHandler.READ_CAMERA_FOR_BADGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // We've gotten permission to use the camera, so we can start qr scanning
                startQrScanner();
            } else {
                // if the permission is not granted, we just show a dialog that
                //  explains if the user agrees to go to settings and give permission
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setTitle("Permission Denied")
                        .setMessage("Grant camera permission")
                        .setPositiveButton("go to setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                // Builds the app-details settings intent from a "package" URI made
                                // from this app's package name, so the settings screen opens on
                                // this app.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Posts a connect request to the owner of the scanned badgeID. Status "1" either opens the
     * other user's card or shows the relation in a toast. Status "0" shows an invalid-badge
     * snackbar and, depending on the last invalidData entry, a complete-profile or limit dialog. A
     * network error only closes the progress dialog.
     */
    private void UserAction(String action) {

        final String status = AppController.getInstance().getEventStatus();

        final ProgressDialog progressDialog = new ProgressDialog(Badge.this);
        progressDialog.setMessage("Please wait");

        Map<String, String> params = new HashMap<>();

        params.put("key", getString(R.string.api_key));
        params.put("event_id", user.getEvent_id());
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("receiverBadge", badgeID);
        params.put("connectStatus", "1");
        params.put("euser", "1");
        params.put("action", "connect");

        // A check-in flag is added only when the user is an organiser or event contact and the
        // event status is exactly "eventStarted".
        if ((user.isAPPOrganiser() || user.isEventContact()) && status.equals("eventStarted"))
            params.put("checkIn", "1");
        params.put("source", "eAPP-LCTool-" + getString(R.string.app_id));
        params.put("message", "We both are connected now");
        params.put("attendFlag", "1");
        // The dialog is made non-cancelable, so the user cannot dismiss it and must wait until a
        // listener closes it.
        progressDialog.show();
        progressDialog.setCancelable(false);

        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Any reply closes the dialog first, so parsing errors below still leave the
                // screen usable.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                try {
                    // getString throws when "status" is missing; the outer catch only logs it, so
                    // nothing else happens for that reply.
                    String mainStatus = response.getString("status");

                    if (mainStatus.equals("1")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }

                        String connectRelation = response.optString("connectRelation");
                        String receiverID = null;
                        String connectID = null;

                        // Only "friend" and "request-sent" lead on to the card screen; any other
                        // relation, blank included, is shown as "Your request is " followed by the
                        // relation.
                        if (connectRelation.equals("friend") || connectRelation.equals("request-sent")) {

                            try {
                                receiverID = response.optString("receiver_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                connectID = response.optString("connect_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both ids must be non-blank, or nothing further is shown.
                            if (StringChecker.isNotBlank(receiverID) && StringChecker.isNotBlank(connectID)) {

                                Intent intent = new Intent(Badge.this, VBCard.class);

                                // A receiver id equal to the signed-in user's own id shows "No
                                // user found with this badge ID" and does not open the card.
                                if (receiverID.equals(user.getUserID())) {
                                    Toast.makeText(getBaseContext(), "No user found with this badge ID", Toast.LENGTH_SHORT).show();
                                } else {
                                    intent.putExtra("activity", "badge_scanned");
                                    intent.putExtra("user_id", receiverID);
                                    intent.putExtra("connect_id", connectID);
                                    startActivity(intent);
                                    Toast.makeText(getBaseContext(), "Successfully connected", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            Toast.makeText(getBaseContext(), "Your request is " + connectRelation, Toast.LENGTH_SHORT).show();
                        }
                    } else if (mainStatus.equals("0")) {

                        // The snackbar is shown before the error details are read, so it still
                        // appears when those details are missing.
                        Snackbar.make(coordinatorLayout, "Invalid badge for this event", Snackbar.LENGTH_SHORT).show();

                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }

                        try {
                            JSONObject jsonObject = response.getJSONObject("error");

                            JSONArray jsonArray = jsonObject.getJSONArray("invalidData");
                            invalidWhat = null;

                            // Each entry overwrites invalidWhat and invalidWhy, so only the last
                            // entry's reason decides which dialog appears; an empty array leaves
                            // invalidWhat null and no dialog is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject invalidItem = jsonArray.getJSONObject(i);

                                invalidWhat = invalidItem.getString("what");

                                invalidWhy = invalidItem.getString("why");
                            }

                            // A "city" or "country" reason asks the user to complete their
                            // profile. The "Complete" button has an empty handler, so tapping it
                            // only closes the dialog.
                            if (("city".equals(invalidWhat)) || ("country".equals(invalidWhat))) {
                                new AlertDialog.Builder(Badge.this, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile")
                                        .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else if ("exceed-limit".equals(invalidWhat)) {
                                // An "exceed-limit" reason shows a dialog with a title and message
                                // but no buttons.
                                new AlertDialog.Builder(Badge.this, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Limit exceed!!")
                                        .setMessage("You have exhausted your daily limit.Please switch your emailId")
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network or server error only closes the progress dialog; nothing is shown to the
            // user.
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /**
     * Handles only the scanner's request code and a successful result, then passes the "result"
     * extra from the returned bundle to getDataFromBadge. Other codes, cancelled scans and results
     * without extras are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handling the result from the QR scanner
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5010) {
            if (resultCode == RESULT_OK) {

                Bundle bundle = data.getExtras();
                if (bundle != null) {

                    getDataFromBadge(bundle.getString("result"));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
