/*
 * Lists the user's accepted connections and opens a chat with the one tapped. Every onResume
 * fetches the first page of up to 30 friends, rebuilds the connections list from the response and
 * notifies the adapter, so coming back from a chat reloads the list. The tapped row's model is
 * passed to ChatActivity under Prefsutil.CNMODEL.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.adapter.ConnectionListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResMyConnection;
import com.model.User;
import com.tentimes.eapp.R;
import com.utils.Prefsutil;

import org.json.JSONObject;

import java.util.ArrayList;

/*
 * -- the user's connections (chat tab); a connection opens the conversation
 */
public class MyConnections extends Fragment {

    /**
     * Read by the adapter, the click handler and the response callback. Each response clears it
     * and refills it in place.
     */
    private final ArrayList<Connection_Model> connections = new ArrayList<>();
    private ConnectionListAdapter adapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exhibitors, container, false);
        ListView list = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        adapter = new ConnectionListAdapter(getActivity(), R.layout.myconnection_row, false, connections);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The click position indexes connections directly, so this list must stay in step
                // with the adapter's rows.
                intent.putExtra(Prefsutil.CNMODEL, connections.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = AppController.getInstance().getSavedUser();
        // Asks only for friends (connect=friends), page 1 with max_result=30, so connections
        // beyond the first 30 are not shown.
        String url = "https://api.eventportal.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key)
                + "&connect=friends&max_result=30&appId=" + getString(R.string.app_id) + "&page=1" + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Skips all work once the fragment is detached, since getString needs an attached
                // fragment.
                if (!isAdded()) {
                    return;
                }
                ResMyConnection result = new Gson().fromJson(response.toString(), ResMyConnection.class);
                // Cleared only when a response arrives, so the old rows stay on screen during the
                // request. A failed request leaves them as they were, because the error listener
                // does nothing.
                connections.clear();
                // Any level of the nested response may be missing. In that case the list stays
                // empty and the no-connections message shows.
                if (result.data != null && result.data.connections != null && result.data.connections.friends != null) {
                    for (ResMyConnection.Data.Connection.Friends.Detail friend : result.data.connections.friends.detail) {
                        Connection_Model connection = new Connection_Model();
                        connection.setConnectionId(friend.connect_id);
                        connection.setSender_ID(friend.id);
                        connection.setName(friend.name);
                        connection.setTitle(friend.title);
                        connection.setImg_url(friend.profile_picture);
                        connection.setMessage(friend.last_message);
                        connection.setDate(friend.last_message_date);
                        // A null unseen count becomes "0".
                        connection.setMsgCount(friend.unseen_message == null ? "0" : friend.unseen_message);
                        connections.add(connection);
                    }
                }
                adapter.notifyDataSetChanged();
                TextView defaultMessage = (TextView) view.findViewById(R.id.defualt_message);
                defaultMessage.setText(getString(R.string.no) + " " + getString(R.string.my_connection) + " " + getString(R.string.found));
                defaultMessage.setVisibility(connections.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }
}
