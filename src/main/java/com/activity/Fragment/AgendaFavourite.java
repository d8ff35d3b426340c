/*
 * Fetches the user's bookmarks and lists the bookmarked sessions. onCreateView sets up an empty
 * list and an EventAgendaAdapter. It then hands loadBookmarks a BookmarksListener that turns each
 * agenda entry into an Agenda row and returns the row count. loadBookmarks is static and works
 * only through the fragment and view it is given. It drops the cached reply, shows the progress
 * bar and queues the request, then uses the listener's count to decide whether the empty-tab
 * message appears.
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
import com.adapter.EventAgendaAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.ResMyFavrourite;
import com.model.User;
import com.network.CacheRequest;
import com.tentimes.eapp.R;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the sessions the user set a reminder for (favourites tab "tabName"); removing the reminder removes the row
 */
public class AgendaFavourite extends Fragment {

    /**
     * loadBookmarks calls this from the Volley response callback with the parsed data; a returned
     * count of 0 is what switches on the empty message.
     */
    interface BookmarksListener {
        /** Shows the bookmarks and answers how many rows there are. */
        int onBookmarks(ResMyFavrourite.Data data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agenda_all_days, container, false);
        final List<Agenda> sessions = new ArrayList<>();
        // Built over the same sessions list the listener refills, tagged "AgendaFavourite", for
        // the saved user's event.
        final EventAgendaAdapter adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, sessions,
                AppController.getInstance().getSavedUser().getEvent_id(), "AgendaFavourite");
        final ListView list = (ListView) view.findViewById(R.id.lv_agenda);
        list.setAdapter(adapter);
        loadBookmarks(this, view, new BookmarksListener() {
            @Override
            public int onBookmarks(ResMyFavrourite.Data data) {
                // Cleared first so that a repeated load replaces the rows.
                sessions.clear();
                for (ResMyFavrourite.Data.AgendaFav session : data.agenda) {
                    Agenda agenda = new Agenda();
                    agenda.setAgendaID(session.id);
                    agenda.setTitle(session.title);
                    agenda.setDes(session.description);
                    agenda.setDateSimple(session.days);
                    agenda.setStartTime(session.startTime);
                    agenda.setEndTime(session.endTime);
                    // The time is the two ends joined with " to ", for example "10:00 to 11:30".
                    agenda.setTime(session.startTime + " to " + session.endTime);
                    agenda.setHall(session.hall);
                    agenda.setColor(session.color);
                    agenda.setType(session.type);
                    agenda.setSetBefore(session.setBefore);
                    agenda.setAlertTime(session.alertTime);
                    // Every bookmarked row is marked with status "1" and session type
                    // "priorToSession", and gets an empty speaker list rather than null.
                    agenda.setStatus("1");
                    agenda.setSessionType("priorToSession");
                    agenda.setSpeaker(new ArrayList<com.model.SpeakerAndVisitorModel>());
                    sessions.add(agenda);
                }
                adapter.notifyDataSetChanged();
                // The list is shown only after data arrives, even when it is empty.
                list.setVisibility(View.VISIBLE);
                return sessions.size();
            }
        });
        return view;
    }

    /*
     * -- loads the user's bookmarks (v1/user/bookmarks) into a favourites tab; an empty tab says so
     */
    static void loadBookmarks(final Fragment fragment, final View view, final BookmarksListener listener) {
        User user = AppController.getInstance().getSavedUser();
        final String url = "https://api.eventsapp.example/index.php/v1/user/bookmarks/" + fragment.getString(R.string.api_key) + "?id=" + user.getUserID()
                + "&event=" + user.getEvent_id() + "&include=agenda,exhibitors,speakers&edition=current" + AppController.getInstance().withoutQuestion("abc");
        // Any reply the queue's cache holds under this url is dropped first, so bookmarks changed
        // since the last load are fetched anew.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        final View progressBar = view.findViewById(R.id.progress_bar);
        // The layout may lack a progress bar, hence this check and the ones in both callbacks.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AppController.getInstance().addToRequestQueue(new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The body is parsed with a new Gson each time; a null data object shows neither
                // rows nor the empty message.
                ResMyFavrourite result = new Gson().fromJson(new String(response.data), ResMyFavrourite.class);
                // The empty message needs data, a count of 0 from the listener and a fragment
                // still attached, since getString on a detached fragment throws. A tabName
                // argument of "Sessions" becomes "sessions" between the two strings; without
                // arguments, no name is inserted.
                if (result.data != null && listener.onBookmarks(result.data) == 0 && fragment.isAdded()) {
                    TextView defaultText = (TextView) view.findViewById(R.id.defualt_message);
                    String tabName = fragment.getArguments() == null ? "" : fragment.getArguments().getString("tabName", "").toLowerCase();
                    defaultText.setText(fragment.getString(R.string.you_have_not_bookmarked) + " " + tabName + " " + fragment.getString(R.string.yet));
                    defaultText.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A new BaseActivity is created only to turn the error into text. The
                // connection-problem view appears only when that text is exactly "No Internet
                // connection."; other errors just hide the progress bar.
                if (new BaseActivity().getMessage(error).equals("No Internet connection.")) {
                    view.findViewById(R.id.con_problem_view).setVisibility(View.VISIBLE);
                }
            }
        }));
    }
}
