/*
 * Lists the current user's bookmarked exhibitors for the current event, with pull-to-refresh and a
 * retry panel. onCreateView binds the views, attaches an adapter over exhibitorModelList and calls
 * loadData. loadData builds the bookmarks URL and, when online, evicts its cached copy, and
 * getData then queues a CacheRequest for it. A successful response is decoded with the header
 * charset, parsed by Gson into ResMyFavrourite and given to handleData. handleData either shows a
 * "not bookmarked yet" message or rebuilds the list. Swipe refresh, the retry tap and a matching
 * activity result all go back through loadData.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorFavourite extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private User user;
    private View view;
    private ListView exhibitorList;
    private ExhibitorListAdapter adapter;
    /**
     * Handed to the adapter once and only ever cleared and refilled in place, with
     * notifyDataSetChanged after each change.
     */
    private List<ExhibitorModel> exhibitorModelList = new ArrayList<>();
    private String apiUrlBookmark;
    private ImageView filter;
    private RelativeLayout rlMainView;

    private RelativeLayout searchBox;

    private ListView listView;
    private EventModel eventModel;
    private View netWorkProblem;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView addIcon;
    private String dynamicTabName;
    private TextView defaultText;
    private RelativeLayout ll_loader;
    private ProgressBar progressBar;
    private Gson gson;
    String responseBody;
    NetworkResponse networkResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.exhibitors, container, false);

        exhibitorList = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        user = AppController.getInstance().getSavedUser();
        rlMainView = (RelativeLayout) view.findViewById(R.id.main_view);
        ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);

        filter = (ImageView) view.findViewById(R.id.filter);
        // Looks up the same id as exhibitorList, so both fields point to the same ListView; the
        // adapter is attached through this one.
        listView = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        addIcon = (ImageView) view.findViewById(R.id.add_icon);
        netWorkProblem = view.findViewById(R.id.con_problem_view);
        defaultText = (TextView) view.findViewById(R.id.defualt_message);

        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);

        // The search box and filter icon are always hidden on this screen.
        searchBox.setVisibility(View.GONE);

        filter.setVisibility(View.GONE);


        adapter = new ExhibitorListAdapter(getActivity(), R.layout.exhibitors_row, exhibitorModelList, "ExhibitorFavourite", ll_loader);
        listView.setAdapter(adapter);
        // With arguments, the "tabName" string is lowercased for the empty message; without
        // arguments the text "exhibitors" is used.
        if (getArguments() != null) {
            dynamicTabName = getArguments().getString("tabName").toLowerCase();
        } else {
            dynamicTabName = "Exhibitors".toLowerCase();
        }
        loadData();
        netWorkProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap retries only when a connection is available, hiding the panel first;
                // offline taps do nothing and leave the panel up.
                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (netWorkProblem.getVisibility() == View.VISIBLE) {
                        netWorkProblem.setVisibility(View.GONE);
                    }
                    loadData();
                } else {
                    return;
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {

        // Offline, only the spinner is stopped. Online with rows shown, the list is cleared and
        // the adapter notified so stale rows vanish, the spinner is forced on and the full-screen
        // loader hidden before reloading. Online with an empty list, it simply reloads, and the
        // spinner then stays on until handleData or the error listener stops it.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (exhibitorModelList.size() > 0) {
                exhibitorModelList.clear();
                adapter.notifyDataSetChanged();
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                loadData();
                return;
            } else {
                loadData();
                return;
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadData() {
        // The string AppController returns here is appended to the URL unchanged.
        String qp = AppController.getInstance().withoutQuestion("abc");
        // The request asks for agenda, exhibitors and speakers, but handleData reads only
        // response.data.exhibitors.
        apiUrlBookmark = "https://api.eventsapp.example/index.php/v1/user/bookmarks/" + getString(R.string.api_key) + "?" + "id=" + user.getUserID() + "&event=" + user.getEvent_id() + "&include=agenda,exhibitors,speakers&edition=current" + qp;
        // Only when online is the cached entry for this exact URL removed; offline it stays in
        // place.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            // drop the cached copy so fresh bookmarks are fetched
            if (AppController.getInstance().getRequestQueue().getCache().get(apiUrlBookmark) != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrlBookmark);
            }

        }
        // Runs whether or not the cache entry was removed.
        getData();
    }

    private void getData() {
        // No request is made when the URL is blank.
        if (StringChecker.isNotBlank(apiUrlBookmark)) {
            CacheRequest bookmarksRequest = new CacheRequest(Request.Method.GET, apiUrlBookmark, 300000L, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    if (response != null) {
                        networkResponse = response;
                        try {
                            // Volley's parseCharset falls back to ISO-8859-1 when the headers name
                            // no charset. If decoding throws, the error is only printed and the
                            // views keep their current loading state.
                            responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            gson = new Gson();
                            // A body that Gson parses to null is dropped by the null check at the
                            // top of handleData.
                            ResMyFavrourite responseData = gson.fromJson(responseBody, ResMyFavrourite.class);
                            handleData(responseData);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The message from getMessage is compared against the exact text "No Internet
                    // connection.". That text shows the retry panel if it is hidden, and does
                    // nothing more if the panel is already visible. Any other message becomes a
                    // toast, but only while a context exists.
                    BaseActivity baseActivity = new BaseActivity();
                    String errorMessage = baseActivity.getMessage(error);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }
                    if (errorMessage.equals("No Internet connection.") && netWorkProblem.getVisibility() == View.GONE) {
                        netWorkProblem.setVisibility(View.VISIBLE);
                    } else if (!errorMessage.equals("No Internet connection.") && getContext() != null) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Added to the app-wide queue; Volley delivers both listeners on the main thread, so
            // they can touch views directly.
            AppController.getInstance().addToRequestQueue(bookmarksRequest);
        }
    }

    private void handleData(ResMyFavrourite response) {
        // Returns silently on a null response, null data or a detached fragment; the isAdded check
        // is there because getString and getResources throw IllegalStateException when the
        // fragment is not attached.
        if (response == null || response.data == null || !isAdded()) return;
        List<ResMyFavrourite.Data.ExhibitorsFav> tempExhibitorsInBookmark = response.data.exhibitors;
        // With no bookmarks, the spinner and loader are stopped and the add icon and message are
        // shown. For example, the "Exhibitors" tab gives you_have_not_bookmarked + " exhibitors "
        // + yet.
        if (tempExhibitorsInBookmark.size() == 0) {
            // check whether swiperefrsh
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            if (addIcon.getVisibility() == View.GONE) {
                addIcon.setVisibility(View.VISIBLE);
            }
            if (defaultText.getVisibility() == View.GONE) {
                defaultText.setVisibility(View.VISIBLE);
            }
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            defaultText.setText(getContext().getString(R.string.you_have_not_bookmarked) + " " + dynamicTabName + " " + getString(R.string.yet));
            defaultText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Rebuilds the list from scratch, one ExhibitorModel per bookmarked entry, with the
            // exhibitor status always set to "1".
            exhibitorModelList.clear();
            ExhibitorModel exhibitorModel;
            for (ResMyFavrourite.Data.ExhibitorsFav exhibitorsFav : tempExhibitorsInBookmark) {
                exhibitorModel = new ExhibitorModel();
                exhibitorModel.setExbId(exhibitorsFav.id);
                exhibitorModel.setExhibitor_status("1");
                exhibitorModel.setLogo(exhibitorsFav.logo);
                exhibitorModel.setName(exhibitorsFav.name);
                // Reads location on every entry, so each entry needs one.
                exhibitorModel.setCity(exhibitorsFav.location.cityName);
                exhibitorModel.setCountry(exhibitorsFav.location.countryName);
                exhibitorModel.setBoothNmbr(exhibitorsFav.boothNo);
                exhibitorModel.setWebsite(exhibitorsFav.website);
                System.out.println();
                exhibitorModelList.add(exhibitorModel);
            }
            // Shows the main view and list, hides the empty message and stops the spinner, then
            // notifies the adapter so the new rows appear.
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            if (rlMainView.getVisibility() == View.GONE) {
                rlMainView.setVisibility(View.VISIBLE);
            }
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (defaultText.getVisibility() == View.VISIBLE) {
                defaultText.setVisibility(View.GONE);
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request code 5554 when the returned extras have request_sent set to
        // true; every other result is ignored.
        if ((requestCode == 5554 && data != null && data.getExtras() != null && data.getExtras().getBoolean("request_sent"))) {
            onRefresh();
            return;
        }
    }

    /**
     * Switches to a plain empty state: stops the spinner, hides the loader and shows "No Data
     * Found" in the default message view.
     */
    public void noItemView() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (defaultText.getVisibility() == View.GONE) {
            defaultText.setVisibility(View.VISIBLE);
        }
        if (ll_loader.getVisibility() == View.VISIBLE) {
            ll_loader.setVisibility(View.GONE);
        }
        defaultText.setText("No Data Found");
    }
}
