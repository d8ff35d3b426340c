/*
 * Shows the current user's bookmarked exhibitors for the saved event as a paged, pull-to-refresh
 * list that is loaded through Volley. onCreateView builds the views and calls loadData, which
 * turns _pageCount into a request URL and passes it to getData. The JSON reply is parsed with
 * Gson, and handlePostsList appends the rows to exhibitorModelList on the UI thread. Three shared
 * flags decide when onScrollStateChanged asks for the next page: onScroll (the last page was
 * full), loadMore (the list is scrolled to its end) and dataLoaded (paging has stopped). Tapping a
 * row opens VBCard for that exhibitor.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBookmarks extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    private View view;
    private RelativeLayout rlMain, searchBox, ll_loader;
    /**
     * dataLoaded is set on a parse error, a network error or an empty later page, and is cleared
     * whenever a page brings rows; loadMore is recomputed on every scroll callback; onScroll is
     * true only when the last reply held at least MAX_RESULT items.
     */
    private boolean dataLoaded, loadMore, onScroll;
    private View loading_footer_view,  noInternetConnection;
    private TextView noDataFooterText, noDataFound;
    private ListView exhibitorList;
    private ExhibitorListAdapter exhibitorListAdapter;
    private List<ExhibitorModel> exhibitorModelList;
    /**
     * _pageCount starts at 1, is incremented just before each next-page load and is reset to 1 by
     * onRefresh.
     */
    private int currentScrollState, _pageCount = 1;
    String responseText;
    ResExhibitorNew exhibitorResponse;
    /**
     * Only apiWoutQuestion goes into this class's URL, appended after the query parameters that
     * loadData already built.
     */
    private String apiWithQuestion,listType;
    private String apiWoutQuestion;
    private String header;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String url;
    private User user;
    private String event_id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the view inflated the first time is returned, so the list, the adapter
        // and the page state are kept and no new load starts.
        if (view != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.exhibitors, container, false);
        exhibitorList = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        exhibitorModelList = new ArrayList<>();
        rlMain = (RelativeLayout) view.findViewById(R.id.main_view);
        noInternetConnection =  view.findViewById(R.id.con_problem_view);
        noDataFound = (TextView) view.findViewById(R.id.defualt_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

        // The loading footer is inflated without a parent because it is attached to the ListView
        // as a footer below.
        loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
        noDataFooterText = (TextView) View.inflate(getActivity(), R.layout.view_footernodata, null).findViewById(R.id.no_data_footer_txt);

        AppController appController = AppController.getInstance();
        apiWithQuestion = appController.withQuestion("abc");
        apiWoutQuestion = appController.withoutQuestion("abc");
        header = appController.UserAgent("abc");

        //User object
        user = appController.getSavedUser();
        //get event
        event_id = user.getEvent_id();
        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
        searchBox.setVisibility(View.GONE);
        ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);

        // The adapter is given the same list instance that handlePostsList appends to, which is
        // why notifyDataSetChanged is enough to show new rows.
        exhibitorListAdapter = new ExhibitorListAdapter(getActivity(),
                    R.layout.exhibitors_row, exhibitorModelList,"MyBookmark",ll_loader);

        exhibitorList.setAdapter(exhibitorListAdapter);
        // The footer spinner shows until the first reply arrives; handlePostsList removes it and
        // nothing re-adds it, so later pages show ll_loader instead.
        exhibitorList.addFooterView(loading_footer_view);
        exhibitorList.setOnScrollListener(this);
        exhibitorList.setOnItemClickListener(this);
        loadData();

        swipeRefreshLayout.setOnRefreshListener(this);

        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        return view;
    }

    private void loadData() {
        // With _pageCount 2, the URL ends in "...&page=2&max=" + MAX_RESULT +
        // "&bookmarkedOnly=true" followed by the apiWoutQuestion suffix.
        url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER
                + "index.php/v1/event/exhibitors/"
                + getString(R.string.api_key)
                + "?id="
                + event_id
                + "&user="+user.getUserID()+"&page="
                + _pageCount + "&max=" + StringUtils.MAX_RESULT
                + "&bookmarkedOnly=true" + apiWoutQuestion;

        // When online, any cached entry for this exact URL is evicted so the request fetches fresh
        // bookmarks; when offline, the entry is left for Volley's cache to answer from. Both
        // branches send the same request.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(url);
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            }
            getData(url);
        } else {
            getData(url);
        }
    }


    private void getData(String url) {
        CacheRequest cacheRequest = new CacheRequest(com.android.volley.Request.Method.GET, url, 60*1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse responseCache) {

                if (responseCache != null) {

                    try {
                        try {
                            // A recorded response marks that data has arrived at least once; the
                            // error handler below only swaps to the no-connection screen while
                            // this is still null.
                            lastNetworkResponse = responseCache;
                            // The charset comes from the response's Content-Type header, with
                            // Volley's default used when none is given.
                            responseText = new String(responseCache.data, HttpHeaderParser.parseCharset(responseCache.headers));
                            Gson gson = new Gson();
                            // This local variable shadows the field; handlePostsList copies it
                            // into the field, because the UI-thread Runnable reads it from there.
                            ResExhibitorNew exhibitorResponse = gson.fromJson(responseText, ResExhibitorNew.class);
                            handlePostsList(exhibitorResponse);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        dataLoaded = true;
                     }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network error stops paging and clears both spinners before the error is
                // passed to BaseActivity.getMessage.
                dataLoaded = true;
                System.out.println("error in response"+error + lastNetworkResponse);
                if (ll_loader.getVisibility() == View.VISIBLE)
                    ll_loader.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.getMessage(error);
                // The full-screen no-connection view replaces the list only if no response was
                // ever received and the device is offline; a failure on a later page keeps the
                // rows already shown.
                if(lastNetworkResponse == null) {
                    if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        if (rlMain.getVisibility() == View.VISIBLE)
                            rlMain.setVisibility(View.GONE);
                        if (exhibitorList.getVisibility() == View.VISIBLE)
                            exhibitorList.setVisibility(View.GONE);
                        if (noInternetConnection.getVisibility() == View.GONE) {
                            noInternetConnection.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    /**
     * onScroll is computed on the calling thread before the UI work is posted: a page of exactly
     * MAX_RESULT rows keeps paging on, and one row fewer turns it off.
     */
    private void handlePostsList(final ResExhibitorNew exhibitorResponse) {
        this.exhibitorResponse = exhibitorResponse;
        if(this.exhibitorResponse!=null && this.exhibitorResponse.data!=null) {
            onScroll = this.exhibitorResponse.data.size() >= StringUtils.MAX_RESULT;
        }
        // If the fragment is no longer attached, getActivity is null and the page is dropped
        // without being added.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A null response, a null data list or an item with a null location throws
                        // here and lands in the NullPointerException catch below. Rows added
                        // earlier in this pass stay in the list, but notifyDataSetChanged is
                        // skipped.
                        List<ResExhibitorNew.Data> exhibitorsList = MyBookmarks.this.exhibitorResponse.data;
                         System.out.println("exhibitors list size" + exhibitorsList.size());
                        // There are three outcomes: a non-empty page is appended and the list is
                        // shown; an empty reply while no rows exist yet shows the "coming soon"
                        // message; an empty later page only removes loaders and stops paging.
                        if (exhibitorsList.size() != 0) {
                            for (ResExhibitorNew.Data exhibitor : exhibitorsList) {
                                // Any page that brings rows re-enables paging.
                                dataLoaded = false;
                                ExhibitorModel exhibitorModel = new ExhibitorModel();
                                exhibitorModel.setExbId(exhibitor.id);
                                exhibitorModel.setWebsite(exhibitor.website);
                                exhibitorModel.setName(exhibitor.name);
                                exhibitorModel.setCity(exhibitor.location.cityName);
                                exhibitorModel.setBoothNmbr(exhibitor.boothNo);
                                exhibitorModel.setCountry(exhibitor.location.countryName);
                                // A blank logo is stored as an empty string, so the model never
                                // holds null there.
                                if (StringChecker.isNotBlank(exhibitor.logo)) {
                                    exhibitorModel.setLogo(exhibitor.logo);
                                }
                                else{
                                    exhibitorModel.setLogo("");
                                }

                                try {
                                    if (exhibitor.connectStatus!=null){
                                        exhibitorModel.setExhibitor_status(exhibitor.connectStatus);
                                    }else{
                                        exhibitorModel.setExhibitor_status("");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                exhibitorModelList.add(exhibitorModel);

                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            try {
                            	// removeFooterView is wrapped in a try because this branch runs
                            	// for every non-empty page, including after the footer is already
                            	// gone.
                            	exhibitorList.removeFooterView(loading_footer_view);
                            } catch (Exception e) {
                            	e.printStackTrace();
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE)
                            	ll_loader.setVisibility(View.GONE);

                            if (rlMain.getVisibility() == View.GONE)
                                rlMain.setVisibility(View.VISIBLE);

                            if (noDataFound.getVisibility() == View.VISIBLE)
                            	noDataFound.setVisibility(View.GONE);

                            if (exhibitorList.getVisibility() == View.GONE)
                            	exhibitorList.setVisibility(View.VISIBLE);

                            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                            	noInternetConnection.setVisibility(View.GONE);
                            }

                            // notifyDataSetChanged runs after all rows of the page are appended,
                            // so the adapter redraws once per page.
                            exhibitorListAdapter.notifyDataSetChanged();

                        } else if (exhibitorModelList.size() == 0) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (exhibitorList.getVisibility() == View.VISIBLE)
                                exhibitorList.setVisibility(View.GONE);
                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            if (noDataFound.getVisibility() == View.GONE) {
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            noDataFound.setText(getString(R.string.coming_soon));

                        } else {

                            // The footer is removed only while the ListView still reports one.
                            if (exhibitorList.getFooterViewsCount() != 0) {
                                try {
                                	exhibitorList.removeFooterView(loading_footer_view);
                                } catch (Exception e) {
                                	e.printStackTrace();
                                }
                            }

                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            // An empty reply after rows already exist means the last page was
                            // reached, so scrolling will not request more pages.
                            dataLoaded = true;
                        }
                    } catch (NullPointerException e){
                           return;
                    }
                }
            });
        }
    }


    @Override
    public void onRefresh() {
    	// Refresh goes ahead only when online. The page number is reset and the rows are cleared,
    	// with the adapter notified before the reload so it never holds a stale count. When
    	// offline, only the spinner is stopped and the old rows stay.
    	if (ConnectionProvider.isConnectingToInternet(getContext())) {
            _pageCount = 1;
            exhibitorModelList.clear();
            exhibitorListAdapter.notifyDataSetChanged();

            if (ll_loader.getVisibility() == View.VISIBLE)
                ll_loader.setVisibility(View.GONE);

            loadData();

        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        // Loading is checked only when scrolling comes to rest. For example, with the last row
        // visible, a full last page and dataLoaded false, _pageCount goes from 1 to 2 and loadData
        // runs.
        if (currentScrollState == SCROLL_STATE_IDLE) {
            if (!dataLoaded && loadMore && onScroll) {
                if (ll_loader.getVisibility() == View.GONE)
                    ll_loader.setVisibility(View.VISIBLE);

                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    ++_pageCount;
                    loadData();

                } else {
                    try {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);

                        exhibitorList.removeFooterView(loading_footer_view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // If any paging condition fails, the footer spinner is dropped so it does not hang
                // at the bottom of the list.
                if (exhibitorList.getFooterViewsCount() != 0) {
                    try {
                        exhibitorList.removeFooterView(loading_footer_view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // loadMore is true when the last visible position reaches the total; for example, first 12
        // plus 8 visible equals a total of 20.
        loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are read through the ListView, so the footer row yields null and is skipped by
        // the check below.
        ExhibitorModel exhibitorModel = (ExhibitorModel) parent.getItemAtPosition(position);
        if (exhibitorModel != null) {
            SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
            // VBCard takes a SpeakerAndVisitorModel, so the exhibitor's fields are carried in its
            // slots: booth number as title, website as company, logo as image and exhibitor id as
            // user id.
            speakerAndVisitorModel.setName(exhibitorModel.getName());
            speakerAndVisitorModel.setTitle(exhibitorModel.getBoothNmbr());
            speakerAndVisitorModel.setCity(exhibitorModel.getCity());
            speakerAndVisitorModel.setCountry(exhibitorModel.getCountry());
            speakerAndVisitorModel.setCompany(exhibitorModel.getWebsite());
            speakerAndVisitorModel.setImg_url(exhibitorModel.getLogo());
            speakerAndVisitorModel.setSummary(exhibitorModel.getProducts());
            speakerAndVisitorModel.setConnectStatus(exhibitorModel.getExhibitor_status());
            speakerAndVisitorModel.setUserID(exhibitorModel.getExbId());
            speakerAndVisitorModel.setConnectStatus(exhibitorModel.getExhibitor_status());
            Intent intent = new Intent(getContext(), VBCard.class);
            intent.putExtra("listData", speakerAndVisitorModel);
            intent.putExtra("position", position);
            intent.putExtra("activity", "exhibitor_list");
            // The request is started from the host activity, so result 5552 goes to the activity's
            // onActivityResult rather than to this fragment.
            getActivity().startActivityForResult(intent,5552);
        }
    }

    /**
     * Retry does nothing while offline. Otherwise it hides the no-connection view, shows ll_loader
     * and reloads the current page; the list becomes visible again only once handlePostsList
     * receives rows.
     */
    private void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            exhibitorList.setAdapter(exhibitorListAdapter);

            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                noInternetConnection.setVisibility(View.GONE);
            }

            if (ll_loader.getVisibility() == View.GONE)
                ll_loader.setVisibility(View.VISIBLE);

            loadData();
        }
    }

    /**
     * It is set in the response listener and read in the error listener of getData.
     */
    NetworkResponse lastNetworkResponse = null;

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, a screen view is reported under the package name plus
        // ",My Bookmarks".
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc")+",My Bookmarks");
    }

    private boolean asynIsRunning = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab name argument is read before the superclass onCreate runs and is kept in
        // listType.
        if (getArguments()!=null){
            listType = getArguments().getString("tabName");
        }
        super.onCreate(savedInstanceState);
    }
}
