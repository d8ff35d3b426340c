package com.activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Listner.RegistrationCallBack;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.model.CoachMarkScreenData;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.tentimes.eapp.R;
import com.utils.CoachMarksSaveddData;
import com.utils.LocationService;
import com.utils.StringChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {


    View rootView;
    BroadcastReceiver connectivityReceiver;
    BroadcastReceiver networkReceiver;

    String baseApiUrl;
    private User user;
    private boolean isShowOnce;
    private GuideView mGuideView;
    private GuideView.Builder builder;
    Bitmap selectedBitmap;
    private TabLayout bottom_tab;
    private ImageView userImage;
    LocationManager locationManager;
    private ImageView badge;
    private RelativeLayout addNewFeed;
    boolean hasPendingRequest;
    double currentLat;
    LocationService locationService;
    String appVersion;


    private void oneSignalTagAndDeviceAdd(String userId) {

        String androidId = null;
        try {
            androidId = android.provider.Settings.Secure.getString(getContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject tags = new JSONObject();
        try {
            tags.put("user_id", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            tags.put("device_id", androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            tags.put("login_value", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            tags.put("version_num", appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String packName = AppController.getInstance().getPackageName("abc");
            tags.put("package_name", packName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tags.put("appId", AppController.getInstance().getString(R.string.app_id));
        } catch (Exception e) {

        }


        OneSignal.sendTags(tags);
        OneSignal.setSubscription(true);


        if (!userId.equals("123456789")) {

            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            boolean isEnabled = false;

            try {
                isEnabled = status.getPermissionStatus().getEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hasPendingRequest = status.getSubscriptionStatus().getSubscribed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                status.getSubscriptionStatus().getUserSubscriptionSetting();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String playerId = null;
            try {
                playerId = status.getSubscriptionStatus().getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String onesignalToken = null;
            try {
                onesignalToken = status.getSubscriptionStatus().getPushToken();
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (StringChecker.isNotBlank(onesignalToken) && StringChecker.isNotBlank(playerId)) {
                String url = "https://api.eventhub.example/index.php/v1/others/userDevices/" + getString(R.string.api_key);


                Map<String, String> params = new HashMap<String, String>();
                params.put("onesignalId", playerId);
                params.put("userId", userId);
                params.put("userToken", onesignalToken);
                params.put("deviceId", androidId);
                params.put("version", appVersion);

                if (hasPendingRequest) {
                    params.put("subscibed", "1");
                } else {
                    params.put("subscibed", "0");

                }
                if (isEnabled) {
                    params.put("loginStatus", "1");
                } else {
                    params.put("loginStatus", "0");
                }

                params.put("appId", getString(R.string.app_id));

                CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(customRequest);
            }

        }
    }


    private void showCoachMarks() {
        AppController.getInstance();
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> screenDatas = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        if (screenDatas != null) {
            for (int i = 0; i < screenDatas.size(); i++) {
                if ("EventDetail".equals(screenDatas.get(i).getScreenName())) {
                    if (screenDatas.get(i).isShowCoachMark()) {
                        final View tabView1 = bottom_tab.getTabAt(0).getCustomView();
                        tabView1.setTag("tag1");
                        final View tabView2 = bottom_tab.getTabAt(1).getCustomView();
                        tabView2.setTag("tag2");
                        final View tabView3 = bottom_tab.getTabAt(2).getCustomView();
                        tabView3.setTag("tag3");
                        final View tabView4 = bottom_tab.getTabAt(3).getCustomView();
                        tabView4.setTag("tag4");
                        final View tabView5 = bottom_tab.getTabAt(4).getCustomView();
                        tabView5.setTag("tag5");
                        final View tabView6 = badge;
                        tabView6.setTag("tag6");
                        final View tabView7 = userImage;
                        tabView7.setTag("tag7");
                        addNewFeed.setTag("tag8");


                        builder = new GuideView.Builder(getActivity())
                                .setTitle(getString(R.string.home_page_title))
                                .setContentText(getString(R.string.home_page_content))
                                .setDismissType(GuideView.DismissType.outside)
                                .setTargetView(tabView1)
                                .setGravity(GuideView.Gravity.center)
                                .setGuideListener(new GuideView.GuideListener() {
                                    // Each dismissal moves the walkthrough on to the next target view.
                                    @Override
                                    public void onDismiss(View view) {
                                        if (view.getTag() == tabView1.getTag()) {
                                            builder.setTargetView(tabView2);
                                            builder.setTitle(getString(R.string.event_info_title));
                                            builder.setContentText(getString(R.string.event_info_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == tabView2.getTag()) {
                                            builder.setTargetView(tabView3);
                                            builder.setTitle(getString(R.string.chat_title));
                                            builder.setContentText(getString(R.string.chat_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == tabView3.getTag()) {
                                            builder.setTargetView(tabView4);
                                            builder.setTitle(getString(R.string.announcement_title));
                                            builder.setContentText(getString(R.string.announcement_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == tabView4.getTag()) {
                                            builder.setTargetView(tabView5);
                                            builder.setTitle(getString(R.string.more_tab_title));
                                            builder.setContentText(getString(R.string.more_tab_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == tabView5.getTag()) {
                                            if (((MainActivity) getActivity()).badge_show) {
                                                builder.setTargetView(tabView6);
                                                builder.setTitle(getString(R.string.badge_title));
                                                builder.setContentText(getString(R.string.badge__content));
                                                builder.setGravity(GuideView.Gravity.center);
                                            } else {
                                                return;
                                            }
                                        } else if (view.getTag() == tabView6.getTag()) {
                                            builder.setTargetView(tabView7);
                                            builder.setTitle(getString(R.string.my_profile_title));
                                            builder.setContentText(getString(R.string.my_profile_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else {
                                            return;
                                        }
                                        mGuideView = builder.build();
                                        builder.setGravity(GuideView.Gravity.center);
                                        mGuideView.show();
                                    }
                                });
                        mGuideView = builder.build();
                        mGuideView.show();
                        screenDatas.get(i).setShowCoachMark(false);
                    } else {
                        isShowOnce = true;
                    }
                }
            }
            coachMarksSaveddData.saveCoachMarkData(screenDatas, getContext());
        }
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (!user.getUserID().equals("123456789") && !user.getUserID().equals("33779715"))
                ((MainActivity) getActivity()).checkQuestions();
        }

    }


}
