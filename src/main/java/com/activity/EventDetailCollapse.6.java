package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.model.Agenda;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FloorModel;
import com.model.ResModelEventDetailNew;
import com.model.SplashData;
import com.model.TabsInfo;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.utils.TabsDataController;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    Double distanceKm;
    String eventKey;
    long lastUpdateTime;
    long lastSyncTime;
    long currentMillis;

    private TableLayout agendaTableLayout;
    LocationService locationService;
    BroadcastReceiver networkReceiver;
    private ProgressBar detailPDialog;
    BroadcastReceiver connectivityReceiver;

    private EventDetailData evDetailData;
    private EventModel evModel;
    private String facebookUrl;
    private GoogleLocationApiTracker googleLocationApiTracker;
    private RelativeLayout llEventTitle;

    String description;
    private ProgressDialog pDialog;
    private String queryWoutQues;
    String cachedTitle;
    private RelativeLayout stats_for_attendee;
    private String twitterUrl;
    private User user;
    boolean gpsEnabled;
    private String website;
    LocationManager locationManager;

    private boolean been_here;
    private boolean eventStarted;
    double currentLat;
    double currentLong;
    private boolean atLocation;
    private ServiceConnection serviceConnection;
    List<Agenda> agendaList;

    private void aboutEventNew(ResModelEventDetailNew res) {
        agendaTableLayout.removeAllViews();

        if (stats_for_attendee.getVisibility() == View.GONE) {

            stats_for_attendee.setVisibility(View.VISIBLE);

        }

        AppLog.d("@@@eventDesUrl==>" + queryWoutQues);
        try {
            description = res.data.basic.description;
        } catch (Exception e) {
            description = "";
            e.printStackTrace();
        }

        List<ResModelEventDetailNew.Data.Schedule> data = res.data.schedule;

        try {
            setAgendaView(data);


        } catch (Exception e) {
            e.printStackTrace();
        }


        List<FloorModel> floorModels = new ArrayList<>();

        List<ResModelEventDetailNew.Data.FloorPlan> floorInfo = null;

        try {
            floorInfo = res.data.floorPlan;
        } catch (Exception e) {
            e.printStackTrace();
        }

        TabsDataController tabsDataController = new TabsDataController();

        List<TabsInfo> tabsData = tabsDataController.getTabsData(getActivity());


        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            for (int i = 0; i < tabsData.size(); i++) {
                try {
                    if (tabsData.get(i).getTabName().equalsIgnoreCase("Interactive Floor Plan") || tabsData.get(i).getTabId().equals("22")) {

                        FloorModel mFloor = new FloorModel();

                        mFloor.setType("dynamic");

                        if (res.data.interactiveFloorPlan.size() > 0) {

                            if (StringChecker.isNotBlank(res.data.interactiveFloorPlan.get(0).url)) {

                                mFloor.setHallImage(res.data.interactiveFloorPlan.get(0).url);
                            } else {
                                mFloor.setHallImage("");
                            }
                            mFloor.setHallName(getString (R.string.interactive));
                            floorModels.add(mFloor);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        for (int i = 0; i < floorInfo.size(); i++) {
            FloorModel mFloor = new FloorModel();

            try {
                mFloor.setHallName(floorInfo.get(i).title);
                mFloor.setType("static");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mFloor.setHallImage(floorInfo.get(i).url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            floorModels.add(mFloor);

        }

        evModel.setFloorModels(floorModels);


        String eventStatus = AppController.getInstance().getEventStatus();
        evModel.setEventStatus(eventStatus);

        com.model.TabName tabName = new com.model.TabName();
        tabName.setAgendaTab((((MainActivity) getActivity()).agendaTabName));
        tabName.setVisitorTab((((MainActivity) getActivity()).visitorTabName));
        tabName.setExhibitorTab(((MainActivity) getActivity()).exhibitorTabName);
        tabName.setSpeakerTab(((MainActivity) getActivity()).speakerTabName);
        tabName.setFloorPanTab(((MainActivity) getActivity()).floorPlanTabName);
        tabName.setMapTab(((MainActivity) getActivity()).mapTabName);
        tabName.setOrganiserTab(((MainActivity) getActivity()).organiserTabName);
        tabName.setSponsorsTab(((MainActivity) getActivity()).sponsorTabName);
        tabName.setBadgeTab(((MainActivity) getActivity()).badgeTabName);

        evModel.setTabName(tabName);
        evModel.setFacebook(facebookUrl);
        evModel.setTwitter(twitterUrl);
        evModel.setWebsite(website);
        evModel.setAgendaList(agendaList);

        AppController.getInstance().setEventModel(evModel);

        if (pDialog.isShowing()) pDialog.dismiss();


        llEventTitle.setClickable(true);

        if (detailPDialog.getVisibility() == View.VISIBLE) {

            detailPDialog.setVisibility(View.GONE);
        }

        if (!user.getUserID().equals("33779715")) {
            showCoachMarks();
        }


        if (StringChecker.isNotBlank(((MainActivity)getActivity()).sponsorTabName)) {
            showSponsors();

        } else {
            SplashData data = new SplashData();
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                data.setEventName(evDetailData.getShortName());
            } else {
                data.setEventName(evDetailData.getEventName());
            }

            if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {

                data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
            } else if (!evDetailData.getEventEndYear().equals(evDetailData.getEventStartYear())) {


                data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear() + " - "
                        + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());


            } else if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())) {
                data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());

            } else {
                data.setEventDate(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
            }


            data.setEventVenue(evDetailData.getCity() + ", " + evDetailData.getCountry());
            data.setEventCount(user.getEventCount());
            AppController.getInstance().saveSplashData(data);
        }

        // load social Feeds
        loadFeeds();

    }

    // Check location permission on Marshmallow and above, then check GPS
    private void CheckPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkGpsConnection ();
        } else {
           checkLocationPermission ();
        }
    }

    //Function to check location permission

    private void checkLocationPermission() {
        if (PermissionHandler.checkPermission (getActivity(), 3)) {
            checkGpsConnection ();
        } else {
            PermissionHandler.askForPermission (3, getActivity());
        }
    }

    // Function to check GPS and start the location service, or ask the user to enable location
    private void checkGpsConnection() {

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(gpsEnabled){
            startLocationService();
        }else{


            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getString(R.string.location_service_off))
                    .setMessage(getString(R.string.enable_location_service))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent,1013);

                                }
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();

        }

    }

    private double checkUserLocation(Double lat, Double lang, String eventLat, String eventLang) {

        double distance;

        if(lat==null || lang==null){
            distance = 10;
            distanceKm = distance;
            return distance;
        }

        Double eventLatDouble;
        Double eventLangDouble;
        Double currentLatDouble=0.0;
        Double currentLangDouble=0.0;

        try{

            currentLatDouble=currentLat;
            currentLangDouble=currentLong;

        }catch(Exception e){
        }


        try {

            eventLatDouble = Double.valueOf(eventLat);
            eventLangDouble = Double.valueOf(eventLang);

            distance = distance(eventLatDouble, eventLangDouble,currentLatDouble,currentLangDouble);

        } catch (Exception e) {
            distance = 10;
            e.printStackTrace();
        }

        distanceKm=distance;

        return distanceKm;
    }

    private double distance(double lat1, double lon1, double lat2, double lon2) {


        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;

        double distance=Math.ceil(dist);

        return distance;
    }



    private void checkInUser() {

    }



    private String isSessionActive(String date, String startTime, String localEndTime) {

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = parser.parse(startTime);
            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            eventKey = newTime.format(oldTime);

            String start = date + "T" + eventKey;

            Date d1 = format1.parse(start);

            lastUpdateTime = d1.getTime();
            currentMillis = System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }

        try {
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = parser.parse(localEndTime);
            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            eventKey = newTime.format(oldTime);

            String start = date + "T" + eventKey;

            Date d2 = format1.parse(start);

            lastSyncTime = d2.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }
        boolean isEventCurrentlyActive;

        if(currentMillis<lastUpdateTime){
            return "priorToSession";
        }else{

            isEventCurrentlyActive = (currentMillis >= lastUpdateTime) & (currentMillis <= lastSyncTime);

            if(isEventCurrentlyActive){
                return "sessionStarted";
            }else{
                return "sessionEnd";
            }

        }

    }



    private void showDialogToCheckin() {

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        if (!been_here) {
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                builder.setTitle(evDetailData.getShortName() + " is started!!");
            } else {
                builder.setTitle(getString(R.string.event_started));
            }
            builder.setMessage(getString(R.string.do_you_want_to_checkin));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (user.getUserID().equals("123456789")) {
                                AlertDialogController.AlertDialogController(getContext(),"login");
                            } else {
                                CheckPermission();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {

            if (!gpsEnabled) {
                if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                    builder.setTitle(evDetailData.getShortName() + getString(R.string.event_started));
                } else {
                    builder.setTitle(getString(R.string.event_started));
                }
                if (StringChecker.isNotBlank(((MainActivity)getActivity()).visitorTabName.toLowerCase()))
                    builder.setMessage(getString(R.string.do_you_want_to_see_nearby));
                else builder.setMessage(R.string.do_you_want_to_see_nearby);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (user.getUserID().equals("123456789")) {
                                    AlertDialogController.AlertDialogController(getContext(),"login");
                                } else {
                                    CheckPermission();
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (user.getUserID().equals("123456789")) {
                            AlertDialogController.AlertDialogController(getContext(),"login");
                        } else {
                            CheckPermission();
                        }
                    }
                }).show();
            } else {
                if (user.getUserID().equals("123456789")) {
                    AlertDialogController.AlertDialogController(getContext(),"login");

                } else {
                    CheckPermission();
                }
            }
        }


    }



    private void startLocationService() {

        final Intent intent = new Intent(getContext(), LocationService.class);
        if(StringChecker.isNotBlank(evDetailData.getVanueLat()) && StringChecker.isNotBlank(evDetailData.getVanueLong())){
            // Starting the location service
            getContext().startService(intent);
            intent.putExtra("latitude",evDetailData.getVanueLat());
            intent.putExtra("longitude",evDetailData.getVanueLong());
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //Calculate event distance in km from user exact location...
                    Double distance = locationService.distance;
                    if (distance > 0 && distance <= 1.5 && !been_here){
                        checkInUserApi();
                    }else if (distance > 0 && distance <= 1.5 && been_here && !atLocation){
                        atLocationChange("1");
                    }else if (distance >= 1.5 && atLocation && been_here) {
                        atLocationChange("0");
                    }
                }
            };

            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Get extra data included in the Intent
                    intent.getParcelableExtra("location");


                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("LocationUpdated"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver, new IntentFilter("PredictLocation"));
        }
    }


    public synchronized void atLocationChange(final String status)

    {

        User user = AppController.getInstance().getUser_2();
        Map<String, String> params = new HashMap<>();
        params.put("key", getContext().getString(R.string.api_key));
        params.put("user", "encode_"+user.getUserID()+"_"+user.getEncodeKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("atLocation", status);
        params.put("event_id", user.getEvent_id());
        params.put("action", "updateAttend");
        params.put("euser", "1");
        params.put("source", getString(R.string.api_user)+getString(R.string.app_id));

        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
           @Override
            public void onResponse(JSONObject response) {

               String status1 =response.optString("status");

               if(status1.equals("1")){

                   if(status.equals("1")){

                       atLocation=true;
                   }else if(status.equals("0")){

                       atLocation=false;
                   }

               }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String message = new BaseActivity().getMessage(error);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent",	AppController.getInstance().UserAgent("abc"));
                return super.getHeaders();
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onDestroyView() {

        try {
            if (networkReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);
                if(atLocation){
                    atLocationChange("0");
                }

            }
            if (connectivityReceiver != null)
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);

        } catch (IllegalArgumentException  e) {
            e.printStackTrace();
        }


        super.onDestroyView();
    }

}
