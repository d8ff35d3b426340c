/*
 * Fetches the current user's friend connections from the API and lists them in a RecyclerView
 * through MyConnectionAdapterWithRV. onCreateView reads request settings and the saved user from
 * AppController, then calls loadData, which builds the URL for the page in pagecount and passes it
 * to getData. The Volley reply is decoded to text, and handleData maps each friend into a
 * Connection_Model appended to connection_modelArrayList. The adapter is attached to the
 * RecyclerView only once a reply with at least one friend arrives.
 */
package com.activity.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activity.AppController;
import com.adapter.MyConnectionAdapterWithRV;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyConnectionFragment extends Fragment {

   private View view,networkProblem;
    private Context context;
    private MyConnectionAdapterWithRV adapter;
    private RecyclerView recyclerView;
    private String header,apiURLWithQuestion,apiURLWithoutQuestion;
    private User user;
    /**
     * The adapter is built over this same list; handleData only appends to it, and nothing in this
     * class clears it.
     */
    private ArrayList<Connection_Model> connection_modelArrayList = new ArrayList<>();
    private LinearLayout llProgressBar;
    private RecyclerView listByRecyclerview;
    private Gson gson;
    private ResMyConnection postResMyConnection;
    Connection_Model connectionModel;
    String responseText;
    private String apiUrl = "";
    private int pagecount =1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.swipe_tab, null);

        AppController appController = AppController.getInstance();
        apiURLWithoutQuestion = appController.withoutQuestion("abc");
        apiURLWithQuestion = appController.withQuestion("abc");
        header = appController.UserAgent("abc");
        // The saved user's id is read in loadData, so a saved user must exist when this fragment
        // opens.
        user = appController.getSavedUser();

        listByRecyclerview = (RecyclerView) view.findViewById(R.id.list_by_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listByRecyclerview.setLayoutManager(linearLayoutManager);

        llProgressBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        networkProblem = view.findViewById(R.id.con_problem_view);
        context = getContext();
        gson = new Gson();
        postResMyConnection =new ResMyConnection();
        // The adapter is created here but is not set on the RecyclerView until handleData has rows
        // to show.
        adapter = new MyConnectionAdapterWithRV(getActivity(), "my_connection", connection_modelArrayList);

        loadData();

        return view;
    }

    private void loadData() {
        // The request asks for the "friends" connections of the saved user, at most 30 per page,
        // for page pagecount.
        apiUrl = "https://api.eventportal.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key) + "&connect=friends&max_result=30&page="+pagecount;
        //cache
        if (ConnectionProvider.isConnectingToInternet(context)) {
            Cache.Entry entry = null;
            // A failure while reading the cache leaves entry null, so the request is still sent;
            // when online, a found entry is evicted to force fresh data.
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(apiUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
            }
            getData(apiUrl);
        } else {
            getData(apiUrl);
        }
    }

    private void getData(String url) {
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 60*1000, new Response.Listener<NetworkResponse>()
                {
                    @Override
                    public void onResponse(NetworkResponse responseCache) {
                        if (responseCache != null) {
                            try {
                                responseText = new String(responseCache.data, HttpHeaderParser.parseCharset(responseCache.headers));
                                // A blank body is ignored, so handleData always gets text to
                                // parse.
                                if(StringChecker.isNotBlank(responseText)) {
                                    handleData(responseText);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No User-Agent is added here, so the request carries only the headers that
                // CacheRequest supplies.
                return super.getHeaders();
            }
        };

        // DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and a backoff
        // multiplier: here a timeout of 0, one retry and Volley's default backoff.
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    private void handleData(String responseText) {
        // This runs in the Volley listener, which Volley calls on the main thread, so views can be
        // touched here. A reply without data or status throws out of this method uncaught.
        postResMyConnection = gson.fromJson(responseText, ResMyConnection.class);

        // status is compared as the string "true", not as a boolean.
        if (postResMyConnection.data.status.equals("true")) {
            List<ResMyConnection.Data.Connection.Friends.Detail> connectionsList = postResMyConnection.data.connections.friends.detail;
            if (connectionsList.size() != 0) {
                for (ResMyConnection.Data.Connection.Friends.Detail friend : connectionsList) {
                    connectionModel = new Connection_Model();
                    connectionModel.setConnectionId(friend.connect_id);
                    connectionModel.setDate(friend.last_message_date);
                    connectionModel.setImg_url(friend.profile_picture);
                    connectionModel.setMsgCount(friend.unseen_message);
                    // Every connection is added with its note flag set to false.
                    connectionModel.setNote(false);
                    connectionModel.setMessage(friend.last_message);
                    connectionModel.setName(friend.name);
                    connection_modelArrayList.add(connectionModel);
                }
                // The adapter is set again on each non-empty reply, then notified after the whole
                // page has been appended.
                listByRecyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
