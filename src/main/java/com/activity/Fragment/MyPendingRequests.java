/*
 * Lists the connect requests sent to the user and reloads them from the server on every onResume.
 * The rows live only in the adapter. Each response clears it, adds one Connection_Model per
 * sender, and shows the empty message according to the adapter's count.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.AppController;
import com.adapter.RequestListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResModelPending;
import com.model.User;
import com.tentimes.eapp.R;

import org.json.JSONObject;

/*
 * -- the connect requests the user received (chat tab): accept or reject each
 */
public class MyPendingRequests extends Fragment {

    private RequestListAdapter adapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exhibitors, container, false);
        // The adapter is built without an outside list. Within this fragment, its add and clear
        // are the only way rows change.
        adapter = new RequestListAdapter(getActivity(), R.layout.request_row);
        ((ListView) view.findViewById(R.id.speaker_and_visitor_list)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = AppController.getInstance().getSavedUser();
        // connect=pending with max_result=30 and page=1 fetches at most the first 30 requests.
        String url = "https://api.eventportal.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key)
                + "&connect=pending&max_result=30&appId=" + getString(R.string.app_id) + "&page=1" + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) {
                    return;
                }
                ResModelPending result = new Gson().fromJson(response.toString(), ResModelPending.class);
                // Clearing after the response keeps old rows visible during the request and drops
                // them just before the new ones are added. On error nothing changes.
                adapter.clear();
                // Every nested level from data down to sender must be present. Otherwise no rows
                // are added and the no-requests message appears.
                if (result.data != null && result.data.connection != null && result.data.connection.pending != null
                        && result.data.connection.pending.sender != null) {
                    for (ResModelPending.Data.Connection.Pending.Sender.Detail sender : result.data.connection.pending.sender.detail) {
                        Connection_Model connection = new Connection_Model();
                        connection.setConnectionId(sender.connect_id);
                        connection.setSender_ID(sender.id);
                        connection.setName(sender.name);
                        connection.setTitle(sender.title);
                        connection.setImg_url(sender.profile_picture);
                        connection.setMessage(sender.last_message);
                        connection.setDate(sender.last_message_date);
                        // No unseen message count is set for a request row.
                        adapter.add(connection);
                    }
                }
                TextView defaultMessage = (TextView) view.findViewById(R.id.defualt_message);
                defaultMessage.setText(getString(R.string.no) + " " + getString(R.string.request) + " " + getString(R.string.found));
                // The count comes from the adapter, since no separate list exists, and zero rows
                // shows the message.
                defaultMessage.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }
}
