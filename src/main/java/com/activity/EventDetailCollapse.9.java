package com.activity;
import android.content.BroadcastReceiver;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Listner.RegistrationCallBack;
import com.adapter.FeedsAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    View rootView;
    private String apiUrl;
    private List<FeedNew> feedsList;
    private RecyclerView feedsRecyclerView;
    private FeedsAdapter adapter;
    public Gson gson;
    NetworkResponse lastFeedResponse;
    private ResModelFeedsNew resModelFeedsNew;
    private VBCard vbCardForTime;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private View v_conProbelm;
    private ProgressBar progressBar, detailPDialog;
    private TextView defaultMsg;
    private String header, apiUrlWoutQues;
    private User user;
    String agendaResponse;
    List<ResModelEventDetailNew.Data.Schedule> agendaSchedule;
    private boolean loading;
    private int offset;
    BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver mFeedReceiverService;
    private View feedListView;
    String languageCode;
    String organiserResponse;
    boolean isAttending;


    private void getNewDataFromEventAgenda() {
        String getUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&include=" + "schedule" + "&user=" + user.getUserID() + "&ln=" + languageCode;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(getUrl) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(getUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDatafromEventDetail(getUrl);

        }


    }

    private void getDatafromEventDetail(String getUrl) {

        if (detailPDialog.getVisibility() == View.GONE)
            detailPDialog.setVisibility(View.VISIBLE);
        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, getUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response1) {

                try {
                    agendaResponse = new String(response1.data, HttpHeaderParser.parseCharset(response1.headers));

                    if (StringChecker.isNotBlank(agendaResponse)) {

                        ResModelEventDetailNew agendaMain = new ResModelEventDetailNew();
                        agendaMain = new Gson().fromJson(agendaResponse, ResModelEventDetailNew.class);
                        try {
                            agendaSchedule = agendaMain.data.schedule;
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);

                            setAgendaView(agendaSchedule);


                        } catch (Exception e) {

                        }

                    }
                    detailPDialog.setVisibility(View.GONE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = super.getHeaders();

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void loadOrganiserData() {

        String apUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        String getUrl = "https://api.events.example/index.php/listing/organizer_contacts?event=" + user.getEvent_id() + apUrlWoutQues;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(getUrl) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(getUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            getEventContact(getUrl);
        } else {
            getEventContact(getUrl);
        }
    }

    // Marks the user as an event contact when listed among the organiser or company contacts.
    private void getEventContact(String getUrl) {


        final String header = AppController.getInstance().UserAgent("abc");
        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, getUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response1) {

                if (response1 != null) {

                    try {
                        organiserResponse = new String(response1.data, HttpHeaderParser.parseCharset(response1.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject parentObject = new JSONObject(organiserResponse);
                        JSONArray mainArray = parentObject.getJSONArray("contacts");
                        for (int index = 0; index < mainArray.length(); index++) {
                            JSONObject jsonObject = mainArray.optJSONObject(index);
                            int userId = jsonObject.optInt("id");
                            if (userId == Integer.parseInt(user.getUserID())) {
                                isAttending = true;
                                break;
                            }
                        }
                        if (!isAttending) {
                            JSONArray subArray = parentObject.optJSONArray("company_contacts");
                            if (subArray.length() > 0) {
                                for (int i = 0; i < subArray.length(); i++) {
                                    JSONObject jsonObject = subArray.optJSONObject(i);
                                    int userId = jsonObject.optInt("id");
                                    if (userId == Integer.parseInt(user.getUserID())) {
                                        isAttending = true;
                                        break;
                                    }
                                }
                            }
                        }
                        user.setEventContact(isAttending);
                        AppController.getInstance().saveUser(user);

                    } catch (JSONException e) {

                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                new BaseActivity().getMessage(error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onPause() {
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            ((MainActivity) getActivity()).setRefreshAgenda(false);
        }
        super.onPause();
        getContext().unregisterReceiver(mFeedReceiverService);

    }

    private void loadFeeds() {


        apiUrl = "https://api.events.example/index.php/v1/event/feeds/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&user=" + user.getUserID() + "&&offset=" + offset + "&max=" + 30 + apiUrlWoutQues;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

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


    private void getData(String url) {

        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, url, 1000 * 60, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response1) {

                if (response1 != null) {
                    try {
                        lastFeedResponse = response1;
                        String dataIN = null;

                        dataIN = new String(response1.data, HttpHeaderParser.parseCharset(response1.headers));

                        try {
                            resModelFeedsNew = gson.fromJson(dataIN, ResModelFeedsNew.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }


                        if (resModelFeedsNew.status.code != 1) {

                            swipeRefreshLayout.setRefreshing(false);
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);
                            if (feedsList.size() == 0) {

                                if (defaultMsg.getVisibility() == View.GONE)
                                    defaultMsg.setVisibility(View.VISIBLE);

                                defaultMsg.setText("");

                            }


                            return;
                        }

                        List<ResModelFeedsNew.DataFeed> dataFeeds = resModelFeedsNew.data;

                        if (dataFeeds.size() >= 30)
                            loading = true;
                        else
                            loading = false;
                        if (dataFeeds.size() > 0) {
                            for (int i = 0; i < dataFeeds.size(); i++) {
                                FeedNew feed = new FeedNew();

                                try {
                                    feed.setId(dataFeeds.get(i).id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserID(dataFeeds.get(i).userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserName(dataFeeds.get(i).userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setComment(dataFeeds.get(i).comment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setLikes(dataFeeds.get(i).likes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setSource(dataFeeds.get(i).source);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setComments(dataFeeds.get(i).comments);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String time = null;
                                String date = null;
                                try {
                                    time = vbCardForTime.getTime(dataFeeds.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {

                                    date = vbCardForTime.getDate(dataFeeds.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (StringChecker.isNotBlank(date)) {
                                    if (date.equals("today")) {
                                        feed.setCreatedDate(time);
                                    } else {
                                        feed.setCreatedDate(date + " at " + time);
                                    }
                                }
                                try {
                                    feed.setProfilePic(dataFeeds.get(i).profilePicture);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setImage(dataFeeds.get(i).media.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserLike(dataFeeds.get(i).userAction.Userlike);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (defaultMsg.getVisibility() == View.VISIBLE)
                                    defaultMsg.setVisibility(View.GONE);

                                feedsList.add(feed);


                            }
                            swipeRefreshLayout.setRefreshing(false);
                            if (feedsRecyclerView.getVisibility() == View.GONE)
                                feedsRecyclerView.setVisibility(View.VISIBLE);
                            if (feedListView.getVisibility() == View.GONE)
                                feedListView.setVisibility(View.VISIBLE);
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            swipeRefreshLayout.setRefreshing(false);


                            if (feedsList.size() != 0) {
                                if (detailPDialog.getVisibility() == View.VISIBLE)
                                    detailPDialog.setVisibility(View.GONE);
                                loading = false;
                                return;
                            }
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);

                            if (feedsList.size() == 0) {

                                if (defaultMsg.getVisibility() == View.GONE)
                                    defaultMsg.setVisibility(View.VISIBLE);

                                defaultMsg.setText("");

                            }

                            return;
                        }
                    } catch (Exception e) {
                        // falls through to reset the refresh state and the empty message
                    }
                    swipeRefreshLayout.setRefreshing(false);

                    if (detailPDialog.getVisibility() == View.VISIBLE)
                        detailPDialog.setVisibility(View.GONE);

                    if (feedsList.size() == 0) {

                        if (defaultMsg.getVisibility() == View.GONE)
                            defaultMsg.setVisibility(View.VISIBLE);

                        defaultMsg.setText("");

                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                String message = new BaseActivity().getMessage(error);

                if (ConnectionProvider.isConnectingToInternet(getContext()) || lastFeedResponse != null) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
                } else {
                    if (v_conProbelm.getVisibility() == View.GONE)
                        v_conProbelm.setVisibility(View.VISIBLE);

                    if (feedsRecyclerView.getVisibility() == View.VISIBLE)
                        feedsRecyclerView.setVisibility(View.GONE);

                    if (feedListView.getVisibility() == View.VISIBLE)
                        feedListView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    if (detailPDialog.getVisibility() == View.VISIBLE)
                        detailPDialog.setVisibility(View.GONE);


                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT);
                    snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retry();
                        }
                    });
                    snackbar.show();
                }

                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {

        offset = 0;
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            feedsList.clear();
            if (feedsRecyclerView.getVisibility() == View.VISIBLE)
                feedsRecyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            loadFeeds();
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT);
            snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            snackbar.show();
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    public EventModel eventModel(final EventModel eventModel) {
        return ((MainActivity) getActivity()).getEventModel();

    }


}
