package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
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

import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.adapter.FeedsAdapter;
import com.adapter.SlideShowAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.BottomBarStatus;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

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
    private EventModel evModel;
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

    private int offset = 0;
    private boolean loading = true;
    String query;
    String searchFilter;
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
    String eventKey;
    long lastUpdateTime;
    long lastSyncTime;
    long currentMillis;
    private ProgressBar progressBar;
    private TextView defaultMsg;
    private boolean been_here = false;
    private boolean eventStarted = false;
    private boolean isActiveFound = false;
    LinearLayout rootLayout;
    private GoogleLocationApiTracker googleLocationApiTracker;
    LocationManager locationManager;
    double currentLat = 0.0;
    double currentLong = 0.0;
    boolean gpsEnabled;
    boolean hasPendingRequest;
    ResEventStats getEventStats;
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

    NetworkResponse lastResponse, lastFeedResponse, activeResponse, errorResponse;
    private User user;
    private  String facebookUrl;
    String  description;
    private  String  twitterUrl;
    private  String website;
    boolean isAttending;

    LocationService locationService;
    private View guide5;
    private View no_data_footer_view;
    private View v_conProbelm;
    String api;

    String attendQuery;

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
    private int dayTpe;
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
    private int page = 0;
    String checkinAction = "checkin";

    // Binds to LocationService and starts or stops its location updates
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            String className = name.getClassName();
            PrintStream out = System.out;
            if (className.endsWith("LocationService")) {
                EventDetailCollapse.this.locationService = ((LocationService.LocationServiceBinder) binder).getService();
                EventDetailCollapse.this.locationService.startUpdatingLocation(EventDetailCollapse.this.been_here);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (name.getClassName().endsWith("LocationService")) {
                EventDetailCollapse.this.locationService.stopUpdatingLocation();
                EventDetailCollapse.this.locationService = null;
            }
        }
    };

    private BroadcastReceiver mFeedReceiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PrintStream out = System.out;
            new StringBuilder("it is on event detail collpase on broadcast").append(intent.getData());
        }
    };

}
