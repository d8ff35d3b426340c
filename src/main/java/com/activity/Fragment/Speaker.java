/*
 * Lists the current event's speakers page by page and opens a speaker's card with its sessions.
 * loadSpeakers requests the page held in page, appends each speaker with its sessions to the
 * adapter, and stores the next page number, or 0 when there is none. The scroll listener calls it
 * again when the end of the list is reached. The loading flag and page together allow one request
 * at a time and stop paging after the last page.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.SpeakerListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.model.Agenda;
import com.model.ResourceModelSpeaker;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * -- the event's speakers, with follow/unfollow; a speaker opens its card (VBCard) with its sessions
 */
public class Speaker extends BaseActivity {

    private SpeakerListAdapter adapter;
    private User user;
    /**
     * The next page to request. Zero means no more pages, which turns off the scroll trigger.
     */
    private int page = 1;
    /**
     * True while a request is in flight. It is set before sending and cleared in both the success
     * and error callbacks.
     */
    private boolean loading;
    private TextView defaultMessage;
    private RelativeLayout loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        user = AppController.getInstance().getSavedUser();
        // When the event model is absent or its configured name is blank, the title falls back to
        // the default speaker string.
        String tabName = AppController.getInstance().getEventModel() == null ? null : AppController.getInstance().getEventModel().getTabName().getSpeakerTab();
        setUpToolbar(StringChecker.isNotBlank(tabName) ? tabName : getString(R.string.speaker_title));
        defaultMessage = (TextView) findViewById(R.id.defualt_message);
        loader = (RelativeLayout) findViewById(R.id.loading_bar_inspeaker);
        ListView list = (ListView) findViewById(R.id.speaker_and_visitor_list);
        adapter = new SpeakerListAdapter(this, R.layout.speakers_row, false, "SpeakerList");
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Speaker.this, VBCard.class);
                intent.putExtra("activity", "speaker_list");
                intent.putExtra("listData", adapter.getItem(position));
                intent.putExtra("position", position);
                // The card gets the chosen speaker model and its list position. The request code
                // is the same number as the result set below.
                startActivityForResult(intent, 5557);
            }
        });
        list.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible; for example, first 15 plus visible 5 reaches
                // total 20. total > 0 keeps it from firing on the empty list before the first
                // answer, and page > 0 stops it after the last page.
                if (!loading && page > 0 && total > 0 && first + visible >= total) {
                    loadSpeakers();
                }
            }
        });
        // Reports 5557 to the caller however this screen is left, since nothing here changes it
        // later.
        setResult(5557);
        loadSpeakers();
    }

    private void loadSpeakers() {
        loading = true;
        loader.setVisibility(View.VISIBLE);
        String url = "https://api.events.example/index.php/v1/event/speakers/" + getString(R.string.api_key) + "?id=" + user.getEvent_id()
                + "&user=" + user.getUserID() + "&page=" + page + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading = false;
                loader.setVisibility(View.GONE);
                // If data or speakers is missing, nothing is appended and page keeps its current
                // value.
                ResourceModelSpeaker result = gson.fromJson(response.toString(), ResourceModelSpeaker.class);
                if (result.data != null && result.data.speakers != null) {
                    for (ResourceModelSpeaker.Data.Speaker speaker : result.data.speakers) {
                        SpeakerAndVisitorModel model = toModel(speaker);
                        // Sessions are built only from this response's speakers, so co-speakers
                        // who arrive on another page are not listed with them.
                        model.setAgenda(sessions(speaker, result.data.speakers));
                        adapter.add(model);
                    }
                    // A missing stats block or a blank next page gives 0 and ends paging.
                    // Otherwise the next scroll to the end requests that page number.
                    page = result.data.stats != null && StringChecker.isNotBlank(result.data.stats.nextPage) ? Integer.parseInt(result.data.stats.nextPage) : 0;
                }
                // Pages are appended, so the empty message appears only while no page has produced
                // a speaker.
                if (adapter.getCount() == 0) {
                    defaultMessage.setText(getString(R.string.no) + " " + getString(R.string.speaker_title) + " " + getString(R.string.found));
                    defaultMessage.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                loader.setVisibility(View.GONE);
                showNoInternetConnection(findViewById(R.id.con_problem_view));
            }
        }));
    }

    /**
     * Copies the response fields the list and the card use. The speaker's title fills both
     * designation and title. City and country stay unset when there is no location.
     */
    private static SpeakerAndVisitorModel toModel(ResourceModelSpeaker.Data.Speaker speaker) {
        SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
        model.setUserID(speaker.ID);
        model.setName(speaker.name);
        model.setDesignation(speaker.title);
        model.setTitle(speaker.title);
        model.setSummary(speaker.about);
        model.setImg_url(speaker.profilePicture);
        model.setFbUrl(speaker.facebookProfile);
        model.setLinkedinUrl(speaker.linkedinProfile);
        model.setConnectStatus(speaker.isFollowing);
        if (speaker.location != null) {
            model.setCity(speaker.location.cityName);
            model.setCountry(speaker.location.countryName);
        }
        return model;
    }

    /*
     * -- a speaker's sessions as the agenda builds them: time, day, state, and their speakers in this answer
     */
    private static List<Agenda> sessions(ResourceModelSpeaker.Data.Speaker speaker, List<ResourceModelSpeaker.Data.Speaker> all) {
        List<Agenda> sessions = new ArrayList<>();
        if (speaker.agenda == null) {
            return sessions;
        }
        for (ResourceModelSpeaker.Data.Speaker.Agenda session : speaker.agenda) {
            Agenda agenda = new Agenda();
            agenda.setAgendaID(session.id);
            agenda.setTitle(session.title);
            agenda.setDes(session.description);
            agenda.setStartTime(session.startTime);
            agenda.setEndTime(session.endTime);
            // The time text joins the raw start and end strings; for example, 10:00 AM and 11:00
            // AM give "10:00 AM to 11:00 AM".
            agenda.setTime(session.startTime + " to " + session.endTime);
            agenda.setType(session.type);
            agenda.setColor(session.color);
            agenda.setHall(session.hall);
            agenda.setDateSimple(session.days);
            try {
                // The day is parsed as year-month-day and shown again as weekday, day and month
                // name.
                Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(session.days);
                agenda.setDate(new SimpleDateFormat("EEEE, dd MMMM").format(day));
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
                long now = System.currentTimeMillis();
                // The state comes from the current time: before the start is priorToSession, from
                // start through end inclusive is sessionStarted, and after that is sessionEnd.
                // Times are read as the day plus a 12-hour clock time with AM/PM.
                agenda.setSessionType(now < time.parse(session.days + " " + session.startTime).getTime() ? "priorToSession"
                        : now <= time.parse(session.days + " " + session.endTime).getTime() ? "sessionStarted" : "sessionEnd");
            } catch (Exception e) {
                // A missing or unparsable day or time marks the session as ended. A display date
                // already set before the failure is kept.
                agenda.setSessionType("sessionEnd");
            }
            ArrayList<SpeakerAndVisitorModel> speakers = new ArrayList<>();
            // The session's speakers are every speaker in this response whose agenda holds this
            // id, the current speaker included. A speaker who lists the same session twice is
            // added twice.
            for (ResourceModelSpeaker.Data.Speaker other : all) {
                for (int i = 0; other.agenda != null && i < other.agenda.size(); i++) {
                    if (other.agenda.get(i).id.equals(session.id)) {
                        speakers.add(toModel(other));
                    }
                }
            }
            agenda.setSpeaker(speakers);
            sessions.add(agenda);
        }
        return sessions;
    }
}
