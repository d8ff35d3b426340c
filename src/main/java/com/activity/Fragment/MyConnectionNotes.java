/*
 * Shows the signed-in user's connections that carry private notes as a searchable,
 * swipe-to-refresh list, and exports those notes plus the user's friend connections to a
 * spreadsheet. onCreateView wires the views and calls loadRequest, which builds a paged URL, drops
 * any cached copy and hands it to getData. getData's Volley callback parses the JSON into
 * myConnection and appends one Connection_Model per note owner to ConnectionModelArrayList, the
 * list that the adapter and the search filter share. The export menu item runs createDBForNotes,
 * which rebuilds a local SQLite database from the last parsed myConnection; downloadAsExcelFile
 * then writes its tables to an .xls file on external storage. A pull-down refresh, or a local
 * "new_message" broadcast received while the fragment is resumed, clears the shared list and
 * resets pageCount to 1 before reloading.
 */
package com.activity.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import com.activity.AppController;
import com.adapter.MyConnectionAdapterWithRV;
import com.ajts.androidmads.library.SQLiteToExcel;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.database.ConnectionListDBHandler;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ExportConntectionModel;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull-down gesture lands in onRefresh below.
 */
public class MyConnectionNotes extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private ImageView clearButton,connectionImage;
    private View view,loading_footer_view,vNetworkError;
    private Context mcontext;
    private EditText searchConnection;
    private LinearLayout llProgressBar;
    /**
     * Set once in onCreateView from AppController. apiUrlWoutQues is appended to the end of the
     * request URL, and header is sent as the User-Agent in getHeaders.
     */
    private String apiUrlWithQes,apiUrlWoutQues,header;
    private User user;
    private RelativeLayout searchBox,defalutMsg;
    private Gson gson;
    private LinearLayoutManager layoutManager;
    private RecyclerView listByRecycler;
    private MyConnectionAdapterWithRV recyclerViewAdapter;
    /**
     * pageCount is the 1-based value sent as the page parameter. The other three hold scroll
     * metrics that are refreshed on each downward scroll to detect when the list end is reached.
     */
    private int pageCount = 1,pastVisibleCount,visibleItemCount,totalVisibleCount;
    private SharedPreferences mDefaultprefs;
    /**
     * Gate for infinite scrolling: onScrolled only advances pageCount and loads another page while
     * this is true.
     */
    boolean hasMorePages = false;
    private TextView defaultText;
    private SwipeRefreshLayout swipeRefreshLayout;
    Connection_Model connectionModel;
    /**
     * Backing list for the adapter and the source for filter. getData appends to it, onRefresh
     * clears it, and searchByConnectionId edits its rows in place.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    /**
     * loadRequest builds a URL only when this equals "notes". The same value is also handed to the
     * adapter.
     */
    private String type = "notes";
    /**
     * Tag passed to cancelPendingRequests in onStop.
     */
    private final String connection_req = "connection_req";
    /**
     * Replaced by every successful response. createDBForNotes reads it again, so an export
     * reflects whichever response arrived last.
     */
    private ResMyConnection myConnection;
    private CoordinatorLayout coordinatorLayout;
    private ExportConntectionModel exportConntectionModel;
    /**
     * downloadPath is the app-named folder on external storage, ending in a slash, where the .xls
     * file is written.
     */
    SQLiteToExcel sqliteToExcel;String downloadPath;
    private MenuItem exportContact;
    String responseBody = "";
    String requestUrl;
    Date parsedDate,currentDate;
    /**
     * Kept across requests once a response has arrived. onErrorResponse reads null here as
     * "nothing has loaded yet".
     */
    NetworkResponse networkResponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the shared swipe_tab layout. That layout also holds the search box, the
        // empty-state message and the network-error view looked up below.
        view = inflater.inflate(R.layout.swipe_tab, null);
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        mcontext = getContext();

        loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        searchConnection = (EditText) view.findViewById(R.id.search_friend);
        clearButton = (ImageView) view.findViewById(R.id.clearable_button);
        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
        searchBox.setVisibility(View.VISIBLE);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // Built from the external storage root plus the app_name string. downloadAsExcelFile
        // creates the folder if it does not exist.
        downloadPath = Environment.getExternalStorageDirectory().getPath()+"/"+getString(R.string.app_name)+"/";
        listByRecycler = (RecyclerView) view.findViewById(R.id.list_by_recycler);
        defaultText = (TextView) view.findViewById(R.id.tv_1);
        connectionImage =(ImageView) view.findViewById(R.id.imageView1);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        defalutMsg = (RelativeLayout) view.findViewById(R.id.default_connection_msg);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        listByRecycler.setLayoutManager(layoutManager);
        // A recreated view always starts again from the first page.
        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
        // Required so that onCreateOptionsMenu is called and the export item can appear.
        setHasOptionsMenu(true);
        llProgressBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        user = AppController.getInstance().getSavedUser();
        ConnectionModelArrayList = new ArrayList<>();
        // The adapter receives ConnectionModelArrayList. getData later adds rows to that list and
        // calls notifyDataSetChanged.
        recyclerViewAdapter = new MyConnectionAdapterWithRV(getActivity(), type, ConnectionModelArrayList);
        listByRecycler.setAdapter(recyclerViewAdapter);


        clearButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Acts only when the box has text. Passing an empty string to filter restores the
                // full list.
                if(StringChecker.isNotBlank(searchConnection.getText())) {
                    searchConnection.setText("");
                    filter("");
                }
            }
        });



        searchConnection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke. The query is lower-cased here so that filter can
                // compare it against lower-cased names.
                filter(s.toString()
                        .toLowerCase(Locale.ENGLISH));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first load starts right away, with pageCount at 1.
        loadRequest();

        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view hides it and reloads the current page.
                if (vNetworkError.getVisibility() == View.VISIBLE) {
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });

        // Stores the current time plus 6000 ms under connection_last_seen, and commit writes it
        // synchronously. For example, a clock reading of 1000000 ms stores 1006000.
        long timestamp = System.currentTimeMillis()+6000;
        SharedPreferences.Editor editor = mDefaultprefs.edit();
        editor.putLong("connection_last_seen",timestamp);
        editor.commit();

        /**
         * on scroll listener for RecyclerView, for infinite scrolling
         */
        listByRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("It is in on scrolled");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                    // flag that turns loading of further pages on or off
                    if (hasMorePages) {
                        // The end of the list is reached when the first visible position plus the
                        // visible child count equals the item count. For example, 20 items with 6
                        // visible and the first at 14 gives 6 + 14 = 20, so the next page is
                        // requested.
                        if ((totalVisibleCount == visibleItemCount + pastVisibleCount)) {
                            // load the next page
                            pageCount++;
                            // Shows the progress bar while the next page loads. getData hides it
                            // again on a non-empty result.
                            if (llProgressBar.getVisibility() == View.GONE) {
                                llProgressBar.setVisibility(View.VISIBLE);
                            }
                            loadRequest();
                        }
                    }
                }
                System.out.println("It is in on scrolled" + dx + dy);
            }
        });

        return view;
    }


    //build the request url and fetch it
    private void loadRequest(){
        // Builds the URL only for the notes type; for any other type, requestUrl keeps its
        // previous value. The page parameter carries pageCount, and the AppController suffix ends
        // the query string.
        if (StringChecker.isNotBlank(type) && type.equals("notes")) {
            requestUrl = "https://api.events-platform.example/index.php/v2/get?type=user&id=" + user.getUserID()
                    + "&key=" + getString(R.string.api_key) + "&connect=friends&isPrivate=1&max_result=2000&appId="
                    +getString(R.string.app_id)+"&page=" + pageCount +apiUrlWoutQues;

        }
        // When online, any cached Volley entry for this exact URL is removed so that a stored copy
        // is not reused. getData is called whether the device is online or not.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
                Cache.Entry entry = null;
                // A failure while reading the cache is only logged; entry stays null and nothing
                // is removed.
                try {
                    entry = AppController.getInstance().getRequestQueue().getCache().get(requestUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (entry != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(requestUrl);
                }
                System.out.println("@@my connection" + requestUrl);
            }
            getData(requestUrl);
    }

    /**
     * Reloads the current page when online, hiding the error view and showing the progress bar.
     * When offline it only hides the progress bar and leaves the error view as it is.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (vNetworkError.getVisibility() == View.VISIBLE) {
                vNetworkError.setVisibility(View.GONE);
            }
            if (llProgressBar.getVisibility() == View.GONE) {
                llProgressBar.setVisibility(View.VISIBLE);
            }
                loadRequest();
        } else {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
        }
    }

    //if server error message at the time onErrorResponse
    public void showConnectionProblemView() {
        // Posts to the UI thread so that it can be called from any callback. It swaps the progress
        // bar for the tappable error view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (llProgressBar.getVisibility() == View.VISIBLE) {
                    llProgressBar.setVisibility(View.GONE);
                }
                if (vNetworkError.getVisibility() == View.GONE) {
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onStop() {
        // Cancels pending requests filed under the connection_req tag in AppController's queue
        // before the fragment stops.
        AppController.getInstance().cancelPendingRequests(connection_req);
        super.onStop();
    }

    //convert the time string to expected format
    private String getDateorTime(String time){
        // Parses a server timestamp in the Asia/Kolkata zone. It returns HH:mm when the timestamp
        // falls on today's date, and otherwise the two-digit day followed by the month name, for
        // example "14:30" versus "05 March".
        SimpleDateFormat serverdt = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        serverdt.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        try {
            // When parsing fails, the exception is only logged and parsedDate keeps whatever the
            // field held before.
            parsedDate = serverdt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The parsed instant and the current time are both formatted in the device's default zone,
        // so the day comparison is made in local time.
        String date =  new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);

        currentDate = Calendar.getInstance().getTime();

        String current =  new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
        String convertTime;
        if(current != date && !current.equals(date)){
            String month =  new SimpleDateFormat("MM").format(parsedDate);
            int monthnow = Integer.parseInt(month);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // "MM" gives a 1-based month, but getMonths is 0-based, hence monthnow - 1. For
            // example, "03" selects index 2, the third month name.
            String mon = months[monthnow-1];
            String day =  new SimpleDateFormat("dd").format(parsedDate);
             convertTime = day+" "+mon;
        }
        else {
            convertTime =  new SimpleDateFormat("HH:mm").format(parsedDate);
        }
        System.out.println("time format in my connection"+time+"time zone server"+parsedDate+"now show"+convertTime);
        return convertTime;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the fragment as visible to the user each time its state is saved.
        setUserVisibleHint(true);
    }

    //registration to receiver to receive messages
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so "new_message" broadcasts refresh the
        // list only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageRecver, new IntentFilter("new_message"));
        // Reports a screen view labelled "My Connection", prefixed with the package name from
        // AppController.
        AppController.getInstance().trackScreenView(AppController.getInstance()
                .getPackageName("abc") + "," + "My Connection");
    }

    //swipe to refresh for each time redirect to Myconnection tab by swiping
    @Override
    public void onRefresh() {
        // When offline, only the refresh spinner is stopped; the list stays as it was.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
            // Resets to page 1 and empties the shared list before reloading. Without this, the new
            // response would be appended after the old rows.
            pageCount = 1;
            ConnectionModelArrayList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            // The list stays hidden until getData's non-empty branch shows it again.
            if (listByRecycler.getVisibility() == View.VISIBLE) {
                listByRecycler.setVisibility(View.GONE);
            }
            loadRequest();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void getData(String url)  {
        // Sends a GET through CacheRequest with this fragment's User-Agent. Success and error are
        // handled by the two listeners below.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url,60000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    networkResponse = response;
                    try {
                        // Decodes the body using the charset named in the response headers;
                        // Volley's HttpHeaderParser falls back to ISO-8859-1 when none is given.
                        responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    myConnection = gson.fromJson(responseBody, ResMyConnection.class);
                    System.out.println("It is in getData call"+myConnection);
                    String status = null;
                    // status is read inside its own try, so a missing data object only logs here.
                    // The outer catch prints the message of any later exception and stops the
                    // handling.
                    try{
                        status = myConnection.data.status;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only a status of "true" is handled; any other status leaves the views as
                    // they were.
                    if(status.equals("true")) {
                        List<ResMyConnection.Data.PrivateNotes> privateNotesUser = myConnection.data.privateNotesUser;
                        if(privateNotesUser.size() > 0) {
                            for (ResMyConnection.Data.PrivateNotes privateNotes : privateNotesUser) {
                                // Builds one row per note owner. The number of notes and the first
                                // note, used as the row's message, are stored with it.
                                connectionModel = new Connection_Model();
                                connectionModel.setName(privateNotes.name);
                                connectionModel.setConnectionId(privateNotes.connectionId);
                                connectionModel.setNote(true);
                                int size = privateNotes.notes.size();
                                connectionModel.setNotesCount(size);
                                // Each owner must have at least one note, since the first one is
                                // read as the row's message.
                                connectionModel.setMessage(privateNotes.notes.get(0));
                                connectionModel.setImg_url(privateNotes.profilePicture);
                                connectionModel.setTitle(privateNotes.title);
                                connectionModel.setSender_ID(privateNotes.id);
                                ConnectionModelArrayList.add(connectionModel);
                            }
                            // On a non-empty page, hides the spinners and the empty-state message,
                            // and shows the search box and the list.
                            if (llProgressBar.getVisibility() == View.VISIBLE) {
                                llProgressBar.setVisibility(View.GONE);
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (defalutMsg.getVisibility() == View.VISIBLE) {
                                defalutMsg.setVisibility(View.GONE);
                            }
                            if (searchBox.getVisibility() == View.GONE) {
                                searchBox.setVisibility(View.VISIBLE);
                            }

                            if (listByRecycler.getVisibility() == View.GONE) {
                                listByRecycler.setVisibility(View.VISIBLE);
                            }
                            listByRecycler.setVisibility(View.VISIBLE);
                            // Rows were appended to the shared list, so one notifyDataSetChanged
                            // refreshes all of them.
                            recyclerViewAdapter.notifyDataSetChanged();
                        }else{
                            // An empty notes list switches to the empty-state text, hides the
                            // list, search box, progress bar and image, and closes the keyboard.
                            // Rows already in ConnectionModelArrayList stay in it.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            defalutMsg.setVisibility(View.VISIBLE);
                            listByRecycler.setVisibility(View.GONE);
                            searchBox.setVisibility(View.GONE);
                            llProgressBar.setVisibility(View.GONE);
                            connectionImage.setVisibility(View.GONE);
                            hideKeyboard();
                            defaultText.setText(getString(R.string.create_notes_from_my_connection));
                        }
                        System.out.println("private notes list"+ privateNotesUser.size());

                    }
                } catch (Exception e){
                    System.out.println("It is in getData catch"+e.getMessage());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports the error through a new BaseActivity instance. It then shows the error
                // view either when the device is offline and no response has ever arrived, or on
                // any timeout.
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.getMessage(error);
                if (!ConnectionProvider.isConnectingToInternet(getContext())
                        &&networkResponse == null) {
                    System.out.println("It is in getData catch on error" + error.getMessage());
                    showConnectionProblemView();
                }
                // A timeout shows the error view even if earlier pages loaded successfully.
                if (error instanceof TimeoutError) {
                    showConnectionProblemView();
                    return;
                }
            }
        } ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", header);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, using the context captured in onCreateView.
        LocalBroadcastManager.getInstance(mcontext).unregisterReceiver(mMessageRecver);
    }

    //when there is a new message
    private BroadcastReceiver mMessageRecver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    //update the message according to new message came
    private void searchByConnectionId(String connectionId, String message, String time){
        // Updates every row whose connection id matches: the message count goes up by one, the
        // date is set through getDateorTime, and the preview message is replaced. getMsgCount must
        // hold a decimal integer, so "4" becomes "5"; a non-numeric value makes parseInt throw
        // NumberFormatException.
        for(int i = 0; i< ConnectionModelArrayList.size(); i++){
            if(connectionId.equals(ConnectionModelArrayList.get(i).getConnectionId())){
                String count = ConnectionModelArrayList.get(i).getMsgCount();
                int finalValue = Integer.parseInt(count);
                finalValue = finalValue + 1;
                String value = String.valueOf(finalValue);
                String dateandTime = getDateorTime(time);
                ConnectionModelArrayList.get(i).setDate(dateandTime);
                ConnectionModelArrayList.get(i).setMsgCount(value);
                ConnectionModelArrayList.get(i).setMessage(message);
                // Notifies the adapter once for each matching row.
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    //search by filtered data
    private void filter(String text) {
        // An empty query hands the full shared list back to the adapter.
        if(text.length() == 0){
            recyclerViewAdapter.filterList(ConnectionModelArrayList);
        }
        else {
            // Collects the rows whose default-locale lower-cased name contains the query. For
            // example, "team" keeps "Design Team" and "Team Lead". The shared list itself is never
            // changed.
            ArrayList<Connection_Model> filterdNames = new ArrayList<>();
            for (Connection_Model s : ConnectionModelArrayList) {
                if (s.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    filterdNames.add(s);
                }
            }

            recyclerViewAdapter.filterList(filterdNames);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notes_tab, menu);

        exportContact = menu.findItem(R.id.export_contact);
        // Export is shown when the app_id string resource equals "20", or when the saved user is
        // flagged by isEventContact or isAPPOrganiser; otherwise it is hidden.
        if(getString(R.string.app_id).equals("20")||user.isEventContact()||
                user.isAPPOrganiser()){
            exportContact.setVisible(true);
        }else{
            exportContact.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.export_contact){
            // Export needs write permission first. Without it, permission is requested and
            // onRequestPermissionsResult resumes the export once it is granted. With permission
            // but no loaded rows, a Snackbar asks the user to save notes.
            if(PermissionHandler.checkPermission(getActivity(),PermissionHandler.WRITE_EXTERNAL_STORAGE)){
                if(ConnectionModelArrayList.size() > 0) {
                    createDBForNotes();
                }else{
                    Snackbar.make(coordinatorLayout,getString(R.string.please_save_personal_notes),Snackbar.LENGTH_SHORT).show();
                }
            }else{
                PermissionHandler.askForPermission(PermissionHandler.WRITE_EXTERNAL_STORAGE,getActivity());
            }
        }
        // Falls through to the superclass for every item, the export item included.
        return super.onOptionsItemSelected(item);
    }

    //save connection list to sqlite db and export to sdcard
    private void createDBForNotes(){
        // With no stored response all database work is skipped, but downloadAsExcelFile still runs
        // at the end.
        if(myConnection != null) {
            if(llProgressBar.getVisibility() == View.GONE){
                llProgressBar.setVisibility(View.VISIBLE);
            }
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(getActivity());
            File dbPath = getActivity().getDatabasePath("connectionListDBHandler.db");
            // Deletes any database file left by an earlier export before new rows are added, so
            // rows from one export are not carried into the next.
            if (dbPath.exists()) {
                getActivity().deleteDatabase("connectionListDBHandler.db");
            }
            String status = null;
            try{
                status = myConnection.data.status;
            }catch (Exception e){
                e.printStackTrace();
            }
            // Comparing against the literal keeps a null status from throwing; the note rows are
            // written only for a "true" status.
            if("true".equals(status)) {
                System.out.println("It is here in export contact"+myConnection.data);
                List<ResMyConnection.Data.PrivateNotes> privateNotesUser = myConnection.data.privateNotesUser;
                if(privateNotesUser.size() > 0) {
                    for (ResMyConnection.Data.PrivateNotes privateNotes : privateNotesUser) {
                        exportConntectionModel = new ExportConntectionModel();
                        exportConntectionModel.setId(privateNotes.id);
                        exportConntectionModel.setName(privateNotes.name);
                        exportConntectionModel.setEmail(privateNotes.emailId);
                        exportConntectionModel.setPhone(privateNotes.phone);
                        exportConntectionModel.setTitle(privateNotes.title);
                        exportConntectionModel.setCompany(privateNotes.company);
                        exportConntectionModel.setDesignation(privateNotes.designation);
                        exportConntectionModel.setCityName(privateNotes.cityName);
                        exportConntectionModel.setCountryName(privateNotes.countryName);
                        // The whole notes list is stored in its toString form, so all notes for
                        // one person go into a single cell.
                        exportConntectionModel.setNote(privateNotes.notes.toString());
                        connectionListDBHandler.addConnections(exportConntectionModel);
                    }
                }
                System.out.println("private notes list"+ privateNotesUser.size());

            }

            // Friends are read from data.connections.friends.detail of the same response, outside
            // the status check.
            List<ResMyConnection.Data.Connection.Friends.Detail> details = myConnection.data.connections.friends.detail;

            if (details.size() != 0) {
                for (ResMyConnection.Data.Connection.Friends.Detail detail : details) {
                    System.out.println("It is in getData call"+details);
                    exportConntectionModel = new ExportConntectionModel();
                    // Each field is set in its own try, so a failure in one setter is only logged
                    // and the remaining fields are still filled.
                    try {
                        // A blank name is exported as "Individual".
                        if (StringChecker.isNotBlank(detail.name)) {
                            exportConntectionModel.setName(detail.name);
                        } else {
                            exportConntectionModel.setName("Individual");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        exportConntectionModel.setId(detail.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setNote("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setTitle(detail.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCountryName(detail.country);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCityName(detail.city);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Phone and email are exported only when the user's subscription is anything
                    // other than "basic". A basic user gets "Go to Premium" in both columns.
                    if (!user.getOdashSubscription().equals("basic")) {
                        try {
                            exportConntectionModel.setPhone(detail.phone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            exportConntectionModel.setEmail(detail.email);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        exportConntectionModel.setPhone("Go to Premium");
                        exportConntectionModel.setEmail("Go to Premium");
                    }
                    try {
                        exportConntectionModel.setDesignation(detail.designation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCompany(detail.company);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setSource("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every friend becomes one row, with "-" for note and source.
                    connectionListDBHandler.addConnections(exportConntectionModel);
                }
            }
        }
        // Runs after both loops, whether or not any rows were added.
        downloadAsExcelFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts the export only for the write-storage request code, and only when the first
        // result is granted.
        if(requestCode == PermissionHandler.WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            createDBForNotes();
        }
    }

    //export connection list as exel file to sdcard
    private void downloadAsExcelFile(){
        // Reading also needs permission. Without it, the request is made and this method ends
        // after hiding the progress bar; onRequestPermissionsResult acts only on the write-storage
        // code.
        if(PermissionHandler.checkPermission(getActivity(),PermissionHandler.READ_EXTERNAL_STORAGE)) {
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(getActivity());
            // Reads back what createDBForNotes just wrote. An empty result means there was nothing
            // to export.
            List<ExportConntectionModel> connectionList = connectionListDBHandler.getAllContacts();

            System.out.println("connection list here" + connectionList.size());

            if (connectionList.size() > 0) {
                final File fileDir = new File(downloadPath);
                boolean created;
                // Creates the app folder and any missing parent folders.
                if (!fileDir.exists()) {
                    created = fileDir.mkdirs();
                }

                // SQLiteToExcel reads the database by the same file name that createDBForNotes
                // deleted and refilled, and writes into downloadPath.
                sqliteToExcel = new SQLiteToExcel(getActivity(), "connectionListDBHandler.db", downloadPath);
                DateTime date = new DateTime();
                // Embeds Joda DateTime's ISO 8601 text, so exports made at different moments get
                // different file names.
                String filename = "MyConnection" + date + ".xls";

                sqliteToExcel.exportAllTables(filename, new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted(String filePath) {
                        // On success, hides the progress bar and tells the user which folder holds
                        // the file.
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Snackbar.make(coordinatorLayout, getString(R.string.saved_at) + " " + getString(R.string.app_name) +
                                " " + getString(R.string.folder), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure, hides the progress bar and shows the exception message in a
                        // Toast.
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), getString(R.string.failed) + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                // The Snackbar text ends with the folder path.
                Snackbar.make(coordinatorLayout, getString(R.string.no_notes_saved_with_connection) + downloadPath, Snackbar.LENGTH_SHORT).show();
            }
        }else{
            PermissionHandler.askForPermission(PermissionHandler.READ_EXTERNAL_STORAGE,getActivity());
        }
        // Runs on every path, so the progress bar shown by createDBForNotes is hidden even when
        // permission is missing or nothing was exported.
        if(llProgressBar.getVisibility() == View.VISIBLE){
            llProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Uses the focused view's window token. With nothing focused there is no token, and the
        // call is skipped.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
