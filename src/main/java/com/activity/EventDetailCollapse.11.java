package com.activity;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.adapter.SlideShowAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.model.AppReviewModel;
import com.model.EventDetailData;
import com.model.ResModelEventDetailNew;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AppReviewSavedData;
import com.utils.StringChecker;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    private View feedListView;
    private TextView totalMemberCount;
    private ProgressBar localMemberProgress;
    private ProgressBar interMemberProgress;
    private RelativeLayout memberTypeView;
    private TextView locatalMemberPer;
    private TextView interntnMbrPer;
    private TabLayout pageIndicator;
    private List<String> slideShowImages;
    private ViewPager slideShowViewPager;
    SlideShowAdapter slideShowAdapter;
    View rootView;
    private CoordinatorLayout coordinatorLayout;

    public Gson gson;
    ResEventStats eventStats;

    String cachedTitle;
    String cachedInfo;
    private String localMemberAPI;
    String checkinAction;
    private NestedScrollView scrollView1;
    boolean checkedIn2;

    private EventDetailData evDetailData;

    Bitmap bitmap;
    BroadcastReceiver receiver;
    BroadcastReceiver otherReceiver;

    double currentLat;
    double currentLong;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }

    private void showNoEvent()
    {

    }

    private int page = 0;

    public String get_suffix(int n) {
        String suffix = "th";
        // Numbers above 20 take the suffix of their last digit
        int digit = n;
        if (n > 20) {
            digit = n % 10;
        }

        switch (digit) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
        }
        return n + suffix;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    public class CheckIn extends AsyncTask {

        @Override
        protected void onPostExecute(Object o) {
            Double distance=(Double) o;
            if (distance <= 1.0) {
                if (!ConnectionProvider.isConnectingToInternet(getActivity())) {
                    Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.checkin_at_location), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(distance);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            userEmail = evDetailData.getVanueLat();
            userPhone = evDetailData.getVanueLong();
            return checkUserLocation(currentLat, currentLong, userEmail, userPhone);

        }
    }

    private void showCheckinDialog()
    {
        AppReviewSavedData appReviewSavedData = new AppReviewSavedData();
        if(getContext()!= null) {
            List<AppReviewModel> appReviewModels = appReviewSavedData.getAppReviewScreen(getContext());
            if (appReviewModels != null) {
                for (int i = 0; i < appReviewModels.size(); i++) {
                    if (checkinAction.equals(appReviewModels.get(i).getReviewName())) {
                        if (appReviewModels.get(i).isShow()) {
                          ((MainActivity)getActivity()).showAppSliderForConnection("checkin");
                        }
                    }
                }
            }
        }
    }

    public class TimeHolder {

        public TextView time;

        public TextView days;
        public TextView spaker;

        public LinearLayout llSpeaker;
        public LinearLayout llVisitors;
        public LinearLayout llExhibitor;
        public LinearLayout llArea;

        public TextView type;
    }

    public class AgendaHolder {

        public TextView agendaDate;
        public TextView agendaEndTime;
        public LinearLayout agendaLayout;

        public TextView moreSpeakerText;


        public ImageView agendaReminder;

        public TextView agendaHAllNo;

        public ImageView speakerOne;
        public ImageView speakerTwo;
        public View onGoingView;

        public TextView agendaTitle;

        public TextView agendaStartTime;

        public View typeView;
    }

    private void loadMemberInfo() {
        eventStats = new ResEventStats();
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, localMemberAPI, 300000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                errorResponse = response;
                String responseString = null;
                try {
                    responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));


                    eventStats = gson.fromJson(responseString, ResEventStats.class);
                    if (eventStats.status.code == 1) {
                        if (StringChecker.isNotBlank(eventStats.data.Local) && StringChecker.isNotBlank(eventStats.data.International)) {
                            int totalCount = Integer.parseInt(eventStats.data.Local) + Integer.parseInt(eventStats.data.International);
                            double localPer = ((double) Integer.parseInt(eventStats.data.Local) / (double) totalCount) * 100.0;
                            double interPer = ((double) Integer.parseInt(eventStats.data.International) / (double) totalCount) * 100.0;
                            try {
                                localMemberProgress.setProgress((int) localPer);
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            try {
                                interMemberProgress.setProgress((int) interPer);
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            String percentageLocal=null,percentageInter=null;
                            try {
                                 percentageLocal = String.format("%.2f", localPer);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            try {
                                percentageInter = String.format("%.2f", interPer);
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            try {
                                locatalMemberPer.setText((percentageLocal) + "%");
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            try {
                                interntnMbrPer.setText((percentageInter) + "%");
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            try {
                                totalMemberCount.setText(totalCount + " " + getActivity().getString(R.string.members));
                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            memberTypeView.setVisibility(View.VISIBLE);

                            if(checkedIn2)
                            {
                                showCheckinDialog();
                            }

                        }



                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity baseActivity = new BaseActivity();
                String s = baseActivity.getMessage(error);
                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (errorResponse == null) {
                        showConnectinoProblem();
                        return;
                    }
                }
                if (s.equals("Connection time out.Please try again.")) {
                    Snackbar snackBar = Snackbar.make(coordinatorLayout, s, Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retry();
                        }
                    });
                    snackBar.show();
                }
            }
        });
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }


public void scrollToTop()
{
    int top = ((View) feedListView.getParent().getParent()).getTop() + feedListView.getTop();

    scrollView1.smoothScrollTo(0,top);
}
    private void startCrop(@NonNull Uri imageUri) {
        CropImage.activity(imageUri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Upload Image")
                .setAllowFlipping(false)
                .start(getActivity());
    }

    private void createSlideShow(final List<ResModelEventDetailNew.Data.Basic.wrapper2by1> imagesList) {
        slideShowImages = new ArrayList<>();

        for (ResModelEventDetailNew.Data.Basic.wrapper2by1 wrapper2by : imagesList) {

            if (StringChecker.isNotBlank(wrapper2by.url)) {

                slideShowImages.add(wrapper2by.url);
            }
        }

        pageIndicator = rootView.findViewById(R.id.viewPagerCountDots);

        slideShowAdapter = new SlideShowAdapter(getContext(), slideShowImages);
        slideShowViewPager.setAdapter(slideShowAdapter);
        pageIndicator.setupWithViewPager(slideShowViewPager, true);
        if (slideShowImages.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        }
        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                slideShowViewPager.setCurrentItem(page++, true);

                if (page == imagesList.size()) {
                    page = 0;
                }

                slideShowAdapter.notifyDataSetChanged();
            }
        };

        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Slider images
                handler.post(Update);
            }
        }, 4000, 4000);
    }

    NetworkResponse errorResponse;
    String userEmail,userPhone;

    boolean gpsEnabled;

}
