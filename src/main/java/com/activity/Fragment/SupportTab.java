/*
 * Shows the signed-in user's connections that are marked as organisers, in a paged,
 * pull-to-refresh RecyclerView. onCreateView wires the views and the adapter around the shared
 * ConnectionModelArrayList and calls loadRequest for page 1. loadRequest builds the page URL,
 * drops any cached copy while online and passes the URL to getData. getData's Volley listener
 * parses the JSON with Gson, turns each detail into a Connection_Model, keeps only organisers and
 * refreshes the adapter, while timeouts or offline failures show the network-error view. Scrolling
 * to the end bumps pageCount and loads the next page only while hasMorePages is set, and
 * pull-to-refresh resets to page 1 and clears the list.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.activity.AppController;
import com.activity.MainActivity;
import com.adapter.MyConnectionAdapterWithRV;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;

import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull gesture lands in onRefresh.
 */
public class SupportTab extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView listByRecycler;
    private LinearLayoutManager layoutManager;
    private RelativeLayout defalutMsg;
    private Context mcontext;
    private LinearLayout  llProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View view, vNetworkError;
    private MyConnectionAdapterWithRV recyclerViewAdapter;
    private User user;
    /**
     * Backing list shared with recyclerViewAdapter by reference; rows are added or cleared here
     * and then announced with notifyDataSetChanged.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    private ResMyConnection myConnection;
    private Gson gson;
    private SharedPreferences mDefaultprefs;
    /**
     * Reused for each parsed detail; it only points at the row currently being built inside
     * getData's loop.
     */
    Connection_Model currentConnection;
    /**
     * Layout figures read on each downward scroll to decide whether the last item is on screen.
     */
    private int pastVisibleCount, visibleItemCount, totalVisibleCount;
    private String apiUrlWithQes, apiUrlWoutQues, header;
    private View loading_footer_view;
    /**
     * One-based page sent as the page parameter; it grows by one per scroll-triggered load and
     * goes back to 1 on refresh.
     */
    private int pageCount = 1;
    /**
     * Stays false until a response returns a full page of 30, so no scroll load can start before
     * the first page has answered.
     */
    boolean hasMorePages = false;
    private final String connection_req = "connection_req";
    /**
     * Keeps the last decoded body; if decoding throws UnsupportedEncodingException, Gson parses
     * this previous value instead.
     */
    String responseBody = "";
    /**
     * Set on the first successful response and never cleared, so later errors don't show the
     * offline view just because the device is offline.
     */
    NetworkResponse lastResponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not taken from
        // the container.
        view = inflater.inflate(R.layout.swipe_tab, null);
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        // Private preferences file that holds connection_last_seen below.
        mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        mcontext = getContext();

        loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        listByRecycler = (RecyclerView) view.findViewById(R.id.list_by_recycler);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        defalutMsg = (RelativeLayout) view.findViewById(R.id.default_connection_msg);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        listByRecycler.setLayoutManager(layoutManager);

        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
        llProgressBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        user = AppController.getInstance().getSavedUser();
        ConnectionModelArrayList = new ArrayList<>();
        // The adapter gets the same list instance that getData fills, which is why mutating the
        // list and then calling notifyDataSetChanged is enough to update the screen.
        recyclerViewAdapter = new MyConnectionAdapterWithRV(getActivity(), "my_connection", ConnectionModelArrayList);
        listByRecycler.setAdapter(recyclerViewAdapter);
        // Starts page 1 before the listeners below are attached; the request is asynchronous, so
        // its callback runs later on the queue's delivery thread.
        loadRequest();

        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view hides it and retries the same pageCount, since the page
                // number only changes on scroll or refresh.
                if (vNetworkError.getVisibility() == View.VISIBLE) {
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });

        // Stores the current time plus 6000 ms as connection_last_seen, committed synchronously
        // each time the view is created.
        long newTime = System.currentTimeMillis();
        newTime = newTime + 6000;
        SharedPreferences.Editor editor = mDefaultprefs.edit();
        editor.putLong("connection_last_seen", newTime);
        editor.commit();

        defalutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent accIntent = new Intent(getContext(), Visitors.class);
                // Casts the host to MainActivity to read visitorTabName, so this click requires
                // the fragment to be hosted by MainActivity.
                accIntent.putExtra("tab_name", ((MainActivity) getActivity()).visitorTabName);
                startActivity(accIntent);
            }
        });

        listByRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging; scrolling up never
                // loads.
                if (dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    // The end is reached when the first visible index plus the visible child count
                    // equals the item count, e.g. 30 items, 8 on screen starting at index 22: 22 +
                    // 8 = 30, so page 2 is requested.
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                    // reached the end of the list: load the next page
                    if (hasMorePages && totalVisibleCount == visibleItemCount + pastVisibleCount) {

                        // no further page until this one has answered
                        hasMorePages = false;
                        pageCount++;
                        // The progress bar is shown here and hidden again by getData once the
                        // response arrives.
                        if (llProgressBar.getVisibility() == View.GONE) {
                            llProgressBar.setVisibility(View.VISIBLE);
                        }
                        loadRequest();
                    }

                }
            }
        });
        return view;

    }


    private void loadRequest() {
        // The URL carries the user id, the API key and app id from resources, a fixed page size of
        // 30 that getData's full-page test relies on, the current pageCount and then the
        // apiUrlWoutQues suffix.
        String url = "https://api.eventhub.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key) + "&connect=friends&max_result=30&appId=" + getString(R.string.app_id) + "&page=" +
                pageCount + apiUrlWoutQues;

        // When offline the cached entry is left in place and getData is still called with the same
        // URL.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            Cache.Entry entry = null;
            try {
                // The cache lookup is wrapped so any exception from the queue's cache leaves entry
                // null and skips removal.
                entry = AppController.getInstance().getRequestQueue().getCache().get(url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The URL includes the page number, so only the cached entry for this exact page is
            // removed.
            if (entry != null) {
                // remove the cahce of url then newtwork request send
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            }
        }
        getData(url);
    }

    /**
     * When offline nothing is requested and only the progress bar is hidden; the error view keeps
     * its current state.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (vNetworkError.getVisibility() == View.VISIBLE) {
                vNetworkError.setVisibility(View.GONE);
            }
            if (llProgressBar.getVisibility() == View.GONE) {
                llProgressBar.setVisibility(View.VISIBLE);
            }
            loadRequest();
        } else {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void showConnectionProblemView() {
        // Runs on the UI thread because it may be called from a network error callback and it
        // changes view visibility.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llProgressBar.getVisibility() == View.VISIBLE) {
                    llProgressBar.setVisibility(View.GONE);
                }

                if (vNetworkError.getVisibility() == View.GONE) {
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Asks AppController to cancel requests queued under the connection_req tag when the
        // fragment stops.
        AppController.getInstance().cancelPendingRequests(connection_req);
        super.onStop();
    }

    /**
     * Turns a yyyy-MM-dd hh:mm:ss style string into hh:mm when it falls on today's date, otherwise
     * into two-digit day, a space and the full month name.
     */
    private String getDateorTime(String timeStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        String timeFinalStr;
        Date thatDay = new Date();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, thatDay keeps its value of now, so the result comes out as the
            // current hh:mm.
            thatDay = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String filteredDateStr = dayFormat.format(thatDay);
        Date currentDate = new Date();
        String currentdate = dayFormat.format(currentDate);

        // Both days are formatted as yyyy-MM-dd strings, so the equals test compares calendar days
        // only and ignores time of day.
        if (currentdate == filteredDateStr || currentdate.equals(filteredDateStr)) {
            SimpleDateFormat ft = new SimpleDateFormat("hh:mm");
            timeFinalStr = ft.format(thatDay);
        } else {
            // The month is read as a number 1 to 12 and shifted to a zero-based index, e.g. month
            // 03 picks getMonths()[2], the third month name in the default locale.
            int monthNumber = Integer.parseInt(new SimpleDateFormat("MM").format(thatDay));
            String monthName = new DateFormatSymbols().getMonths()[monthNumber - 1];
            SimpleDateFormat ft = new SimpleDateFormat("dd");
            timeFinalStr = ft.format(thatDay) + " " + monthName;
        }
        return timeFinalStr;
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // After saving state the fragment is marked as visible to the user again.
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view named from AppController's package name plus ",My Connection" each
        // time the fragment resumes.
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",My Connection");
    }

    @Override
    public void onRefresh() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
            // Going back to page 1, emptying the list and hiding the recycler keep earlier pages
            // from mixing with the fresh page 1; getData shows the recycler again on success.
            pageCount = 1;
            ConnectionModelArrayList.clear();
            recyclerViewAdapter.notifyDataSetChanged();

            if (listByRecycler.getVisibility() == View.VISIBLE) {
                listByRecycler.setVisibility(View.GONE);
            }

            loadRequest();
        } else {
            // Offline, the spinner is stopped at once so it doesn't keep turning with no request
            // sent.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void getData(String url) {
        // CacheRequest gets GET, the URL and 60000L, and the response is handled as a raw
        // NetworkResponse that is decoded here.
        CacheRequest cacheRequest = new CacheRequest(com.android.volley.Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            lastResponse = response;
                            try {
                                // Decodes the bytes with the charset named in the response
                                // headers, as parsed by HttpHeaderParser.
                                responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            myConnection = gson.fromJson(responseBody, ResMyConnection.class);
                            String status = myConnection.data.status;
                            // Only a status of "true" reads the friends list; any other status
                            // still hides the loaders and refreshes the adapter without adding
                            // rows.
                            if (status.equals("true")) {
                                List<ResMyConnection.Data.Connection.Friends.Detail> connection = myConnection.data.connections.friends.detail;
                                // Judged on the unfiltered page size before the organiser filter,
                                // so a full page of 30 enables the next load even if fewer rows
                                // end up added.
                                hasMorePages = connection.size() >= 30;
                                for (ResMyConnection.Data.Connection.Friends.Detail detail : connection) {
                                    currentConnection = new Connection_Model();
                                    // Each field is copied in its own try, so one failing field
                                    // leaves that property unset and the row is still built from
                                    // the rest.
                                    try {
                                        currentConnection.setName(detail.name);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setSender_ID(detail.id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setConnectionId(detail.connect_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setMessage(detail.last_message);
                                    } catch (Exception eMessage) {
                                        eMessage.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setImg_url(detail.profile_picture);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setMsgCount(detail.unseen_message);
                                        currentConnection.setNote(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        currentConnection.setTitle(detail.title);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String date = null;
                                    try {
                                        date = detail.last_message_date;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // getDateorTime gets the raw last_message_date, and any
                                        // exception it throws is caught here, leaving the row
                                        // without a date.
                                        currentConnection.setDate(getDateorTime(date));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // only organisers are listed here
                                    int isOrganiser = 0;
                                    try {
                                        isOrganiser = detail.isOrganiser;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (isOrganiser == 1) {
                                        ConnectionModelArrayList.add(currentConnection);
                                    }
                                }
                            }
                            // Runs for both first loads and page loads, hiding the footer progress
                            // bar, showing the list and stopping the pull-to-refresh spinner.
                            if (llProgressBar.getVisibility() == View.VISIBLE) {
                                llProgressBar.setVisibility(View.GONE);
                            }
                            if (listByRecycler.getVisibility() == View.GONE) {
                                listByRecycler.setVisibility(View.VISIBLE);
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            recyclerViewAdapter.notifyDataSetChanged();

                        } catch (final Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Passes the error to a newly created BaseActivity's getMessage before
                        // deciding whether to show the error view.
                        new BaseActivity().getMessage(error);
                        // The offline view appears only when offline and no response has ever
                        // arrived, or on any timeout; other errors leave the screen as it is.
                        if (!ConnectionProvider.isConnectingToInternet(getContext()) && lastResponse == null) {
                            showConnectionProblemView();
                        }
                        if (error instanceof TimeoutError) {
                            showConnectionProblemView();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }
        };

        // Queued through AppController.
        AppController.getInstance().addToRequestQueue(cacheRequest);

    }
}
