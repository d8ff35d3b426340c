package com.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.Login;
import com.activity.Fragment.Sponsors;
import com.adapter.ViewPagerAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.SplashData;
import com.model.Sponsers;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,GoogleMap.SnapshotReadyCallback{
    
    private TextView viewOnMap;
    private NestedScrollView scrollView1;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;
    private ImageButton wentEvent, reviewEvent;
    boolean checkedIn;

    private User user;
    private EventDetailData evDetailData;
    private OrganiserModel organiserModel;
    private EventModel evModel;

    View rootView;
    private ProgressBar detailPDialog;
    private LinearLayout llProgressbar;
    private View v_conProbelm, splash_view;
    private boolean been_here, eventStarted, atLocation;
    private ProgressDialog pDialog;

    private LinearLayout horizontalScrollViewImages, sponsorsLayout;
    private ImageView sponsorsProfile;
    private ViewPager sponsorsImage;
    private TextView tv_eventName, tv_eventDate, tv_eventMonth, tv_vanue_name;
    private TextView sponsorsCount,sponsorsComment, reviewTxt,checkinTxt;
    BroadcastReceiver connectivityReceiver;


    public void showEventDetailView(ResModelEventDetailNew rmedn) {
        if (v_conProbelm.getVisibility() == View.VISIBLE) {
            v_conProbelm.setVisibility(View.GONE);
        }

        if (llProgressbar.getVisibility() == View.VISIBLE){
            llProgressbar.setVisibility(View.GONE);
        }
        if (splash_view.getVisibility() == View.VISIBLE){
            splash_view.setVisibility(View.GONE);
        }
        if(collapsingToolbarLayout.getVisibility()==View.GONE){
            collapsingToolbarLayout.setVisibility(View.VISIBLE);
        }
        if(scrollView1.getVisibility()==View.GONE){
            scrollView1.setVisibility(View.VISIBLE);
        }

            countDownStart();
            tv_eventName.setText(evDetailData.getEventName());


            if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())){
                tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
            }else if (!evDetailData.getEventStartYear().equals(evDetailData.getEventEndYear())){
                tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear()+" - "+evDetailData.getEventEndDate());
                tv_eventMonth.setText(" "+evDetailData.getEventMonth()+" "+evDetailData.getEventEndYear());
            }else if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())){
                tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth()+" - "+evDetailData.getEventEndDate());
                tv_eventMonth.setText(" "+evDetailData.getEventMonth()+" "+evDetailData.getEventYear());
            }else {
                tv_eventDate.setText(evDetailData.getEventStartDate()+" - "+evDetailData.getEventEndDate());
                tv_eventMonth.setText(" "+evDetailData.getEventMonth()+" "+evDetailData.getEventYear());
            }

            if (StringChecker.isNotBlank(evDetailData.getCity())) {
                if (StringChecker.isNotBlank(evDetailData.getCountry())) {
                    tv_vanue_name.setText(evDetailData.getCity() + ", " + evDetailData.getCountry());
                }else {tv_vanue_name.setText(evDetailData.getCity());}

            } else {
                tv_vanue_name.setText(R.string.no_venue);
            }

            aboutEventNew(rmedn);

    }

    // If no internet available
    private void showConnectinoProblem() {
        if (detailPDialog.getVisibility() == View.VISIBLE){
            detailPDialog.setVisibility(View.GONE);
        }
        if (llProgressbar.getVisibility() == View.VISIBLE) {
            llProgressbar.setVisibility(View.GONE);
        }
        if (scrollView1.getVisibility()  == View.VISIBLE){
            scrollView1.setVisibility(View.GONE);
        }

         if (v_conProbelm.getVisibility() == View.GONE) {
            v_conProbelm.setVisibility(View.VISIBLE);
         }
                Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                });


    }

    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE){
                v_conProbelm.setVisibility(View.GONE);
            }
            if (llProgressbar.getVisibility() == View.GONE){
                llProgressbar.setVisibility(View.VISIBLE);
            }
            if(scrollView1.getVisibility()==View.GONE){
                scrollView1.setVisibility(View.VISIBLE);
            }
                initView();
                return;

        } else if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }

        Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry();
                    }
                }).show();
    }

    @Override
    public void onRegistrationComplete(boolean calBackStatus, EventModel eventModel) {
        AppLog.i("Registration CallBack EventDetail");
        if (calBackStatus){
            evModel.setAttend(true);
        }
        else {
            evModel.setAttend(false);
            ConnectionProvider.isConnectingToInternet(getActivity());
            Snackbar.make(coordinatorLayout,"Something Wrong \n While Registering for Event",Snackbar.LENGTH_LONG).show();
        }
    }
    private String convertEpochToDate(String epoch) {
        // Create a DateFormatter object for displaying date in specified format.
        //Calculate milliseconds
        AppLog.i("TimeStamp"+epoch);
        long date = Long.parseLong(epoch);
        Timestamp stamp = new Timestamp(date * 1000);
        Date dt = new Date(stamp.getTime());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(dt);
    }

    private String convertDate(String dateString){
        String reformattedStr = null;

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = originalFormat.parse(dateString);
            reformattedStr = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedStr;
    }



    @SuppressLint("NewApi")
    public Uri getCalenderUri(){
        Uri calendarUri;
        if(Build.VERSION.SDK_INT<8 && Build.VERSION.SDK_INT >13 ) {
            if (Build.VERSION.SDK_INT>=14)
                calendarUri=CalendarContract.Events.CONTENT_URI;
            else
                calendarUri = Uri.parse("content://calendar/events");
        } else {
            calendarUri = Uri.parse("content://com.android.calendar/events");
        }
        return calendarUri;
    }

    public void countDownStart() {
        try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMMM-dd");
                Date current_date = dateFormat.parse(evDetailData.getEventDatefull());
                Date end_date = dateFormat.parse(evDetailData.getEventEndDateFull());
            // the event lasts until the end of its last day
            Long end_date_converted=end_date.getTime();
            end_date_converted=end_date_converted+86400000L;
            Date currentDate = new Date();

                long millisecondsInFuture = current_date.getTime() - currentDate.getTime();
                long diffSeconds = millisecondsInFuture / 86400000;
                millisecondsInFuture = millisecondsInFuture - 86400000 * diffSeconds;

                if (diffSeconds>=1){
                    AppController.getInstance().setEventStatus("priorToEvent");
                wentEvent.setSelected(false);
                wentEvent.setEnabled(false);
                reviewEvent.setSelected(false);
                reviewEvent.setEnabled(false);
                } else {
                    long start_in_mil=current_date.getTime();

                if(currentDate.getTime()<start_in_mil)
                {
                    AppController.getInstance().setEventStatus("priorToEvent");
                    wentEvent.setSelected(false);
                    wentEvent.setEnabled(false);
                    reviewEvent.setSelected(false);
                    reviewEvent.setEnabled(false);
                }
                else if (currentDate.getTime()>=start_in_mil && currentDate.getTime()<=end_date_converted) {
                    eventStarted=true;
                    AppController.getInstance().setEventStatus("eventStarted");
                    if (!been_here && viewOnMap.getVisibility() == View.GONE) {
                        viewOnMap.setVisibility(View.VISIBLE);
                    }

                    if (!been_here) {
                        wentEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                        checkinTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_medium));
                        wentEvent.setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                        wentEvent.setSelected(true);
                        wentEvent.setEnabled(true);
                    }

                    showDialogToCheckin();
                } else {
                    AppController.getInstance().setEventStatus("eventOver");
                    if (!been_here) {
                        wentEvent.setBackground(getResources().getDrawable(R.drawable.default_circle_bck));
                        wentEvent.setSelected(false);
                        wentEvent.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadMemberInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onActivityCreated(savedInstanceState);
    }

    private void changeBottomTab() {
        AppController.getInstance().removeUser();
        getActivity().finish();
        startActivity(getActivity().getIntent());
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    String attendQuery;

    public void checkInUserApi() {
        //API Endpoint
        attendQuery = "?Screen=EventBasedLogin&LoginType=RegisteredEmail&="
                + user.getEmailID() + "&app_id=" +
                getString(R.string.app_id) + "&auth_key=" + getString(R.string.api_key);

        String attendUrl = "https://api.eventportal.example/index.php/v2/auth/" + attendQuery;
        final ProgressDialog checkInDialog = new ProgressDialog(getContext());
        checkInDialog.setMessage("Please wait");
        checkInDialog.setCancelable(false);
        checkInDialog.setTitle("Submitting CheckIn");
        checkInDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", getString(R.string.api_key));
        params.put("event_id", evDetailData.getEventID());
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("action", "updateAttend");
        params.put("checkIn", "1");
        params.put("euser", "1");
        params.put("atLocation", "1");

        CustomRequest jsonRequestObject = new CustomRequest(Request.Method.POST, attendUrl,params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        checkInDialog.cancel();

                        try {
                            String status = response
                                    .getString("status");
                            if (status.equals("1")) {
                                AppController.getInstance().trackEvent("Event Detail","User checkin",user.getUserID());
                                wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                                wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                                wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                                reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                                reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                reviewTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_medium));
                                checkinTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_medium));
                                reviewEvent.setEnabled(true);
                                reviewEvent.setSelected(true);
                                wentEvent.setEnabled(false);
                                wentEvent.setSelected(false);
                                updateCheckinState();
                                if (viewOnMap.getVisibility()==View.VISIBLE){
                                    viewOnMap.setVisibility(View.GONE);
                                }
                                atLocation = true;
                                Toast.makeText(getContext(), getString(R.string.checked_in_successfully), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                checkInDialog.cancel();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequestObject);
    }

    private void showLoginPage(String from) {
        if (pDialog.isShowing()){
            pDialog.cancel();
        }

        Intent i = new Intent(getActivity(), Login.class);
        i.putExtra("showLoginPage", from);
        startActivity(i);
        getActivity().finishAffinity();
    }

    private void showSponsors() {
        List<Sponsers> sponsersList = new ArrayList<>();
        sponsersList = ((MainActivity) getActivity()).sponsersList;
        ViewPagerAdapter moviesInListItems = new ViewPagerAdapter(getContext(), sponsersList);
        if (sponsersList.size()==0){
            sponsorsLayout.setVisibility(View.GONE);
        }else {
            Picasso.get().load(R.drawable.event_logo)
                            .resize(100, 100)
                            .transform(new CropCircleTransformation())
                            .into(sponsorsProfile);
            if (sponsorsLayout.getVisibility()==View.GONE){
                sponsorsLayout.setVisibility(View.VISIBLE);
            }
            sponsorsImage.setAdapter(moviesInListItems);
            SplashData splashData = new SplashData();
            splashData.setEventName(evDetailData.getEventName());
            if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {
                splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
            }else if (!evDetailData.getEventEndYear().equals(evDetailData.getEventStartYear())){
                splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear()+" - "+evDetailData.getEventEndDate()+" "+evDetailData.getEventEndMonth()+" "+evDetailData.getEventEndYear());
            }else if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())){
                splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth()+" - "+evDetailData.getEventEndDate()+" "+evDetailData.getEventEndMonth()+" "+evDetailData.getEventEndYear());
            }else {
                splashData.setEventDate(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate()+" "+evDetailData.getEventEndMonth()+" "+evDetailData.getEventEndYear());
            }
            splashData.setEventVenue(evDetailData.getCity() + ", " + evDetailData.getCountry());
            splashData.setEventCount(user.getEventCount());
            if (sponsersList.size()>2) {
                splashData.setImageUrl1(sponsersList.get(0).getPic_url());
                splashData.setImageUrl2(sponsersList.get(1).getPic_url());
                splashData.setImageUrl3(sponsersList.get(2).getPic_url());
                AppController.getInstance().saveSplashData(splashData);
            }
            for (int i = 0; i < sponsersList.size(); i++) {
                final View child = LayoutInflater.from(getContext()).inflate(R.layout.slideshow_row, horizontalScrollViewImages, false);
                final ImageView imageView = (ImageView) child.findViewById(R.id.image);
                TextView sponsorTitle = (TextView)child.findViewById(R.id.sponsors_name);

                Picasso.get().load(sponsersList
                        .get(i).getPic_url()).into(imageView);
                sponsorTitle.setText(sponsersList
                        .get(i).getTitle());

                horizontalScrollViewImages.addView(child);
                sponsorsCount.setText(sponsersList.size() + " " + ((MainActivity) getActivity()).sponsorTabName);
                sponsorsComment.setText(getString(R.string.tap_to_see_all) + " " + ((MainActivity) getActivity()).sponsorTabName);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), Sponsors.class);
                        intent.putExtra("tab_name", ((MainActivity)getActivity()).sponsorTabName);
                        startActivity(intent);
                    }
                });
            }

            moviesInListItems.notifyDataSetChanged();
        }


    }


}
