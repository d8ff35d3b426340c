/*
 * Shows the list of events this app serves, or skips the list when there is only one event. On
 * creation it reads the arguments, wires two toggles and pull-to-refresh, and, when online,
 * fetches one JSON response through a Volley request queued on AppController. getData turns that
 * response into tab rows, which it saves through TabsDataController. It then either stores a
 * single event on the saved User and opens MainActivity, or fills eventListArrayList, which the
 * adapter shows and the toggles filter between all and upcoming events. checkEventStatus labels
 * each event and sets the upcomongEvent and pastEvent flags; the upcoming toggle reads
 * upcomongEvent later.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.activity.AppController;
import com.activity.MainActivity;
import com.adapter.EventListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.baseActivity.BaseActivity;
import com.model.EventList;
import com.model.SplashData;
import com.model.TabsInfo;
import com.model.User;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.Datepicker;
import com.utils.StringChecker;
import com.utils.TabsDataController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted in an AppCompatActivity whenever tabType is non-blank, because onCreateView casts
 * getActivity() to reach the support action bar.
 */
public class EventListAll extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView eventAllRecycleView;
    private EventListAdapter adapter;

    private User user;
    private TextView default_message;
    private ProgressBar progressBar;
    private View v_conProbelm;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ToggleButton allEventToggle, upcomingEventToggle;
    private LinearLayout eventToggle;
    /**
     * eventAdded comes from the arguments and defaults to "false" when there are none; apiUrl
     * holds the last URL built by loadData.
     */
    private String eventAdded, apiUrl;
    /**
     * User-Agent value taken from AppController in onCreateView and sent by getHeaders with each
     * request.
     */
    private String header;
    private String tabType;

    private CoordinatorLayout coordinatorLayout;
    /**
     * The two URL prefixes come from AppController in onCreateView. odashSubscriptionEvent is
     * written only when the response carries a non-blank value, so an earlier value survives a
     * refresh whose response omits it.
     */
    private String apiUrlWithQes, apiUrlWoutQues,odashSubscriptionEvent;
    private View view;
    private RelativeLayout placeView, dateView;
    private TextView eventName, eventDate, eventVenue, headline;
    private NetworkImageView sponsorOne, sponsorTwo, sponsorThree;
    private LinearLayout sponsorsLayout;
    /**
     * Delay in milliseconds for the Handler posted in onCreateView when the splash data reports
     * exactly one event.
     */
    private static int splash_time_out = 1000;
    private View splashScreen;
    private static final String TAG = "RecyclerViewExample";
    /**
     * Last appContact id read from a response. It is copied onto the User on the single-event
     * path, or onto each EventList otherwise, and stays 0 until a response supplies one.
     */
    private int appContactEvent;
    // Declare the instance variable for the Toolbar.
    private Toolbar toolbar;
    /**
     * Backing list handed to the adapter when the adapter is built. getData appends to it,
     * onRefresh empties it, and the error listener uses its size to choose between the connection
     * view and a Snackbar.
     */
    private List<EventList> eventListArrayList = new ArrayList<>();
    /**
     * checkEventStatus sets both flags and nothing in this class resets them, so once true they
     * stay true for the fragment's life, refreshes included. upcomongEvent decides whether the
     * upcoming toggle shows the list or the coming-soon text.
     */
    private boolean pastEvent = false;
    private boolean upcomongEvent = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_list_all, container, false);
        eventAllRecycleView = (RecyclerView) view.findViewById(R.id.recycler_view);
        eventAllRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        headline = (TextView) view.findViewById(R.id.headline);
        allEventToggle = (ToggleButton) view.findViewById(R.id.switch_event_upcoming);
        upcomingEventToggle = (ToggleButton) view.findViewById(R.id.switch_event_past);
        eventToggle = (LinearLayout) view.findViewById(R.id.event_switch);
        default_message = (TextView) view.findViewById(R.id.defualt_message);
        v_conProbelm = view.findViewById(R.id.con_problem_view);

        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        user = AppController.getInstance().getSavedUser();
        splashScreen = view.findViewById(R.id.splash_screen);
        // Taken from the host activity rather than this fragment's layout, so the Snackbar in the
        // error listener attaches to the activity's coordinator.
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);

        // Without arguments tabType stays null, which later skips all action-bar setup.
        Bundle extras = getArguments();
        if (extras != null) {
            try {
                eventAdded = extras.getString("eventAdded");
                tabType = extras.getString("tabType");

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            eventAdded = "false";
        }

        // All-events is the starting filter, matching the "allEvents" mode the adapter is built
        // with below.
        allEventToggle.setChecked(true);
        // The listener reads adapter only when clicked, so adapter has been assigned further down
        // by the time a user can tap.
        allEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on clicks
                if (allEventToggle.isChecked()) {

                    if (default_message.getVisibility() == View.VISIBLE) {

                        default_message.setVisibility(View.GONE);
                    }
                    if (eventAllRecycleView.getVisibility() == View.GONE) {

                        eventAllRecycleView.setVisibility(View.VISIBLE);
                    }
                }
                // Setting both states makes the pair act as radio buttons; otherwise a tap on a
                // toggle that is already checked would uncheck it.
                allEventToggle.setChecked(true);
                upcomingEventToggle.setChecked(false);
                adapter.changeList("allEvents");
            }
        });
        upcomingEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no event has been labelled upcoming, the list is hidden and the coming-soon
                // text is shown, but the adapter is still switched to the upcoming mode below.
                if (upcomingEventToggle.isChecked()) {
                    if (!upcomongEvent) {

                        if (default_message.getVisibility() == View.GONE) {

                            default_message.setVisibility(View.VISIBLE);

                        }
                        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {

                            eventAllRecycleView.setVisibility(View.GONE);
                        }
                        default_message.setText(getString(R.string.coming_soon));
                    } else {

                        if (default_message.getVisibility() == View.VISIBLE) {

                            default_message.setVisibility(View.GONE);
                        }
                        if (eventAllRecycleView.getVisibility() == View.GONE) {

                            eventAllRecycleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                upcomingEventToggle.setChecked(true);
                allEventToggle.setChecked(false);
                adapter.changeList("upcoming");
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);


        toolbar.setBackgroundColor(getResources().getColor(R.color.grey_bg));

        // Only "moreTab" installs the toolbar as the action bar; any other non-blank tabType
        // relies on the activity already having one before the up button is enabled.
        if (StringChecker.isNotBlank(tabType)) {
            if (tabType.equals("moreTab")) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        }


        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Created before any data arrives; getData attaches it to the RecyclerView only after it
        // has filled the list.
        adapter = new EventListAdapter(getActivity(), eventListArrayList, "allEvents");


        // When online, the progress bar is shown only if there is no cached splash data, and
        // loadData runs either way. When offline nothing is fetched, and the connection view
        // replaces the list until retry succeeds.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            SplashData splashData = AppController.getInstance().getSplashData();
            if (splashData != null) {
                if (splashData.getEventCount() == 1) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, splash_time_out);

                }
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }


            }
            loadData();

        } else {
            if (eventAllRecycleView.getVisibility() == View.VISIBLE) {

                eventAllRecycleView.setVisibility(View.GONE);
            }
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        }
        // Tapping the connection-problem view retries the load.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();

            }
        });
        return view;
    }

    /**
     * Builds the events URL from the app id and key string resources and fetches it. Each call
     * sends a new request, so repeated calls append to eventListArrayList unless it was cleared
     * first.
     */
    private void loadData() {

        apiUrl = "https://api.events-platform.example/index.php/v2/app_events?appid=" + getString(R.string.app_id) + "&appkey=" + getString(R.string.api_key);
        getData(apiUrl);

    }

    /**
     * Queues a GET for url and handles the reply in Volley's response callbacks. tabList is local,
     * so each call builds tab data only from its own response.
     */
    private void getData(final String url) {
        final List<TabsInfo> tabList = new ArrayList<>();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Both arrays are required. A missing "events" or "tabs" key throws
                        // JSONException, which is caught at the end of this listener and only
                        // hides the progress bar.
                        JSONArray eventAllData = response.getJSONArray("events");
                        JSONArray tabsData = response.getJSONArray("tabs");


                        try {
                            // For a private app, an unverified user is sent to Login with
                            // showLoginPage "3" and the host activity is finished; the return
                            // skips all event handling.
                            String appPrivacy = response.optString("app_privacy");
                            if (appPrivacy.equals("1") || appPrivacy.equals(1)) {
                                if (!user.isVerifiedUser()) {
                                    Intent loginIntent = new Intent(getActivity(), Login.class);
                                    loginIntent.putExtra("showLoginPage", "3");
                                    startActivity(loginIntent);
                                    getActivity().finish();
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // The id is kept in a field so both branches below can copy it. When
                            // appContact is absent, the exception is caught and appContactEvent
                            // keeps its previous value.
                            JSONObject appContact = response.optJSONObject("appContact");
                            int id = appContact.optInt("id");
                            if (appContact != null) {
                                appContactEvent = id;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String odashSubscription = response.optString("odashSubscription");
                            if (StringChecker.isNotBlank(odashSubscription)) {
                                odashSubscriptionEvent = odashSubscription;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // a malformed tab row stops reading the remaining tabs
                        try {
                            // Each tab row is an array of id, name, sequence and an object whose
                            // "detail" holds type, value and published. A blank string leaves the
                            // matching TabsInfo field unset.
                            for (int i = 0; i < tabsData.length(); i++) {

                                TabsInfo tabsInfo = new TabsInfo();
                                JSONArray arrayData = tabsData.getJSONArray(i);
                                String id = arrayData.getString(0);
                                String name = arrayData.getString(1);
                                String seq = arrayData.getString(2);
                                if (StringChecker.isNotBlank(id)) {
                                    tabsInfo.setTabId(id);
                                }
                                if (StringChecker.isNotBlank(name)) {
                                    tabsInfo.setTabName(name);
                                }
                                if (StringChecker.isNotBlank(seq)) {
                                    tabsInfo.setTabSeq(seq);
                                }
                                // A row that lacks the detail object, or any of its three keys, is
                                // still added with whatever fields were set before the failure.
                                try {
                                    JSONObject tabDetail = arrayData.getJSONObject(3).getJSONObject("detail");
                                    String type = tabDetail.getString("type");
                                    if (StringChecker.isNotBlank(type)) {
                                        tabsInfo.setType(type);
                                    }
                                    String value = tabDetail.getString("value");
                                    if (StringChecker.isNotBlank(value)) {
                                        tabsInfo.setValue(value);
                                    }
                                    String published = tabDetail.getString("published");
                                    if (StringChecker.isNotBlank(published)) {
                                        tabsInfo.setPublish(published);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tabList.add(tabsInfo);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TabsDataController tabsDataController = new TabsDataController();
                        // With no tabs, the coming-soon text is shown, and nothing is saved or
                        // listed.
                        if (tabList.size() == 0) {

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (default_message.getVisibility() == View.GONE) {
                                default_message.setVisibility(View.VISIBLE);
                            }
                            default_message.setText(getString(R.string.coming_soon));
                            return;
                        }
                        // Tabs are saved before either branch runs, so both MainActivity and the
                        // event list see this response's tabs.
                        tabsDataController.SaveTabsData(tabList, getContext());

                        // A single event, or a saved user whose ID equals the fixed value here,
                        // skips the list: the first event's details go onto the User and
                        // mainScreen opens that event. On this path an empty events array throws
                        // at getJSONObject(0) and lands in the outer catch.
                        if (eventAllData.length() == 1 || user.getUserID().equals("33779715")) {

                            JSONObject eventData = eventAllData.getJSONObject(0);
                            String event_id = eventData.getString("event_id");
                            // Each copy is wrapped on its own, so one failing field stops neither
                            // the others nor the navigation.
                            try {
                                user.setAppContact(appContactEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                user.setOdashSubscription(odashSubscriptionEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String event_privacy = eventData.getString("event_privacy");
                                user.setEventPrivacy(event_privacy);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                String edition_id = eventData.getString("edition_id");
                                user.setEditionID(edition_id);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            mainScreen(event_id, tabList);
                        } else {

                            // With several events, the toolbar asks for a choice and the
                            // all/upcoming toggles become visible.
                            toolbar.setTitle("Select Event");

                            if (eventToggle.getVisibility() == View.GONE) {

                                eventToggle.setVisibility(View.VISIBLE);
                            }
                            for (int i = 0; i < eventAllData.length(); i++) {

                                // A non-object entry yields null here, and the getString call
                                // below then throws, which ends the loop for all remaining events
                                // through the outer catch.
                                JSONObject jsonObject = eventAllData.optJSONObject(i);

                                EventList listData = new EventList();
                                // event_name and event_id are required; each optional field below
                                // fails on its own without dropping the event.
                                String eventName = jsonObject.getString("event_name");
                                listData.setEventName(eventName);
                                String event_id = jsonObject.getString("event_id");
                                listData.setEventId(event_id);
                                try {
                                    listData.setAppContactEvent(appContactEvent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    listData.setOdashSubscriptionEvent(odashSubscriptionEvent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A blank privacy value, like a blank edition value below, is
                                // stored as an empty string rather than left unset.
                                try {
                                    String event_privacy = jsonObject.getString("event_privacy");
                                    if (StringChecker.isNotBlank(event_privacy)) {
                                        listData.setEvent_privacy(event_privacy);

                                    } else {
                                        listData.setEvent_privacy("");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String countryName = jsonObject.getString("event_country");
                                    listData.setCountryName(countryName);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String cityName = jsonObject.getString("event_city");
                                    listData.setCityName(cityName);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String editionID = jsonObject.getString("edition_id");
                                    if (StringChecker.isNotBlank(editionID)) {
                                        listData.setEdition_id(editionID);

                                    } else {
                                        listData.setEdition_id("");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The two-by-one wrapper is preferred, and event_wrapper_image
                                    // is used when it is blank or missing. When both keys are
                                    // missing, the second getString inside the catch throws past
                                    // it, and the outer catch abandons the loop.
                                    String logoUrl = jsonObject.getString("wrapper_two_by_one");
                                    if (StringChecker.isNotBlank(logoUrl)) {
                                        listData.setLogoUrl(logoUrl);

                                    } else {
                                        String logoUrlSecond = jsonObject.getString("event_wrapper_image");
                                        listData.setLogoUrl(logoUrlSecond);
                                    }

                                } catch (JSONException e) {
                                    String logoUrlSecond = jsonObject.getString("event_wrapper_image");
                                    listData.setLogoUrl(logoUrlSecond);
                                    e.printStackTrace();

                                }
                                // Status is computed only when a start date is present. optString
                                // is used, so an absent end date arrives as empty text.
                                String startDate = jsonObject.optString("event_start_date");
                                String endDate = jsonObject.optString("event_end_date");
                                if (StringChecker.isNotBlank(startDate)) {
                                    String eventStatus = checkEventStatus(startDate, endDate);
                                    listData.setEventStatus(eventStatus);
                                }


                                // Here both dates are read with getString, so an event missing
                                // either key throws and stops the loop, even though the status
                                // step above tolerated it.
                                Datepicker datepicker = new Datepicker(jsonObject.getString("event_start_date"),
                                        jsonObject.getString("event_end_date"));

                                // Identical start and end give a single date; otherwise the two
                                // are joined with a hyphen, start first.
                                if (datepicker.getEventStartDate().equals(datepicker.getEventEndDate())) {
                                    listData.setEventDate(datepicker.getEventStartDate());

                                } else {
                                    listData.setEventDate(datepicker.getEventStartDate() + "-" + datepicker.getEventEndDate());
                                }
                                // Same year and same month use getEventMonth alone, and same year
                                // with different months joins the two months with a hyphen.
                                // Different years build month, space, start year, hyphen, then end
                                // month and end year with no separator between them.
                                if (datepicker.getEventStartYear().equals(datepicker.getEventEndYear())) {
                                    if (datepicker.getEventStartMonth().equals(datepicker.getEventEndMonth())) {
                                        listData.setEvent_month(datepicker.getEventMonth());

                                    } else {
                                        listData.setEvent_month(datepicker.getEventStartMonth() + "-" + datepicker.getEventEndMonth());
                                    }

                                } else {
                                    listData.setEvent_month(datepicker.getEventMonth() + " " + datepicker.getEventStartYear() + "-" + datepicker.getEventEndMonth() + datepicker.getEventEndYear());
                                }


                                eventListArrayList.add(listData);

                            }
                            // The list is empty here only when neither this load nor an earlier
                            // load that was not cleared added anything; the coming-soon text is
                            // then shown instead of the list.
                            if (eventListArrayList.size() == 0) {

                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (default_message.getVisibility() == View.GONE) {
                                    default_message.setVisibility(View.VISIBLE);

                                }
                                default_message.setText(getString(R.string.coming_soon));
                                return;
                            }
                            // Stops the pull-to-refresh spinner; this success path is the only
                            // place in the class that turns it off.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);

                            }

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Setting the adapter after the loop makes the RecyclerView bind the
                            // filled list.
                            eventAllRecycleView.setAdapter(adapter);
                            if (eventAllRecycleView.getVisibility() == View.GONE) {

                                eventAllRecycleView.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the no-connection message is acted on. With nothing loaded, the connection
                // view replaces the list; otherwise a Snackbar appears and the existing list stays
                // on screen. Any other error changes nothing here.
                String errorMessage = new BaseActivity().getMessage(error);
                if (errorMessage.equals("No Internet connection.")) {
                    if (eventListArrayList.size() == 0) {
                        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {

                            eventAllRecycleView.setVisibility(View.GONE);
                        }
                        if (v_conProbelm.getVisibility() == View.GONE) {

                            v_conProbelm.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).show();

                    }
                }


            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);
                return headers;
            }


        };
        // The request is handed to the app-wide queue held by AppController; nothing is fetched
        // before this call.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Called from the connection-problem view. When online, it swaps that view for the list and
     * progress bar before loading again; when still offline, it keeps the connection view shown.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {

                v_conProbelm.setVisibility(View.GONE);
            }
            if (eventAllRecycleView.getVisibility() == View.GONE) {

                eventAllRecycleView.setVisibility(View.VISIBLE);
            }

            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            loadData();
        } else {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        // Each resume records a screen view named by the package-name prefix followed by ",Events
        // List".
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Events List");
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // Clearing first keeps the reload from appending duplicates to the list the adapter
        // already holds. The list stays hidden until getData shows it again.
        eventListArrayList.clear();
        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {

            eventAllRecycleView.setVisibility(View.GONE);
        }
        loadData();
    }

    private void onBackPressed() {

    }

    /**
     * Stores the chosen event id on the User, sets the event count to one, saves the User, and
     * opens MainActivity with tabDataRefresh false. FLAG_ACTIVITY_CLEAR_TOP clears any activities
     * above an existing MainActivity in the task. getData calls this only after its empty-tab
     * check, so tabList holds at least one entry.
     */
    private void mainScreen(String eventId, List<TabsInfo> tabList) {
        tabList.get(0).getTabId();


        user.setEvent_id(eventId);

        user.setEventCount(1);
        AppController.getInstance().saveUser(user);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("tabDataRefresh", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Fills the splash overlay from SplashData. The event name is set only when non-blank, and the
     * sponsor row appears only when all three image URLs are non-blank, with the images loaded
     * through the shared ImageLoader.
     */
    private void showSplash(SplashData splashData) {
        eventName = (TextView) view.findViewById(R.id.event_name);
        eventDate = (TextView) view.findViewById(R.id.date);
        eventVenue = (TextView) view.findViewById(R.id.place);
        sponsorOne = (NetworkImageView) view.findViewById(R.id.sponsor_one);
        sponsorTwo = (NetworkImageView) view.findViewById(R.id.sponsor_two);
        sponsorThree = (NetworkImageView) view.findViewById(R.id.sponsor_three);
        sponsorsLayout = (LinearLayout) view.findViewById(R.id.sponsors_logo);
        if (StringChecker.isNotBlank(splashData.getEventName())) {
            eventName.setText(splashData.getEventName());
        }
        if (StringChecker.isNotBlank(splashData.getImageUrl1()) && StringChecker.isNotBlank(splashData.getImageUrl2()) &&
                StringChecker.isNotBlank(splashData.getImageUrl3())) {

            sponsorOne.setImageUrl(splashData.getImageUrl1(), AppController.getInstance().getImageLoader());
            sponsorTwo.setImageUrl(splashData.getImageUrl2(), AppController.getInstance().getImageLoader());
            sponsorThree.setImageUrl(splashData.getImageUrl3(), AppController.getInstance().getImageLoader());

            sponsorsLayout.setVisibility(View.VISIBLE);
        } else {
            sponsorsLayout.setVisibility(View.GONE);
        }

        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        // The overlay is made visible last, after its contents are set.
        if (splashScreen.getVisibility() == View.GONE) {
            splashScreen.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Labels an event "upcoming" or "past" against the device clock and sets the matching flag
     * field as a side effect. Dates are parsed as yyyy-MM-dd, so each one means local midnight of
     * that day.
     */
    private String checkEventStatus(String start, String end) {
        Date startDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = format.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentDate = System.currentTimeMillis();
        long endEventDate = 0;
        try {
            // If the end date fails to parse, endEventDate stays 0 and becomes 86,400,000 ms after
            // the one-day shift, so an event whose start has passed is reported as past.
            Date date = format.parse(end);
            endEventDate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // the event still counts as running during its whole last day
        endEventDate = endEventDate + 86400000L;
        long future = startDate.getTime();

        // diff counts whole days until the start, truncated toward zero. A start 12 hours away
        // gives 43,200,000 ms and a diff of 0, and a start already passed gives 0 or less.
        long diffInMillies = future - currentDate;
        long diff = diffInMillies / 86400000L;
        // A start at least one whole day ahead formats to "01" or higher, so control falls through
        // to the final return and the event is upcoming.
        if (diff >= 1) {
            if (String.format("%02d", diff).equals("00")) {
                upcomongEvent = true;
                return "upcoming";
            }

        } else {
            // Worked case for this branch: for an event that started three days ago and ended
            // yesterday, the end parses to midnight yesterday and the shift moves it to midnight
            // today. Any time today is therefore past that, and the event reports as past.
            if(currentDate< startDate.getTime()){
                upcomongEvent = true;
                return "upcoming";

            }
            else if(currentDate>=startDate.getTime()&&currentDate<=endEventDate){
                upcomongEvent = true;
                return "upcoming";

            }
            else {
                pastEvent=true;
                return "past";
            }

        }
        upcomongEvent = true;
        return "upcoming";
    }
}
