package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.Login;
import com.adapter.FeedsAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NetworkImageView;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.BottomBarStatus;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.SplashData;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AppLog;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    private User user;
    private String eventID;
    String attendQuery;
    private String queryWoutQues;
    private ResModelEventDetailNew dataAPI;
    public BottomBarStatus bottomBarStatus;
    private String aboutEventUrl;
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog pDialog;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView attendingUser, followingUser, userImage;
    private TextView atendingTxt, followingTxt;
    private FeedsAdapter adapter;
    private EventModel evModel;
    private TableRow.LayoutParams tableRowParams;
    private AlertDialog Profile;
    private BroadcastReceiver mFeedReceiverService;
    private OrganiserModel organiserModel;
    private RelativeLayout llEventTitle, previewBox;
    private LinearLayout llProgressbar;
    private ProgressBar detailPDialog;
    public Gson gson;

    View rootView;
    LinearLayout rootLayout;
    private View splash_view;
    boolean checkedIn;
    private ImageView imageSelected, rotateImage, clearImage;
    private Uri file;
    Bitmap selectedBitmap;
    NetworkResponse lastResponse;
    String savedText;

    private TextView eventNameSplash;

    private TextView eventVenueSplash;

    private TextView eventDateSplash;

    private NetworkImageView sponsorOne;

    private NetworkImageView sponsorTwo;

    private NetworkImageView sponsorThree;
    private LinearLayout sponsorsLayoutSplash;
    int maxFeedItems;
    private TextView skipTime;

    BroadcastReceiver connectivityReceiver;
    BroadcastReceiver networkReceiver;
    boolean gpsEnabled;

    LocationManager locationManager;

    String languageCode;

    private void initView() {
        llEventTitle.setClickable(false);
        tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;

        evModel = new EventModel();
        organiserModel = new OrganiserModel();
        bottomBarStatus = new BottomBarStatus();
        SplashData splashData = null;
        try {
            splashData = AppController.getInstance().getSplashData();
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (splashData != null && ((splashData.getEventCount().intValue() == 1) && !getString(R.string.app_id).equals("274"))) {
                eventNameSplash = (TextView) rootView.findViewById(R.id.event_name_splash);
            eventDateSplash = (TextView) rootView.findViewById(R.id.event_date_splash);
            eventVenueSplash = (TextView) rootView.findViewById(R.id.event_venue_splash);
            skipTime = (TextView) rootView.findViewById(R.id.skip_counter);
            sponsorOne = (NetworkImageView) rootView.findViewById(R.id.sponsor_one);
            sponsorTwo = (NetworkImageView) rootView.findViewById(R.id.sponsor_two);
            sponsorThree = (NetworkImageView) rootView.findViewById(R.id.sponsor_three);
            sponsorsLayoutSplash = (LinearLayout) rootView.findViewById(R.id.sponsors_logo);
            rootLayout = (LinearLayout) rootView.findViewById(R.id.skip_ll);
            final ImageView logoSplash = (ImageView) rootView.findViewById(R.id.splash_logo);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maxFeedItems = 1;
                    skipTime.setVisibility(View.INVISIBLE);
                    rootLayout.setVisibility(View.GONE);
                }
            });
            RoundedCornerImage roundedCornerImage = new RoundedCornerImage();
            logoSplash.setImageBitmap(roundedCornerImage.roundCornerImage(BitmapFactory.decodeResource(getResources(), R.drawable.event_logo), 20f));


            if (StringChecker.isNotBlank(splashData.getEventName())) {
                eventNameSplash.setText(splashData.getEventName());
            }
            if (StringChecker.isNotBlank(splashData.getEventDate())) {
                eventDateSplash.setText(splashData.getEventDate());
            }

            if (StringChecker.isNotBlank(splashData.getEventVenue())) {
                eventVenueSplash.setText(splashData.getEventVenue());
            }

            if (StringChecker.isNotBlank(splashData.getImageUrl1())
                    && StringChecker.isNotBlank(splashData.getImageUrl2())
                    && StringChecker.isNotBlank(splashData.getImageUrl3())) {
                sponsorOne.setImageUrl(splashData.getImageUrl1(), AppController.getInstance().getImageLoader());
                sponsorTwo.setImageUrl(splashData.getImageUrl2(), AppController.getInstance().getImageLoader());
                sponsorThree.setImageUrl(splashData.getImageUrl3(), AppController.getInstance().getImageLoader());
                sponsorsLayoutSplash.setVisibility(View.VISIBLE);
            }

            if (llProgressbar.getVisibility() == View.VISIBLE) {
                llProgressbar.setVisibility(View.GONE);
            }
            if (detailPDialog.getVisibility() == View.VISIBLE) {
                detailPDialog.setVisibility(View.GONE);
            }

            AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
            if (splash_view.getVisibility() == View.GONE) {
                splash_view.setVisibility(View.VISIBLE);
            }

            if (collapsingToolbarLayout.getVisibility() == View.VISIBLE) {
                collapsingToolbarLayout.setVisibility(View.GONE);
            }
            final Handler handler = new Handler();

            // count the splash skip timer down, then load the event
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    maxFeedItems--;

                    skipTime.setText(getString(R.string.formatted_time, maxFeedItems));
                    System.out.println(maxFeedItems);
                    if (maxFeedItems > 1) {
                        handler.postDelayed(this, 1000);
                    } else
                        loadEventDetail();
                }
            }, 10);

        } else {
            if (splash_view.getVisibility() == View.VISIBLE) {
                splash_view.setVisibility(View.GONE);
            }

            if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                collapsingToolbarLayout.setVisibility(View.VISIBLE);
            }
            loadEventDetail();
        }

    }

    private void loadEventDetail() {
        user = AppController.getInstance().getUser_2();

        if (!user.getOdashSubscription().equals("basic")) {
            languageCode = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        }
        System.out.println("locale in event detail page is" + languageCode);

        if (user.getUserID().equals("123456789")) {

            System.out.println("organiser array list here" + checkedIn + user.isAPPOrganiser() + user.getUserID());

        } else {
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            atendingTxt.setTextColor(getResources().getColor(R.color.grey_medium));

            followingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            followingTxt.setTextColor(getResources().getColor(R.color.grey_medium));
        }
        queryWoutQues = AppController.getInstance().withoutQuestion("abc");

        eventID = user.getEvent_id();


        System.out.println("it is in loadEvent" + user.getUserID());

        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.setCancelable(false);
        if (user.getUserID().equals("123456789"))
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule&ln=" + languageCode;
        else
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule&user=" + user.getUserID() + "&ln=" + languageCode + queryWoutQues;


        // clear old cache and set new
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(aboutEventUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(aboutEventUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
            try {
                oneSignalTagAndDeviceAdd(user.getUserID());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            System.out.println(aboutEventUrl);
            getData();
        }

        loadOrganiserData();

    }

    private void getData() {
        System.out.println("it is in get data" + aboutEventUrl);
        CacheRequest studentReq = new CacheRequest(Request.Method.GET,
                aboutEventUrl, 5*60000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {


                String responseData=null;

                try {
                    lastResponse=response;
                    responseData = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    System.out.println(responseData);
                } catch (UnsupportedEncodingException e) {
                    System.out.println("it is in error in event detail" + responseData + e.getMessage());

                    e.printStackTrace();
                }
                System.out.println("response on event detail"+response);

                System.out.println("" + response);

                if (StringChecker.isNotBlank(responseData)) {

                    gson = new Gson();

                    try {
                        dataAPI = gson.fromJson(responseData, ResModelEventDetailNew.class);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (dataAPI.status.code == 0) {
                            Toast.makeText(getContext(), getString(R.string.not_permitted), Toast.LENGTH_SHORT).show();

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    getDetailNewApi(dataAPI);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("event detail error" + error + lastResponse);
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                BaseActivity baseActivity = new BaseActivity();
                String result = baseActivity.getMessage(error);

                if (!ConnectionProvider.isConnectingToInternet(getContext()) && lastResponse == null) {
                    showConnectinoProblem();
                } else {
                    if (result.equals("Connection time out.Please try again.")) {
                        Snackbar.make(coordinatorLayout, result, Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retry();
                            }
                        }).show();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        }
                ;

        studentReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(studentReq,
                "load event detail req");


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        System.out.println("back to the 3rd point");
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            getNewDataFromEventAgenda();
        }

        if (!user.getUserID().equals("123456789")) {
            user = AppController.getInstance().getUser_2();
            Picasso.get().load(user.getPicUrl()).resize(150, 150).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImage);
        }
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Event Detail");
        super.onResume();
        getContext().registerReceiver(mFeedReceiverService,
                new IntentFilter("new_feed"));

        System.out.println("it is in resume");

    }


    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        AppController.getInstance().cancelPendingRequests("load event des req");
        AppController.getInstance().cancelPendingRequests("load event detail req");

        super.onDestroy();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in activity result in event detail" + requestCode + resultCode + data);
        if (requestCode == 5553) {
        } else if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                    imageSelected.setImageBitmap(selectedBitmap);
                    previewBox.setVisibility(View.VISIBLE);
                    rotateImage.setVisibility(View.VISIBLE);
                    clearImage.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
        //Location Permission
        else if (requestCode == 1013) {

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsEnabled) {
                startLocationService();
            } else {
                Toast.makeText(getContext(), getString(R.string.device_location_off), Toast.LENGTH_SHORT).show();
            }
        }

        else if (requestCode == 1131) {
            loadEventDetail();

        } else if (requestCode == 1121) {

            if (resultCode == 0) {
                if (Profile.isShowing()) {
                    Profile.cancel();
                }
                loadEventDetail();
            } else
                loadEventDetail();
        } else if ((requestCode == 3017) && (resultCode == RESULT_OK)) {
            if (data != null && data.getData() != null) {

                Uri mImageUri = data.getData();
                if (mImageUri != null) {
                    startCrop(mImageUri);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
                }
            }
        } else if ((requestCode == 3016) && (resultCode == RESULT_OK)) {
            if (file != null) {

                startCrop(file);
            } else {
                Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 6001) {
            if (data != null) {
                boolean isFollowUnfollow = data.getExtras().getBoolean("feedChange");
                if (isFollowUnfollow) {
                    FeedNew serializable = (FeedNew) data.getExtras().getSerializable("feedModel");
                    int position = data.getIntExtra("position", 0);
                    adapter.updateDataCustom(serializable, position);
                }
            }
        }
    }

    public void registerForEvent() {
        if (user != null) {
            checkUserData();
        } else {
            startActivity(new Intent(getActivity(), Login.class));
            getActivity().finish();
        }
    }

    private void checkUserData() {


        if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getCompanyName()) || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCityName())) {
            pDialog.dismiss();
            Intent profile = new Intent(getActivity(), CompleteProfile.class);
            startActivity(profile);
        } else {


            attendQuery = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID + "&action=attend&c_token" + user.getEncodeKey();
            Map<String, String> params = new HashMap();
            params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            params.put("key", getString(R.string.api_key));
            params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
            params.put("event_id", eventID);
            params.put("action", "attend");
            params.put("attendFlag", "1");
            params.put("euser", "1");
            params.put("source", getString(R.string.api_user) + getString(R.string.app_id));

            System.out.println("It is in post attend" + params.keySet());

            System.out.println("https://api.eventapp.example/index.php/v2/auth/" + params.keySet());

            CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                    "https://api.eventapp.example/index.php/v2/auth/", params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            pDialog.dismiss();
                            AppLog.d("in on responce ==>" + response + eventID);

                            if (response != null) {

                                String status = response.optString("status");
                                System.out.println(status + response);
                                if (status.equals("1")) {
                                    Snackbar.make(coordinatorLayout, getString(R.string.you_attending_this_event), Snackbar.LENGTH_SHORT).show();
                                    loadEventDetail();
                                } else if (status.equals("0")) {
                                    try {
                                        JSONObject errrorobj = response.getJSONObject("error");
                                        JSONArray invalidData = errrorobj.getJSONArray("invalidData");

                                        Intent profile = new Intent(getActivity(), CompleteProfile.class);
                                        startActivity(profile);
                                        Toast.makeText(getContext(), getString(R.string.complete_profile) + " \n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    System.out.println("event error" + error);
                    BaseActivity baseActivity = new BaseActivity();
                    String result = baseActivity.getMessage(error);
                }

            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }

    }

}
