/*
 * Runs the event home screen inside MainActivity. It fetches the event detail through Volley,
 * checks the user's attendance and the event's privacy, then fills the header, visitor faces,
 * agenda preview, sponsors, member statistics and a paged social feed. Control runs onCreateView →
 * initView (optional splash countdown) → loadEventDetail → getData → getDetailNewApi →
 * showEventDetailView → countDownStart and aboutEventNew → setAgendaView, showSponsors and
 * loadFeeds, with loadMemberInfo started from countDownStart. While the event is running it offers
 * check-in: a permission and GPS chain starts LocationService, whose distance broadcasts post
 * check-in and at-location updates. The methods share state through fields: the saved user,
 * evDetailData, evModel, the been_here/atLocation/isCheckedIn flags and the feed offset/loading
 * pair; MainActivity supplies tab names, sponsors and the event-model holder.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.activity.Fragment.Badge;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.Login;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.Settings;
import com.activity.Fragment.Sponsors;
import com.activity.Fragment.Visitors;
import com.adapter.FeedsAdapter;
import com.adapter.SlideShowAdapter;
import com.adapter.ViewPagerAdapter;
import com.android.volley.AuthFailureError;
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
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.AppReviewModel;
import com.model.BottomBarStatus;
import com.model.CoachMarkScreenData;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.FloorModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.SpeakerAndVisitorModel;
import com.model.SplashData;
import com.model.Sponsers;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.AppReviewSavedData;
import com.utils.CoachMarksSaveddData;
import com.utils.Datepicker;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import com.utils.PermissionHandler;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;
import com.utils.TabsDataController;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import static android.app.Activity.RESULT_OK;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    /**
     * Tag used when queuing the detail request, so onDestroy can cancel that request by the same
     * tag while it is still pending.
     */
    private final String EVENT_DETAIL_TAG = "load event detail req";
    private final String EVENT_DES_TAG = "load event des req";
    private TextView tv_eventName;
    private TextView tv_eventDate;
    private TextView tv_eventMonth;
    private ImageButton wentEvent;
    private ImageButton reviewEvent;
    private TextView tv_vanue_name;
    private RelativeLayout llEventTitle;
    private RelativeLayout eventDetailMain;
    private RelativeLayout wentEventView;
    private RelativeLayout previewBox;
    private TextView viewOnMap;
    private LinearLayout eventNameAdd;
    private TextView eventNameSplash;
    private TextView eventDateSplash;
    private TextView eventVenueSplash;
    private TextView agendaHeading;
    private TextView agendaCount;
    private TextView agendaCTAHeading;
    private LinearLayout agendaLayout;
    private TableLayout agendaTableLayout;
    private ImageView agendaProfile;
    private ImageView sponsorsProfile;
    private ImageView visitorProfile;
    private ImageView eventInfoProfile;
    private RelativeLayout agendaLayoutRl;
    private NetworkImageView sponsorOne;
    private NetworkImageView sponsorTwo;
    private NetworkImageView sponsorThree;
    private TextView fullAgendaButton;
    private TextView sponsorsCount;
    private TextView sponsorsCTAHeadinf;
    private TextView sponsorsComment;
    private Button visitorCountButton;
    private TextView visitorComment;
    private TextView visitorCTAHeading;
    private ImageView visitorImage1;
    private ImageView visitorImage2;
    private ImageView visitorImage3;
    private ImageView visitorImage4;
    private ImageView visitorImage5;
    private ImageView visitorImage6;
    private ImageView visitorImage7;
    private RelativeLayout visitorCtaView;
    private TextView commentMember;
    private TextView fullMember;
    private TextView fullSchedule;
    private TextView atendingTxt;
    private TextView followingTxt;
    private TextView checkinTxt;
    private TextView reviewTxt;
    private TextView skipTime;
    /**
     * Filled piece by piece by getDetailNewApi, aboutEventNew and setAgendaView, then passed to
     * MainActivity.setEventModel and AppController.setEventModel. The view-on-map listener reads
     * its latitude and longitude.
     */
    private EventModel evModel;
    /**
     * Replaced with a new object for every detail response in getDetailNewApi. countDownStart,
     * showEventDetailView, showSponsors, checkInUserApi, showDialogToCheckin and
     * startLocationService all read it, so they must run only after that fill has happened.
     */
    private EventDetailData evDetailData;
    private ResModelEventDetailNew dataAPI;
    private Cursor localCursor;
    private CoordinatorLayout coordinatorLayout;
    private String eventID;
    private RelativeLayout memberTypeView;
    private RelativeLayout placeView;
    private RelativeLayout dateView;
    private RelativeLayout stats_for_attendee;
    private RecyclerView feedsRecyclerView;
    private LinearLayoutManager layoutManager;
    String languageCode = "en";
    private List<FeedNew> feedsList;

    /**
     * Feed paging pair. offset is the first item index sent to the feeds endpoint and grows by
     * StringUtils.MAX_RESULT each time the scroll view reaches the bottom. loading is true only
     * while the last page came back full, so each full page allows exactly one further request.
     */
    private int offset = 0;
    private boolean loading = true;
    String query;
    String userAction;
    private TabLayout bottom_tab;
    private SwipeRefreshLayout swipeRefreshLayout;
    View eventDetailView;
    private ProgressDialog pDialog;
    String adminID;
    private String apiUrl;

    private View feedListView;
    private FeedsAdapter adapter;
    private AlphaAnimation blinkanimation;
    private ResModelFeedsNew resModelFeedsNew;

    private ProgressBar detailPDialog;
    private TextView interntnMbrPer;
    private TextView locatalMemberPer;
    private LinearLayout localMemberView;
    private TableLayout tlStats;
    private TableLayout tlPastEdition;
    private ImageView attendingUser;
    private ImageView followingUser;
    private ProgressBar localMemberProgress;
    private ProgressBar interMemberProgress;
    private RelativeLayout reviewEventView;
    private View splash_view;
    private ImageView rotateImage;
    private ViewPager sponsorsImage;
    private ViewPager slideShowViewPager;
    private List<String> slideShowImages;
    SlideShowAdapter slideShowAdapter;
    private LinearLayout sponsorsLayout;
    private LinearLayout sponsorsLayoutSplash;
    private LinearLayout cntdwn;
    private TextView tvOrgLoc;
    private Button exhibitorCountButton;
    String eventOrganizerId;
    private Button submit;
    private LinearLayout llProgressbar;
    private TextView visitorMemberCount;
    private TextView totalMemberCount;
    private TextView nmbrOfAttending;
    private ImageView userImage;
    private ImageView imageSelected;
    private RelativeLayout addNewFeed;
    private LinearLayout internationView;
    private EditText enterEmail;
    Double distanceKm;
    String sessionTime;
    long sessionStartMillis;
    long sessionEndMillis;
    long currentMillis;
    private ProgressBar progressBar;
    private TextView defaultMsg;
    /**
     * Becomes true when the server reports a check-in status above 0 or checkInUserApi succeeds.
     * It turns the check-in button into a toast, switches showDialogToCheckin to its second branch
     * and chooses which branch the location receiver takes.
     */
    private boolean been_here = false;
    /**
     * Set by countDownStart when the current time lies inside the event's dates. setAgendaView
     * reads it to classify sessions and to choose between the running-session preview and the
     * first-three preview.
     */
    private boolean eventStarted = false;
    private boolean isActiveFound = false;
    LinearLayout skipLayout;
    private GoogleLocationApiTracker googleLocationApiTracker;
    LocationManager locationManager;
    double currentLat = 0.0;
    double currentLong = 0.0;
    boolean gpsEnabled;
    boolean isSubscribed;
    ResEventStats getEventStats;
    /**
     * Agenda filter lists. setAgendaView collects raw upper-cased values into them and then turns
     * each into deduplicated choices headed by an ALL entry, which are stored on evModel through
     * AgendaTabFilter.
     */
    private ArrayList<String> daysArray = new ArrayList<>();
    private String daysType;
    private ArrayList<String> venues = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    private String eventEditionNumber;
    boolean checkedIn = false;

    private int currentScrollState;
    private View loading_footer_view;

    private ImageView badge;
    private ImageView wrapperImage;

    /**
     * Most recent successful responses of the detail, feed and stats requests. An error listener
     * treats a non-null value as proof that content is already shown and avoids the full-screen
     * connection-problem view.
     */
    NetworkResponse lastResponse, lastFeedResponse, activeResponse, lastStatsResponse;
    private User user;
    private  String facebookUrl;
    String  description;
    private  String  twitterUrl;
    private  String website;
    boolean isEventContact;

    LocationService locationService;
    private View guide5;
    private View no_data_footer_view;
    private View v_conProbelm;
    String api;

    String attendQuery;

    /**
     * Stats URL built at the end of onCreateView. loadMemberInfo reads it from countDownStart,
     * which runs only inside a detail response callback, so the URL is set before it is used.
     */
    private String localMemberAPI;
    public BottomBarStatus bottomBarStatus;
    boolean isInside = false;
    private GuideView mGuideView;
    private GuideView.Builder builder;
    private VBCard vbCardForTime;
    private AppBarLayout appBarLayout;

    List<ResModelEventDetailNew.Data.Schedule> schedules;
    ProgressDialog progressDialog;
    private AlertDialog Profile;
    Bitmap bitmap;
    private String aboutEventUrl;
    private AgendaTabFilter agendaTabFilter;
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    BroadcastReceiver locationReceiver;
    BroadcastReceiver checkinReceiver;
    private ImageView clearImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private int dayNumber;
    private ImageView[] dots;
    private int dotsCount;
    private AlertDialog emailDialog;
    private String eventFrequency;
    private Uri file;
    public Gson gson;
    private String header;
    private LinearLayout horizontalScrollViewImages;
    private File imageFile;
    private LinearLayout llOrgDetail;
    private OrganiserModel organiserModel;
    private TabLayout pageIndicator;
    private int pastVisibleCount;
    private String queryWoutQues;
    String eventTitle;
    private TableRow.LayoutParams tableRowParams;
    private EditText textBox;
    private int totalVisibleCount;
    int selectedTab;
    private int visibleItemCount;
    String latitude;
    String longitude;
    /**
     * Mirrors the server's at-location flag. It is seeded from stats.atLocation, set by a
     * successful checkInUserApi and updated by atLocationChange replies; onDestroyView sends a 0
     * update while it is still true.
     */
    private boolean atLocation = false;
    private boolean isShowOnce = false;
    private NestedScrollView scrollView1 = null;
    private byte[] imageByteData = null;
    private boolean asynIsRunning = false;
    private int scrollPostion = 0;
    int feedLimit = 6;
    String agendaFilter = "";
    List<String> imageUrls = new ArrayList<>();
    List<Agenda> agendaList = new ArrayList<>();
    /**
     * Index of the next slide for the wrapper slide show; the timer task advances it and wraps it
     * back to 0 after the last image.
     */
    private int page = 0;
    /**
     * Entry name that showCheckinDialog looks for among the screens saved by AppReviewSavedData.
     */
    String checkinAction = "checkin";

    // Binds to LocationService and starts or stops its location updates
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast only when the connected component's class name ends with
            // LocationService. Location updates then start with the current been_here value passed
            // to the service.
            String className = name.getClassName();
            if (className.endsWith("LocationService")) {
                locationService = ((LocationService.LocationServiceBinder) binder).getService();
                locationService.startUpdatingLocation(been_here);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On a disconnect of that same service the updates are stopped and the reference is
            // cleared.
            if (name.getClassName().endsWith("LocationService")) {
                locationService.stopUpdatingLocation();
                locationService = null;
            }
        }
    };

    private BroadcastReceiver mFeedReceiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    View rootView;
    String baseApiUrl;
    BroadcastReceiver predictLocationReceiver;
    String appVersion;
    String wrapperTwoByOne;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Keeping the instance across configuration changes preserves rootView and every field;
        // the early return below depends on this.
        setRetainInstance(true);

        // Inflate the layout for this fragment

        if (rootView != null) {
            // A later call reuses the view built the first time. It is removed from the container
            // and returned, so loaded data and listeners survive and none of the set-up below runs
            // again.
            container.removeView(rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.event_detail_new_collapsing, container, false);

        v_conProbelm = rootView.findViewById(R.id.con_problem_view);
        eventDetailMain = rootView.findViewById(R.id.event_detail_main);

        // App version string; oneSignalTagAndDeviceAdd later sends it as a tag and to the
        // user-devices endpoint.
        appVersion = AppController.getInstance().getPackageVersion("abc");
        {

            sponsorsImage = (ViewPager) rootView.findViewById(R.id.slideshow);
            visitorCTAHeading = rootView.findViewById(R.id.visitor_heading);
            appBarLayout = rootView.findViewById(R.id.collapsing_toolbar);
            fullSchedule = rootView.findViewById(R.id.full_schedule);

            userImage = (ImageView) rootView.findViewById(R.id.user_image);
            agendaProfile = rootView.findViewById(R.id.agenda_profileImage);
            visitorProfile = rootView.findViewById(R.id.visitor_profileImage);
            eventInfoProfile = rootView.findViewById(R.id.event_info_logoImage);
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(eventInfoProfile);
            sponsorsProfile = rootView.findViewById(R.id.sponsor_profileImage);
            visitorCountButton = rootView.findViewById(R.id.visitor_count_button);
            exhibitorCountButton = rootView.findViewById(R.id.exhibitor_count_button);
            collapsingToolbarLayout = rootView.findViewById(R.id.collapse_toolbar);

            ((MainActivity) getActivity()).newFeedAdded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The activity's new-feed button scrolls this screen to the feed list; see
                    // scrollToTop for how the offset is found.
                    scrollToTop();
                }
            });


            memberTypeView = rootView.findViewById(R.id.member_type_view);
            localMemberView = rootView.findViewById(R.id.local_member);
            internationView = rootView.findViewById(R.id.international_member);
            localMemberProgress = rootView.findViewById(R.id.local_member_progress);
            interMemberProgress = rootView.findViewById(R.id.international_member_progress);
            locatalMemberPer = rootView.findViewById(R.id.local_member_percent);
            interntnMbrPer = rootView.findViewById(R.id.international_member_percentage);

            totalMemberCount = rootView.findViewById(R.id.count_member);
            commentMember = rootView.findViewById(R.id.event_member_comment);

            visitorMemberCount = rootView.findViewById(R.id.visitor_exhibitor_count);
            visitorComment = rootView.findViewById(R.id.visitor_comment);

            feedListView = rootView.findViewById(R.id.post_feed_list);
            sponsorsCount = rootView.findViewById(R.id.sponsors_count);
            sponsorsComment = rootView.findViewById(R.id.sponsors_comment);
            sponsorsLayout = rootView.findViewById(R.id.slideshow_layout);

            wentEvent = rootView.findViewById(R.id.went);
            agendaTableLayout = rootView.findViewById(R.id.agenda_view);
            agendaLayout = rootView.findViewById(R.id.agenda_layout);
            attendingUser = rootView.findViewById(R.id.attending);
            atendingTxt = rootView.findViewById(R.id.attending_txt);
            followingTxt = rootView.findViewById(R.id.following_txt);
            followingUser = rootView.findViewById(R.id.following_event_img);
            agendaLayoutRl = rootView.findViewById(R.id.rl_agenda);
            visitorCtaView = rootView.findViewById(R.id.visitor_cta_view);

            agendaHeading = rootView.findViewById(R.id.agenda_heading);
            agendaCount = rootView.findViewById(R.id.count_agenda);

            badge = rootView.findViewById(R.id.badge);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users whose ID equals the literal 123456789 get the login prompt instead of
                    // the badge screen. The same ID test guards every member-only action in this
                    // class.
                    if (user.getUserID().equals("123456789")) {
                        AlertDialogController.show(getContext(), "login");
                    } else {
                        Intent i = new Intent(getContext(), Badge.class);
                        startActivity(i);
                    }
                }
            });

            agendaLayoutRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
                    // Request code 5553 reaches onActivityResult, which takes no action for it.
                    // Agenda reloads come from onResume when MainActivity's refresh flag is set.
                    startActivityForResult(i, 5553);
                }
            });

            //blinking
            blinkanimation = new AlphaAnimation(1, 0); // Change alpha from
            // fully visible to
            // invisible
            blinkanimation.setDuration(1200); // duration - 1.2 seconds
            blinkanimation.setInterpolator(new LinearInterpolator()); // do not
            // alter
            // animation
            // rate
            blinkanimation.setRepeatCount(1000); // Repeat animation
            // 1000 times
            blinkanimation.setRepeatMode(Animation.REVERSE);

            wentEventView = (RelativeLayout) rootView.findViewById(R.id.went_event_view);
            reviewEventView = rootView.findViewById(R.id.review_event_view);
            ImageButton shareEvent = rootView.findViewById(R.id.share_event);
            checkinTxt = rootView.findViewById(R.id.checkin_text);
            reviewTxt = rootView.findViewById(R.id.review_text);
            rootView.findViewById(R.id.sponsor_heading);

            stats_for_attendee = rootView.findViewById(R.id.stats_for_attendee);
            {
                visitorImage1 = rootView.findViewById(R.id.image1);
                visitorImage2 = rootView.findViewById(R.id.image2);
                visitorImage3 = rootView.findViewById(R.id.image3);
                visitorImage4 = rootView.findViewById(R.id.image4);
                visitorImage5 = rootView.findViewById(R.id.image5);
                visitorImage6 = rootView.findViewById(R.id.image6);
                visitorImage7 = rootView.findViewById(R.id.image7);
                nmbrOfAttending = rootView.findViewById(R.id.nmbr_attendees);
            }


            //...............Tab Init..............
            splash_view = rootView.findViewById(R.id.splash_screen);
            // The bottom tab bar belongs to the activity. It stays hidden until getDetailNewApi
            // decides the user may see the event.
            bottom_tab = getActivity().findViewById(R.id.tabBottom);


            dataAPI = new ResModelEventDetailNew();
            if (bottom_tab.getVisibility() == View.VISIBLE) {
                bottom_tab.setVisibility(View.GONE);
            }
            shareEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).shareAndInvide();
                }
            });
            reviewEvent = rootView.findViewById(R.id.review_event);

            reviewEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reviewEvent is selected only after a check-in, which comes from the server
                    // status or from checkInUserApi. Until then a press only shows the check-in
                    // hint.
                    if (reviewEvent.isSelected()) {

                        ((MainActivity) getActivity()).getPreviousFeedback();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.review_event_checkin), Toast.LENGTH_LONG).show();
                    }
                }
            });
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
            wrapperImage = rootView.findViewById(R.id.wrapper_image);
            slideShowViewPager = rootView.findViewById(R.id.wrapper_image_slider);
            horizontalScrollViewImages = rootView.findViewById(R.id.horizontalScrollView);
            scrollView1 = rootView.findViewById(R.id.scrollview1);

            baseApiUrl = AppController.getInstance().withoutQuestion("abc");
            detailPDialog = rootView.findViewById(R.id.loadingbar_anim);
            llOrgDetail = rootView.findViewById(R.id.ll_org_detail);
            tvOrgLoc = rootView.findViewById(R.id.tv_org_loc);
            tv_eventDate = rootView.findViewById(R.id.event_date);
            tv_eventName = rootView.findViewById(R.id.event_name);
            viewOnMap = rootView.findViewById(R.id.map_view);
            tv_vanue_name = rootView.findViewById(R.id.vanue_name);
            llProgressbar = rootView.findViewById(R.id.loading_bar);
            tv_eventMonth = rootView.findViewById(R.id.event_month);
            llEventTitle = rootView.findViewById(R.id.bacground_image);

            // Each member-section control opens the visitors screen only when MainActivity has a
            // visitor tab name; without one the tap does nothing.
            memberTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                        try {
                            Intent i = new Intent(getContext(), Visitors.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            pDialog = new ProgressDialog(getContext());
            if (StringChecker.isNotBlank(((MainActivity) getActivity()).badgeTabName)) {
                badge.setVisibility(View.VISIBLE);
            }


            fullAgendaButton = rootView.findViewById(R.id.check_full_agenda);
            fullMember = rootView.findViewById(R.id.check_member);
            fullAgendaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
                    startActivityForResult(i, 5553);
                }
            });
            // Without a visitor tab the see-all link is hidden. The visitor CTA and count buttons
            // below stay silent in that case because their clicks test the same name.
            String visitorTabName = ((MainActivity) getActivity()).visitorTabName;
            if (StringChecker.isNotBlank(visitorTabName)) {
                fullMember.setText(getString(R.string.tap_to_see_all) + " " + visitorTabName);
            } else {
                fullMember.setVisibility(View.GONE);
            }
            visitorCtaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                        try {
                            Intent i = new Intent(getContext(), Visitors.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            visitorCountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                        try {
                            Intent i = new Intent(getContext(), Visitors.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            exhibitorCountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                        try {
                            Intent i = new Intent(getActivity(), ExhibitorsFragment.class);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            wentEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before check-in the button asks in an indefinite snackbar. Its action starts
                    // the permission and GPS chain that ends in the location service, and the
                    // service's distance broadcast then performs the check-in. After check-in only
                    // a toast appears.
                    if (!been_here) {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.at_Event_venue), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (user.getUserID().equals("123456789")) {
                                    AlertDialogController.show(getContext(), "login");
                                } else {
                                    CheckPermission();
                                }
                            }
                        });
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.white);

                        // The support library's own snackbar text view is restyled because the
                        // background has just been switched to white.
                        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                        textView.setTextSize(13);
                        textView.setTextColor(getResources().getColor(R.color.grey_dark));
                        snackbar.show();
                    } else if (been_here) {
                        Toast.makeText(getContext(), getString(R.string.cant_checkin), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // initView needs every view looked up above, including detailPDialog, llProgressbar
            // and collapsingToolbarLayout, because it may start the detail load at once.
            initView();

            v_conProbelm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            viewOnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the zh language code the venue opens as a static map image URL built
                    // with longitude before latitude; if no app can handle it, the exception is
                    // ignored. Other languages open MapActivity. languageCode is set in
                    // loadEventDetail.
                    if (languageCode.equals("zh")) {
                        String url = "http://api.map.baidu.com/staticimage?center=" + evModel.getLongi() + "," + evModel.getLat() + "&width=720&height=480&zoom=15&markers=" + evModel.getLongi() + "," + evModel.getLat();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                        }

                    } else {
                        Intent i = new Intent(getActivity(), MapActivity.class);
                        startActivity(i);
                    }
                }
            });


        }


        {
            // Feed section set-up. The URL suffixes and the User-Agent value are kept in fields
            // for loadFeeds and its request.
            feedsRecyclerView = rootView.findViewById(R.id.recycler_view);
            v_conProbelm = rootView.findViewById(R.id.con_problem_view);
            progressBar = rootView.findViewById(R.id.progress_bar);
            swipeRefreshLayout = rootView.findViewById(R.id.refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

            apiUrlWithQes = AppController.getInstance().withQuestion("abc");
            apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
            header = AppController.getInstance().UserAgent("abc");


            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);

            loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
            no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);


            feedsList = new ArrayList<>();
            defaultMsg = rootView.findViewById(R.id.defualt_message);
            resModelFeedsNew = new ResModelFeedsNew();
            gson = new Gson();
            addNewFeed = rootView.findViewById(R.id.add_new_feed);
            // Vertical scrolling is switched off, so the RecyclerView lays out every loaded feed
            // inside the outer NestedScrollView, which does all the scrolling. Paging is therefore
            // driven by the scroll view's listener below, not by the RecyclerView.
            layoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            feedsRecyclerView.setLayoutManager(layoutManager);
            // The adapter holds the same feedsList instance that getData(String) appends to and
            // onRefresh clears, so those methods only need notifyDataSetChanged.
            adapter = new FeedsAdapter(getContext(), feedsList, this);
            feedsRecyclerView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);
            // VBCard turns each feed's created value into the date and time strings used when
            // building feed items.
            vbCardForTime = new VBCard();

        }

        // loads the next page of feeds once the scroll view reaches its bottom
        scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {

                // diff is the gap between the content's bottom edge and the bottom of the visible
                // area, and it is exactly 0 only when fully scrolled down. Example: child bottom
                // 3000, view height 1800 and scrollY 1200 give 0 and trigger the next page.
                View view = scrollView1.getChildAt(scrollView1.getChildCount() - 1);
                int diff = view.getBottom() - (scrollView1.getHeight() + scrollView1.getScrollY());
                if (diff == 0) {
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {

                        // loading is cleared before the request and set again by getData(String)
                        // only when that page was full, so a short page stops further requests and
                        // repeated scroll events cannot queue duplicates.
                        if (loading) {
                            // With MAX_RESULT of 10, for example, the offsets sent are 0, 10, 20
                            // as the user keeps reaching the bottom.
                            offset = offset + StringUtils.MAX_RESULT;
                            loading = false;
                            detailPDialog.setVisibility(View.VISIBLE);

                            loadFeeds();
                        } else
                            detailPDialog.setVisibility(View.GONE);
                    }
                }
            }
        });

        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        addNewFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!user.getUserID().equals("123456789")) {
                    feedDialogFull();
                } else {
                    AlertDialogController.show(getContext(), "login");
                }
            }
        });

        // The saved user is read here, after initView. The click listeners above and onResume use
        // this field, and loadEventDetail reads the user again for its own request.
        user = AppController.getInstance().getSavedUser();
        // Members get their circular profile picture; the literal guest ID gets the placeholder
        // drawable.
        if (!user.getUserID().equals("123456789")) {
            Picasso.get().load(user.getPicUrl()).resize(150, 150).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImage);

        } else {
            Picasso.get().load(R.drawable.profile_demo).into(userImage);
        }

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!user.getUserID().equals("123456789")) {
                    Intent i = new Intent(getActivity(), Settings.class);
                    // Settings returns with code 7000, which onActivityResult does not handle.
                    // onResume reloads the saved user and picture instead.
                    startActivityForResult(i, 7000);
                } else {
                    AlertDialogController.show(getContext(), "login");
                }
            }
        });
        ViewCompat.setNestedScrollingEnabled(feedsRecyclerView, false);

        // Stats request for the user's event and edition, using the detail endpoint with
        // infoType=stats; loadMemberInfo computes local and international shares from the reply.
        localMemberAPI = "https://api.events.example/index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&infoType=stats&edition=" + user.getEditionID();
        return rootView;
    }
    Bitmap selectedBitmap;
    String savedText;
    int splashSecondsLeft;
    BroadcastReceiver locationUpdateReceiver;

    /**
     * Creates fresh evModel, organiserModel and bottomBarStatus objects, then either plays the
     * splash countdown or loads the event detail at once. retry calls it again, so each retry
     * starts from these new models.
     */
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
            // The splash appears only when saved splash data exists, describes exactly one event
            // and the app_id resource is not "274". Splash data is saved by showSponsors or
            // aboutEventNew during an earlier load, so the first run goes straight to
            // loadEventDetail.
            if (splashData != null && (splashData.getEventCount() == 1 && !getString(R.string.app_id).equals("274"))) {
                eventNameSplash = (TextView) rootView.findViewById(R.id.event_name_splash);
            eventDateSplash = (TextView) rootView.findViewById(R.id.event_date_splash);
            eventVenueSplash = (TextView) rootView.findViewById(R.id.event_venue_splash);
            skipTime = (TextView) rootView.findViewById(R.id.skip_counter);
            sponsorOne = (NetworkImageView) rootView.findViewById(R.id.sponsor_one);
            sponsorTwo = (NetworkImageView) rootView.findViewById(R.id.sponsor_two);
            sponsorThree = (NetworkImageView) rootView.findViewById(R.id.sponsor_three);
            sponsorsLayoutSplash = (LinearLayout) rootView.findViewById(R.id.sponsors_logo);
            skipLayout = (LinearLayout) rootView.findViewById(R.id.skip_ll);
            final ImageView logoSplash = (ImageView) rootView.findViewById(R.id.splash_logo);
            skipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting 1 makes the next tick decrement to 0, which fails the above-1 test
                    // and starts loadEventDetail.
                    splashSecondsLeft = 1;
                    skipTime.setVisibility(View.INVISIBLE);
                    skipLayout.setVisibility(View.GONE);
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

            // The three sponsor logos show only when all three URLs were saved; showSponsors
            // stores them only when there are at least three sponsors.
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
            // The Handler is created on the main thread, so each tick can update skipTime
            // directly.
            final Handler handler = new Handler();

            // count the splash skip timer down, then load the event
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashSecondsLeft--;

                    skipTime.setText(getString(R.string.formatted_time, splashSecondsLeft));
                    System.out.println(splashSecondsLeft);
                    // Each tick shows the decremented value and reschedules itself one second
                    // later while the value is above 1; the first tick runs after 10 ms. Example:
                    // starting from 4, the ticks show 3 and 2, then 1, and the last tick starts
                    // loadEventDetail.
                    if (splashSecondsLeft > 1) {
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

    /**
     * Builds the detail URL and starts its request. Online it also registers the device with
     * OneSignal, and in every case it starts the organiser-contacts lookup. The guest ID gets a
     * URL without the user parameter and without the query suffix.
     */
    private void loadEventDetail() {
        user = AppController.getInstance().getSavedUser();

        // Subscriptions other than basic follow the device language. Basic keeps the default "en",
        // which also decides the map branch in the view-on-map listener.
        if (!user.getOdashSubscription().equals("basic")) {
            languageCode = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        }
        System.out.println("locale in event detail page is" + languageCode);

        if (user.getUserID().equals("123456789")) {

            System.out.println("organiser array list here" + checkedIn + user.isAPPOrganiser() + user.getUserID());

        } else {
            // Members see the attending and following icons on the neutral circle with grey
            // labels.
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
        // One request asks for schedule, visitors, timing, past editions, floor plans and
        // sub-venues together, so a single response feeds every section of this screen.
        if (user.getUserID().equals("123456789"))
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule&ln=" + languageCode;
        else
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule&user=" + user.getUserID() + "&ln=" + languageCode + queryWoutQues;


        // clear old cache and set new
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            // Online, any cached copy of this URL is dropped first so the request fetches fresh
            // data. Offline the cache entry is kept and the same request is made.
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

    /**
     * Fetches the detail JSON, parses it into dataAPI with Gson and passes it to getDetailNewApi.
     * A status code of 0 stops with a not-permitted toast.
     */
    private void getData() {
        System.out.println("it is in get data" + aboutEventUrl);
        CacheRequest eventDetailReq = new CacheRequest(Request.Method.GET,
                aboutEventUrl, 5*60000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {


                String responseData=null;

                try {
                    lastResponse=response;
                    // The charset comes from the response headers; Volley's parser uses ISO-8859-1
                    // when none is given.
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
                        // A malformed body leaves dataAPI at its previous value, first the empty
                        // model created in onCreateView, and the status check below then runs on
                        // that object.
                        dataAPI = gson.fromJson(responseData, ResModelEventDetailNew.class);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only code 0 is rejected. Any other code, or a missing status whose
                        // exception is caught, continues to getDetailNewApi.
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
                // BaseActivity is used only for getMessage, which turns the Volley error into a
                // message string; only its timeout text is acted on below.
                BaseActivity baseActivity = new BaseActivity();
                String result = baseActivity.getMessage(error);

                // The full-screen connection-problem view is used only when offline and no detail
                // response has ever arrived. Otherwise only the timeout message, matched by its
                // exact text, offers a retry snackbar, and other errors show nothing.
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

        // Initial timeout of 0 ms with Volley's default retry count and backoff multiplier.
        eventDetailReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(eventDetailReq,
                EVENT_DETAIL_TAG);


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        System.out.println("back to the 3rd point");
        // MainActivity's refresh flag asks for a schedule-only reload when the screen comes back;
        // onPause clears it, so each request causes one reload.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            getNewDataFromEventAgenda();
        }

        // For members the saved user and picture are read again on every return, picking up
        // changes saved while this screen was away.
        if (!user.getUserID().equals("123456789")) {
            user = AppController.getInstance().getSavedUser();
            Picasso.get().load(user.getPicUrl()).resize(150, 150).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImage);
        }
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Event Detail");
        super.onResume();
        // Registered here and unregistered in onPause. The two calls must stay paired, because
        // Android throws when unregistering a receiver that is not registered.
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
        // Cancels the slide-show timer, whose task would otherwise keep posting to its handler,
        // and drops pending requests under both tags. Requests queued without a tag are not
        // cancelled here.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        AppController.getInstance().cancelPendingRequests(EVENT_DES_TAG);
        AppController.getInstance().cancelPendingRequests(EVENT_DETAIL_TAG);

        super.onDestroy();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in activity result in event detail" + requestCode + resultCode + data);
        // Dispatches on request codes: 3017 (gallery) and 3016 (camera) lead to cropping, the crop
        // result fills the post preview, 1013 returns from location settings, 1131 and 1121 reload
        // the event, and 6001 updates a single feed item.
        if (requestCode == 5553) {
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The preview views were bound by the last opened post dialog (feedDialogFull or
            // feedDialogOpen), so a crop result is expected while that dialog's views exist.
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

            // On return from the location settings screen GPS is checked again. locationManager
            // was set by checkGpsConnection before that screen opened.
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

            // Result code 0 is Activity.RESULT_CANCELED. In that case the Profile dialog is closed
            // first; every result then reloads the event.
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
            // The camera wrote to the Uri prepared before launch, so cropping starts from that
            // stored Uri rather than from the returned intent.
            if (file != null) {

                startCrop(file);
            } else {
                Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 6001) {
            if (data != null) {
                // A changed feed returns its model and list position, and the adapter replaces
                // that row. The position defaults to 0 when the extra is absent.
                boolean isFollowUnfollow = data.getExtras().getBoolean("feedChange");
                if (isFollowUnfollow) {
                    FeedNew serializable = (FeedNew) data.getExtras().getSerializable("feedModel");
                    int position = data.getIntExtra("position", 0);
                    adapter.updateDataCustom(serializable, position);
                }
            }
        }
    }

    /**
     * A non-null user goes on to the profile check and the attend request; a null user is sent to
     * Login and this activity finishes.
     */
    public void registerForEvent() {
        if (user != null) {
            checkUserData();
        } else {
            startActivity(new Intent(getActivity(), Login.class));
            getActivity().finish();
        }
    }

    private void checkUserData() {


        // City is required here along with name, company and designation. getDetailNewApi's own
        // profile check does not include city.
        if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getCompanyName()) || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCityName())) {
            pDialog.dismiss();
            Intent profile = new Intent(getActivity(), CompleteProfile.class);
            startActivity(profile);
        } else {


            attendQuery = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID + "&action=attend&c_token" + user.getEncodeKey();
            Map<String, String> params = new HashMap();
            // The user parameter is "encode_" followed by the user ID, an underscore and the
            // encode key; atLocationChange and checkInUserApi send it the same way.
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

                            // The progress dialog is dismissed first, whatever the status.
                            pDialog.dismiss();
                            AppLog.d("in on responce ==>" + response + eventID);

                            if (response != null) {

                                String status = response.optString("status");
                                System.out.println(status + response);
                                // Status "1" confirms attendance with a snackbar and reloads the
                                // whole detail. Status "0" opens CompleteProfile only when the
                                // response carries error.invalidData; without that array the
                                // JSONException is caught and nothing opens.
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


    /**
     * Switches from the loader, splash or error view to the content. It classifies the event
     * timing, writes the header date and location, then fills the lower sections through
     * aboutEventNew.
     */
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

            // Must run before aboutEventNew: it sets eventStarted and the AppController event
            // status, both of which setAgendaView reads.
            countDownStart();
            tv_eventName.setText(evDetailData.getEventName());


            // One-day events show start day, month and year. Different years show start day, month
            // and year up to the end day, with end month and year on the month line. Different
            // months show start day and month up to the end day. The same month shows only the day
            // range: days 3 to 5 give "3 - 5" plus " <month> <year>".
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

            // The venue line is "city, country", just the city, or the no_venue text when the city
            // is blank.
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
        // Hides the loaders and content and shows the connection-problem view, whose click calls
        // retry.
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

    /**
     * Online it hides the error view, shows the loader and reruns initView from scratch. Offline
     * it shows the connection view and a snackbar whose action calls retry again.
     */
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
        // The registration result only sets evModel's attend flag; a failure also shows an error
        // snackbar.
        if (calBackStatus){
            evModel.setAttend(true);
        }
        else {
            evModel.setAttend(false);
            ConnectionProvider.isConnectingToInternet(getActivity());
            Snackbar.make(coordinatorLayout,"Something Wrong \n While Registering for Event",Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Treats the string as epoch seconds, multiplies by 1000 to get milliseconds and formats as
     * yyyy-MM-dd in the device's time zone. A non-numeric string throws NumberFormatException from
     * parseLong.
     */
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

    /**
     * Parses and formats with the same yyyy-MM-dd pattern, which pads lenient input: a one-digit
     * month or day such as "-3-5" comes back as "-03-05". Returns null when the text cannot be
     * parsed.
     */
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

    /**
     * Compares the current time with the event's dates, stores priorToEvent, eventStarted or
     * eventOver as the AppController event status and sets the check-in and reviewEvent buttons to
     * match. It then requests member statistics whatever the outcome.
     */
    public void countDownStart() {
        try {
                // Parses the year-month-day strings that getDetailNewApi built from Datepicker's
                // parts. A parse failure skips all classification through the catch below.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMMM-dd");
                Date start_date = dateFormat.parse(evDetailData.getEventDatefull());
                Date end_date = dateFormat.parse(evDetailData.getEventEndDateFull());
            // the event lasts until the end of its last day
            Long end_date_converted=end_date.getTime();
            // Adding 86,400,000 ms (one day) moves the end from midnight at the start of the last
            // day to midnight after it, so the whole last day counts as running.
            end_date_converted=end_date_converted+86400000L;
            Date currentDate = new Date();

                long millisecondsInFuture = start_date.getTime() - currentDate.getTime();
                // Whole days until the start: a value of 1 or more means the event is still ahead,
                // so 30 hours ahead gives 1. Under a full day, the exact start time decides below.
                long diffDays = millisecondsInFuture / 86400000;
                millisecondsInFuture = millisecondsInFuture - 86400000 * diffDays;

                if (diffDays>=1){
                    AppController.getInstance().setEventStatus("priorToEvent");
                wentEvent.setSelected(false);
                wentEvent.setEnabled(false);
                reviewEvent.setSelected(false);
                reviewEvent.setEnabled(false);
                } else {
                    long start_in_mil=start_date.getTime();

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
                    // After the window the check-in button is greyed out and disabled unless the
                    // user already checked in.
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
        // Member statistics are requested even when date parsing failed above.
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

    /**
     * Clears the saved user, then finishes the activity and starts it again with its own launch
     * intent.
     */
    private void changeBottomTab() {
        AppController.getInstance().removeUser();
        getActivity().finish();
        startActivity(getActivity().getIntent());
    }

    /**
     * Null is rejected. Otherwise Android's EMAIL_ADDRESS pattern must match the whole text, so
     * text without a dotted domain after the @ fails.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts updateAttend with checkIn=1 and atLocation=1 for this event. On status "1" it switches
     * the buttons to the checked-in state, sets the check-in flags and hides the map link. The
     * location receiver calls it once the venue is close enough.
     */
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
                            // Only status "1" changes state. Another status leaves everything as
                            // it was, and a response without a status key shows the error toast.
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

    // the user is now checked in: the same state as a checked-in user's home load
    private void updateCheckinState() {
        // been_here stops the location receiver from posting another check-in. isCheckedIn lets
        // loadMemberInfo show the check-in slider.
        been_here = true;
        isCheckedIn = true;
    }

    private void showLoginPage(String from) {
        if (pDialog.isShowing()){
            pDialog.cancel();
        }

        Intent i = new Intent(getActivity(), Login.class);
        i.putExtra("showLoginPage", from);
        startActivity(i);
        // The privacy value travels as the showLoginPage extra. finishAffinity then closes this
        // activity and those below it with the same affinity, so going back does not return here.
        getActivity().finishAffinity();
    }

    private void showSponsors() {
        List<Sponsers> sponsersList = new ArrayList<>();
        sponsersList = ((MainActivity) getActivity()).sponsersList;
        ViewPagerAdapter sponsorsAdapter = new ViewPagerAdapter(getContext(), sponsersList);
        // The sponsor list comes from MainActivity and must not be null; an empty list hides the
        // whole section.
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
            sponsorsImage.setAdapter(sponsorsAdapter);
            // Builds splash data for the next launch; unlike the header, its date text always ends
            // with the end month and year. It is saved only with at least three sponsors, because
            // the splash shows the first three logos.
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
            // Each sponsor adds a row with logo and title to the horizontal strip. Tapping any
            // logo opens the sponsor list titled with sponsorTabName.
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

            sponsorsAdapter.notifyDataSetChanged();
        }


    }
    boolean isCheckedIn;

    List<String> subVenueNames;

    /**
     * Decides from the parsed detail whether the user may see the event, fills evDetailData,
     * evModel and several views from it, hands the model to MainActivity and calls
     * showEventDetailView. Users without access go to profile completion, registration or login
     * instead.
     */
    private void getDetailNewApi(ResModelEventDetailNew response) {
        System.out.println("data in api event new" + response);


        // Members missing name, designation or company are sent to CompleteProfile, and nothing
        // else loads for this response.
        if (!user.getUserID().equals("123456789")
                && (StringChecker.isBlank(user.getUserName())
                || StringChecker.isBlank(user.getDesignation())
                || StringChecker.isBlank(user.getCompanyName()))) {
            pDialog.dismiss();
            Intent intent = new Intent(getActivity(), CompleteProfile.class);
            startActivity(intent);
            Toast.makeText(getContext(), getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
            return;
        } else if (response.data != null) {
            // For members a blank userAction, or a missing stats block, stops here and leaves the
            // screen as it is.
            if (!user.getUserID().equals("123456789")) {
                try {
                    userAction = response.data.stats.userAction;
                    System.out.println("data in api event new and userAction" + response + "" + userAction);

                } catch (Exception e) {
                    userAction = "";
                    e.printStackTrace();
                }
                if (StringChecker.isBlank(userAction)) {
                    return;
                }


            }

            // Members whose action is Attend, and guests when the event privacy is not "1", may
            // see the event. A guest with privacy "2" who is not verified goes to the login page
            // instead. Everyone else reaches the registration and login branch at the end.
            if ("Attend".equals(userAction) || (user.getUserID().equals("123456789") && !user.getEventPrivacy().equals("1"))) {
                System.out.println("it is here in is verfied check" + user.isVerifiedUser() + user.getEventPrivacy());
                if (!user.isVerifiedUser() && user.getEventPrivacy().equals("2") && user.getUserID().equals("123456789")) {
                    showLoginPage(user.getEventPrivacy());
                } else {
                    System.out.println("data in api event new" + response);

                    int userCheckInStatus;
                    try {
                        userCheckInStatus = response.data.stats.userCheckInStatus;
                    } catch (Exception e) {
                        userCheckInStatus = 0;
                        e.printStackTrace();
                    }


                    System.out.println("data in api event new" + response);

                    // A positive check-in status puts the buttons into the same checked-in state
                    // that a successful checkInUserApi produces.
                    if (userCheckInStatus > 0) {

                        wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                        wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                        wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                        reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                        reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                        checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                        reviewEvent.setEnabled(true);
                        reviewEvent.setSelected(true);
                        wentEvent.setEnabled(false);
                        wentEvent.setSelected(false);
                        been_here = true;
                        isCheckedIn = true;
                        if (viewOnMap.getVisibility() == View.VISIBLE) {
                            viewOnMap.setVisibility(View.GONE);
                        }
                    }

                    String registration_id;

                    try {
                        registration_id = response.data.stats.userRegistrationId;
                        System.out.println("data in api event new" + response);

                    } catch (Exception e) {
                        registration_id = null;
                        e.printStackTrace();
                    }

                    // The registration id is kept on the saved user as its visitor id.
                    if (StringChecker.isNotBlank(registration_id)) {
                        user.setVisitor_id(registration_id);
                        AppController.getInstance().saveUser(user);

                    }


                    if (eventDetailMain.getVisibility() == View.GONE) {
                        eventDetailMain.setVisibility(View.VISIBLE);
                    }
                    if (bottom_tab.getVisibility() == View.GONE) {
                        bottom_tab.setVisibility(View.VISIBLE);
                    }


                    // Guests are recorded as not attending and members as attending.
                    if (user.getUserID().equals("123456789")) {
                        evModel.setAttend(false);
                    } else {
                        evModel.setAttend(true);

                    }


                    // A new EventDetailData object per response, so no value from an earlier load
                    // remains.
                    evDetailData = new EventDetailData();
                    System.out.println("data come for this event new api" + response);

                    if (response.data.basic.id != null) {
                        evDetailData.setEventID(response.data.basic.id);
                    } else {
                        evDetailData.setEventID("");
                    }

                    if (response.data.basic.name != null) {
                        evDetailData.setEventName(response.data.basic.name);
                    } else {
                        evDetailData.setEventName("");
                    }
                    try {
                        wrapperTwoByOne = response.data.basic.wrapper_two_by_one;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Edition number and frequency live in fields across responses, so a blank
                    // value keeps the earlier one.
                    if (StringChecker.isNotBlank(response.data.basic.editionNumber)) {
                        eventEditionNumber = response.data.basic.editionNumber;
                    }
                    if (StringChecker.isNotBlank(response.data.basic.frequency)) {
                        eventFrequency = response.data.basic.frequency;
                    }

                    System.out.println("event edition is"+eventFrequency+eventEditionNumber);

                    if (StringChecker.isNotBlank(eventEditionNumber) &&
                            StringChecker.isNotBlank(eventFrequency)) {
                        // Example: edition "3" with frequency F gives the its text, "3rd", the
                        // heppens_frequency text, F and the event text, joined with spaces. A
                        // non-numeric edition makes parseInt throw.
                        String suffix =get_suffix(Integer.parseInt(eventEditionNumber));
                        commentMember.setText(getString(R.string.its)+" "+suffix+" "+getString(R.string.heppens_frequency)+" "+eventFrequency+" "+getString(R.string.event));
                        commentMember.setVisibility(View.VISIBLE);
                    } else {
                        commentMember.setVisibility(View.GONE);

                    }


                    // The 2:1 wrapper is preferred over the plain wrapper; with neither, the image
                    // is set to an empty string.
                    if (StringChecker.isNotBlank(wrapperTwoByOne)) {
                        evDetailData.setEventImage(wrapperTwoByOne);
                    } else if (response.data.basic.wrapper != null) {
                        evDetailData.setEventImage(response.data.basic.wrapper);
                    } else {
                        evDetailData.setEventImage("");
                    }

                    System.out.println("wrapper image 2 by 1" + wrapperTwoByOne + "or image in mobile wrapper" + evDetailData.getEventImage());
                    if (response.data.basic.eventEdition != null) {
                        evDetailData.setEventEditionID(response.data.basic.eventEdition);
                    } else {
                        evDetailData.setEventEditionID("");
                    }


                    if (StringChecker.isNotBlank(response.data.basic.website)) {
                        website = response.data.basic.website;
                    } else website = "";

                    if (StringChecker.isNotBlank(response.data.basic.twitterId)) {
                        // Twitter is stored as a profile link built from the id; the Facebook
                        // value is stored as given.
                        twitterUrl = "https://twitter.com/" + response.data.basic.twitterId;

                    } else twitterUrl = "";

                    if (StringChecker.isNotBlank(response.data.basic.facebookId)) {
                        facebookUrl = response.data.basic.facebookId;
                    } else facebookUrl = "";


                    if (response.data.basic.shortName != null) {
                        evDetailData.setShortName(response.data.basic.shortName);
                    } else {
                        evDetailData.setShortName("");
                    }
                    if (response.data.basic.url != null) {
                        evDetailData.setEventUrl(response.data.basic.url);
                    } else {
                        evDetailData.setEventUrl("");
                    }

                    if (StringChecker.isNotBlank(response.data.basic.badgeEnabled)) {
                        evDetailData.setBadgeEnable(response.data.basic.badgeEnabled);
                    }


                    if (response.data.location.cityName != null) {
                        evDetailData.setCity(response.data.location.cityName);
                    } else {
                        evDetailData.setCity("");
                    }


                    if (response.data.location.countryName != null) {
                        evDetailData.setCountry(response.data.location.countryName);
                    } else {
                        evDetailData.setCountry("");
                    }

                    // eventID now follows the id in the response. checkUserData sends this field,
                    // while checkInUserApi reads the id from evDetailData.
                    eventID = evDetailData.getEventID();


                    try {
                        // The follower count becomes the attending number; without it the number
                        // is hidden.
                        if (StringChecker.isNotBlank(response.data.stats.followers)) {
                            visitorComment.setText(getString(R.string.tap_to_see_all) + " " + ((MainActivity) getActivity()).visitorTabName + " " + getString(R.string.and) + " " + ((MainActivity) getActivity()).exhibitorTabName);
                            visitorMemberCount.setText(getString(R.string.estimated_count));
                            nmbrOfAttending.setText(response.data.stats.followers);
                        } else {
                            nmbrOfAttending.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        String atLocationValue = response.data.stats.atLocation;

                        if (StringChecker.isNotBlank(atLocationValue)) {
                            // Only "1" counts as being at the venue, and a blank value keeps the
                            // current flag.
                            atLocation = atLocationValue.equals("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {
                        if (response.data.organizer != null) {

                            if (response.data.organizer.name != null) {
                                organiserModel.setOrganiserName(response.data.organizer.name);
                            } else {
                                organiserModel.setOrganiserName("");
                            }

                            if (response.data.organizer.address != null) {
                                try {
                                    String address = response.data.organizer.address;
                                    organiserModel.setOrganiseAddress(address);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                organiserModel.setOrganiseAddress("");
                            }


                            String city = response.data.organizer.cityName;
                            organiserModel.setCity(city);
                            String country = response.data.organizer.countryName;
                            organiserModel.setOrganiser_id(response.data.organizer.id);
                            organiserModel.setLogo(response.data.organizer.logo);


                            organiserModel.setCountry(country);

                            // Location text is set only when city or country is missing: it shows
                            // the other value, or nothing when both are missing. With both
                            // present, tvOrgLoc is left unchanged.
                            if (city == null || country == null) {
                                if (city == null) {
                                    tvOrgLoc.setText(country);
                                }
                                if (country == null) {
                                    tvOrgLoc.setText(city);
                                }
                            }


                        } else {
                            if (llOrgDetail.getVisibility() == View.VISIBLE) {
                                llOrgDetail.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        try {
                            AppLog.e("Organiser detail blank exception");
                        } catch (Exception e1) {
                            return;
                        }
                    }

                    // Everything from here through showEventDetailView sits in one try with an
                    // empty catch, so an exception at any step leaves the later steps undone.
                    try {
                        ((MainActivity) getActivity()).setOrganiserModel(organiserModel);

                        try {
                            List<ResModelEventDetailNew.Data.VisitorsList> visitorList = response.data.visitors;
                            System.out.println("It is in visitor list size" + visitorList.size());
                            try {
                                String visitorTabLabel = ((MainActivity) getActivity()).visitorTabName;


                                Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(visitorProfile);

                                // Faces show only with at least seven visitors and a visitor tab.
                                // Each slot first tries the picture URL with "?type=large", then
                                // the plain URL, then the default profile drawable.
                                if (visitorList.size() >= 7 && StringChecker.isNotBlank(visitorTabLabel)) {


                                    Picasso.get().load(response.data.visitors.get(0).profilePicture + "?type=large").fit().transform(new CropCircleTransformation()).into(visitorImage1, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(0).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage1, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage1);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(1).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage2, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(1).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage2, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage2);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(2).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage3, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(2).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage3, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage3);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(3).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage4, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(3).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage4, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage4);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(4).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage5, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(4).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage5, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage5);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(5).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage6, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(5).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage6, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage6);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(6).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage7, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(6).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage7, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage7);
                                                }
                                            });

                                        }
                                    });
                                    visitorCtaView.setVisibility(View.VISIBLE);

                                } else {
                                    visitorCtaView.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Datepicker splits the API start and end dates. The full start and end
                        // strings are year-month-day built from its parts, which countDownStart
                        // later parses.
                        Datepicker datepicker = new Datepicker(response.data.basic.startDate, response.data.basic.endDate);


                        evDetailData.setEventMonth(datepicker.getEventMonth());
                        evDetailData.setEventYear(datepicker.getEventStartYear());
                        evDetailData.setEventDate(datepicker.getEventStartDate() + " - " + datepicker.getEventEndDate());
                        evDetailData.setEventEndDate(datepicker.getEventEndDate());
                        evDetailData.setEventStartDate(datepicker.getEventStartDate());
                        evDetailData.setEventDatefull(datepicker.getEventStartYear() + "-" + datepicker.getEventStartMonth() + "-" + datepicker.getEventStartDate());
                        evDetailData.setEventEndDateFull(datepicker.getEventEndYear() + "-" + datepicker.getEventEndMonth() + "-" + datepicker.getEventEndDate());
                        evDetailData.setEventStartMonth(datepicker.getEventStartMonth());
                        evDetailData.setEventEndMonth(datepicker.getEventEndMonth());
                        evDetailData.setEventStartYear(datepicker.getEventStartYear());
                        evDetailData.setEventEndYear(datepicker.getEventEndYear());

                        if (StringChecker.isNotBlank(response.data.location.venueName)) {
                            System.out.println("venue name and address" + response.data.location.venueName + response.data.location.venueAddress);
                            // Coordinates arrive as "lat,long" and are split at the first comma,
                            // so "12.97,77.59" gives "12.97" and "77.59". A blank value stores
                            // "0.0" for both.
                            String geocoordinates = response.data.location.geoCoordinate;

                            if (StringChecker.isNotBlank(geocoordinates)) {
                                String vanueLatt = geocoordinates.substring(0, geocoordinates.indexOf(","));
                                String vanueLong = geocoordinates.substring(geocoordinates.indexOf(",") + 1, geocoordinates.length());
                                evDetailData.setVanueLat(vanueLatt);
                                evModel.setLat(vanueLatt);
                                evDetailData.setVanueLong(vanueLong);
                                evModel.setLongi(vanueLong);
                            } else {
                                evDetailData.setVanueLat("0.0");
                                evModel.setLat("0.0");
                                evDetailData.setVanueLong("0.0");
                                evModel.setLongi("0.0");
                            }

                            if (response.data.location.venueName != null) {
                                evDetailData.setVanueName(response.data.location.venueName);
                            } else {
                                evDetailData.setVanueName("");
                            }
                            if (response.data.location.venueAddress != null) {
                                evDetailData.setVanueAdress(response.data.location.venueAddress);
                                evModel.setVenueAddress(response.data.location.venueAddress);
                            } else {
                                evDetailData.setVanueAdress("");
                                evModel.setVenueAddress("");
                            }

                            if (response.data.location.venueId != null) {
                                evDetailData.setVenueId(response.data.location.venueId);
                                evModel.setVenueId(response.data.location.venueId);
                            } else {
                                evDetailData.setVenueId("");
                                evModel.setVenueId("");
                            }
                        } else {

                            // Without a venue name the coordinates are left unset; only the name
                            // and address are stored.
                            if (response.data.location.venueName != null) {
                                evDetailData.setVanueName(response.data.location.venueName);
                            } else {
                                evDetailData.setVanueName("");
                            }
                            if (response.data.location.venueAddress != null) {
                                evDetailData.setVanueAdress(response.data.location.venueAddress);
                                evModel.setVenueAddress(response.data.location.venueAddress);
                            } else {
                                evDetailData.setVanueAdress("");
                                evModel.setVenueAddress("");
                            }
                            AppLog.i("Vanue Lat=>" + evDetailData.getVanueLat() + "--Vanue Long==>" + evDetailData.getVanueLong());
                        }


                        if (response.data.stats.visitor != null) {
                            evDetailData.setVisitorCount(response.data.stats.visitor.total_count);
                            if (StringChecker.isNotBlank(response.data.stats.visitor.total_count)) {
                                String visitorTabLabel = ((MainActivity) getActivity()).visitorTabName;
                                if (StringChecker.isNotBlank(visitorTabLabel)) {
                                    // The count label reads "<count> <tab name>*", and the button
                                    // is hidden when either part is blank.
                                    visitorCountButton.setText(response.data.stats.visitor.total_count + " " + visitorTabLabel + "*");
                                } else {
                                    visitorCountButton.setVisibility(View.GONE);

                                }
                            } else {
                                visitorCountButton.setVisibility(View.GONE);

                            }


                        } else {
                            evDetailData.setVisitorCount("0");
                            visitorCountButton.setVisibility(View.GONE);


                        }


                        if (response.data.stats.speakers != null) {
                            evDetailData.setSpeakerCount(response.data.stats.speakers);
                        } else evDetailData.setSpeakerCount("0");

                        if (response.data.stats.exhibitor != null) {
                            evDetailData.setExhibitorCount(response.data.stats.exhibitor.total_count);

                            System.out.println("here in exhibitor count" + response.data.stats.exhibitor.total_count);
                            if (StringChecker.isNotBlank(response.data.stats.exhibitor.total_count)) {
                                String exhibitorTabLabel = ((MainActivity) getActivity()).exhibitorTabName;
                                if (StringChecker.isNotBlank(exhibitorTabLabel)) {
                                    exhibitorCountButton.setText(response.data.stats.exhibitor.total_count + " " + exhibitorTabLabel + "*");
                                } else {
                                    exhibitorCountButton.setVisibility(View.GONE);

                                }
                            } else {
                                exhibitorCountButton.setVisibility(View.GONE);

                            }

                            // bottomBarStatus records whether the stats include an exhibitor
                            // block.
                            bottomBarStatus.setExhibitorStatus(true);


                        } else {
                            evDetailData.setExhibitorCount("0");
                            bottomBarStatus.setExhibitorStatus(false);
                            exhibitorCountButton.setVisibility(View.GONE);

                        }


                        // Sub-venue choices are every named sub-venue, then the other_venue text,
                        // which is added even when the list is missing.
                        try {
                            subVenueNames = new ArrayList<>();
                            if (response.data.location.subVenues.size() > 0) {
                                for (int i = 0; i < response.data.location.subVenues.size(); i++) {

                                    if (StringChecker.isNotBlank(response.data.location.subVenues.get(i).name)) {
                                        subVenueNames.add(response.data.location.subVenues.get(i).name);
                                    }
                                    System.out.println("It is in add subvenue" + response.data.location.subVenues.get(i).name);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The other_venue entry is always last, after any named sub-venues.
                        subVenueNames.add(getString(R.string.other_venue));
                        evModel.setSubvenue(subVenueNames);
                        evModel.setEventID(evDetailData.getEventID());
                        evModel.setEventName(evDetailData.getEventName());
                        evModel.setShortName(evDetailData.getShortName());
                        evModel.setVanueName(evDetailData.getVanueName());
                        evModel.setEventDate(evDetailData.getEventDate());
                        evModel.setEventMonth(evDetailData.getEventMonth());
                        evModel.setEventEndDate(evDetailData.getEventEndDate());
                        evModel.setEventStartDate(evDetailData.getEventStartDate());
                        evModel.setEventStartMonth(evDetailData.getEventStartMonth());
                        evModel.setEventEndMonth(evDetailData.getEventEndMonth());
                        evModel.setEventStartYear(evDetailData.getEventStartYear());
                        evModel.setEventYear(evDetailData.getEventYear());
                        evModel.setEventEndYear(evDetailData.getEventEndYear());
                        evModel.setEventEditionID(evDetailData.getEventEditionID());
                        evModel.setEventUrl(evDetailData.getEventUrl());
                        if(StringChecker.isNotBlank(response.data.stats.exhibitors)){
                            evModel.setExhibitorCount(response.data.stats.exhibitors);
                        }else {
                            evModel.setExhibitorCount("");
                        }
                        if(StringChecker.isNotBlank(response.data.stats.followers)){
                            evModel.setFollowCount(response.data.stats.followers);
                        }else {
                            evModel.setFollowCount("");
                        }
                        if(StringChecker.isNotBlank(response.data.stats.speakers)){
                            evModel.setSpeakerCount(response.data.stats.speakers);
                        }else {
                            evModel.setSpeakerCount("");
                        }
                        evModel.setBadgeEnabled(evDetailData.getBadgeEnable());
                        evModel.setFullStartDate(evDetailData.getEventDatefull());
                        evModel.setFullEndDate(evDetailData.getEventEndYear() + "-" + evDetailData.getEventEndMonth() + "-" + evDetailData.getEventEndDate());
                        evModel.setVenueId(evDetailData.getVenueId());

                        if (evDetailData.getEventImage() != null) {


                            Picasso.get().load(evDetailData.getEventImage()).
                                    error(R.drawable.dummy_image)
                                    .into(wrapperImage);

                            wrapperImage.setVisibility(View.GONE);


                        }
                        // A non-empty 2:1 wrapper list starts the auto-advancing slide show; the
                        // list itself must not be null.
                        if (response.data.basic.wrapper2by1.size() > 0) {
                            System.out.println("It is here in slide show" + response.data.basic.wrapper2by1.get(0).url);
                            createSlideShow(response.data.basic.wrapper2by1);
                        }

                        if (llEventTitle.getVisibility() == View.GONE) {
                            llEventTitle.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) getActivity()).setEventModel(evModel);
                        showEventDetailView(response);

                    } catch (Exception e) {
                    }

                }


            } else {
                // For users who are not attending: privacy "0" starts the attend registration, "1"
                // and "2" open the login page, and any other value does nothing.
                evModel.setAttend(false);
                try {
                    String event_privacy = user.getEventPrivacy();
                    if (StringChecker.isNotBlank(event_privacy)) {
                        System.out.println("It is looking good" + event_privacy);
                        if (event_privacy.equals("0")) {
                            registerForEvent();
                        } else if (event_privacy.equals("1") || event_privacy.equals("2")) {

                            showLoginPage(event_privacy);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }


        } else {
            // Reached when the response has no data block at all.
            Toast.makeText(getActivity(), "No Event found for this app", Toast.LENGTH_LONG).show();
            showNoEvent();
        }


    }

    /**
     * Second half of the detail fill: agenda preview, floor plans, tab names and links on evModel,
     * coach marks, sponsors or splash data, and finally the first feed page.
     */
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

        // The agenda preview is built before evModel.setAgendaList below, which stores the
        // agendaList that setAgendaView appends to.
        List<ResModelEventDetailNew.Data.Schedule> schedule = res.data.schedule;

        try {
            setAgendaView(schedule);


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

        // Tab definitions come from TabsDataController for this activity; only their names and ids
        // are compared below.
        TabsDataController tabsDataController = new TabsDataController();

        List<TabsInfo> tabsData = tabsDataController.getTabsData(getActivity());


        // An interactive floor plan is added only online and only for a tab named Interactive
        // Floor Plan (any case) or with id "22", using the first interactive plan's URL. It comes
        // before the static plans.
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

        // Each static floor plan becomes a FloorModel of type "static" with its title and image
        // URL.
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


        // This status was set by countDownStart, which ran just before this method in
        // showEventDetailView.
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

        // The completed model is published to AppController here, after floor plans, tab names and
        // links are set.
        AppController.getInstance().setEventModel(evModel);

        if (pDialog.isShowing()) pDialog.dismiss();


        // The title area becomes clickable only now that the detail data is complete; initView
        // made it unclickable.
        llEventTitle.setClickable(true);

        if (detailPDialog.getVisibility() == View.VISIBLE) {

            detailPDialog.setVisibility(View.GONE);
        }

        // Coach marks are skipped for user ID 33779715; showCoachMarks also leads to
        // MainActivity.checkQuestions.
        if (!user.getUserID().equals("33779715")) {
            showCoachMarks();
        }


        // With a sponsor tab, showSponsors saves splash data when there are at least three
        // sponsors. Otherwise splash data is saved here without logos, using the short name when
        // present.
        if (StringChecker.isNotBlank(((MainActivity)getActivity()).sponsorTabName)) {
            showSponsors();

        } else {
            SplashData data = new SplashData();
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                data.setEventName(evDetailData.getShortName());
            } else {
                data.setEventName(evDetailData.getEventName());
            }

            // Same four date cases as showSponsors, always ending with the end month and year for
            // the splash text.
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

        // Below Android 6.0 permissions are granted at install time, so only GPS is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkGpsConnection ();
        } else {
           checkLocationPermission ();
        }
    }

    //Function to check location permission

    private void checkLocationPermission() {
        // With the location permission, GPS is checked next. Otherwise the permission is requested
        // and onRequestPermissionsResult continues with checkGpsConnection once it is granted.
        if (PermissionHandler.checkPermission (getActivity(), PermissionHandler.READ_LOCATION)) {
            checkGpsConnection ();
        } else {
            PermissionHandler.askForPermission (PermissionHandler.READ_LOCATION, getActivity());
        }
    }

    // Function to check GPS and start the location service, or ask the user to enable location
    private void checkGpsConnection() {

        // With GPS on, the location service starts. With GPS off, a dialog offers the settings
        // screen, whose return reaches onActivityResult with code 1013; cancelling does nothing.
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
                                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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

    /**
     * Returns 10 when the lat or lang argument is null or the event coordinates do not parse.
     * Otherwise it returns distance() from the currentLat/currentLong fields to the event. The
     * result is also stored in distanceKm.
     */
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

            // The distance is measured from the currentLat/currentLong fields; the arguments only
            // decide the null case above.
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

    /**
     * Great-circle distance by the spherical law of cosines. The central angle in degrees times 60
     * gives nautical miles, times 1.1515 gives statute miles, and times 1.609344 gives kilometres,
     * rounded up. Example: points one degree of latitude apart give about 69.09 miles, 111.19 km,
     * returned as 112.
     */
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



    /**
     * Turns 12-hour times such as "02:30 PM" into "14:30:00", joins them to the day as day'T'time
     * and compares with now. Before the start gives priorToSession, start through end inclusive
     * gives sessionStarted, later gives sessionEnd. A parse failure gives "error". The day must be
     * yyyy-MM-dd.
     */
    private String isSessionActive(String date, String startTime, String localEndTime) {

        // The English locale keeps the AM/PM markers and digits parseable whatever the device
        // language.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = parser.parse(startTime);
            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            sessionTime = newTime.format(oldTime);

            String start = date + "T" + sessionTime;

            Date d1 = format1.parse(start);

            sessionStartMillis = d1.getTime();
            currentMillis = System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }

        try {
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = parser.parse(localEndTime);
            SimpleDateFormat newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            sessionTime = newTime.format(oldTime);

            String start = date + "T" + sessionTime;

            Date d2 = format1.parse(start);

            sessionEndMillis = d2.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }
        boolean isEventCurrentlyActive;

        // currentMillis and the two session bounds are fields, so each call overwrites the values
        // left by the previous session.
        if(currentMillis<sessionStartMillis){
            return "priorToSession";
        }else{

            isEventCurrentlyActive = (currentMillis >= sessionStartMillis) & (currentMillis <= sessionEndMillis);

            if(isEventCurrentlyActive){
                return "sessionStarted";
            }else{
                return "sessionEnd";
            }

        }

    }



    /**
     * Before check-in it asks whether to check in, and OK runs the permission chain for members.
     * After check-in with GPS off it asks about nearby users and both buttons run the chain. With
     * GPS on the chain starts at once without a dialog.
     */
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
                                AlertDialogController.show(getContext(),"login");
                            } else {
                                CheckPermission();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {

            // The GPS state read just above decides between asking first and starting the chain
            // directly.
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
                                    AlertDialogController.show(getContext(),"login");
                                } else {
                                    CheckPermission();
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (user.getUserID().equals("123456789")) {
                            AlertDialogController.show(getContext(),"login");
                        } else {
                            CheckPermission();
                        }
                    }
                }).show();
            } else {
                if (user.getUserID().equals("123456789")) {
                    AlertDialogController.show(getContext(),"login");

                } else {
                    CheckPermission();
                }
            }
        }


    }



    /**
     * Runs only when the venue coordinates are not blank. It starts and binds LocationService with
     * the venue latitude and longitude and listens for the local LocationUpdated and
     * PredictLocation broadcasts.
     */
    private void startLocationService() {

        final Intent intent = new Intent(getContext(), LocationService.class);
        if(StringChecker.isNotBlank(evDetailData.getVanueLat()) && StringChecker.isNotBlank(evDetailData.getVanueLong())){
            // Starting the location service
            getContext().startService(intent);
            intent.putExtra("latitude",evDetailData.getVanueLat());
            intent.putExtra("longitude",evDetailData.getVanueLong());
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            locationUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //Calculate event distance in km from user exact location...
                    Double distance = locationService.distance;
                    // Distance thresholds on the service's value: above 0 and at most 1.5 without
                    // a check-in posts the check-in; in that range, checked in but not at the
                    // venue, posts atLocation "1"; 1.5 or more while at the venue posts "0".
                    // Exactly 1.5 therefore posts "1" when away and "0" when present, and 0 does
                    // nothing.
                    if (distance > 0 && distance <= 1.5 && !been_here){
                        checkInUserApi();
                    }else if (distance > 0 && distance <= 1.5 && been_here && !atLocation){
                        atLocationChange("1");
                    }else if (distance >= 1.5 && atLocation && been_here) {
                        atLocationChange("0");
                    }
                }
            };

            predictLocationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Get extra data included in the Intent
                    intent.getParcelableExtra("location");


                }
            };
            // Local broadcasts only; onDestroyView unregisters both receivers.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationUpdateReceiver, new IntentFilter("LocationUpdated"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(predictLocationReceiver, new IntentFilter("PredictLocation"));
        }
    }


    /**
     * Posts updateAttend with the given atLocation value for the saved user's event. The
     * atLocation field follows the requested value only when the server replies status "1". The
     * synchronized lock covers only the queuing of the request, not the reply.
     */
    public synchronized void atLocationChange(final String status)

    {

        User user = AppController.getInstance().getSavedUser();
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

               // A missing status reads as an empty string with optString, so it counts as a
               // failure and leaves atLocation unchanged.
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

    /**
     * Unregisters the location receivers and, if the user is still marked at the venue, posts "0"
     * first. IllegalArgumentException from unregistering is caught.
     */
    @Override
    public void onDestroyView() {

        try {
            if (locationUpdateReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationUpdateReceiver);
                if(atLocation){
                    atLocationChange("0");
                }

            }
            if (predictLocationReceiver != null)
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(predictLocationReceiver);

        } catch (IllegalArgumentException  e) {
            e.printStackTrace();
        }


        super.onDestroyView();
    }


    /**
     * Tags the OneSignal player with user id, device id, login flag, app version, package name and
     * app id, then turns the subscription on. For members it also registers the device with the
     * user-devices endpoint once both a player id and a push token exist.
     */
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


        // Tags are sent for every user, the guest ID included; only the device registration below
        // is limited to members.
        OneSignal.sendTags(tags);
        OneSignal.setSubscription(true);


        if (!userId.equals("123456789")) {

            // Each state read has its own try, so a missing part leaves its default (false or
            // null) instead of skipping the rest.
            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            boolean isEnabled = false;

            try {
                isEnabled = status.getPermissionStatus().getEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                isSubscribed = status.getSubscriptionStatus().getSubscribed();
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


            // Registration happens only when OneSignal already has both a player id and a push
            // token; the subscribed and login flags are sent as "1" or "0".
            if (StringChecker.isNotBlank(onesignalToken) && StringChecker.isNotBlank(playerId)) {
                String url = "https://api.eventhub.example/index.php/v1/others/userDevices/" + getString(R.string.api_key);


                Map<String, String> params = new HashMap<String, String>();
                params.put("onesignalId", playerId);
                params.put("userId", userId);
                params.put("userToken", onesignalToken);
                params.put("deviceId", androidId);
                params.put("version", appVersion);

                if (isSubscribed) {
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


    /**
     * Runs the walkthrough for the EventDetail entry when its flag is set: it tags the first five
     * bottom tabs, the badge, the profile image and the add-post view, starts the guide on the
     * first tab and clears the flag. The list is saved back in every case. Online members other
     * than the two excluded IDs then get MainActivity.checkQuestions.
     */
    private void showCoachMarks() {
        AppController.getInstance();
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> screenDatas = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        if (screenDatas != null) {
            for (int i = 0; i < screenDatas.size(); i++) {
                if ("EventDetail".equals(screenDatas.get(i).getScreenName())) {
                    if (screenDatas.get(i).isShowCoachMark()) {
                        // The activity's bottom bar needs at least five tabs with custom views
                        // here.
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
                                        // Order is tab 1 to tab 5, then the badge only if
                                        // MainActivity.badge_show is set, then the profile image.
                                        // After the profile image, or after tab 5 when the badge
                                        // is off, no further guide is built.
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
                        // Clearing the flag and saving the list below keeps the walkthrough from
                        // showing again.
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
    BroadcastReceiver broadcastReceiver;
    BroadcastReceiver secondReceiver;
    String textValue;
    int activeSessionCount;


    /**
     * Converts each schedule entry into an Agenda item for agendaList and the filters, and adds up
     * to three preview rows to the table. Which rows appear depends on eventStarted and each
     * session's timing.
     */
    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> agenda) {
        fullSchedule.setText(getString(R.string.full_agenda) + " " + ((MainActivity) getActivity()).agendaTabName);
        // Previous preview rows are removed before rebuilding.
        agendaTableLayout.removeAllViews();
        AppLog.d("agenda =>" + agenda.size());
        String agendaTbl = ((MainActivity) getActivity()).agendaTabName;
        if (StringChecker.isNotBlank(agendaTbl)) {
            fullAgendaButton.setText(getString(R.string.tap_to_see_all) + " " + agendaTbl);
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(agendaProfile);
        }

        // With at least one session and an agenda tab name the preview is built and shown;
        // otherwise the agenda section is hidden.
        if (agenda.size() != 0 && StringChecker.isNotBlank(agendaTbl)) {
            agendaCount.setText(agenda.size()+" "+getString(R.string.sessions));
            for (int i = 0; i < agenda.size(); i++) {

                /*****  code for agenda fragments  ******/

                Agenda agendaItem = new Agenda();
                try {
                    if (StringChecker.isNotBlank(agenda.get(i).title)) {
                        agendaItem.setTitle(agenda.get(i).title);
                    }
                    agendaItem.setTitle(agenda.get(i).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Day labels follow runs of equal day values, and a change from the previous
                // session advances the number. Example: days A, A, B, B give Day 1, Day 1, Day 2,
                // Day 2.
                if (i > 0) {
                    if (agenda.get(i).days.equals(agenda.get(i - 1).days)) {
                        agendaItem.setDays(daysType);
                    } else {
                        dayNumber = dayNumber + 1;
                        daysType = "Day " + String.valueOf(dayNumber);
                        agendaItem.setDays(daysType);
                    }
                } else {
                    dayNumber = i + 1;
                    daysType = "Day " + String.valueOf(dayNumber);
                    agendaItem.setDays(daysType);
                }

                try {

                    String s = agenda.get(i).description;
                    if (StringChecker.isNotBlank(s)) {
                        agendaItem.setDes(s);
                        // Descriptions longer than 75 characters are flagged selected; shorter or
                        // blank ones are not.
                        if (agenda.get(i).description.length() > 75) {
                            agendaItem.setSelected(true);
                        } else {
                            agendaItem.setSelected(false);
                        }
                    } else {
                        agendaItem.setDes("");
                        agendaItem.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    String hall = agenda.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        agendaItem.setHall(hall);
                        venues.add(hall.toUpperCase());
                    } else {
                        agendaItem.setHall("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String agendaID = agenda.get(i).id;
                    if (StringChecker.isNotBlank(agendaID)) {
                        agendaItem.setAgendaID(agendaID);
                    } else {
                        agendaItem.setAgendaID("");
                    }
                } catch (Exception e) {
                    agendaItem.setAgendaID("");
                }
                try {
                    String follow = agenda.get(i).follow.alertTime;
                    if (StringChecker.isNotBlank(follow)) {
                        agendaItem.setAlertTime(follow);
                    } else {
                        agendaItem.setAlertTime("");
                    }
                } catch (Exception e) {
                    agendaItem.setAlertTime("");
                    e.printStackTrace();
                }
                try {
                    String follow = agenda.get(i).follow.status;
                    if (StringChecker.isNotBlank(follow)) {
                        agendaItem.setStatus(follow);
                    } else {
                        agendaItem.setStatus("");
                    }
                } catch (Exception e) {
                    agendaItem.setStatus("");
                    e.printStackTrace();
                }

                try {
                    String rating = agenda.get(i).follow.rating;
                    if (StringChecker.isNotBlank(rating)) {
                        agendaItem.setSessionRating(rating);
                    } else {
                        agendaItem.setSessionRating("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String addReminder = agenda.get(i).follow.setBefore;
                    if (StringChecker.isNotBlank(addReminder)) {
                        agendaItem.setSetBefore(addReminder);
                    } else {
                        agendaItem.setSetBefore("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String daysFilter = null;
                try {
                    daysFilter = agenda.get(i).days;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw day goes into the filter list and is also shown as the weekday name, a
                // comma, the two-digit day and the full month name.
                if (StringChecker.isNotBlank(daysFilter)) {
                    daysArray.add(daysFilter.toUpperCase());
                    SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
                    SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM");
                    agendaItem.setDateSimple(agenda.get(i).days);
                    Date d = null;

                    try {
                        d = informat.parse(daysFilter);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String weekday_name = outFormat.format(d);
                    String Date = dayMonthFormat.format(d);
                    agendaItem.setDate(weekday_name + ", " + Date);

                }

                try {
                    if (StringChecker.isNotBlank(agenda.get(i).Start_time) && StringChecker.isNotBlank(agenda.get(i).end_time)) {

                        agendaItem.setTime(agenda.get(i).Start_time + " to " + agenda.get(i).end_time);
                        agendaItem.setStartTime(agenda.get(i).Start_time);
                        agendaItem.setEndTime(agenda.get(i).end_time);
                    } else {
                        agendaItem.setTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String type = agenda.get(i).type;
                    if (StringChecker.isNotBlank(type)) {
                        agendaItem.setType(type);
                        types.add(type.toUpperCase());
                    } else {
                        agendaItem.setType("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Spaces are removed from colours, and a blank colour defaults to #bfbfbf.
                    String color = agenda.get(i).color;
                    if (StringChecker.isNotBlank(color)) {
                        agendaItem.setColor(color.replaceAll(" ", ""));
                    } else {
                        agendaItem.setColor("#bfbfbf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sessions are classified only while the event runs and only when day, start and
                // end are all present. Running and upcoming sessions both increase
                // activeSessionCount.
                if (eventStarted && StringChecker.isNotBlank(agenda.get(i).days) && StringChecker.isNotBlank(agenda.get(i).Start_time) && StringChecker.isNotBlank(agenda.get(i).end_time)) {
                    String isSessionStarted = isSessionActive(agenda.get(i).days, agenda.get(i).Start_time, agenda.get(i).end_time);
                    if (isSessionStarted.equals("sessionStarted")) {
                        agendaItem.setSessionType("sessionStarted");
                        activeSessionCount++;
                    } else if (isSessionStarted.equals("priorToSession")) {
                        activeSessionCount++;
                        agendaItem.setSessionType("priorToSession");
                    } else {
                        agendaItem.setSessionType("sessionEnd");
                    }
                }
                // Speakers come from the session's delegates; each field falls back to an empty or
                // null value, and the delegate's website value is stored as the company.
                ArrayList<SpeakerAndVisitorModel> speakers = new ArrayList<>();

                List<ResModelEventDetailNew.Data.Schedule.Delegate> deligateData = null;
                try {
                    deligateData = agenda.get(i).delegate;

                } catch (Exception e) {
                    e.printStackTrace();

                }

                if (deligateData != null && deligateData.size() > 0) {
                    for (int j = 0; j < deligateData.size(); j++) {

                        SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                        String name = "", image = "", designation = "", country = "", about = null, linkedIn, fb, id, city;
                        String companyName = null;
                        try {
                            name = deligateData.get(j).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            image = deligateData.get(j).image;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            designation = deligateData.get(j).title;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            country = deligateData.get(j).location.country;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            about = deligateData.get(j).about;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            companyName = deligateData.get(j).website;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            linkedIn = deligateData.get(j).linkedIn;
                        } catch (Exception e) {
                            linkedIn = null;
                            e.printStackTrace();
                        }
                        try {
                            fb = deligateData.get(j).facebook;
                        } catch (Exception e) {
                            fb = null;
                            e.printStackTrace();
                        }
                        try {
                            id = deligateData.get(j).id;
                        } catch (Exception e) {
                            id = null;
                            e.printStackTrace();
                        }
                        city = deligateData.get(j).location.city;
                        if (StringChecker.isNotBlank(city)) {
                            model.setCity(city);
                        }
                        try {
                            if (StringChecker.isNotBlank(id)) {
                                model.setUserID(id);
                            } else {
                                model.setUserID("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(name)) {
                                model.setName(name);
                            } else {
                                model.setName("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(image)) {
                                model.setImg_url(image);
                            } else {
                                model.setImg_url("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(designation)) {
                                model.setDesignation(designation);
                            } else {
                                model.setDesignation("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(country)) {
                                model.setCountry(country);
                            } else {
                                model.setCountry("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (StringChecker.isNotBlank(about)) {
                            model.setSummary(about);

                        }
                        if (StringChecker.isNotBlank(companyName)) {
                            model.setCompany(companyName);
                        }
                        if (StringChecker.isNotBlank(linkedIn)) {
                            model.setLinkedinUrl(linkedIn);
                        }
                        if (StringChecker.isNotBlank(fb)) {
                            model.setFbUrl(fb);
                        }

                        speakers.add(model);
                    }
                }
                // The speaker list drives the face slots and the "+N" label in the preview rows
                // below.
                agendaItem.setSpeaker(speakers);

                //check is session started
                if ((eventStarted && agendaItem.getSessionType().equals("sessionStarted")) || (eventStarted && agendaItem.getSessionType().equals("priorToSession"))) {

                    // While the event runs, running and upcoming sessions get rows while the count
                    // is at most 3. Example on a first build: ended, running, upcoming, upcoming,
                    // upcoming shows the running one and the next two.
                    if (activeSessionCount <= 3) {
                        TableRow agendaRow = new TableRow(getActivity());
                        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT);
                        agendaRow.setLayoutParams(rowParams);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder agedaFragmentHolderItem = new AgendaHolder();
                        agedaFragmentHolderItem.agendaTitle = (TextView) item.findViewById(R.id.tv_agenda_title);
                        agedaFragmentHolderItem.agendaStartTime = (TextView) item.findViewById(R.id.tv_agenda_time);
                        agedaFragmentHolderItem.agendaLayout = (LinearLayout) item.findViewById(R.id.ll_agenda_bg);
                        agedaFragmentHolderItem.agendaEndTime = (TextView) item.findViewById(R.id.agenda_endtime);
                        agedaFragmentHolderItem.agendaHAllNo = (TextView) item.findViewById(R.id.tv_agenda_des);
                        agedaFragmentHolderItem.agendaReminder = (ImageView) item.findViewById(R.id.agendaReminder);
                        agedaFragmentHolderItem.speakerOne = (ImageView) item.findViewById(R.id.speaker_one);
                        agedaFragmentHolderItem.speakerTwo = (ImageView) item.findViewById(R.id.speaker_two);
                        agedaFragmentHolderItem.moreSpeakerText = (TextView) item.findViewById(R.id.more_speaker);
                        agedaFragmentHolderItem.typeView = item.findViewById(R.id.color_view);
                        agedaFragmentHolderItem.onGoingView = item.findViewById(R.id.on_going);

                        if (StringChecker.isNotBlank(agendaItem.getStartTime()) && StringChecker.isNotBlank(agendaItem.getEndTime())) {
                            agedaFragmentHolderItem.agendaStartTime.setText(agendaItem.getStartTime());
                            agedaFragmentHolderItem.agendaEndTime.setText(agendaItem.getEndTime());
                        }
                        if (StringChecker.isNotBlank(agendaItem.getTitle())) {
                            agedaFragmentHolderItem.agendaTitle.setText(agendaItem.getTitle());
                        } else {
                            agedaFragmentHolderItem.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(agendaItem.getHall())) {
                            agedaFragmentHolderItem.agendaHAllNo.setText(agendaItem.getHall());
                        } else {
                            agedaFragmentHolderItem.agendaHAllNo.setVisibility(View.GONE);

                        }

                        // set speaker image if available
                        if (agendaItem.getSpeaker().size() == 1) {
                            // One speaker fills one face slot, two fill both, and more than two
                            // fill both and show a "+N" label.
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }

                        } else if (agendaItem.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(1).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);

                            }
                        } else if (agendaItem.getSpeaker().size() > 2) {
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);
                            }
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(1).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);
                            }
                            agedaFragmentHolderItem.moreSpeakerText.setVisibility(View.VISIBLE);
                            // Five speakers, for example, give " +3" followed by the more text.
                            String moreSpeaker = String.valueOf((agendaItem.getSpeaker().size() - 2));
                            agedaFragmentHolderItem.moreSpeakerText.setText(" +" + moreSpeaker + getString(R.string.more));
                        }

                        //set color for the session
                        if (StringChecker.isNotBlank(agendaItem.getColor())) {
                            // DARKEN blends the session colour into the colour strip's background
                            // drawable.
                            agedaFragmentHolderItem.typeView.getBackground().setColorFilter((Color.parseColor(agendaItem.getColor())) , PorterDuff.Mode.DARKEN);
                        }
                        //set event Started,not Started view
                        if (AppController.getInstance().getEventStatus().equals("eventStarted")) {
                            // During the event a running session gets the blinking marker, an
                            // ended one is dimmed to half opacity, and the reminder icon is
                            // disabled.
                            if (agendaItem.getSessionType().equals("sessionStarted")) {
                                agedaFragmentHolderItem.onGoingView.setVisibility(View.VISIBLE);
                                agedaFragmentHolderItem.onGoingView.setAnimation(blinkanimation);
                                agedaFragmentHolderItem.agendaReminder.setVisibility(View.GONE);
                            } else if (agendaItem.getSessionType().equals("sessionEnd")) {
                                agedaFragmentHolderItem.agendaLayout.setAlpha(.5f);
                                agedaFragmentHolderItem.agendaReminder.setVisibility(View.GONE);
                            }
                            agedaFragmentHolderItem.agendaReminder.setSelected(false);
                            agedaFragmentHolderItem.agendaReminder.setEnabled(false);
                        }

                        item.setTag(agedaFragmentHolderItem);
                        agendaRow.addView(item, rowParams);
                        agendaTableLayout.addView(agendaRow);
                    }
                } else if (!eventStarted) {
                    // Before the event starts, the first three sessions in list order get rows,
                    // whatever their timing.
                    if (i < 3) {

                        TableRow agendaRow = new TableRow(getActivity());
                        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT);
                        agendaRow.setLayoutParams(rowParams);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder agedaFragmentHolderItem = new AgendaHolder();
                        agedaFragmentHolderItem.agendaTitle = (TextView) item.findViewById(R.id.tv_agenda_title);
                        agedaFragmentHolderItem.agendaStartTime = (TextView) item.findViewById(R.id.tv_agenda_time);
                        agedaFragmentHolderItem.agendaLayout = (LinearLayout) item.findViewById(R.id.ll_agenda_bg);
                        agedaFragmentHolderItem.agendaEndTime = (TextView) item.findViewById(R.id.agenda_endtime);
                        agedaFragmentHolderItem.agendaHAllNo = (TextView) item.findViewById(R.id.tv_agenda_des);
                        agedaFragmentHolderItem.speakerOne = (ImageView) item.findViewById(R.id.speaker_one);
                        agedaFragmentHolderItem.speakerTwo = (ImageView) item.findViewById(R.id.speaker_two);
                        agedaFragmentHolderItem.moreSpeakerText = (TextView) item.findViewById(R.id.more_speaker);
                        agedaFragmentHolderItem.agendaReminder = (ImageView) item.findViewById(R.id.agendaReminder);
                        agedaFragmentHolderItem.typeView = item.findViewById(R.id.color_view);
                        agedaFragmentHolderItem.onGoingView = item.findViewById(R.id.on_going);

                        // set speaker image if available
                        if (agendaItem.getSpeaker().size() == 1) {
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }

                        } else if (agendaItem.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(1).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);

                            }
                        } else if (agendaItem.getSpeaker().size() > 2) {
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);
                            }
                            if (StringChecker.isNotBlank(agendaItem.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agendaItem.getSpeaker().get(1).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);
                            }
                            agedaFragmentHolderItem.moreSpeakerText.setVisibility(View.VISIBLE);
                            String moreSpeaker = String.valueOf((agendaItem.getSpeaker().size() - 2));
                            agedaFragmentHolderItem.moreSpeakerText.setText(" +" + moreSpeaker + getString(R.string.more));
                        }


                        if (StringChecker.isNotBlank(agendaItem.getStartTime()) && StringChecker.isNotBlank(agendaItem.getEndTime())) {
                            agedaFragmentHolderItem.agendaStartTime.setText(agendaItem.getStartTime());
                            agedaFragmentHolderItem.agendaEndTime.setText(agendaItem.getEndTime());
                        }
                        if (StringChecker.isNotBlank(agendaItem.getTitle())) {
                            agedaFragmentHolderItem.agendaTitle.setText(agendaItem.getTitle());
                        } else {
                            agedaFragmentHolderItem.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(agendaItem.getHall())) {
                            agedaFragmentHolderItem.agendaHAllNo.setText(agendaItem.getHall());
                        } else {
                            agedaFragmentHolderItem.agendaHAllNo.setVisibility(View.GONE);

                        }
                        //set color for the session
                        if (StringChecker.isNotBlank(agendaItem.getColor())) {
                            agedaFragmentHolderItem.typeView.getBackground().setColorFilter(Color.parseColor(agendaItem.getColor()), PorterDuff.Mode.DARKEN);

                        }
                        //apply alpha to ended event or session
                        String eventStatus = AppController.getInstance().getEventStatus();
                        // These rows dim when the event is over; during the event they mark
                        // running sessions and hide reminders. A follow status of "1" shows the
                        // alarm-added icon.
                        if (eventStatus.equals("eventOver")) {
                            agedaFragmentHolderItem.agendaLayout.setAlpha(.5f);

                        } else if (eventStatus.equals("eventStarted")) {
                            if (agendaItem.getSessionType().equals("sessionStarted")) {
                                agedaFragmentHolderItem.onGoingView.setVisibility(View.VISIBLE);
                                agedaFragmentHolderItem.onGoingView.setAnimation(blinkanimation);
                            } else if (agendaItem.getSessionType().equals("sessionEnd")) {
                                agedaFragmentHolderItem.agendaLayout.setAlpha(.5f);
                            }
                            agedaFragmentHolderItem.agendaReminder.setVisibility(View.GONE);
                            agedaFragmentHolderItem.agendaReminder.setSelected(false);
                            agedaFragmentHolderItem.agendaReminder.setEnabled(false);

                        }
                        if (agendaItem.getStatus().equals("1")) {
                            agedaFragmentHolderItem.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));

                        }
                        agedaFragmentHolderItem.agendaReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        item.setTag(agedaFragmentHolderItem);
                        agendaRow.addView(item, rowParams);
                        agendaTableLayout.addView(agendaRow);
                    }
                }
                // Every session, previewed or not, goes into agendaList, which aboutEventNew
                // passes to evModel.setAgendaList.
                agendaList.add(agendaItem);
            }

            // Distinct day values become "ALL DAYS" followed by "DAY 1" to "DAY n"; three distinct
            // days give ALL DAYS, DAY 1, DAY 2, DAY 3.
            if (daysArray.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(daysArray);
                daysArray.clear();
                daysArray.add("ALL DAYS");
                for (int n = 0; n < hs.size(); n++) {
                    daysArray.add("DAY " + (n + 1));

                }

            } else {
                daysArray.add("ALL DAYS");
            }

            // Venues and types are deduplicated through a set and sorted together with their ALL
            // entry. Halls "Annex" and "Hall B" give ALL VENUES, ANNEX, HALL B.
            if (venues.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(venues);
                venues.clear();
                venues.add("ALL VENUES");
                venues.addAll(hs);
                Collections.sort(venues);
            } else {
                venues.add("ALL VENUES");
            }

            if (types.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(types);
                types.clear();
                types.add("ALL TYPES");
                types.addAll(hs);
                Collections.sort(types);
            } else {
                types.add("ALL TYPES");
            }
            // The three filter lists travel to other screens on evModel through AgendaTabFilter.
            agendaTabFilter = new AgendaTabFilter();
            agendaTabFilter.setDays(daysArray);
            agendaTabFilter.setTypes(types);
            agendaTabFilter.setVenues(venues);
            evModel.setAgendaTabFilter(agendaTabFilter);
            agendaLayoutRl.setVisibility(View.VISIBLE);

        } else {
            agendaLayoutRl.setVisibility(View.GONE);
        }
        // Both loaders are hidden once the agenda is built, which also ends the spinner started by
        // getDatafromEventDetail.
        pDialog.dismiss();
        detailPDialog.setVisibility(View.GONE);
    }

    /**
     * Views of one preview row; setAgendaView stores the holder as that row's tag.
     */
    public class AgendaHolder {
        public TextView agendaTitle, agendaStartTime, agendaEndTime, agendaDate, agendaHAllNo, moreSpeakerText;
        public LinearLayout agendaLayout;
        public ImageView agendaReminder, speakerOne, speakerTwo;
        public View typeView, onGoingView;

    }
    String agendaResponse;
    List<ResModelEventDetailNew.Data.Schedule> agendaSchedule;
    String organiserResponse;


    private void getNewDataFromEventAgenda() {
        // Schedule-only detail URL for this user. It is fetched only online, after any cached copy
        // is dropped.
        String getUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&include=" + "schedule" + "&user=" + user.getUserID() + "&ln=" + languageCode;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(getUrl) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(getUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDatafromEventDetail(getUrl);

        }


    }

    /**
     * Fetches the schedule and rebuilds the agenda preview from it; an error only hides the
     * loader.
     */
    private void getDatafromEventDetail(String getUrl) {

        if (detailPDialog.getVisibility() == View.GONE)
            detailPDialog.setVisibility(View.VISIBLE);
        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, getUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    agendaResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    if (StringChecker.isNotBlank(agendaResponse)) {

                        ResModelEventDetailNew agendaMain = new Gson().fromJson(agendaResponse, ResModelEventDetailNew.class);
                        // Only the schedule is read from this response; a missing data block is
                        // caught and the previous preview stays.
                        try {
                            agendaSchedule = agendaMain.data.schedule;
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);

                            setAgendaView(agendaSchedule);


                        } catch (Exception e) {

                        }

                    }
                    detailPDialog.setVisibility(View.GONE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = super.getHeaders();

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void loadOrganiserData() {

        // Organiser contacts URL. Online the cached copy is dropped first, and the request is made
        // in both cases.
        String apUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        String getUrl = "https://api.events.example/index.php/listing/organizer_contacts?event=" + user.getEvent_id() + apUrlWoutQues;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(getUrl) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(getUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            getEventContact(getUrl);
        } else {
            getEventContact(getUrl);
        }
    }

    // Marks the user as an event contact when listed among the organiser or company contacts.
    private void getEventContact(String getUrl) {


        final String header = AppController.getInstance().UserAgent("abc");
        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, getUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {

                    try {
                        organiserResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject parentObject = new JSONObject(organiserResponse);
                        // Searches contacts first, then company_contacts, comparing each id with
                        // the user ID parsed as an integer. The result, true or false, is stored
                        // on the saved user.
                        JSONArray mainArray = parentObject.getJSONArray("contacts");
                        for (int index = 0; index < mainArray.length(); index++) {
                            JSONObject jsonObject = mainArray.optJSONObject(index);
                            int userId = jsonObject.optInt("id");
                            if (userId == Integer.parseInt(user.getUserID())) {
                                isEventContact = true;
                                break;
                            }
                        }
                        // isEventContact is a field and is never cleared here, so once true it
                        // stays true for later lookups.
                        if (!isEventContact) {
                            JSONArray subArray = parentObject.optJSONArray("company_contacts");
                            if (subArray.length() > 0) {
                                for (int i = 0; i < subArray.length(); i++) {
                                    JSONObject jsonObject = subArray.optJSONObject(i);
                                    int userId = jsonObject.optInt("id");
                                    if (userId == Integer.parseInt(user.getUserID())) {
                                        isEventContact = true;
                                        break;
                                    }
                                }
                            }
                        }
                        user.setEventContact(isEventContact);
                        AppController.getInstance().saveUser(user);

                    } catch (JSONException e) {

                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                new BaseActivity().getMessage(error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {


                Map<String, String> headers = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onPause() {
        // Clears MainActivity's refresh flag so the agenda reload in onResume happens once per
        // request; it also unregisters the receiver registered in onResume.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            ((MainActivity) getActivity()).setRefreshAgenda(false);
        }
        super.onPause();
        getContext().unregisterReceiver(mFeedReceiverService);

    }

    private void loadFeeds() {


        // The offset and max query values come from the paging fields, so each call fetches the
        // page after the last one requested.
        apiUrl = "https://api.events.example/index.php/v1/event/feeds/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&user=" + user.getUserID() + "&&offset=" + offset + "&max=" + StringUtils.MAX_RESULT + apiUrlWoutQues;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(apiUrl);
        } else {
            getData(apiUrl);
        }
    }


    private void getData(String url) {

        // Appends one page of feeds to feedsList. A status other than 1, or an empty page, stops
        // the spinners and shows the default message only when nothing is listed yet.
        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, url, 1000 * 60, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {
                    try {
                        // Recorded before parsing, so the error listener later knows feeds were
                        // loaded at least once.
                        lastFeedResponse = response;
                        String dataIN = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                        try {
                            resModelFeedsNew = gson.fromJson(dataIN, ResModelFeedsNew.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }


                        // A body that fails to parse keeps the previous resModelFeedsNew; any
                        // exception in this block falls through to the reset after the catch.
                        if (resModelFeedsNew.status.code != 1) {

                            swipeRefreshLayout.setRefreshing(false);
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);
                            if (feedsList.size() == 0) {

                                if (defaultMsg.getVisibility() == View.GONE)
                                    defaultMsg.setVisibility(View.VISIBLE);

                                defaultMsg.setText("");

                            }


                            return;
                        }

                        List<ResModelFeedsNew.DataFeed> dataFeeds = resModelFeedsNew.data;

                        // A full page (at least MAX_RESULT items) re-enables paging and a shorter
                        // page ends it.
                        if (dataFeeds.size() >= StringUtils.MAX_RESULT)
                            loading = true;
                        else
                            loading = false;
                        if (dataFeeds.size() > 0) {
                            for (int i = 0; i < dataFeeds.size(); i++) {
                                FeedNew feed = new FeedNew();

                                try {
                                    feed.setId(dataFeeds.get(i).id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserID(dataFeeds.get(i).userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserName(dataFeeds.get(i).userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setComment(dataFeeds.get(i).comment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setLikes(dataFeeds.get(i).likes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setSource(dataFeeds.get(i).source);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setComments(dataFeeds.get(i).comments);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String time = null;
                                String date = null;
                                try {
                                    time = vbCardForTime.getTime(dataFeeds.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {

                                    date = vbCardForTime.getDate(dataFeeds.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (StringChecker.isNotBlank(date)) {
                                    // When getDate returns "today", only the time is kept;
                                    // otherwise the text is "<date> at <time>". A blank date
                                    // leaves the created text unset.
                                    if (date.equals("today")) {
                                        feed.setCreatedDate(time);
                                    } else {
                                        feed.setCreatedDate(date + " at " + time);
                                    }
                                }
                                try {
                                    feed.setProfilePic(dataFeeds.get(i).profilePicture);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Only the first media item becomes the feed image; a feed
                                    // without media throws here and is caught.
                                    feed.setImage(dataFeeds.get(i).media.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    feed.setUserLike(dataFeeds.get(i).userAction.Userlike);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (defaultMsg.getVisibility() == View.VISIBLE)
                                    defaultMsg.setVisibility(View.GONE);

                                feedsList.add(feed);


                            }
                            swipeRefreshLayout.setRefreshing(false);
                            if (feedsRecyclerView.getVisibility() == View.GONE)
                                feedsRecyclerView.setVisibility(View.VISIBLE);
                            if (feedListView.getVisibility() == View.GONE)
                                feedListView.setVisibility(View.VISIBLE);
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            swipeRefreshLayout.setRefreshing(false);


                            // An empty page after earlier pages ends paging and leaves the list as
                            // it is.
                            if (feedsList.size() != 0) {
                                if (detailPDialog.getVisibility() == View.VISIBLE)
                                    detailPDialog.setVisibility(View.GONE);
                                loading = false;
                                return;
                            }
                            if (detailPDialog.getVisibility() == View.VISIBLE)
                                detailPDialog.setVisibility(View.GONE);

                            if (feedsList.size() == 0) {

                                if (defaultMsg.getVisibility() == View.GONE)
                                    defaultMsg.setVisibility(View.VISIBLE);

                                defaultMsg.setText("");

                            }

                            return;
                        }
                    } catch (Exception e) {
                        // falls through to reset the refresh state and the empty message
                    }
                    swipeRefreshLayout.setRefreshing(false);

                    if (detailPDialog.getVisibility() == View.VISIBLE)
                        detailPDialog.setVisibility(View.GONE);

                    if (feedsList.size() == 0) {

                        if (defaultMsg.getVisibility() == View.GONE)
                            defaultMsg.setVisibility(View.VISIBLE);

                        defaultMsg.setText("");

                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                String message = new BaseActivity().getMessage(error);

                // Online, or when feeds loaded before, only a snackbar appears. Otherwise the
                // connection view replaces the list and offers retry.
                if (ConnectionProvider.isConnectingToInternet(getContext()) || lastFeedResponse != null) {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
                } else {
                    if (v_conProbelm.getVisibility() == View.GONE)
                        v_conProbelm.setVisibility(View.VISIBLE);

                    if (feedsRecyclerView.getVisibility() == View.VISIBLE)
                        feedsRecyclerView.setVisibility(View.GONE);

                    if (feedListView.getVisibility() == View.VISIBLE)
                        feedListView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    if (detailPDialog.getVisibility() == View.VISIBLE)
                        detailPDialog.setVisibility(View.GONE);


                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT);
                    snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retry();
                        }
                    });
                    snackbar.show();
                }

                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);

                return headers;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh restarts paging at offset 0 with an empty list. Offline it only stops
        // the spinner and offers retry.
        offset = 0;
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            feedsList.clear();
            if (feedsRecyclerView.getVisibility() == View.VISIBLE)
                feedsRecyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            loadFeeds();
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT);
            snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
            snackbar.show();
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns the host activity's event model; the argument is not read.
     */
    public EventModel eventModel(final EventModel eventModel) {
        return ((MainActivity) getActivity()).getEventModel();

    }
    String encodedImage;
    ProgressDialog loadingDialog;



    // method for feed dialog
    private void feedDialogOpen()
    {
        // Dialog-style post composer. It binds the shared preview fields that onActivityResult
        // writes to and uses the same submit rules as feedDialogFull.
        View feedViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.feed_custom_dialog, null);
        ImageView galary = (ImageView) feedViewLayout.findViewById(R.id.upload_galary_image);
        ImageView camera = (ImageView) feedViewLayout.findViewById(R.id.upload_camera_image);

        imageSelected   = (ImageView) feedViewLayout.findViewById(R.id.image_selected);
        previewBox      = (RelativeLayout) feedViewLayout.findViewById(R.id.preview_image);
        clearImage      = (ImageView) feedViewLayout.findViewById(R.id.remove_img);
        textBox         = (EditText) feedViewLayout.findViewById(R.id.comment_text);
        submit          = (Button) feedViewLayout.findViewById(R.id.submit_post);
        rotateImage     = (ImageView) feedViewLayout.findViewById(R.id.rotate_image);

        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the current bitmap another 90 degrees; selectedBitmap must
                // already be set by a crop result.
                selectedBitmap = rotateBitmap(selectedBitmap, 90);
                imageSelected.setImageBitmap(selectedBitmap);
            }
        });


        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only hides the preview. The bitmap stays but is ignored at submit,
                // because submit checks that the preview is visible.
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("camera");
            }
        });


        galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("gallary");
            }
        });

         android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext(),R.style.full_screen_dialog);
        builder.setView(feedViewLayout);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isBlank(textBox.getText().toString()))
                {
                   textBox.setError(getString(R.string.add_your_comment));
                }
                else {
                    loadingDialog = new ProgressDialog(getContext());
                    loadingDialog.setTitle(getString(R.string.please_wait_text));
                    loadingDialog.setMessage(getString(R.string.add_your_comment));
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    dialog.dismiss();
                    // A photo is sent only if one exists and its preview is still shown; it is
                    // JPEG-compressed at quality 50 and Base64-encoded.
                    if (selectedBitmap != null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] byte_arr = bos.toByteArray();

                        encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } else {
                        encodedImage = "";
                    }
                    String commentget = textBox.getText().toString();
                    uploadImageUsingVolley(encodedImage,commentget);
                }

            }
        });


    }



    // method for dialog open to full screen
    private void feedDialogFull()
    {
        // Full-screen composer opened by the add-post button. It uses the same bindings and submit
        // rules as feedDialogOpen, adds the user's picture and a close button, and closes once the
        // upload is queued.
        View feedViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.feed_dialog_full_screen, null);

        final Dialog  builder = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(feedViewLayout);
        builder.show();

        ImageView profileImage = (ImageView) feedViewLayout.findViewById(R.id.userImage);
        ImageView close = (ImageView) feedViewLayout.findViewById(R.id.close_dialog);
        Picasso.get().load(user.getPicUrl()).resize(100,100).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(profileImage);

        imageSelected   = (ImageView) feedViewLayout.findViewById(R.id.image_selected);
        previewBox      = (RelativeLayout) feedViewLayout.findViewById(R.id.preview_image);
        clearImage      = (ImageView) feedViewLayout.findViewById(R.id.remove_img);
        textBox         = (EditText) feedViewLayout.findViewById(R.id.comment_text);
        submit          = (Button) feedViewLayout.findViewById(R.id.submit_post);
        rotateImage     = (ImageView) feedViewLayout.findViewById(R.id.rotate_image);
        ImageView galary = (ImageView) feedViewLayout.findViewById(R.id.upload_galary_image);
        ImageView camera = (ImageView) feedViewLayout.findViewById(R.id.upload_camera_image);

        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBitmap = rotateBitmap(selectedBitmap, 90);
                imageSelected.setImageBitmap(selectedBitmap);
            }
        });


        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
       
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("camera");

            }
        });
        
        galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     checkPermissionforImage("gallary");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isBlank(textBox.getText().toString()))
                {
                    textBox.setError(getString(R.string.add_your_comment));
                }
                else {
                    loadingDialog = new ProgressDialog(getContext());
                    loadingDialog.setTitle(getString(R.string.please_wait_text));
                    loadingDialog.setMessage(getString(R.string.uploading_image));
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    // Same photo rule as feedDialogOpen: an existing bitmap with a visible
                    // preview, JPEG at quality 50, Base64; otherwise an empty string is sent.
                    if (selectedBitmap != null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] byte_arr = bos.toByteArray();

                        encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } else {
                        encodedImage = "";
                    }
                    String commentget = textBox.getText().toString();
                    uploadImageUsingVolley(encodedImage,commentget);
                    builder.dismiss();
                }

            }
        });
        

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    // ************************************** Add post Dialog End ********************************************
    //check permission

    private void checkPermissionforImage(String type)
    {

        // for gallary
        if (type.equals("gallary"))
        {
            // Gallery needs read-storage permission and opens an image chooser with code 3017. A
            // missing permission is requested and onRequestPermissionsResult resumes the flow.
            if (PermissionHandler.checkPermission(getActivity(), PermissionHandler.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent();
                // Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
            } else {
                PermissionHandler.askForPermission(PermissionHandler.READ_EXTERNAL_STORAGE, getActivity());
            }
        }
        else if (type.equals("camera"))
        {
            // Camera needs camera and write-storage permission. It prepares a new file, passes its
            // Uri as the capture output and starts with code 3016.
            if (PermissionHandler.checkPermission(getActivity(), PermissionHandler.READ_CAMERA)) {

                if (PermissionHandler.checkPermission(getActivity(), PermissionHandler.WRITE_EXTERNAL_STORAGE))
                {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // create a file to save the image
                    try {
                        // If the folder cannot be made, imageFile is null and Uri.fromFile throws;
                        // the catch leaves file at its earlier value, which onActivityResult then
                        // crops.
                        imageFile = getOutputMediaFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        file = Uri.fromFile(imageFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    startActivityForResult(cameraIntent, 3016);
                }
                else {
                    PermissionHandler.askForPermission(PermissionHandler.WRITE_EXTERNAL_STORAGE, getActivity());
                }
            } else {
                PermissionHandler.askForPermission(PermissionHandler.READ_CAMERA, getActivity());
            }
        }
    }

    // method to upload image or text using volley
    private void uploadImageUsingVolley(String imageLoded, final String comment)
    {
        // Posts the comment with media[] set to a data URI (prefix plus Base64) or an empty
        // string. Status code 1 refreshes the feed from the first page.
        final User user = AppController.getInstance().getSavedUser();
        final String header_value = AppController.getInstance().UserAgent("Abc");
        String url = "https://api.events.example/index.php/v1/event/feeds/" + getString(R.string.api_key);

        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        params.put("euser", "1");
        if (StringChecker.isNotBlank(imageLoded))
        {params.put("media[]", "data:image/png;base64,"+imageLoded);}
        else {
            params.put("media[]", "");
        }
        params.put("comment", comment);
        params.put("key",getString(R.string.api_key));
        params.put("source", getString(R.string.api_user)+getString(R.string.app_id));
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null )
                        {
                            // The status is a nested object; only its code of 1 counts as posted.
                            JSONObject statusObject = response.optJSONObject("status");
                            int status_code = statusObject.optInt("code");
                            if (status_code == 1)
                            {
                                onRefresh();
                                loadingDialog.dismiss();

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                loadingDialog.dismiss();
                BaseActivity baseActivity = new BaseActivity();
                String errorMsg = baseActivity.getMessage(error);
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent",header_value);
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    //*************************************
    // ask for permission result
    //**************************************

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[],@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes flows after a permission answer. Location continues to the GPS check. Storage
        // opens the gallery, or asks again when denied. Camera continues to the write-storage
        // check. Write storage prepares the output file and opens the camera, or asks for the
        // camera permission when denied.
        switch (requestCode) {
            case PermissionHandler.READ_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkGpsConnection();
                }
                break;

            case PermissionHandler.READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        // Show only images, no videos or anything else
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Always show the chooser (if there are multiple options available)
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
                    } else {
                        PermissionHandler.askForPermission(PermissionHandler.READ_EXTERNAL_STORAGE, getActivity());
                    }
                }
                break;

            case PermissionHandler.READ_CAMERA:

                // After a camera grant with write storage already allowed, the camera starts
                // without an output file extra.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (PermissionHandler.checkPermission(getActivity(), PermissionHandler.WRITE_EXTERNAL_STORAGE)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, 3016);
                    } else {
                        PermissionHandler.askForPermission(PermissionHandler.WRITE_EXTERNAL_STORAGE, getActivity());
                    }
                }
                break;

            case PermissionHandler.WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // create a file to save the image
                        try {
                            imageFile = getOutputMediaFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(cameraIntent, 3016);
                    } else {
                        PermissionHandler.askForPermission(PermissionHandler.READ_CAMERA, getActivity());
                    }
                }
                break;
        }
    }


    // mthod to create imageFile to store camera image
    private static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            // Returns null when the CameraDemo folder under the public Pictures directory cannot
            // be created.
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        // The name is "IMG_", an eight-digit date, an underscore and a six-digit time, plus
        // ".jpg". Only the path is built; the file itself is not created.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        return mediaFile;
    }

    // method used to reduce the size of image
    public File  saveBitmapToFile(File file){
        // Reads the image bounds first, then picks a power-of-two sample size, decodes with it and
        // rewrites the same file as JPEG at quality 100. Any exception returns null.
        try {
            Bitmap b;
            // This decodes the image from the file into a bitmap sized to fill the view, or more accurately will not try to scale up from the smaller resolution.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            // The new size you want to scale to


            // Find the correct scale value. It should be the power of 2.
            int REQUIRED_SIZE=75;
            int width_tmp=options.outWidth, height_tmp=options.outHeight;
            int scale=1;
            // Halves while both halves stay at least 75 px. Example: 1200×800 goes to 600×400,
            // 300×200 and 150×100 with scale 8, then stops because 50 is below 75.
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE) break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream fis2 = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap rotateBitmap(Bitmap original, float degrees) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 degrees swaps the sides, so a 400×300 bitmap becomes 300×400. The filter
        // flag smooths the resampling.
        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        return rotatedBitmap;
    }


    public void progressBarControll(String prgBar)
    {
        // Accepts exactly "GONE" or "VISIBLE"; any other text leaves the loader unchanged.
        if (prgBar.equals("GONE"))
        {
            detailPDialog.setVisibility(View.GONE);
        }
        else if (prgBar.equals("VISIBLE")) {
            detailPDialog.setVisibility(View.VISIBLE);
        }
    }
    ResEventStats eventStats;
    String cachedInfo;
    BroadcastReceiver receiver;
    BroadcastReceiver otherReceiver;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears everything, including what super stored, so a recreated fragment gets no saved
        // state from this bundle.
        outState.clear();
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }

    private void showNoEvent()
    {

    }

    public String get_suffix(int n) {
        String suffix = "th";
        // Numbers above 20 take the suffix of their last digit
        int digit = n;
        // Above 20 only the last digit picks the suffix; up to 20, only 1, 2 and 3 do. Examples: 3
        // gives "3rd", 13 gives "13th", 22 gives "22nd".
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
            // Because distance() rounds up, any real distance up to 1 km passes the test. Within
            // it, offline users get the no-internet toast and online users see nothing; farther
            // away the check-in-at-location hint is shown.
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
            // Copies the venue coordinates into fields and measures from the
            // currentLat/currentLong fields. These are boxed primitives, so checkUserLocation's
            // null test never applies here.
            venueLat = evDetailData.getVanueLat();
            venueLong = evDetailData.getVanueLong();
            return checkUserLocation(currentLat, currentLong, venueLat, venueLong);

        }
    }

    private void showCheckinDialog()
    {
        // Shows MainActivity's check-in slider when a saved screen named "checkin" has its show
        // flag set.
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

    private void loadMemberInfo() {
        eventStats = new ResEventStats();
        // Requests the stats URL built in onCreateView, passing 300000 ms to CacheRequest like the
        // other cached requests here.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, localMemberAPI, 300000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                lastStatsResponse = response;
                String responseString = null;
                try {
                    responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));


                    eventStats = gson.fromJson(responseString, ResEventStats.class);
                    if (eventStats.status.code == 1) {
                        if (StringChecker.isNotBlank(eventStats.data.Local) && StringChecker.isNotBlank(eventStats.data.International)) {
                            // Percentages of the local plus international total. Example: Local
                            // "30" and International "10" give 40 members, progress 75 and 25, and
                            // the labels "75.00%" and "25.00%".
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

                            // After a check-in, the member statistics response is also the point
                            // where the check-in slider is offered.
                            if(isCheckedIn)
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
                // Offline with no earlier stats response, the connection view is shown. The
                // timeout message offers a retry snackbar, and other errors stay silent.
                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (lastStatsResponse == null) {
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
    // Adds the grandparent's top to the feed list's own top. For example, 900 plus 120 scrolls to
    // 1020.
    int top = ((View) feedListView.getParent().getParent()).getTop() + feedListView.getTop();

    scrollView1.smoothScrollTo(0,top);
}
    private void startCrop(@NonNull Uri imageUri) {
        // Rotation is allowed and flipping is not; the crop screen is started from the host
        // activity.
        CropImage.activity(imageUri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Upload Image")
                .setAllowFlipping(false)
                .start(getActivity());
    }

    private void createSlideShow(final List<ResModelEventDetailNew.Data.Basic.wrapper2by1> imagesList) {
        // Only non-blank wrapper URLs become slides.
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
        // A single slide hides the dot indicator.
        if (slideShowImages.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        }
        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            public void run() {
                // Shows the slide at page and then advances page, wrapping at the list size. With
                // three images the order is 0, 1, 2, 0.
                slideShowViewPager.setCurrentItem(page++, true);

                if (page == imagesList.size()) {
                    page = 0;
                }

                slideShowAdapter.notifyDataSetChanged();
            }
        };

        // An earlier timer is cancelled so repeated detail loads do not stack several advancing
        // tasks.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        // First advance after 4 s, then every 4 s. The TimerTask runs on the timer's own thread,
        // so it only posts Update to the handler, created on the main thread where Volley delivers
        // responses.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Slider images
                handler.post(Update);
            }
        }, 4000, 4000);
    }
    String venueLat,venueLong;
    Timer swipeTimer;
}
