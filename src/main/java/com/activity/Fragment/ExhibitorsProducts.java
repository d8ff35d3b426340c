/*
 * Shows the product list for the saved user's current event. On first view creation it builds the
 * screen and queues a cached Volley request; the response listener parses a JSON array into
 * ProductModel rows and binds them to a ProductListAdapter. Search text goes to the adapter's
 * filter as it changes. Pull-to-refresh and the connection-problem view's retry both go back
 * through loadData, and a tapped row opens ExhibitorProductList. The fields keep the view tree,
 * the shared productList and the last response between these callbacks, and the listeners use them
 * to choose between the list, an empty state, a message and the offline view.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.adapter.ProductListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.model.ProductModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh and row-click listener, so onCreateView registers this instance
 * for both.
 */
public class ExhibitorsProducts extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private EditText searchExhibitors;
    private User user;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView cross, filter;
    /**
     * Rows collected from every successful response; the adapter is built over this same list, and
     * onRefresh clears it before reloading.
     */
    private List<ProductModel> productList;
    private View v_conProbelm, loading_footer_view;
    private RelativeLayout rlMainView;
    private String eventID, tabName;
    private RelativeLayout ll_loader;
    private TextView default_Msg;
    private View no_data_footer_view;
    private TextView no_data_footer_txt;
    private ListView listView;
    private boolean onScroll;
    private LinearLayout headerBoxSearch;
    private ProductListAdapter adapter;
    private BaseFragment baseFragment;
    private View view;
    private String apiUrl;
    private final String SCREEN_NAME = "Exhibitor-LIST SCREEN";
    private int _pageCount = 1;
    /**
     * Last successful network response, never cleared here; the error listener checks it for null
     * to choose between the full offline view (nothing loaded yet) and a snackbar over rows
     * already shown.
     */
    NetworkResponse lastResponse = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the already inflated tree is detached from its
        // old parent and returned, so the list, adapter and rows are kept and no new request is
        // made.
        if (view != null) {
            container.removeView(view);
            return view;
        } else {
            view = inflater.inflate(R.layout.exhibitors, container, false);
            productList = new ArrayList<>();
            cross = (ImageView) view.findViewById(R.id.clearable_button_clear);
            rlMainView = (RelativeLayout) view.findViewById(R.id.main_view);
            v_conProbelm = view.findViewById(R.id.con_problem_view);
            default_Msg = (TextView) view.findViewById(R.id.defualt_message);
            LinearLayout filter_view = (LinearLayout) view.findViewById(R.id.filter_view);
            // The filter bar in the shared layout is hidden, and the filter icon below is hidden
            // too, so this screen offers only text search.
            if (filter_view.getVisibility() == View.VISIBLE) {
                filter_view.setVisibility(View.GONE);
            }
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

            cross.setBackground(getResources().getDrawable(R.drawable.cross));
            user = AppController.getInstance().getSavedUser();
            // Looked up in the host activity rather than in this view; it is the anchor for the
            // error snackbar.
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);

            swipeRefreshLayout.setOnRefreshListener(this);
            Bundle mArgs = getArguments();
            // Without arguments, tabName stays null and is passed as null to showView for the
            // empty state.
            if (mArgs != null)
                tabName = mArgs.getString("tab_name");
            listView = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
            ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);
            loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
            no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);
            no_data_footer_txt = (TextView) no_data_footer_view.findViewById(R.id.no_data_footer_txt);


            searchExhibitors = (EditText) view.findViewById(R.id.search_exhibitors);
            filter = (ImageView) view.findViewById(R.id.filter);
            filter.setVisibility(View.GONE);
            // The loading footer is shown under the list until the first non-empty response
            // removes it; refreshes do not add it back.
            listView.addFooterView(loading_footer_view);
            baseFragment = new BaseFragment();
            listView.setOnItemClickListener(this);
            headerBoxSearch = (LinearLayout) view.findViewById(R.id.header_box);
            view.findViewById(R.id.search_box).setVisibility(View.VISIBLE);
            // baseFragment is given the root view so that showView(tabName) can later draw the
            // empty state into it.
            baseFragment.setView(view, getActivity());

            // This only queues the request; its listener runs later, after the text and click
            // listeners below are attached.
            loadData();

            searchExhibitors.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // adapter stays null until the first non-empty response, so text typed before
                    // then throws here; the exception is caught and the list is left unfiltered.
                    try {
                        adapter.filter(String.valueOf(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            v_conProbelm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Clearing the text also fires afterTextChanged with an empty string, so the
                    // filter is reset twice.
                    searchExhibitors.setText("");
                    try {
                        adapter.filter("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up button closes the whole host activity, not just this fragment.
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the saved user again on each call, so a changed event is picked up on refresh or
     * retry. When online, it removes any cached entry for the URL so the request goes to the
     * network. When offline, it leaves the cached entry in place for the request to use.
     */
    private void loadData() {
        User user = AppController.getInstance().getSavedUser();
        eventID = user.getEvent_id();
        apiUrl = "https://api.eventdirectory.example/index.php/listing/products?event=" + user.getEvent_id() + "&edition=current&authkey=" + getString(R.string.api_key) + "&orderby=count" + AppController.getInstance().withoutQuestion("abc");
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
            }
            getData(apiUrl);
        } else {
            getData(apiUrl);
        }
    }

    /**
     * Queues one GET for the given URL. Success parses rows and shows the list or the empty state;
     * failure chooses an error view based on lastResponse.
     */
    private void getData(String url) {
        AppController.getInstance().getRequestQueue().getCache().get(url);
        CacheRequest productsRequest = new CacheRequest(Request.Method.GET,
                url,
                0, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(final NetworkResponse response) {

                try {
                    lastResponse = response;
                    // The body is decoded with the charset from the response headers; an
                    // unsupported charset throws UnsupportedEncodingException, which is handled
                    // below.
                    String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // The body must be a JSON array; an object or invalid text throws
                    // JSONException, which is only logged, leaving the loader on screen.
                    final JSONArray jsonResponseArray = new JSONArray(jsonString);
                    // An empty array such as [] hides the search header and loader and lets
                    // baseFragment show the empty state for this tab.
                    if (!StringChecker.isNotBlank(jsonString) || jsonResponseArray.length() == 0) {
                        if (headerBoxSearch.getVisibility() == View.VISIBLE) {
                            headerBoxSearch.setVisibility(View.GONE);
                        }
                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }
                        baseFragment.showView(tabName);
                    } else {
                        ProductModel product = null;
                        // Each element needs id, name and exhibitor_count; a missing key throws,
                        // ending the loop with the earlier rows already appended to productList.
                        for (int i = 0; i < jsonResponseArray.length(); i++) {
                            product = new ProductModel();

                            JSONObject jsonObject = jsonResponseArray.getJSONObject(i);
                            product.setId(jsonObject.getString("id"));
                            product.setName(jsonObject.getString("name"));
                            product.setCount(jsonObject.getString("exhibitor_count"));

                            productList.add(product);
                        }
                        // If the fragment was detached while the request ran, the UI is not
                        // touched, though the parsed rows stay in productList.
                        if (getActivity() == null) {
                            return;
                        }


                        // A new adapter is created on every successful load, wrapping the same
                        // productList.
                        adapter = new ProductListAdapter(getActivity(), R.layout.product_row, productList);

                        // assign the adapter to the listView
                        listView.setAdapter(adapter);
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        onScroll = true;
                        listView.removeFooterView(loading_footer_view);
                        ll_loader.setVisibility(View.GONE);
                        rlMainView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure while online shows the coming-soon message if no rows are
                    // listed; while offline it swaps the loader for the connection-problem view.
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        failedLoadingPosts();
                    } else {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);

                        if (v_conProbelm.getVisibility() == View.GONE) {
                            v_conProbelm.setVisibility(View.VISIBLE);
                        }
                    }
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                // Both the loader and the refresh spinner are stopped first, whatever branch
                // follows.
                if (ll_loader.getVisibility() == View.VISIBLE)
                    ll_loader.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                // The branch below compares this text with the exact string "No Internet
                // connection.", so the wording from getMessage must match it.
                String message = (new BaseActivity()).getMessage(error);
                // With no successful response yet, only the no-internet message switches to the
                // connection-problem view; other errors change nothing more.
                if (lastResponse == null) {
                    if (message.equals("No Internet connection.")) {
                        if (rlMainView.getVisibility() == View.VISIBLE)
                            rlMainView.setVisibility(View.GONE);
                        if (listView.getVisibility() == View.VISIBLE)
                            listView.setVisibility(View.GONE);
                        if (v_conProbelm.getVisibility() == View.GONE) {
                            v_conProbelm.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Data has loaded before, so the current rows stay visible and the error is
                    // only reported in a snackbar.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
                }


            }
        });

        AppController.getInstance().addToRequestQueue(productsRequest);
    }

    @Override
    public void onRefresh() {
        // Online refresh resets the page count, empties the rows and hides the list until the new
        // response shows it again. Offline, it only stops the spinner and keeps the current rows.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            _pageCount = 1;
            productList.clear();
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            loadData();
        } else {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

    }


    /**
     * Runs its UI changes on the UI thread and returns early if the fragment is detached. It shows
     * the coming-soon text only when no rows are listed and the message view is still hidden.
     */
    public void failedLoadingPosts() {

        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                if (adapter == null || adapter.getCount() == 0) {
                    ll_loader.setVisibility(View.GONE);
                    if (default_Msg.getVisibility() == View.GONE) {
                        default_Msg.setVisibility(View.VISIBLE);
                        default_Msg.setText(getResources().getString(R.string.coming_soon));
                    }
                }

            }
        });
    }

    /**
     * Called from the connection-problem view. When online, it hides that view, shows the loader
     * and reloads; when offline, only the refresh spinner is stopped.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions without a model, such as the loading footer added with no data, give null and
        // are ignored; a row is also ignored when its id is null.
        final ProductModel model = (ProductModel) parent.getItemAtPosition(position);
        if (model != null && model.getId() != null) {
            Intent sIntent = new Intent(getContext(), ExhibitorProductList.class);
            sIntent.putExtra("product_id", model.getId());
            sIntent.putExtra("product_name", model.getName());
            startActivity(sIntent);
        }
    }

    @Override
    public void onResume() {
        // A screen view is recorded on every resume, labelled with the package name followed by
        // ",Exhibitors".
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + "," + "Exhibitors");
        super.onResume();
    }
}
