package com.activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.Badge;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.Feeds;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.Settings;
import com.activity.Fragment.Visitors;
import com.adapter.FeedsAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.StringChecker;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    private RelativeLayout eventDetailMain;
    public Gson gson;
    private Button visitorCountButton, exhibitorCountButton;
    private NestedScrollView scrollView1;
    private RelativeLayout llEventTitle;
    private int offset;
    private LinearLayout llOrgDetail, llProgressbar;
    View rootView;
    private TextView tvOrgLoc, checkinTxt, tv_eventDate,
            fullAgendaButton, tv_eventName, viewOnMap, fullMember, tv_vanue_name, reviewTxt;
    private ImageView eventInfoProfile;
    private ImageView wrapperImage, userImage;
    private ViewPager slideShowViewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar, detailPDialog, localMemberProgress, interMemberProgress;
    private ImageView sponsorsProfile, agendaProfile, attendingUser, followingUser, badge, visitorProfile,
            visitorImage1, visitorImage2, visitorImage3, visitorImage4, visitorImage5, visitorImage6, visitorImage7;
    private View splash_view;
    private TextView visitorCTAHeading;
    private RelativeLayout agendaLayoutRl, memberTypeView, visitorCtaView, wentEventView, reviewEventView, stats_for_attendee;
    private TextView commentMember, visitorMemberCount, visitorComment, followingTxt,
            sponsorsCount, sponsorsComment, agendaCount, agendaHeading, tv_eventMonth,
            nmbrOfAttending, locatalMemberPer, interntnMbrPer, totalMemberCount, defaultMsg;
    private RecyclerView feedsRecyclerView;
    private FeedsAdapter adapter;
    private User user;
    private LinearLayout sponsorsLayout, horizontalScrollViewImages;
    private CoordinatorLayout coordinatorLayout;
    private List<FeedNew> feedsList;
    private LinearLayoutManager layoutManager;
    private View loading_footer_view, v_conProbelm, no_data_footer_view, feedListView;
    String baseApiUrl;
    private String header, apiUrlWithQes, apiUrlWoutQues, localMemberAPI;
    private boolean loading, been_here;
    private RelativeLayout addNewFeed;
    private ResModelFeedsNew resModelFeedsNew;
    private TabLayout bottom_tab;
    private ViewPager sponsorsImage;
    private AppBarLayout appBarLayout;
    private ResModelEventDetailNew dataAPI;
    private ImageButton wentEvent, reviewEvent;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private EventModel evModel;
    private TextView fullSchedule;
    private TableLayout agendaTableLayout;
    private LinearLayout agendaLayout;
    BroadcastReceiver connectivityReceiver;
    private TextView atendingTxt;
    private AlphaAnimation blinkanimation;
    private LinearLayout localMemberView, internationView;
    private ProgressDialog pDialog;
    String appVersion;
    String cachedTitle;
    String languageCode;
    private VBCard vbCardForTime;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        setRetainInstance(true);

        // Inflate the layout for this fragment

        if (rootView != null) {
            container.removeView(rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.event_detail_new_collapsing, container, false);

        v_conProbelm = rootView.findViewById(R.id.con_problem_view);
        eventDetailMain = rootView.findViewById(R.id.event_detail_main);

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
                    if (user.getUserID().equals("123456789")) {
                        AlertDialogController.AlertDialogController(getContext(), "login");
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
                    if (!been_here) {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.at_Event_venue), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (user.getUserID().equals("123456789")) {
                                    AlertDialogController.AlertDialogController(getContext(), "login");
                                } else {
                                    CheckPermission();
                                }
                            }
                        });
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundResource(R.color.white);

                        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
                        textView.setTextSize(13);
                        textView.setTextColor(getResources().getColor(R.color.grey_dark));
                        snackbar.show();
                    } else if (been_here) {
                        Toast.makeText(getContext(), getString(R.string.cant_checkin), Toast.LENGTH_LONG).show();
                    }
                }
            });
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
                    if (languageCode.equals("zh")) {
                        String url = "http://api.map.baidu.com/staticimage?center=" + evModel.getLongi() + "," + evModel.getLat() + "&width=720&height=480&zoom=15&markers=" + evModel.getLongi() + "," + evModel.getLat();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                        }
                        PrintStream printStream = System.out;

                    } else {
                        Intent i = new Intent(getActivity(), MapActivity.class);
                        startActivity(i);
                    }
                }
            });


        }


        {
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
            Feeds fragmentFeeds = new Feeds();
            defaultMsg = rootView.findViewById(R.id.defualt_message);
            resModelFeedsNew = new ResModelFeedsNew();
            gson = new Gson();
            addNewFeed = rootView.findViewById(R.id.add_new_feed);
            layoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            feedsRecyclerView.setLayoutManager(layoutManager);
            adapter = new FeedsAdapter(getContext(), feedsList, this);
            feedsRecyclerView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);
            vbCardForTime = new VBCard();

        }

        // loads the next page of feeds once the scroll view reaches its bottom
        scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {

                View view = scrollView1.getChildAt(scrollView1.getChildCount() - 1);
                int diff = view.getBottom() - (scrollView1.getHeight() + scrollView1.getScrollY());
                if (diff == 0) {
                    if (ConnectionProvider.isConnectingToInternet(getActivity())) {

                        if (loading) {
                            offset = offset + 30;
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
                    AlertDialogController.AlertDialogController(getContext(), "login");
                }
            }
        });

        user = AppController.getInstance().getUser_2();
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
                    startActivityForResult(i, 7000);
                } else {
                    AlertDialogController.AlertDialogController(getContext(), "login");
                }
            }
        });
        ViewCompat.setNestedScrollingEnabled(feedsRecyclerView, false);

        localMemberAPI = "http://api.events.example/index.php/v1/event/detail/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&infoType=stats&edition=" + user.getEditionID();
        return rootView;
    }
}
