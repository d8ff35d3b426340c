/*
 * Shows the signed-in user's notes for one agenda session and lets the user add another. onCreate
 * reads the Agenda from the "agenda_model" extra, binds the shared notes list to the RecyclerView
 * through SaveNotesAdapter, and calls loadNotes. The save button calls saveNote, and a successful
 * save calls loadNotes again, so the list is always rebuilt from the server and never appended to
 * locally. Both requests read user and agenda, so onCreate must set them before either request
 * runs.
 */
package com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.SaveNotesAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.model.Agenda;
import com.model.AgendaNotes;
import com.model.ResAgendaNotes;
import com.model.User;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * -- the user's notes on one session (extra "agenda_model"), and a new one
 */
public class SaveNotes extends BaseActivity {

    private User user;
    private Agenda agenda;
    /**
     * The adapter holds this same instance, so loadNotes clears and refills it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private final List<AgendaNotes> notes = new ArrayList<>();
    private SaveNotesAdapter adapter;
    private EditText noteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_screen);
        user = AppController.getInstance().getSavedUser();
        // getTitle and getAgendaID are read from this later, so the extra has to carry an Agenda.
        agenda = (Agenda) getIntent().getSerializableExtra("agenda_model");
        setUpToolbar(agenda.getTitle());
        RecyclerView list = (RecyclerView) findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaveNotesAdapter(this, notes);
        list.setAdapter(adapter);
        findViewById(R.id.note_input).setVisibility(View.VISIBLE);
        noteText = (EditText) findViewById(R.id.note_text);
        findViewById(R.id.save_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is not sent; the field shows the prompt string as
                // its error instead.
                if (StringChecker.isNotBlank(noteText.getText().toString())) {
                    saveNote(noteText.getText().toString());
                } else {
                    noteText.setError(getString(R.string.please_save_personal_notes));
                }
            }
        });
        loadNotes();
    }

    private void loadNotes() {
        String url = "https://api.events.example/index.php/v1/user/notes/" + getString(R.string.api_key) + "?user=" + user.getUserID()
                + "&entityType=agenda&event=" + user.getEvent_id();
        // The cached entry for this URL is dropped first, so a reload after a save is not answered
        // from Volley's cache with the older list.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing before refilling makes each load replace the list rather than add to
                // it.
                notes.clear();
                JSONObject data = response.optJSONObject("data");
                // Expected shape is data, then an object keyed by the user's event id; if either
                // level is missing the list stays empty.
                JSONObject eventNotes = data == null ? null : data.optJSONObject(user.getEvent_id());
                if (eventNotes != null) {
                    ResAgendaNotes all = gson.fromJson(eventNotes.toString(), ResAgendaNotes.class);
                    for (ResAgendaNotes.Notes note : all.notes) {
                        // entityId is compared as text with the agenda id, so entityId 42 matches
                        // agenda id "42"; notes on other sessions are skipped.
                        if (String.valueOf(note.entityId).equals(agenda.getAgendaID())) {
                            // The JSON round trip copies the fields of ResAgendaNotes.Notes into
                            // an AgendaNotes by matching field names.
                            notes.add(gson.fromJson(gson.toJson(note), AgendaNotes.class));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                TextView defaultMessage = (TextView) findViewById(R.id.defualt_message);
                defaultMessage.setText(getString(R.string.please_save_personal_notes));
                // The message shows only when no note matched this session.
                defaultMessage.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is not cleared, because clearing happens only in onResponse;
                // the connection-problem view is shown.
                showNoInternetConnection(findViewById(R.id.con_problem_view));
            }
        }));
    }

    private void saveNote(String note) {
        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("key", getString(R.string.api_key));
        params.put("event", user.getEvent_id());
        params.put("entityType", "agenda");
        params.put("entityId", agenda.getAgendaID());
        params.put("note", note);
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                "https://api.events.example/index.php/v1/user/notes/" + getString(R.string.api_key), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only status.code 1 counts as success; any other reply leaves the typed text in
                // the field and the list unchanged.
                if (response.optJSONObject("status") != null && response.optJSONObject("status").optInt("code") == 1) {
                    noteText.setText("");
                    loadNotes();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SaveNotes.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
