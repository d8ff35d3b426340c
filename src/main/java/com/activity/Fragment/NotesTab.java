/*
 * Shows the signed-in user's notes on the current event's agenda sessions, one row per session.
 * onCreate binds an adapter to the notes list. Each onResume refetches the notes, reduces them to
 * one per session, looks up each session's title and description in the app's event model, then
 * refills that same list in place and notifies the adapter.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activity.AppController;
import com.adapter.ShowAllNotesAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.model.AgendaNotesAll;
import com.model.EventModel;
import com.model.ResAgendaNotes;
import com.model.User;
import com.tentimes.eapp.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * -- the user's notes on all sessions (extra "notes_count": the sessions that have notes), the latest note of each
 */
public class NotesTab extends BaseActivity {

    /**
     * The adapter holds this same instance, so the list is cleared and refilled rather than
     * replaced. A new list here would leave the adapter showing the old rows.
     */
    private final List<AgendaNotesAll> notes = new ArrayList<>();
    private ShowAllNotesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_screen);
        setUpToolbar(getString(R.string.manage_notes_title));
        RecyclerView list = (RecyclerView) findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowAllNotesAdapter(this, notes);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final User user = AppController.getInstance().getSavedUser();
        String url = "https://api.events.example/index.php/v1/user/notes/" + getString(R.string.api_key) + "?user=" + user.getUserID()
                + "&entityType=agenda&event=" + user.getEvent_id();
        // Dropping the cached response for this exact URL makes every resume fetch fresh notes
        // instead of replaying an earlier answer.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // The notes sit under the current event's id inside "data". If either level is
                // missing, nothing is added and the empty message is shown.
                JSONObject eventNotes = data == null ? null : data.optJSONObject(user.getEvent_id());
                // Keyed by session id: a later note for the same session replaces the earlier
                // text, and the session keeps the place of its first note. Example: notes on
                // sessions 5, 7, 5 with texts a, b, c give 5 to c, then 7 to b.
                Map<Integer, String> latest = new LinkedHashMap<>();
                if (eventNotes != null) {
                    for (ResAgendaNotes.Notes note : gson.fromJson(eventNotes.toString(), ResAgendaNotes.class).notes) {
                        latest.put(note.entityId, note.note);
                    }
                }
                EventModel eventModel = AppController.getInstance().getEventModel();
                // Cleared before refilling so that repeated resumes do not stack duplicate rows.
                notes.clear();
                for (Map.Entry<Integer, String> note : latest.entrySet()) {
                    String title = null, description = null;
                    // The scan does not stop at a match, so the last agenda item with this id
                    // supplies the title and description. With no match, both stay null.
                    for (com.model.Agenda agenda : eventModel.getAgendaList()) {
                        if (agenda.getAgendaID().equals(String.valueOf(note.getKey()))) {
                            title = agenda.getTitle();
                            description = agenda.getDes();
                        }
                    }
                    notes.add(new AgendaNotesAll(note.getKey(), note.getValue(), title, description));
                }
                adapter.notifyDataSetChanged();
                // The message is shown only when no session has a note, and is hidden again by a
                // later resume that finds some.
                findViewById(R.id.defualt_message).setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNoInternetConnection(findViewById(R.id.con_problem_view));
            }
        }));
    }
}
