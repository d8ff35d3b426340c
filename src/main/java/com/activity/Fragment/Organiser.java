/*
 * Shows an event organiser's details and contact list, and lets a signed-in user send the
 * organiser an enquiry, a sponsorship request or a stall booking. onCreate binds the views and
 * hands one shared contact list to the RecyclerView adapter. It then calls loadData, which fills
 * the header from the intent's OrganiserModel and fetches the contacts through getData with
 * Volley. The floating button opens a choice dialog, and the choice leads either to messageDialog
 * then sendMessage, or to stallBookDialog then requestForBooth. requestForBooth posts
 * questionnaire answers with submitAnswers and sends the booking mail through the three-argument
 * sendStallBooking, fetching a visitor id first with getVisitorId when the user has none saved.
 * Results arrive in Volley listeners, which toggle the progress bar, message view and
 * connection-problem view, or show toasts, snackbars and dialogs.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.adapter.OrgnaiserContactDetailRV;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.model.CoachMarkScreenData;
import com.model.OrganiserContact;
import com.model.OrganiserModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Holds view references plus the state that dialogs and Volley callbacks share, so a handler
 * created in one method can read values set in another.
 */
public class Organiser extends BaseActivity{

    private Toolbar toolbar;
    private User user;
    private RecyclerView contactList;
    private OrgnaiserContactDetailRV organiserContactDetail;
    /**
     * getData appends parsed contacts here. onCreate passed this same list instance to the
     * adapter, so a refresh needs only notifyDataSetChanged and no new list. Whether the list is
     * empty also decides, in the offline error path, between showing the connection-problem view
     * and showing a snackbar.
     */
    private List<OrganiserContact> organiserContacts;
    private ProgressBar progressBar;
    private ImageView logo;
    /**
     * loadData sets this from the intent extra, and it is null when the extra is missing. Its
     * organiser id is the entity id that the message flow posts.
     */
    private OrganiserModel organiserModel;
    private LinearLayout llOrgDetail;
    private TextView tvOrgName, tvOrgAdd, tvOrgLoc, tvTitleDes, tvTitleOrg;
    private String tabName;
    private TextView default_message;
    private View v_conProbelm;
    private CoordinatorLayout coordinateLayout;
    /**
     * Decoded body of the latest contacts response, stored as a field so the parse step that
     * follows the decode can read it.
     */
    String responseBody;
    /**
     * Holds the last "what" value read from a status "0" response, and is overwritten for each
     * entry of invalidData; invalidReason holds the matching "why".
     */
    String invalidField;
    String invalidReason;
    private FloatingActionButton contactOption;
    /**
     * Index picked in the contact-options dialog: 0 stall booking, 1 sponsorship, 2 other, -1
     * nothing picked yet.
     */
    private int position = -1;
    /**
     * Suffix that sendMessage appends to the auth endpoint URL; onCreate sets it from
     * withQuestion("abc").
     */
    private String query;
    /**
     * Last index selected in the stall-booking spinner. Index 0 counts as no area chosen, so
     * submit is refused while it stays at 0.
     */
    int spinnerPosition = 0;
    /**
     * Set by getVisitorId only when its response has status "1"; in any other case it keeps
     * whatever it held before.
     */
    String visitorId;
    private GuideView mGuideView;
    /**
     * Stored as a field so the coach mark's dismiss listener can build a new guide from the same
     * builder.
     */
    private GuideView.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organiser);
        organiserContacts = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        user = AppController.getInstance().getSavedUser();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        llOrgDetail = (LinearLayout) findViewById(R.id.ll_org_detail);
        tvOrgName  = (TextView) findViewById(R.id.tv_org_name);
        tvOrgAdd  = (TextView) findViewById(R.id.tv_org_add);
        tvOrgLoc = (TextView) findViewById(R.id.tv_org_loc);
        default_message = (TextView) findViewById(R.id.defualt_message);
        v_conProbelm = findViewById(R.id.con_problem_view);
        contactList = (RecyclerView) findViewById(R.id.organiser_contact_list);
        logo = (ImageView) findViewById(R.id.logo);
        contactOption = (FloatingActionButton) findViewById(R.id.contact_option);
        coordinateLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // The adapter starts over the empty list and shows rows only after getData fills it and
        // notifies the adapter.
        organiserContactDetail = new OrgnaiserContactDetailRV(Organiser.this, organiserContacts);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        contactList.setLayoutManager(mLayoutManager);
        contactList.setAdapter(organiserContactDetail);

        // An event with no organiser tab name gets the title "Organiser".
        tabName = AppController.getInstance().getEventModel().getTabName().getOrganiserTab();
        if (StringChecker.isBlank(tabName)) {
            tabName = "Organiser";
        }
        if(StringChecker.isNotBlank(tabName)){
            toolbar.setTitle(tabName);
        }
        setSupportActionBar(toolbar);
        // The up arrow just finishes this activity and does not navigate to a parent screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must be set before any message is sent, because sendMessage builds its URL from
        // this field.
        query = AppController.getInstance().withQuestion("abc");
        // loadData only starts the request; contacts arrive later in a Volley callback, so the
        // listeners below are wired before any data appears.
        loadData();

        showCoachMarks();

        // Only the offline error path in getData shows this view. Tapping it calls retry, which
        // reloads only if a connection is now present.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        // The order of this array fixes the meaning of position: 0 stall booking, 1 sponsorship, 2
        // other.
        final CharSequence[] options = {getString(R.string.stall_booking), getString(R.string.sponsorship), getString(R.string.other)};
        contactOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every user id except the literal "123456789" gets the options dialog; that id
                // gets the "login" alert from AlertDialogController instead.
                if (!user.getUserID().equals("123456789")) {
                    position = -1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(getString(R.string.contact_orgnaiser))
                            .setIcon(R.drawable.message_alert)
                            .setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int item) {
                                    position = item;
                                }
                            }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            // With no connection, pressing OK does nothing beyond closing the
                            // dialog.
                            if (ConnectionProvider.isConnectingToInternet(Organiser.this)) {
                                if (position == 2) {
                                    String extStr = "";
                                    messageDialog(extStr);
                                } else if (position == 1) {
                                    String extStr = "/*Sponsorship request*/";
                                    messageDialog(extStr);
                                } else if (position == 0) {
                                    stallBookDialog();
                                } else if (position == -1) {
                                    // Pressing OK dismisses the dialog, so when nothing is picked
                                    // the same builder shows a fresh copy with position still -1,
                                    // and a snackbar asks for a choice.
                                    builder.show();
                                    Snackbar snackbarReg = Snackbar.make(coordinateLayout, getString(R.string.select_any_option), Snackbar.LENGTH_SHORT);
                                    snackbarReg.show();
                                }
                            }
                        }
                    })

                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).show();
                }
                else {
                    AlertDialogController.show(Organiser.this, "login");
                }

            }
        });
    }

    /**
     * Fills the organiser header from the intent and starts the contacts request. Both onCreate
     * and retry call this.
     */
    private void loadData() {
        // The default model is replaced by the intent extra, which is null when the intent has no
        // "organiserModel" extra.
        organiserModel =  new OrganiserModel();
        if (getIntent() != null) {
            organiserModel =  (OrganiserModel) getIntent().getSerializableExtra("organiserModel");
        }

        // Without a model, the header is hidden and the message view is shown with empty text; the
        // contacts request still goes out below.
        if (organiserModel == null) {
            if (llOrgDetail.getVisibility() == View.VISIBLE)
                llOrgDetail.setVisibility(View.GONE);
            if (default_message.getVisibility() == View.GONE)
                default_message.setVisibility(View.VISIBLE);
            default_message.setText("");
        }
        else {
            tvOrgName.setText(organiserModel.getOrganiserName());
            tvOrgAdd.setText(organiserModel.getOrganiseAddress());
            String strCity = organiserModel.getCity();
            String strCountry = organiserModel.getCountry();
            // Builds the location line from whichever parts exist. City "Pune" with country
            // "India" gives "Pune, India", and city "Pune" with a null country gives "Pune". If
            // both are null, the text is set to null.
            if (strCity != null && strCountry != null) {
                tvOrgLoc.setText(strCity + ", " + strCountry);
            } else {
                if (strCity == null) {
                    tvOrgLoc.setText(strCountry);
                }
                if (strCountry == null) {
                    tvOrgLoc.setText(strCity);
                }
            }
            // Picasso loads the logo asynchronously. A blank logo URL hides the image view so it
            // leaves no empty box.
            if (StringChecker.isNotBlank(organiserModel.getLogo())) {
                Picasso.get().load(organiserModel.getLogo()).into(logo);
            } else {
                logo.setVisibility(View.GONE);
            }
        }
        String urlSuffix = AppController.getInstance().withoutQuestion("abc");
        // The same string is used below as the cache key and in getData as the request URL, so the
        // two must stay identical for the removal to affect this request.
        String url = "https://api.events.example/index.php/listing/organizer_contacts?event=" + user.getEvent_id() + urlSuffix;

        // Both branches request the same URL. The only difference is that when offline, any cached
        // entry is kept rather than removed first.
        if (ConnectionProvider.isConnectingToInternet(Organiser.this)) {
            // Drop any cached copy so fresh contacts are loaded when online
            try {
                    Cache cache = AppController.getInstance().getRequestQueue().getCache();
                    Cache.Entry entry = cache.get(url);
                    if (entry != null) {
                    cache.remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(url);
        } else {
            getData(url);
        }
    }

    /**
     * When online, hides the problem view, restores the header and reloads. When offline, it makes
     * sure the problem view stays visible so the user can tap again.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(Organiser.this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);
            if (llOrgDetail.getVisibility() == View.GONE)
                llOrgDetail.setVisibility(View.VISIBLE);
            loadData();
        } else {
            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume(){
        // The screen name is the package name from getPackageName("abc") followed by ",Organiser".
        // It is tracked on every resume, not only the first one.
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Organiser");
        super.onResume();
    }
    /**
     * Requests the organiser contacts for the event. It fills organiserContacts on success and, on
     * failure, chooses between a snackbar and the connection-problem view.
     */
    private void getData(String url) {

        String userAgent = AppController.getInstance().UserAgent("abc");
        // CacheRequest returns the raw NetworkResponse, so this listener decodes and parses the
        // body itself.
        final CacheRequest req = new CacheRequest(Request.Method.GET, url, 0L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (response != null) {
                            try {
                                // The charset comes from the response headers through
                                // HttpHeaderParser, which falls back to Volley's default when none
                                // is declared.
                                responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // The response must contain a "contacts" array. If it does not,
                                // getJSONArray throws, and the catch branch shows the
                                // empty-message view.
                                JSONArray topLevalOrgContact = jsonObject.getJSONArray("contacts");
                                for (int i = 0; i < topLevalOrgContact.length(); i++) {
                                    JSONObject orgContactJsonObject = topLevalOrgContact.optJSONObject(i);
                                    OrganiserContact organiserContact = new OrganiserContact();
                                    // Entries whose name is exactly "Booth Manager" are skipped.
                                    // optString here does not throw on a missing name, but the
                                    // getString calls below do: an entry without "name", "email"
                                    // or "phone" stops the loop and jumps to the catch branch.
                                    if (!orgContactJsonObject.optString("name").equals("Booth Manager")) {
                                        organiserContact.setName(orgContactJsonObject.getString("name"));
                                        organiserContact.setEmail(orgContactJsonObject.getString("email"));
                                        organiserContact.setContactNmbr(orgContactJsonObject.getString("phone"));
                                        organiserContact.setDesignation(orgContactJsonObject.optString("designation"));
                                        organiserContact.setProfilePicture(orgContactJsonObject.optString("profilepicture"));
                                        organiserContacts.add(organiserContact);
                                    }
                                }
                                // Covers both an empty array and one that held only skipped
                                // entries. For example, a response whose only contact is a Booth
                                // Manager ends here with the empty message.
                                if (organiserContacts.size() == 0) {
                                    if (progressBar.getVisibility() == View.VISIBLE)
                                        progressBar.setVisibility(View.GONE);
                                    if (default_message.getVisibility() == View.GONE)
                                        default_message.setVisibility(View.VISIBLE);
                                    default_message.setText("");
                                } else {
                                    // The adapter already holds this list, so notifying it is
                                    // enough to show the new rows.
                                    organiserContactDetail.notifyDataSetChanged();
                                    if (progressBar.getVisibility() == View.VISIBLE)
                                        progressBar.setVisibility(View.GONE);
                                    if (contactList.getVisibility() == View.GONE)
                                        contactList.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is treated like an empty result: the spinner is
                                // hidden and the empty message is shown.
                                if (progressBar.getVisibility() == View.VISIBLE)
                                    progressBar.setVisibility(View.GONE);
                                if (default_message.getVisibility() == View.GONE)
                                    default_message.setVisibility(View.VISIBLE);
                                default_message.setText("");
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The user-facing text comes from BaseActivity.getMessage applied to the Volley
                // error.
                BaseActivity baseActivity = new BaseActivity();
                String msg = baseActivity.getMessage(error);

                // An online failure only hides the spinner and shows the error in a snackbar. The
                // header and any loaded contacts stay as they were.
                if (ConnectionProvider.isConnectingToInternet(Organiser.this)) {
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                    Snackbar.make(coordinateLayout, msg, Snackbar.LENGTH_LONG).show();
                    return;
                }
                else {
                    // An offline failure with nothing loaded swaps the header for the tappable
                    // connection-problem view. If contacts are already shown, they stay, and an
                    // indefinite snackbar reports the error.
                    if (organiserContacts.size() == 0) {
                        if (llOrgDetail.getVisibility() == View.VISIBLE) {
                            llOrgDetail.setVisibility(View.GONE);
                        }
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (v_conProbelm.getVisibility() == View.GONE) {
                            v_conProbelm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Snackbar snackbarReg = Snackbar.make(coordinateLayout, msg, Snackbar.LENGTH_INDEFINITE);
                        snackbarReg.show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                // userAgent is a local captured from getData. Every contacts request therefore
                // carries the agent string computed when getData was called.
                header.put("User-Agent", userAgent);
                return header;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Opens a compose dialog for a free-text message to the organiser. extStr is appended to the
     * typed text before sending.
     */
    private void messageDialog(final String extStr) {
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.message_box, null);

        final EditText messageBox = (EditText) view.findViewById(R.id.message_box);
        final Button send = (Button) view.findViewById(R.id.send);
        final TextView tvAddOtherv = (TextView) view.findViewById(R.id.add_other_venue);
        // This layout's "add other venue" link plays no part in this dialog, so it is hidden.
        tvAddOtherv.setVisibility(View.GONE);

        builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.send_msg));
        builder.setView(view);
        // The dialog has no buttons of its own. The layout's send button closes it only after a
        // non-blank message is sent, so blank input keeps it open and shows an error.
        final AlertDialog dialog = builder.create();
        dialog.show();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String message = messageBox.getText().toString();
                if (StringChecker.isNotBlank(message)) {
                    sendMessage(message + extStr, organiserModel.getOrganiser_id(), "defaulMsg");
                    dialog.dismiss();
                } else {
                    messageBox.setError(getString(R.string.add_your_comment));
                    Snackbar.make(coordinateLayout, getString(R.string.tap_for_message), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts an enquiry to the auth endpoint plus the query suffix. A progress dialog blocks the
     * screen until either the response or the error callback dismisses it.
     */
    private void sendMessage(final String message, final String ent_id, final String source) {
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        final ProgressDialog progressDialog = new ProgressDialog(Organiser.this);
        progressDialog.setMessage(getString(R.string.please_wait_text));
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss the spinner while the request is in flight;
        // each callback dismisses it.
        progressDialog.setCancelable(false);

        final Map<String, String> params = new HashMap<>();
        // User identity is sent in the form "encode_<userId>_<encodeKey>".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("entity_id", ent_id);
        params.put("action", "enquiry");
        params.put("message", message);
        params.put("euser","1");
        params.put("entity_type","company");
        // The "source" parameter is built from the api_user and app_id string resources joined
        // together.
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        AppLog.d("in on responce ==>" + response);
                        // Status "1" means success and is reported as both a snackbar and a toast.
                        // Status "0" carries error.invalidData, a list of what/why pairs. Any
                        // other status only closes the progress dialog.
                        if (response != null) {
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                if(message.equals("/*Sponsorship request*/")) {
                                    AppController.getInstance().trackEvent("Organiser", "Sponsorship request", user.getUserID());
                                }
                                else {
                                    AppController.getInstance().trackEvent("Organiser", "enquiry", user.getUserID());
                                }
                                Snackbar snackbar = Snackbar.make(coordinateLayout, getString(R.string.successfully_sent), Snackbar.LENGTH_LONG);
                                snackbar.show();
                                Toast.makeText(Organiser.this, getString(R.string.successfully_sent), Toast.LENGTH_SHORT).show();
                            } else if (status.equals("0")) {
                                // Each invalidData entry is handled in turn, and entries with a
                                // blank "what" or "why" are skipped. For "city" or "country" the
                                // CompleteProfile screen opens, for "exceed-limit" a dialog is
                                // titled with the field and shows the reason, and any other field
                                // gives a retry snackbar. Several entries can each trigger their
                                // own action.
                                try {
                                    JSONObject error = response.getJSONObject("error");
                                    JSONArray invalidData = error.getJSONArray("invalidData");
                                    for (int i = 0; i < invalidData.length(); i++) {
                                        JSONObject object = invalidData.getJSONObject(i);
                                        invalidField = object.optString("what");
                                        invalidReason = object.optString("why");
                                        if (StringChecker.isNotBlank(invalidField) && StringChecker.isNotBlank(invalidReason)) {
                                            if (invalidField.equals("city") || invalidField.equals("country")) {
                                                if (progressBar.getVisibility() == View.VISIBLE)
                                                    progressBar.setVisibility(View.GONE);
                                                Intent intent = new Intent(Organiser.this, CompleteProfile.class);
                                                startActivity(intent);
                                                Toast.makeText(Organiser.this, "Please complete your profile!! \n" + "To attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                            } else if (invalidField.equals("exceed-limit")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                                builder.setTitle(invalidField)
                                                        .setMessage(invalidReason)
                                                        .show();
                                            } else {
                                                String sendString = getString(R.string.retry);
                                                Snackbar snackbar = Snackbar.make(coordinateLayout, sendString, Snackbar.LENGTH_SHORT);
                                                snackbar.show();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the progress dialog closes, and no message is shown.
                progressDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
    private void sendStallBooking() {
        String event_id = user.getEvent_id();
        query = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + event_id + "&action=attend&c_token" + user.getEncodeKey();
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        final ProgressDialog progressDialog = new ProgressDialog(Organiser.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.show();
        progressDialog.setCancelable(false);

        final Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("event_id", event_id);
        params.put("euser", "1");
        params.put("action", "attend");
        params.put("source", "stall");

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        AppLog.d("in on responce ==>" + response + event_id);
                        if (response != null) {
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                AppController.getInstance().trackEvent("Organiser", "stall booking", user.getUserID());
                                Snackbar snackbar = Snackbar.make(coordinateLayout, getString(R.string.successfully_sent), Snackbar.LENGTH_LONG);
                                snackbar.show();
                                Toast.makeText(Organiser.this, getString(R.string.successfully_sent), Toast.LENGTH_SHORT).show();
                            } else if (status.equals("0")) {
                                try {
                                    JSONObject error = response.getJSONObject("error");
                                    JSONArray invalidData = error.getJSONArray("invalidData");
                                    for (int i = 0; i < invalidData.length(); i++) {
                                        JSONObject object = invalidData.getJSONObject(i);
                                        invalidField = object.optString("what");
                                        invalidReason = object.optString("why");
                                        if (StringChecker.isNotBlank(invalidField) && StringChecker.isNotBlank(invalidReason)) {
                                            if (invalidField.equals("city") || invalidField.equals("country")) {
                                                if (progressBar.getVisibility() == View.VISIBLE)
                                                    progressBar.setVisibility(View.GONE);
                                                Toast.makeText(Organiser.this, "Please complete your profile!! \n" + "To attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                            } else if (invalidField.equals("exceed-limit")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                                builder.setTitle(invalidField)
                                                        .setMessage(invalidReason)
                                                        .show();
                                            } else if (invalidField.equals("phone")) {
                                                {
                                                    Toast.makeText(getApplicationContext(), invalidReason, Toast.LENGTH_LONG).show();
                                                    String sendString = getString(R.string.complete_profile);
                                                    Snackbar snackbar = Snackbar.make(coordinateLayout, sendString, Snackbar.LENGTH_LONG);
                                                    snackbar.show();
                                                    Intent intent = new Intent(Organiser.this, EditProfile.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Snackbar snackbar = Snackbar.make(coordinateLayout, "Failed to send", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
    /**
     * Shows a one-time guide on the contact button for the "organiser" screen, then saves the
     * flags back so the guide is not shown again.
     */
    public void showCoachMarks(){
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = coachMarksSaveddData.getCoachMarkScreenData(this);
        if (coachMarkScreenData != null) {
            for (int i = 0; i < coachMarkScreenData.size(); i++) {
                // Calling equals on the literal keeps a null screen name from throwing.
                if ("organiser".equals(coachMarkScreenData.get(i).getScreenName())) {
                    if (coachMarkScreenData.get(i).isShowCoachMark()) {
                        builder = new GuideView.Builder(this)
                                .setTitle(getString(R.string.contact_orgnaiser))
                                .setContentText(getString(R.string.contact_organiser_stall_booking))
                                .setTargetView(contactOption)
                                .setGravity(GuideView.Gravity.center)
                                .setDismissType(GuideView.DismissType.outside)
                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                        // Dismissing the guide by tapping the contact button
                                        // itself ends it. A dismissal anywhere else builds and
                                        // shows the guide again from the same builder.
                                        if (view.getId() == contactOption.getId()) {
                                            return;
                                        }
                                        mGuideView = builder.build();
                                        builder.setGravity(GuideView.Gravity.center);
                                        mGuideView.show();
                                    }
                                });
                        mGuideView = builder.build();
                        mGuideView.show();
                        // The flag is cleared before the save below, so the next visit skips the
                        // guide.
                        coachMarkScreenData.get(i).setShowCoachMark(false);

                    }
                    // The list is saved whenever the "organiser" entry is found, even if its flag
                    // was already false.
                    coachMarksSaveddData.saveCoachMarkData(coachMarkScreenData, this);
                }
            }
        }
    }
    /**
     * Shows the stall-booking form with an area spinner and a comment box. Submit checks both
     * fields before calling requestForBooth.
     */
    private void stallBookDialog(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.stall_booking, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();

        final AppCompatSpinner spaceSpinner = (AppCompatSpinner)layout.findViewById(R.id.space_spinner);
        final TextInputEditText commentBox = (TextInputEditText)layout.findViewById(R.id.comment_box);
        Button btnSubmit = (Button)layout.findViewById(R.id.submit_request);
        TextView tvSubTitle = (TextView) layout.findViewById(R.id.subtitle);
        // The subtitle starts with the user's name, followed by the littleInfo string.
        tvSubTitle.setText(user.getUserName() + ", " + getString(R.string.littleInfo));

        spaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field is updated on every selection and read later by the submit handler.
                spinnerPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v){
                      final String comment = commentBox.getText().toString();

                      // Index 0 counts as no area chosen. The error is set on the spinner's
                      // selected view, which the cast requires to be a TextView.
                      if (spinnerPosition == 0) {
                          final TextView selectedView = (TextView) spaceSpinner.getSelectedView();
                          selectedView.setError("Please select Area....");
                      }else if(StringChecker.isBlank(comment)){
                          commentBox.setError("Enter your message");
                      } else {
                          // The required area is the text of the selected spinner item; the
                          // comment box is read again at this point.
                          requestForBooth(spaceSpinner.getSelectedItem().toString(), commentBox.getText().toString());
                          dialog.dismiss();
                      }
                  }
              });

    }

    /**
     * Builds the answers object with key "491" for the area and "148" for the message, then picks
     * a path based on the saved visitor id. With a saved id, the answers and the booking mail go
     * out immediately. Without one, the answers go out now, and the booking waits for
     * getVisitorId's response.
     */
    private void requestForBooth(String requiredArea, String message){
        String savedVisitorId = user.getVisitor_id();
        JSONObject answerObject = new JSONObject();
        if(StringChecker.isNotBlank(savedVisitorId)){
            try {
                answerObject.put("491", requiredArea);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                answerObject.put("148", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitAnswers(answerObject);
            sendStallBooking(savedVisitorId, requiredArea, message);
        }else {
            try {
                answerObject.put("491", requiredArea);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                answerObject.put("148", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getVisitorId(requiredArea, message);
            submitAnswers(answerObject);
        }

    }
    // Fetches the visitor id, then sends the stall booking with it.
    private void getVisitorId(final String requiredArea, final String message){

        // Posts the attend action with source "stall" and the encoded user identity to the bare
        // auth endpoint, without the query suffix.
        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("action", "attend");
        params.put("source", "stall");
        params.put("euser", "1");
        params.put("event_id", user.getEvent_id());
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String responseStatus = response.optString("status");
                        // Only a status of "1" updates the visitorId field from "visitor_id".
                        if(responseStatus.equals("1")){
                            visitorId = response.optString("visitor_id");
                        }
                        // The booking is sent whatever the status was, using the current value of
                        // the visitorId field together with the area and message captured from
                        // requestForBooth.
                        sendStallBooking(visitorId, requiredArea, message);
                    }
                }, new Response.ErrorListener() {
            // A failed lookup is silent: no booking is sent and no message is shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
    /**
     * Posts the stall-form answers for the current user and event to the visitorAnswer endpoint,
     * whose path ends with the API key.
     */
    private void submitAnswers(JSONObject answerData){
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.submitting_answer));
        dialog.setMessage(getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        String url = "https://api.events.example/index.php/v1//user/visitorAnswer/" + getString(R.string.api_key);
        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        // The answers are sent as one string parameter holding the JSON text, for example
        // {"491":"<area>","148":"<message>"}.
        params.put("answers", answerData.toString());

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        if(data != null){
                            JSONObject status = data.optJSONObject("status");
                            if(status != null) {
                                status.optInt("code");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors from the answer submission are ignored.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Uses the default headers, so unlike the other requests here this one does not
                // set a User-Agent header.
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
    /**
     * Posts the stall-booking mail for the given visitor id, area and message. A non-cancelable
     * progress dialog stays up until either callback dismisses it.
     */
    private void sendStallBooking(String supplierVisitorID, String requiredArea, String message){
        String event_id = user.getEvent_id();
        // This local query shadows the field, so the suffix that sendMessage uses is left
        // unchanged.
        String query = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + event_id + "&action=sendStallbooking&c_token" + user.getEncodeKey();
        String url = "https://api.events.example/index.php/v2/sendStallMail" + query;
        final ProgressDialog progressDialog = new ProgressDialog(Organiser.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.show();
        progressDialog.setCancelable(false);

        final Map<String, String> params = new HashMap<>();
        params.put("visitor_id", supplierVisitorID);
        params.put("key", getString(R.string.api_key));
        params.put("event_id", event_id);
        params.put("euser", "1");
        params.put("message", message);
        params.put("requiredArea", requiredArea);
        // responseFlag "2" and source "stall_attend" are fixed values sent with every booking.
        params.put("responseFlag", "2");
        params.put("source", "stall_attend");

        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        AppLog.d("in on responce ==>" + response + event_id);
                        if (response != null) {
                            // Success is read from the "success" key. optString turns a boolean
                            // true into "true", so both a boolean and a string "true" count as
                            // success, while the error list is read only when the value is "0".
                            String successFlag = response.optString("success");
                            if (successFlag.equals("true")) {
                                AppController.getInstance().trackEvent("Organiser", "stall booking", user.getUserID());
                                Toast.makeText(getBaseContext(), "Successfully sent", Toast.LENGTH_SHORT).show();
                            } else if (successFlag.equals("0")) {
                                try {
                                    JSONObject error = response.getJSONObject("error");
                                    JSONArray invalidData = error.getJSONArray("invalidData");
                                    // Handles errors the same way as sendMessage, except that an
                                    // unknown field shows a "Failed to send" toast instead of a
                                    // retry snackbar.
                                    for (int i = 0; i < invalidData.length(); i++) {
                                        JSONObject object = invalidData.getJSONObject(i);
                                        String field = object.optString("what");
                                        String reason = object.optString("why");
                                        if (StringChecker.isNotBlank(field) && StringChecker.isNotBlank(reason)) {
                                            if (field.equals("city") || field.equals("country")) {
                                                Intent intent = new Intent(Organiser.this, CompleteProfile.class);
                                                startActivity(intent);
                                                Toast.makeText(getBaseContext(), "Please complete your profile!! \n" + "To attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                            } else if (field.equals("exceed-limit")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                                builder.setTitle(field)
                                                        .setMessage(reason)
                                                        .show();
                                            } else {
                                                Toast.makeText(getBaseContext(), "Failed to send", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A missing error or invalidData key is logged and reported as
                                    // "Failed to send".
                                    e.printStackTrace();
                                    Toast.makeText(getBaseContext(), "Failed to send", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the progress dialog.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Sends the same User-Agent value as the message request.
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);

    }

}
