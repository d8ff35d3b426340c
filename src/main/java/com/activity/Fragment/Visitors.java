/*
 * Shows an event's visitors as a paged list fetched from an HTTP API, with pull-to-refresh,
 * scroll-to-load-more, keyword search and tap-to-chat. onCreate wires the views and the adapter,
 * then calls loadData; loadData builds a URL from _pageCount and the event status and hands it to
 * getData. getData and the one-argument searchVisitor both parse the JSON with Gson into
 * ResVisitorNew and pass it to handlePostsList, which maps each entry to a SpeakerAndVisitorModel
 * row and appends it to the adapter. Paging depends on shared fields: _pageCount, searchText,
 * loadMore and onScroll. When launched with the "checkinVisitors" extra, rows are marked against a
 * list of checked-in ids from the intent, and addFollowerId makes leaving the screen return result
 * code 8001.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.adapter.VisitorListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.enums.Connect;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.ResVisitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the refresh, scroll and item-click listener; the item click is later
 * re-registered through an anonymous delegate that calls the same onItemClick.
 */
public class Visitors extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Last parsed page handed to handlePostsList; it is overwritten on every response.
     */
    ResVisitorNew visitorResponse;
    private LinearLayout checkInStatus;
    private String tabName;
    private EventModel eventModel;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_loader;
    private RelativeLayout rlMainView;
    private TextView tv_default;
    private User user;
    /**
     * True while the list's last row, footer views included, is on screen; onScroll sets it and
     * isScrollCompleted reads it.
     */
    private boolean loadMore;
    private int currentScrollState;
    /**
     * The loading footer is added in onCreate and before each next-page fetch, and is removed once
     * a non-empty page arrives.
     */
    private View loading_footer_view, no_data_footer_view;
    private TextView no_data_footer_txt, cancel;
    private String header;
    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout searchBox;
    private Button clear;
    private EditText vistorSearch;
    /**
     * When non-blank, next-page fetches use the search URL with "&q=" instead of the plain listing
     * from loadData.
     */
    private String searchText;
    private View v_conProbelm;
    private Toolbar toolbar;
    private Gson gson;
    /**
     * apiUrl holds the last URL built; loadData also uses it as the cache key it evicts.
     */
    private String apiUrl, apiUrlWithQes, apiUrlWoutQues;
    private SpeakerAndVisitorModel selectedVisitor;
    long startTimeMillis;

    long lastDataTimeMillis;
    /**
     * Read once in onCreate; loadData compares it with "eventStarted" and "eventOver" to pick the
     * sort order, so it must be non-null before the first load.
     */
    private String isEventStarted;
    /**
     * Both come from intent extras; agendaId stays null unless the "activity" extra is non-blank
     * and no exception occurs while reading the extras.
     */
    private String activity, agendaId = null;
    /**
     * Ids of checked-in visitors. The intent list replaces this initial empty list, and
     * addFollowerId grows it; isCheckedInVisitor tests membership against it.
     */
    private ArrayList<String> followerArray = new ArrayList<String>();
    /**
     * Once true, both the back button and the toolbar navigation set result code 8001 before
     * finishing.
     */
    private boolean setResult = false;

    /**
     * Last non-null response from the cached listing request. Both error handlers treat a null
     * value as "nothing has loaded yet" and then show the connection-problem view instead of a
     * snackbar.
     */
    NetworkResponse networkResponse = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off Volley's debug logging for the whole process, not only for this screen.
        VolleyLog.DEBUG = false;
        startTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.visitors);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The tab label comes from the shared event model and is used in the toolbar title and in
        // the "no ... found" messages; a blank label falls back to "Visitors" below.
        tabName = AppController.getInstance().getEventModel().getTabName().getVisitorTab();
        try {
            if (getIntent() != null) {
                activity = getIntent().getStringExtra("activity");
                if (StringChecker.isNotBlank(activity)) {
                    agendaId = getIntent().getStringExtra("agenda_id");
                    // If the extra is missing, the size call on the next line throws. The catch
                    // then resets agendaId, so the adapter is built without an agenda id.
                    followerArray = getIntent().getStringArrayListExtra("checkedInList");
                    System.out.println("checked in visitor here in visitor" + followerArray.size() + "agendaId" + agendaId);
                }
            }

        } catch (Exception e) {
            agendaId = null;
            e.printStackTrace();
        }

        if (StringChecker.isBlank(tabName)) {
            tabName = "Visitors";
        }
        // This check always passes because of the fallback above. A non-blank activity other than
        // "checkinVisitors" leaves the toolbar title as the layout set it.
        if (StringChecker.isNotBlank(tabName)) {
            if (StringChecker.isNotBlank(activity)) {
                if (activity.equals("checkinVisitors"))
                    toolbar.setTitle(getString(R.string.check_in_user) + " " + tabName);
            } else {
                toolbar.setTitle(tabName);
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so the caller gets 8001 whichever way the user leaves.
                if (setResult) {
                    setResult(8001);
                }
                finish();
            }
        });

        gson = new Gson();


        vistorSearch = findViewById(R.id.search_visitor);
        clear = findViewById(R.id.clearable_button_clear);
        searchBox = findViewById(R.id.search_box);


        isEventStarted = AppController.getInstance().getEventModel().getEventStatus();

        rlMainView = findViewById(R.id.main_view);
        tv_default = findViewById(R.id.defualt_message);
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

        // The "with question" and "without question" URL helpers and the User-Agent string all
        // come from AppController; header is sent as User-Agent on both request types.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");

        cancel = findViewById(R.id.cancel);
        checkInStatus = findViewById(R.id.checkin_status);

        swipeRefreshLayout.setOnRefreshListener(this);

        v_conProbelm = findViewById(R.id.con_problem_view);
        tv_default = findViewById(R.id.defualt_message);
        eventModel = AppController.getInstance().getEventModel();


        listView = findViewById(R.id.speaker_and_visitor_list);
        ll_loader = findViewById(R.id.loading_bar_inspeaker);


        // Footer views are inflated once and reused. The loading footer is attached before
        // setAdapter, so the list is already set up to show footers when the adapter is attached.
        loading_footer_view = View.inflate(Visitors.this, R.layout.view_footerloading, null);
        no_data_footer_view = View.inflate(Visitors.this, R.layout.view_footernodata, null);
        no_data_footer_txt = no_data_footer_view.findViewById(R.id.no_data_footer_txt);
        listView.addFooterView(loading_footer_view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);


        gson = new Gson();


        // The agenda-aware adapter is used only when both the launch mode and the agenda id are
        // present.
        if (StringChecker.isNotBlank(activity) && StringChecker.isNotBlank(agendaId)) {
            adapter = new VisitorListAdapter(Visitors.this, R.layout.visitors_row, agendaId);
        } else {
            adapter = new VisitorListAdapter(Visitors.this, R.layout.visitors_row);
        }
        listView.setAdapter(adapter);
        user = AppController.getInstance().getSavedUser();

        // Paging starts at page 1; refresh, cancel and a new search reset it to 1, and
        // isScrollCompleted advances it.
        _pageCount = 1;

        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();

            }
        });

        // Replaces the listener set a few lines above; both routes end in this class's
        // onItemClick, so taps behave the same.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Visitors.this.onItemClick(parent, v, position, id);
            }
        });
        if (ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }

        vistorSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the search field reveals the cancel control. Returning false lets
                // the EditText still take focus and place the cursor.
                cancel.setVisibility(View.VISIBLE);


                return false;


            }
        });

        vistorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only when online and the IME action is search, done or next. Returning
                // false leaves the editor's default action handling in place.
                if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                            EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_NEXT == actionId) {
                        searchText = vistorSearch.getText().toString();
                        searchVisitor();
                    }

                } else
                    Toast.makeText(Visitors.this, "Please check your network setting!! ",
                            Toast.LENGTH_SHORT).show();

                return false;
            }
        });
        vistorSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("on text change in " + count + before + start);

                // Example: typing the first character gives start 0 and count 1, so cancel shows.
                // Deleting the only character gives start 0 and count 0, so cancel hides.
                if (start > 0 || count > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {


            }


        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With text present, cancel clears the query, empties the list and reloads page 1
                // unfiltered. With no text it only hides itself, and no request is made.
                hideKeyboard();
                searchText = vistorSearch.getText().toString();
                if (StringChecker.isNotBlank(searchText)) {
                    cancel.setVisibility(View.GONE);

                    searchText = "";

                    vistorSearch.setText(searchText);
                    adapter.clear();
                    _pageCount = 1;
                    ll_loader.setVisibility(View.VISIBLE);
                    loadData();
                } else {
                    cancel.setVisibility(View.GONE);
                    searchText = "";
                    vistorSearch.setText(searchText);
                }

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The clear button starts a search with the field's current text; searchVisitor
                // checks connectivity itself.
                searchText = vistorSearch.getText().toString();
                searchVisitor();
            }
        });

        if (ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }

        // First fetch. The loader made visible above stays until handlePostsList or an error
        // handler hides it.
        loadData();
    }

    /**
     * Builds the listing URL for the current _pageCount with 30 rows per page; handlePostsList's
     * check for exactly 30 rows relies on this size. Before the event starts the plain order is
     * used. Once it has started or ended, the URL sorts by check-in time descending and then by
     * location, and the check-in status header is shown.
     */
    private void loadData() {

        if (!(isEventStarted.equals("eventStarted")) && !isEventStarted.equals("eventOver")) {
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&profile=public&published=1&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&page=" + _pageCount + "&max=30";

        } else {
            checkInStatus.setVisibility(View.VISIBLE);
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&profile=public&published=1&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&sortBy=checkInTime_desc,atLocation_asc&page=" + _pageCount + "&max=30";
        }
        // When online, the cached copy of this exact URL is evicted first so the request goes to
        // the network. Offline, the entry is kept, so any cached response can still be served.
        // Both branches end in getData.
        if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {
            //removing cache url
            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(apiUrl) != null) {
                    cache.remove(apiUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            getData(apiUrl);
        } else
            getData(apiUrl);
    }

    private VisitorListAdapter adapter;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.currentScrollState = scrollState;
        this.isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 20 and 10 visible with 31 total items (30 rows plus the footer)
        // gives lastItem 30, so loadMore is false. Scrolling one row further gives 31, so loadMore
        // becomes true.
        int lastItem = firstVisibleItem + visibleItemCount;
        AppLog.i("last item==>" + lastItem);
        if (lastItem == totalItemCount) {
            loadMore = true;
        } else {
            loadMore = false;
        }
    }

    /**
     * Runs on every scroll-state change, and only acts once at least 29 rows are loaded. A full
     * 30-row page that contains the signed-in user keeps only 29 rows and still passes. A next
     * page is fetched only when the list is idle at the bottom and the last page was full.
     */
    private void isScrollCompleted() {

        System.out.println("It is in scroll state" + loadMore + onScroll + asynIsRunning + "adapter count" + adapter.getCount());
        /** get the total Item count so that it can be update conitniously **/
        if (adapter.getCount() >= 29) {

            if (this.currentScrollState == SCROLL_STATE_IDLE) {
                if (loadMore && onScroll) {
                    if (ll_loader.getVisibility() == View.GONE) {
                        ll_loader.setVisibility(View.VISIBLE);
                    }
                    listView.addFooterView(loading_footer_view);
                    // The page number advances before the request and is not rolled back if the
                    // request fails.
                    _pageCount++;
                    // Clearing onScroll blocks repeated idle events from fetching again until
                    // handlePostsList sees another full page.
                    onScroll = false;

                    if (StringChecker.isNotBlank(searchText)) {
                        // The search paging URL leaves out the published and max parameters that
                        // loadData sends.
                        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&profile=public&page=" + _pageCount + "&q=" + searchText;
                        searchVisitor(apiUrl);
                    } else
                        loadData();
                } else {
                    // Reached when the bottom is not in view or no further page is expected; the
                    // loading footer is taken off in either case.
                    listView.removeFooterView(loading_footer_view);

                    if (listView.getFooterViewsCount() == 0) {
                        no_data_footer_txt.setText(getString(R.string.no_more_result));
                        listView.removeFooterView(no_data_footer_view);

                    }
                }
            }
        }
    }

    private int _pageCount = 1;
    private Boolean isStarted = false, isVisible = false;


    /**
     * Status code "1" means success. A non-empty page appends rows. An empty page shows the "no
     * found" message only if nothing is listed yet, so existing rows stay when paging runs out.
     * Any other status shows the message and leaves the rows as they are.
     */
    public void handlePostsList(ResVisitorNew response) {
        visitorResponse = response;
        System.out.println(visitorResponse);
        if (visitorResponse.status.code.equals("1")) {
            List<ResVisitorNew.Data> data = visitorResponse.data;
            System.out.println("It is in handle" + data.size());
            if (data.size() != 0) {
                // Example: a 30-row page sets onScroll true, so another page may exist; a 12-row
                // page sets it false and paging stops.
                onScroll = data.size() == 30;

                System.out.println("It is vilist" + data.size() + onScroll);
                for (ResVisitorNew.Data visitorData : data) {

                    SpeakerAndVisitorModel visitor = new SpeakerAndVisitorModel();
                    visitor.setName(visitorData.name);
                    visitor.setTitle(visitorData.title);
                    visitor.setUserID(visitorData.userId);
                    // visitorData.location must be present for every entry, because city and
                    // country are both read from it.
                    visitor.setCity(visitorData.location.cityName);
                    visitor.setCheckInStatus(visitorData.checkIn);
                    visitor.setCheckInTime(visitorData.checkInTime);
                    visitor.setAtLocationStatus(visitorData.atLocation);
                    visitor.setEventID(user.getEvent_id());
                    try {
                        visitor.setEventName(eventModel.getEventName());
                    } catch (Exception e) {

                    }

                    visitor.setCountry(visitorData.location.countryName);
                    String company = visitorData.title;


                    // In check-in mode the server's connect status is ignored. Each row becomes
                    // "checkedIn" or "uncheckedIn" depending on whether its user id is in
                    // followerArray.
                    if (StringChecker.isNotBlank(activity)) {
                        if (activity.equals("checkinVisitors")) {
                            if (followerArray != null && followerArray.size() > 0) {

                                isCheckedInVisitor(visitorData.userId);

                                System.out.println("checked in visitor here in visitor" + isCheckedInVisitor(visitorData.userId));
                                if (isCheckedInVisitor(visitorData.userId)) {
                                    visitor.setConnectStatus("checkedIn");
                                } else {
                                    visitor.setConnectStatus("uncheckedIn");
                                }
                            } else {
                                visitor.setConnectStatus("uncheckedIn");
                            }
                        }
                    } else {
                        // In normal mode the server status and connection id are copied as they
                        // are; a blank status becomes "" so onItemClick can compare it without a
                        // null check.
                        if (StringChecker.isNotBlank(visitorData.connectStatus)) {
                            visitor.setConnectStatus(visitorData.connectStatus);
                            visitor.setConnectionId(visitorData.connectionId);

                        } else {
                            visitor.setConnectStatus("");
                        }
                    }
                    // The row's company is the trimmed title, so a title of only spaces is stored
                    // as "".
                    String trimmedCompany = company.trim();
                    AppLog.i("Company Name of Visitor==>" + visitorData.connectStatus);
                    if (trimmedCompany.equals("")) {
                        visitor.setCompany("");
                    } else {
                        visitor.setCompany(trimmedCompany);
                    }
                    visitor.setImg_url(visitorData.profilePicture);

                    // Drops the row whose user id equals the signed-in user's app contact,
                    // compared as strings, so a page can add fewer rows than it returned.
                    if (!(String.valueOf(user.getAppContact())).equals(visitor.getUserID())) {
                        adapter.add(visitor);
                    }


                }

                // Stops the pull-to-refresh spinner started by onRefresh; it is stopped here only
                // when the page has rows.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                lastDataTimeMillis = System.currentTimeMillis();
                listView.removeFooterView(loading_footer_view);

                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }

                if (tv_default.getVisibility() == View.VISIBLE) {
                    tv_default.setVisibility(View.GONE);
                }

                if (rlMainView.getVisibility() == View.GONE) {
                    rlMainView.setVisibility(View.VISIBLE);
                }
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                // The adapter can still be empty after a non-empty page, for example when the only
                // row was the signed-in user; the "no ... found" message covers that case.
                if (adapter.getCount() == 0) {
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }

                    tv_default.setVisibility(View.VISIBLE);
                    tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                }

            } else {
                if (adapter.getCount() == 0) {
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }
                    if (rlMainView.getVisibility() == View.GONE) {
                        rlMainView.setVisibility(View.VISIBLE);
                    }
                    if (tv_default.getVisibility() == View.GONE) {
                        tv_default.setVisibility(View.VISIBLE);
                    }
                    // Unlike the other empty-result messages, this one leaves out the tab name.
                    tv_default.setText(getString(R.string.no) + " " + getString(R.string.found));
                } else {
                    System.out.println();
                }
            }
        } else {

            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            if (rlMainView.getVisibility() == View.GONE) {
                rlMainView.setVisibility(View.VISIBLE);

            }
            if (tv_default.getVisibility() == View.GONE) {
                tv_default.setVisibility(View.VISIBLE);
            }

            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));

        }
    }

    /**
     * When online, hides the connection-problem view, shows the loader and refetches the current
     * _pageCount. When offline, shows a snackbar that stays up; its Retry action calls this method
     * again, so the cycle repeats until a connection exists.
     */
    public void retry() {

        if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    retry();
                }
            });
            snackbar.show();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result 5552 must come with an intent whose extras hold "request_sent"; when that flag is
        // true, the whole list is reloaded from page 1 through onRefresh.
        if (resultCode == 5552) {
            boolean check = data.getExtras().getBoolean("request_sent");
            if (check) {
                onRefresh();

            }
        }

    }

    @Override
    public void onResume() {


        System.out.println();
        // Reports a screen view under the package name plus ",Visitors" each time the screen
        // resumes.
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + "," + "Visitors");

        super.onResume();
    }

    private boolean onScroll = false;


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The saved user is re-read on each tap so the self and friend checks use current data.
        user = AppController.getInstance().getSavedUser();
        try {
            selectedVisitor = (SpeakerAndVisitorModel) parent.getItemAtPosition(position);
            AppLog.d("connect status =>" + selectedVisitor.getConnectStatus());
            // A pending status goes to clickonConnectBtn. A friend who is not the signed-in user,
            // or a "confirmed" status, opens ChatActivity with the connection id. Any other status
            // also goes to clickonConnectBtn.
            if (selectedVisitor.getConnectStatus().equals(Connect.PENDING.getStatus())) {
                clickonConnectBtn();
            } else if ((user != null && !(user.getUserID().equals(selectedVisitor.getUserID())) && selectedVisitor.getConnectStatus().equals(Connect.FRIEND.getStatus())) || selectedVisitor.getConnectStatus().equals("confirmed")) {

                Connection_Model connection_model = new Connection_Model();
                connection_model.setTitle(selectedVisitor.getTitle());
                connection_model.setConnectionId(selectedVisitor.getConnectionId());
                connection_model.setImg_url(selectedVisitor.getImg_url());
                connection_model.setName(selectedVisitor.getName());
                connection_model.setNote(false);
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("id", selectedVisitor.getConnectionId());
                startActivity(chatIntent);

            } else {
                clickonConnectBtn();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Only shows the "this is you" toast when the selected row is the signed-in user; for anyone
     * else it does nothing.
     */
    private void clickonConnectBtn() {
        if (user != null && selectedVisitor.getUserID().equals(user.getUserID())) {
            Toast.makeText(this, getString(R.string.this_is_you), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cleared after each successfully parsed response and otherwise only logged.
     */
    private boolean asynIsRunning = false;
    private boolean _wating_for_connect = false;

    /**
     * Fetches one listing page as a raw NetworkResponse through CacheRequest. It decodes the bytes
     * with the charset from the response headers, parses them with Gson and passes the result to
     * handlePostsList. A decode or parse failure hides the loader and shows the "no ... found"
     * message.
     */
    private void getData(final String url) {
        CacheRequest req = new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {

            public void onResponse(NetworkResponse response) {

                System.out.println("Network response is" + networkResponse);
                if (response != null) {
                    // Recording the response here makes later errors show a snackbar instead of
                    // the full connection-problem view.
                    networkResponse = response;
                    System.out.println("Network response is" + networkResponse);

                    String jsonString = null;
                    ResVisitorNew responseModel = new ResVisitorNew();
                    try {
                        jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    if (jsonString != null) {
                        try {
                            responseModel = gson.fromJson(jsonString, ResVisitorNew.class);
                            AppLog.d("visitor=>" + gson.toJson(responseModel));
                            handlePostsList(responseModel);
                            asynIsRunning = false;

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            tv_default.setVisibility(View.VISIBLE);
                            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                        }
                    } else {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        tv_default.setVisibility(View.VISIBLE);
                        tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ll_loader.getVisibility() == View.VISIBLE) ll_loader.setVisibility(View.GONE);
                String msg = new BaseActivity().getMessage(error);
                System.out.println("Network response error" + networkResponse+error+msg);

                // The full-screen connection-problem view appears only when nothing has loaded yet
                // and the error message is exactly "No Internet connection."; every other failure
                // shows a snackbar with the message.
                if (networkResponse == null && (msg.equals("No Internet connection."))) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }
        };


        // The "visitor_list" tag groups these requests in the shared queue, separate from
        // searches.
        AppController.getInstance().addToRequestQueue(req, "visitor_list");
    }

    /**
     * When online, starts again from page 1 with an empty list and a cleared search, and hides the
     * list until handlePostsList shows it again. When offline, keeps the current rows, offers
     * Retry, and stops the spinner at once because no response will arrive to stop it.
     */
    @Override
    public void onRefresh() {
        if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {
            ll_loader.setVisibility(View.GONE);
            _pageCount = 1;
            adapter.clear();
            adapter.notifyDataSetChanged();
            searchText = "";
            vistorSearch.setText(searchText);
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);

            }
            loadData();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    retry();
                }
            }).show();


            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Fetches a search page with a plain JsonObjectRequest and reuses handlePostsList, so search
     * results and paging follow the same rules as the listing. Its error handler decides between
     * the connection-problem view and a snackbar by checking connectivity instead of reading the
     * error message.
     */
    private void searchVisitor(final String mainUrl) {
        System.out.println();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, mainUrl, null, new Response.Listener<JSONObject>() {

            public void onResponse(final JSONObject response) {
                System.out.println("Network response is" + response + mainUrl);
                if (response != null) {

                    System.out.println("Network response is" + response);

                    ResVisitorNew responseModel = new ResVisitorNew();

                    if (response != null) {
                        try {
                            responseModel = gson.fromJson(String.valueOf(response), ResVisitorNew.class);
                            AppLog.d("visitor=>" + gson.toJson(responseModel));
                            handlePostsList(responseModel);
                            asynIsRunning = false;

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            tv_default.setVisibility(View.VISIBLE);
                            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                        }
                    } else {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        tv_default.setVisibility(View.VISIBLE);
                        tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                    }
                } else {
                    // The result of this connectivity check is not used, so a null response
                    // changes nothing on screen.
                    ConnectionProvider.isConnectingToInternet(Visitors.this);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ll_loader.getVisibility() == View.VISIBLE) ll_loader.setVisibility(View.GONE);
                String msg = new BaseActivity().getMessage(error);

                System.out.println("Network response error" + networkResponse+error+msg);
                if (networkResponse == null && (!ConnectionProvider.isConnectingToInternet(Visitors.this))) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);

                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);


                    }

                } else {
                    Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
                }

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();


                headers.put("User-Agent", header);


                return headers;
            }
        };

        // Tagged "visitor_search", separate from the listing requests.
        AppController.getInstance().addToRequestQueue(req, "visitor_search");

    }

    /**
     * Starts a fresh search at page 1. It empties the adapter and hides the list and main view
     * until the response arrives, and only makes a request when online; offline it shows a toast.
     */
    private void searchVisitor() {
        if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {

            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            if (rlMainView.getVisibility() == View.VISIBLE) {
                rlMainView.setVisibility(View.GONE);
            }

            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);

            }

            _pageCount = 1;

            // Only spaces are turned into "+". Example: "john doe " has a trailing space, so it is
            // trimmed and becomes "john+doe". " john" has none, so it becomes "+john", and its
            // leading space is kept as "+".
            if (searchText.endsWith(" ")) {
                searchText = searchText.trim().replace(" ", "+");
            } else {
                searchText = searchText.replace(" ", "+");
            }
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&edition=" + user.getEditionID() + "&user=" + user.getUserID() + "&profile=public&page=" + _pageCount + "&q=" + searchText;
            adapter.clear();
            System.out.println("search url" + apiUrl);
            searchVisitor(apiUrl);
            hideKeyboard();
        } else
            Toast.makeText(Visitors.this, "Please check your network setting!! ",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println();
        // Records that the screen has started; the visibility check that follows has an empty
        // body.
        isStarted = true;
        if (isStarted) {
            if (isVisible) {
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards the saved view state, so a recreated screen
        // starts fresh from onCreate and fetches again.
        outState.clear();
    }


    /**
     * Exact string match against followerArray; used only in check-in mode when the list is
     * non-empty.
     */
    private boolean isCheckedInVisitor(String userId) {
        if (followerArray.contains(userId)) {
            return true;
        } else
            return false;
    }

    /**
     * Adds a newly checked-in id so rows built from later pages show as checked in; rows already
     * in the adapter are not updated here. It also arms the 8001 result for when the screen
     * closes.
     */
    public void addFollowerId(String userId) {
        followerArray.add(userId);
        setResult = true;

    }

    @Override
    public void onBackPressed() {
        // With the flag set, the result is set and the activity finishes, and super.onBackPressed
        // still runs afterwards; without the flag only the default back handling applies.
        if (setResult) {
            setResult(8001);
            finish();
        }
        super.onBackPressed();
    }

}
