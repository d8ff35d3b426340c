/*
 * Shows an event's agenda as a list filtered by one day, venue or type. The data comes from an
 * event-detail endpoint that includes the schedule. onCreateView reads the filter from the
 * fragment arguments, takes the starting list from the host activity and builds the request URL.
 * onActivityCreated binds an adapter, toggles the views through loadData and starts a separate
 * reminder sync through checkReminder. A fetch runs loadDataFromApi, whose response goes to
 * setAgendaView: it turns each schedule entry into an agenda row, numbers the days, works out the
 * live session state, fills the filtered list and rebinds the adapter before auto-scrolling.
 * Swipe-to-refresh, the retry view and a 5553 activity result all evict the cached response and
 * fetch again.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.activity.AppController;
import com.adapter.EventAgendaAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.ResModelEventDetailNew;
import com.model.SpeakerAndVisitorModel;
import com.model.TabData;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FilterAgenda extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scratch values written by isSessionActive on each call and read back within that same call
     * to compare now against the session window.
     */
    long sessionStartMillis;
    long sessionEndMillis;
    long currentMillis;
    /**
     * Holds the last start or end time converted to 24-hour "HH:mm:ss" form inside
     * isSessionActive; it is overwritten for every parse.
     */
    String formattedTime;
    /**
     * Created in onActivityCreated and recreated by setAgendaView; checkForReminderUpdate pushes
     * changes into whichever instance is current at that moment.
     */
    EventAgendaAdapter adapter;
    /**
     * Upper-cased "text" argument. Either one of "ALL DAYS", "ALL VENUES" or "ALL TYPES", which
     * shows the full list, or a value matched ignoring case against a row's day label, type or
     * hall.
     */
    private String filterText;
    private View v_conProbelm, view;
    /**
     * Upper-cased "type" argument. In setAgendaView, "DAYS", "TYPES" and "VENUES" choose which row
     * field filterText is compared with, while checkForAutoScroll compares it with the "ALL ..."
     * constants.
     */
    public String filterType;
    /**
     * Full, unfiltered agenda. After onCreateView it is the very list object held by the host
     * activity, so the clearing and refilling in loadDataFromApi and setAgendaView change the
     * activity's list too.
     */
    private List<com.model.Agenda> agendaList = new ArrayList<>();
    /**
     * daysType and dayNumber carry the current "Day N" label and counter from one schedule entry
     * to the next inside setAgendaView.
     */
    private String daysType;
    private int dayNumber;
    private TextView default_Msg;
    private boolean requestSent;
    private boolean isActiveFound = false;

    /**
     * isStarted is set in onStart and isVisible in setUserVisibleHint.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lvAgenda;
    private String eventStatus;
    private ProgressBar progressBar;
    /**
     * Filtered subset the list shows. It starts as the "agendaArray" argument, or null when that
     * key is absent, and is refilled by setAgendaView after a fetch.
     */
    private List<com.model.Agenda> agendaTabList = new ArrayList<>();

    private User user;

    /**
     * Request URL, also used as the key to evict the cached response before a forced refresh and
     * as the URL of the reminder-sync request.
     */
    private String agendaApi;
    /**
     * Language code sent as the "ln" parameter. It stays "en" unless onCreateView replaces it with
     * the device locale's language.
     */
    private String langString = "en";

    /**
     * Last decoded response body. The error listener treats a blank value as "nothing has ever
     * loaded" and shows the connection-problem view only then.
     */
    String responseBody = null;
    TabData tabData = new TabData();
    String cachedTitle = null;
    String cachedError = null;
    boolean hasLoaded = false;
    /**
     * Index of the last row found in the "sessionStarted" state. It is not reset between calls,
     * and 0 means no scrolling is done.
     */
    int scrollPosition =0;


    /**
     * Builds the view hierarchy and the request URL but does not load anything. The first display
     * happens in onActivityCreated and network fetches start only from retry, refresh or an
     * activity result. If the host is not the expected activity type, or the saved-state fallback
     * has no bundle, the exception is logged and agendaList keeps its previous value.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        try {
            agendaList = ((Agenda) getActivity()).agendaList;
            if (agendaList.size() == 0)
                agendaList = (List<com.model.Agenda>) savedInstanceState.getSerializable("agendaList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bundle != null) {
            // Both "type" and "text" must be present, since toUpperCase runs on the returned
            // value. Upper-casing lets later code compare against upper-case constants with
            // equals.
            filterType = bundle.getString("type").toUpperCase();
            filterText = bundle.getString("text").toUpperCase();

            // getSerializable returns null for a missing key, so agendaTabList can be null from
            // here on. loadDataFromApi checks for that before clearing.
            agendaTabList = (List<com.model.Agenda>) bundle.getSerializable("agendaArray");

        }

        // Read once here; setAgendaView compares this copy with "eventStarted" to decide whether
        // to compute live session states.
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();

        user = AppController.getInstance().getSavedUser();

        view = inflater.inflate(R.layout.agenda_all_days, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        // Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
        // performs a swipe-to-refresh gesture.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        // The fragment itself receives the swipe callback in onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loading state: spinner shown and list hidden until loadData or setAgendaView decides
        // what to show.
        progressBar.setVisibility(View.VISIBLE);
        lvAgenda = (ListView) view.findViewById(R.id.lv_agenda);
        lvAgenda.setVisibility(View.GONE);

        default_Msg = (TextView) view.findViewById(R.id.defualt_message);

        v_conProbelm = view.findViewById(R.id.con_problem_view);

        String event_id = AppController.getInstance().getSavedUser().getEvent_id();
        String api = "abc";
        // urlExtra is whatever AppController.withoutQuestion returns for the given string, and it
        // is appended to the very end of the query.
        String urlExtra = AppController.getInstance().withoutQuestion(api);
        String userId = AppController.getInstance().getSavedUser().getUserID();

        // Any subscription value other than "basic" switches the language parameter from the
        // default "en" to the device locale's language code.
        if(!user.getOdashSubscription().equals("basic")) {
            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }

        // Produces a URL of the form header +
        // "index.php/v1/event/detail/<api_key>?id=<event>&include=schedule&user=<user>&ln=<lang>"
        // + urlExtra. The exact string also serves as the cache key in onRefresh and
        // agendaRefreshVBTab.
        agendaApi = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" +
                getString(R.string.api_key) + "?id=" + event_id + "&include=schedule" +
                "&user=" + userId + "&ln=" + langString + urlExtra ;

        // A tap hides the problem view first; retry puts it back if the device is still offline.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (v_conProbelm.getVisibility() == View.VISIBLE) {
                    v_conProbelm.setVisibility(View.GONE);
                }

                retry();

            }
        });

        return view;
    }

    /**
     * Purely a view toggle with no network access. An empty agendaList shows the default message;
     * otherwise the list is shown and an auto-scroll is tried. It checks the full list, although
     * the adapter set up in onActivityCreated shows agendaTabList.
     */
    private void loadData() {
        if (agendaList.size() <= 0) { // when no agenda
            lvAgenda.setVisibility(View.GONE);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            default_Msg.setVisibility(View.VISIBLE);
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            lvAgenda.setVisibility(View.VISIBLE);

            if (default_Msg.getVisibility() == View.VISIBLE) {
                default_Msg.setVisibility(View.GONE);
            }

            checkForAutoScroll();
        }
    }

    /**@method to retry on retry click
     *
     */
    public void retry(){
        // When online, clears the problem view and the empty message, shows the list and
        // refetches. When offline, only shows the connection-problem view and leaves the data as
        // it is.
        if (ConnectionProvider.isConnectingToInternet(getActivity())){

            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }

            if (default_Msg.getVisibility() == View.VISIBLE) {
                default_Msg.setVisibility(View.GONE);
            }
            if (lvAgenda.getVisibility() == View.GONE) {
                lvAgenda.setVisibility(View.VISIBLE);
            }

            loadDataFromApi();

        }else {
            if (v_conProbelm.getVisibility() == View.GONE){
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        }
    }


    /**@method to Refresh the Agenda Data
     *
     */

    @Override
    public void onRefresh() {
        // Evicting the cached entry first makes the following CacheRequest go to the network
        // instead of returning the stored body. Eviction errors are only logged. When offline, the
        // spinner the gesture started is stopped here. When online, setAgendaView stops it once a
        // non-empty schedule has been processed.
        if (ConnectionProvider.isConnectingToInternet(getContext())){
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(agendaApi) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Reset before every forced reload, as in agendaRefreshVBTab.
            isActiveFound = false;

            loadDataFromApi();

        }else {
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    @Override
    public void onResume() {

        /**
         * tracked app screen on analytics.
         */

        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ","+"Agenda");

        super.onResume();
    }



    /**
     * Runs after onCreateView, so every view field is already bound. The first adapter wraps
     * agendaTabList with filterType as its label argument. loadData then shows the list or the
     * empty message, and checkReminder starts an independent request to sync reminder state into
     * this adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        progressBar.setVisibility(View.VISIBLE);
        lvAgenda.setVisibility(View.GONE);

        adapter = new EventAgendaAdapter(this.getActivity(), R.layout.agenda_row, agendaTabList, filterType,"AgendaList");

        lvAgenda.setAdapter(adapter);

        loadData();

        checkReminder();

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Empties both lists before queuing the request, so setAgendaView rebuilds them from scratch
     * instead of appending to old rows. Because agendaList is shared, the host activity's list is
     * emptied as well.
     */
    private void loadDataFromApi() {

        if (agendaList.size() > 0) {
            agendaList.clear();
        }

        if (agendaTabList != null && agendaTabList.size() > 0) {
            agendaTabList.clear();
        }

        CacheRequest request = new CacheRequest(Request.Method.GET, agendaApi, 0,
                                                new Response.Listener<NetworkResponse>() {
                                                    @Override
                                                    public void onResponse(NetworkResponse networkResponse) {

                                                        try {
                                                            // Decodes the raw bytes with the charset named in
                                                            // the response headers. An unsupported charset is
                                                            // only logged, which leaves the spinner and views as
                                                            // they were.
                                                            responseBody = new String(networkResponse.data,
                                                                    HttpHeaderParser.parseCharset(networkResponse.headers));

                                                            // A blank body is ignored, so nothing on screen
                                                            // changes for it.
                                                            if (StringChecker.isNotBlank(responseBody)) {
                                                                Gson gson = new Gson();

                                                                ResModelEventDetailNew dataObject = gson.fromJson(responseBody, ResModelEventDetailNew.class);
                                                                try {
                                                                    // A missing data or schedule object throws here, and
                                                                    // so does anything thrown inside setAgendaView. Both
                                                                    // land in the catch below, which hides the spinner
                                                                    // and shows the empty message.
                                                                    List<ResModelEventDetailNew.Data.Schedule> eventAgendaList = dataObject.data.schedule;
                                                                    agendaList.clear();
                                                                    setAgendaView(eventAgendaList);

                                                                } catch (Exception e) {
                                                                    progressBar.setVisibility(View.GONE);
                                                                    default_Msg.setVisibility(View.VISIBLE);
                                                                }

                                                            }
                                                        } catch (UnsupportedEncodingException e) {

                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is turned into a message by BaseActivity.getMessage. The
                // connection-problem view appears only when that message is exactly "No Internet
                // connection." and no body has been received before; other errors change nothing
                // on screen.
                BaseActivity baseActivity = new BaseActivity();
                String message = baseActivity.getMessage(error);
                if (StringChecker.isBlank(responseBody) && message.equals("No Internet connection.")) {
                    lvAgenda.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    v_conProbelm.setVisibility(View.VISIBLE);
                }
            }
        }

                                                ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };

        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Only result code 5553 is handled. When its extras report "request_sent" as true, the agenda
     * is refetched with the spinner showing and 5553 is passed on as the host activity's result.
     * The intent must carry extras for this path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5553) {
            data.getExtras().getInt("position");
            requestSent = data.getExtras().getBoolean("request_sent");
            if (requestSent) {
                agendaRefreshVBTab();

                getActivity().setResult(5553);
            }
        }

    }

    /**
     * Classifies a session against the current time. Start and end times in 12-hour "hh:mm a"
     * form, for example "02:30 PM", become "14:30:00" and are joined to the yyyy-MM-dd day as
     * "<day>T14:30:00". Both are parsed in the device's default time zone. It returns "error" if
     * either time or the day fails to parse. Otherwise "priorToSession" means now is before the
     * start, "sessionStarted" means now lies between start and end with both ends included, and
     * "sessionEnd" covers anything later.
     */
    private String isSessionActive(String sessionDate, String sessionStartTime, String SessionEndTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = df.parse(sessionStartTime);
            SimpleDateFormat newDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            formattedTime = newDateFormat.format(oldTime);

            sessionStartMillis = sdf.parse(sessionDate + "T" + formattedTime).getTime();

            currentMillis = System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }

        // STOP
        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = df.parse(SessionEndTime);
            SimpleDateFormat newDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            formattedTime = newDateFormat.format(oldTime);

            sessionEndMillis = sdf.parse(sessionDate + "T" + formattedTime).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }


        // An end time earlier than the start on the same day, such as 11:00 PM to 01:00 AM, leaves
        // no instant that passes the middle test, so once the start has passed the result is
        // "sessionEnd".
        if (currentMillis < sessionStartMillis) {

            return "priorToSession";
        } else if (currentMillis >= sessionStartMillis & currentMillis <= sessionEndMillis) {

            return "sessionStarted";
        } else {
            return "sessionEnd";
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility in isVisible, which is paired with isStarted from onStart.
        isVisible = isVisibleToUser;

        if (isStarted) {
            if (isVisible) {
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isStarted) {
            if (isVisible) {
            }
        }
    }


    /**
     * Same eviction and reload as onRefresh, but because no swipe gesture started it, the refresh
     * spinner is switched on here before fetching.
     */
    private void agendaRefreshVBTab() {
        if (ConnectionProvider.isConnectingToInternet(getContext())){
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(agendaApi) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            isActiveFound = false;

            // showing refresh animation before making http call
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }

            loadDataFromApi();

        }else {
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Only acts while the event status is "eventStarted". For "ALL ..." filter types it scans the
     * full list, otherwise the filtered list, and keeps the last index whose session type is
     * "sessionStarted". For example, states sessionEnd, sessionStarted, sessionStarted,
     * priorToSession give index 2. Index 0 means no scroll, so a running first row does not move
     * the list.
     */
    private void checkForAutoScroll(){

        if (AppController.getInstance().getEventModel().getEventStatus().equals("eventStarted")) {

            if (filterType.equals("ALL DAYS") ||filterType.equals("ALL VENUES") ||
                    filterType.equals("ALL TYPES")) {

                for (int i = 0; i < agendaList.size(); i++) {

                    if (agendaList.get(i).getSessionType().equals("sessionStarted")) {
                        scrollPosition = i;
                    }
                }

                if (scrollPosition !=0) {
                    // setSelection jumps straight to the row, and smoothScrollToPosition then
                    // animates the list to the same index.
                    lvAgenda.setSelection(scrollPosition);
                    lvAgenda.smoothScrollToPosition(scrollPosition);
                }
            }else {

                for (int i = 0; i < agendaTabList.size(); i++) {
                    if (agendaTabList.get(i).getSessionType().equals("sessionStarted")) {
                        scrollPosition = i;
                    }
                }

                if (scrollPosition !=0) {
                    lvAgenda.setSelection(scrollPosition);
                    lvAgenda.smoothScrollToPosition(scrollPosition);
                }
            }



        }
    }

    /**
     * Turns raw schedule entries into agenda rows appended to agendaList, then builds
     * agendaTabList from the filter and rebinds the list. Each field is read in its own try block,
     * so one missing nested object such as follow blanks only that field. An empty schedule shows
     * the default message and hides the list.
     */
    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> scheduleList) {

        if (scheduleList.size() != 0) {

            for (int i = 0; i < scheduleList.size(); i++) {  // pattern to show days for single day agenda

                com.model.Agenda agenda = new com.model.Agenda();
                //for agendaTitle
                try {
                    if (StringChecker.isNotBlank(scheduleList.get(i).title)) {
                        agenda.setTitle(scheduleList.get(i).title);
                    }

                    agenda.setTitle(scheduleList.get(i).title);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // for days
                if (i > 0) {
                    if (scheduleList.get(i).days.equals(scheduleList.get(i - 1).days)) {

                        agenda.setDays(daysType);
                    } else {
                        dayNumber += 1;
                        daysType = "Day " + String.valueOf(dayNumber);
                        agenda.setDays(daysType);
                    }
                } else {

                    dayNumber = i + 1;

                    daysType = "Day " + String.valueOf(dayNumber);
                    agenda.setDays(daysType);
                }

                // for description
                try {
                    String des = scheduleList.get(i).description;
                    if (StringChecker.isNotBlank(des)) {
                        agenda.setDes(des);
                        // A description over 75 characters marks the row as selected, and a
                        // shorter or blank one does not. An 80-character description gives true; a
                        // 75-character one gives false.
                        if (scheduleList.get(i).description.length() > 75) {
                            agenda.setSelected(true);
                        } else {
                            agenda.setSelected(false);
                        }

                    }else {
                        agenda.setDes("");
                        agenda.setSelected(false);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                //for halls
                try {
                    String hall = scheduleList.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        agenda.setHall(hall);
                    }else agenda.setHall("");

                }catch (Exception e){
                    e.printStackTrace();
                }

                //for agendaId
                try {
                    String agendaId = scheduleList.get(i).id;
                    if (StringChecker.isNotBlank(agendaId)) {
                        agenda.setAgendaID(agendaId);
                    }else agenda.setAgendaID("");

                }catch (Exception e){
                    agenda.setAgendaID("");
                }

                //for alert time
                try {
                    // When follow is null, the field access throws and the alert time falls back
                    // to "". Status below behaves the same way.
                    String alertTime = scheduleList.get(i).follow.alertTime;
                    if (StringChecker.isNotBlank(alertTime)){
                        agenda.setAlertTime(alertTime);
                    }else
                        agenda.setAlertTime("");

                }catch (Exception e){
                    agenda.setAlertTime("");
                    e.printStackTrace();
                }

                //for reminder visibility status
                try {
                    String status = scheduleList.get(i).follow.status;
                    if (StringChecker.isNotBlank(status)){
                        agenda.setStatus(status);
                    }else agenda.setStatus("");

                }catch (Exception e){
                    agenda.setStatus("");
                    e.printStackTrace();
                }

                // for rating

                try {
                    // Unlike alert time and status, a failure in rating or setBefore is only
                    // logged and the field is left unset.
                    String rating = scheduleList.get(i).follow.rating;
                    if (StringChecker.isNotBlank(rating)) {
                        agenda.setSessionRating(rating);
                    }else agenda.setSessionRating("");

                }catch (Exception e){
                    e.printStackTrace();
                }


                // for set before
                try {
                    String setBefore = scheduleList.get(i).follow.setBefore;
                    if (StringChecker.isNotBlank(setBefore)) {
                        agenda.setSetBefore(setBefore);
                    }else agenda.setSetBefore("");

                }catch (Exception e){
                    e.printStackTrace();
                }


                // day for time and date
                String liveDate;
                try {
                    liveDate = scheduleList.get(i).days;
                }catch (Exception e){
                    liveDate = null;
                    e.printStackTrace();
                }

                // Only a non-blank day sets the date fields. The day is parsed as yyyy-MM-dd and
                // shown as the full weekday name, a comma, then the two-digit day and the full
                // month name, all in the device's default locale.
                if (StringChecker.isNotBlank(liveDate)) {  //for date and title


                    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM");

                    agenda.setDateSimple(scheduleList.get(i).days);

                    Date date = null;
                    try {
                        date = dateFormat.parse(liveDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    final String weekdayName = weekdayFormat.format(date);
                    final String dayMonth = dayMonthFormat.format(date);


                    agenda.setDate(weekdayName + ", " + dayMonth);


                }


                try { //for time
                    // The readable "start to end" string and the separate start and end fields are
                    // set only when both times are present; otherwise only an empty time string is
                    // stored.
                    if (StringChecker.isNotBlank(scheduleList.get(i).Start_time) && StringChecker.isNotBlank(scheduleList.get(i).end_time)){
                        agenda.setTime(
                                scheduleList.get(i).Start_time + " " + "to" + " " + scheduleList.get(i).end_time);

                        agenda.setStartTime(scheduleList.get(i).Start_time);
                        agenda.setEndTime(scheduleList.get(i).end_time);
                    }else {
                        agenda.setTime("");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try { //for agenda type
                        if (StringChecker.isNotBlank(scheduleList.get(i).type)){
                            agenda.setType(scheduleList.get(i).type);

                        }else {
                            agenda.setType("");
                        }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // Rows without a color get the grey "#bfbfbf".
                    if (StringChecker.isNotBlank(scheduleList.get(i).color)) {
                        agenda.setColor(scheduleList.get(i).color);
                    }else agenda.setColor("#bfbfbf");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Session state is computed only once the event has started and the day, start and
                // end are all present; otherwise the session type stays unset. An "error" result
                // from isSessionActive falls into the final branch and is stored as "sessionEnd".
                if (eventStatus.equals("eventStarted") && StringChecker.isNotBlank(scheduleList.get(i).days)
                        && StringChecker.isNotBlank(scheduleList.get(i).Start_time)
                        && StringChecker.isNotBlank(scheduleList.get(i).end_time)) {

                    String sessionType = isSessionActive(scheduleList.get(i).days, scheduleList.get(i).Start_time, scheduleList.get(i).end_time);
                    if (sessionType.equals("sessionStarted")) {
                        agenda.setSessionType("sessionStarted");
                    }else if (sessionType.equals("priorToSession")){
                        agenda.setSessionType("priorToSession");
                    }else {
                        agenda.setSessionType("sessionEnd");
                    }
                }



                // Builds one speaker per delegate. Name, image, title and country default to ""
                // when blank. City, about, website, LinkedIn and Facebook are set only when
                // non-blank, so they can stay unset on the model.
                ArrayList<SpeakerAndVisitorModel> speakerList = new ArrayList<>();

                List<ResModelEventDetailNew.Data.Schedule.Delegate> delegateList = null;

                try {
                    delegateList = scheduleList.get(i).delegate;
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (delegateList != null && delegateList.size() > 0) {  // for Speakers

                    for (int j = 0; j < delegateList.size(); j++) {

                        String userID,name,image_url,designation,city,country,summary,company,linkedinUrl,fbUrl;

                        SpeakerAndVisitorModel speaker = new SpeakerAndVisitorModel();

                        try {
                            name = delegateList.get(j).name;
                        }catch (Exception e){
                            name = "";
                            e.printStackTrace();
                        }

                        try {
                            image_url = delegateList.get(j).image;
                        }catch (Exception e){
                            image_url = "";
                            e.printStackTrace();
                        }

                        try {
                            designation = delegateList.get(j).title;
                        }catch (Exception e){
                            designation = "";
                            e.printStackTrace();
                        }

                        try {
                            country = delegateList.get(j).location.country;
                        }catch (Exception e){
                            country = "";
                            e.printStackTrace();
                        }


                        try {
                            summary = delegateList.get(j).about;
                        }catch (Exception e){
                            summary = null;
                            e.printStackTrace();
                        }

                        try {
                            company = delegateList.get(j).website;
                        }catch (Exception e){
                            company = null;
                            e.printStackTrace();
                        }

                        try {
                            linkedinUrl = delegateList.get(j).linkedIn;
                        }catch (Exception e){
                            linkedinUrl = null;
                            e.printStackTrace();
                        }

                        try {
                            fbUrl = delegateList.get(j).facebook;
                        }catch (Exception e){
                            fbUrl = null;
                            e.printStackTrace();
                        }

                        try {
                            userID = delegateList.get(j).id;
                        }catch (Exception e){
                            userID = null;
                            e.printStackTrace();
                        }

                        try {
                            city = delegateList.get(j).location.city;
                        }catch (Exception e){
                            city = null;
                            e.printStackTrace();
                        }


                        if (StringChecker.isNotBlank(city)){
                            speaker.setCity(city);
                        }

                        try {
                            if (StringChecker.isNotBlank(userID)) {
                                speaker.setUserID(userID);
                            }else speaker.setUserID("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (StringChecker.isNotBlank(name)) {
                                speaker.setName(name);
                            }else speaker.setName("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (StringChecker.isNotBlank(image_url)) {
                                speaker.setImg_url(image_url);
                            }else speaker.setImg_url("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (StringChecker.isNotBlank(designation)) {
                                speaker.setDesignation(designation);
                            }else speaker.setDesignation("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            if (StringChecker.isNotBlank(country)){
                                speaker.setCountry(country);
                            }else speaker.setCountry("");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        //Newly added fields

                        if (StringChecker.isNotBlank(summary)){
                            speaker.setSummary(summary);

                        }

                        if (StringChecker.isNotBlank(company)){
                            speaker.setCompany(company);

                        }

                        if (StringChecker.isNotBlank(linkedinUrl)){
                            speaker.setLinkedinUrl(linkedinUrl);

                        }

                        if (StringChecker.isNotBlank(fbUrl)){

                            speaker.setFbUrl(fbUrl);

                        }
                        // End newly added field

                        speakerList.add(speaker);
                    }

                }

                // Every schedule entry is appended to the full list, whatever the filter;
                // filtering only affects agendaTabList below.
                agenda.setSpeaker(speakerList);
                agendaList.add(agenda);
            }


            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }

            // An "ALL ..." filter text binds the full list. Otherwise filterType picks the field
            // compared with filterText ignoring case: "DAYS" uses the "Day N" label, so "DAY 2"
            // matches "Day 2", "TYPES" uses the type and "VENUES" uses the hall. Matches are
            // appended to agendaTabList, which loadDataFromApi emptied before the request.
            if (filterText.equals("ALL DAYS") || filterText.equals("ALL VENUES") || filterText.equals("ALL TYPES")) {

                adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaList, filterText, "AgendaList");

            } else {
                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("DAYS")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getDays())) {

                            com.model.Agenda agenda = agendaList.get(i);

                            agendaTabList.add(agenda);
                        }

                        // Recreated over agendaTabList on each pass of a matching filter type, so
                        // after the loop it wraps the filtered list. If filterType is none of the
                        // three, adapter keeps its previous instance.
                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText,"AgendaList");
                    }
                }

                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("TYPES")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getType())) {

                            com.model.Agenda agenda = agendaList.get(i);

                            agendaTabList.add(agenda);
                        }

                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText,"AgendaList");
                    }
                }

                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("VENUES")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getHall())) {

                            com.model.Agenda agenda = agendaList.get(i);

                            agendaTabList.add(agenda);
                        }

                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText,"AgendaList");
                    }
                }
            }


            // Shows the rebuilt list with the new adapter, then tries to scroll to the live
            // session using the session types just computed.
            default_Msg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            lvAgenda.setAdapter(adapter);
            lvAgenda.setVisibility(View.VISIBLE);

            checkForAutoScroll();



        } else {
            // Empty schedule: the default message replaces the list.
            progressBar.setVisibility(View.GONE);
            default_Msg.setVisibility(View.VISIBLE);
            lvAgenda.setVisibility(View.GONE);

        }
    }


    /**
     * eventDetail holds the parsed response of the reminder-sync request, and gson is created
     * fresh in checkReminder for that parsing.
     */
    ResModelEventDetailNew eventDetail;
    Gson gson;

    /**
     * Sends a plain JsonObjectRequest to the same URL, straight onto the request queue without
     * going through CacheRequest or the cache eviction above, and ignores any error. A parsed,
     * non-null schedule is handed to checkForReminderUpdate; malformed JSON is only logged.
     */
    private void checkReminder() {
        eventDetail = new ResModelEventDetailNew();
        gson = new Gson();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, agendaApi, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        eventDetail = gson.fromJson(response.toString(), ResModelEventDetailNew.class);
                        if (eventDetail.data.schedule != null) {
                            checkForReminderUpdate(eventDetail.data.schedule);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        AppController.getInstance().getRequestQueue().add(request);

    }

    /**
     * Compares each server schedule entry with the rows in agendaTabList that share its id and
     * have follow data, and sends the adapter a minimal agenda carrying only id and reminder
     * fields. It is a nested loop, one server entry against every filtered row.
     */
    private void checkForReminderUpdate(List<ResModelEventDetailNew.Data.Schedule> schedules) {
        for (ResModelEventDetailNew.Data.Schedule schedule : schedules) {

            for (int j = 0; j < agendaTabList.size(); j++) {

                if (schedule.id.equals(agendaTabList.get(j).getAgendaID()) && schedule.follow != null) {

                    // With server status "1", an update is sent when the alert time differs or the
                    // row's status is "0". For example, server alert "10" against row alert "15"
                    // sends id, alert time, setBefore and status.
                    if (schedule.follow.status.equals("1")) {

                        if (!schedule.follow.alertTime.equals(agendaTabList.get(j).getAlertTime()) ||
                                schedule.follow.status.equals("1") && agendaTabList.get(j).getStatus().equals("0") ||
                                schedule.follow.status.equals("0") && agendaTabList.get(j).getStatus().equals("1")) {
                            com.model.Agenda agenda = new com.model.Agenda();
                            agenda.setAgendaID(schedule.id);
                            agenda.setAlertTime(schedule.follow.alertTime);
                            agenda.setSetBefore(schedule.follow.setBefore);
                            agenda.setStatus(schedule.follow.status);
                            adapter.updateReminder(agenda);
                        }
                    } else if ((schedule.follow.status.equals("1") && agendaTabList.get(j).getStatus().equals("0") ||
                            schedule.follow.status.equals("0") && agendaTabList.get(j).getStatus().equals("1"))) {
                        com.model.Agenda agenda = new com.model.Agenda();
                        agenda.setAgendaID(schedule.id);

                        if (schedule.follow.status.equals("1")) {
                            agenda.setAlertTime(schedule.follow.alertTime);
                            agenda.setSetBefore(schedule.follow.setBefore);
                        }
                        agenda.setStatus(schedule.follow.status);
                        adapter.updateReminder(agenda);

                    }
                }

            }
        }
    }


}
