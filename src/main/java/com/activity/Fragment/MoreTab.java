/*
 * Builds a screen with a profile header, a table of extra event sections and links, and shortcut
 * rows for bookmarks, notes, event switching and logout. onCreateView inflates the layout once and
 * casts the host to MainActivity, from which it pulls the shared pager, tab list, event model, ad
 * state and counts. It then wires the click listeners and queues two Volley requests: one for the
 * user's agenda notes and one for the speaker and exhibitor counts that fill labels kept from the
 * built rows. onStart and setUserVisibleHint together gate a one-time coach-mark tour. onResume
 * and onActivityResult redraw the profile from the saved user.
 */
package com.activity.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ResModel.ResExhibitorSpeakerCount;
import com.activity.AppController;
import com.activity.EventDocs;
import com.activity.MainActivity;
import com.activity.MyFavouriteTabActivity;
import com.activity.OpenPDF;
import com.activity.SelectEventScreen;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.CoachMarkScreenData;
import com.model.EventModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Fragment whose view tree is built once and kept in view, so later onCreateView calls return the
 * same tree with its listeners and loaded counts still in place.
 */
public class MoreTab extends Fragment {

    private Toolbar toolbar;
    private ImageView userImage;
    private TextView name;
    private View view;
    private TableLayout tabsName;
    private TextView title;
    private ViewPager bottomVpager;
    /**
     * Overlay container owned by MainActivity; the feeds row makes it visible and adds a Feeds
     * fragment into it.
     */
    public RelativeLayout addMoreFragment;
    public int bottomTabPos;
    private TabLayout bottomTab;
    private ImageView backgroundImage;
    private TextView unreadNotification;
    private User user;
    private TextView demoBook;
    private LinearLayout editProfile;
    /**
     * Ends up holding the divider view of the last row added to the table.
     */
    private View bottomView;
    private RelativeLayout rlBookmark;
    private RelativeLayout rlNotification;
    private RelativeLayout rlSetting;
    private RelativeLayout rlSelectEvent;
    private ImageView bookmarkImage;
    private ImageView notificationImage;
    private ImageView settingImage;
    private ImageView eventListImage;
    private View logout;
    private EventModel eventModel;

    private List<String> nameTab = new ArrayList<>();
    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView websiteIcon;
    public int mainTabPos = 0;
    private GuideView.Builder builder;
    private int notificationCount = 0;
    private GuideView mGuideView;
    /**
     * Key matched against the saved coach-mark entries to find this screen's show flag.
     */
    private String screenName = "moreTab";
    /**
     * Works with isVisible to gate the coach marks. onStart and setUserVisibleHint can arrive in
     * either order, so each sets its own flag and the tour starts only once both are true.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;
    Gson gson;
    /**
     * Running total of distinct note entity IDs; each successful notes response adds its count, so
     * repeated loads accumulate rather than replace it.
     */
    private int notesCountValue = 0;
    /**
     * Stays "en" for the basic subscription; otherwise onCreateView replaces it with the device
     * locale language, and "zh" switches the map row to a Baidu static map.
     */
    private String langString = "en";
    private TextView version;
    /**
     * Point at the count labels of the speaker and exhibitor rows. They stay null when the tab
     * list has no such row, which setCountData has to tolerate.
     */
    private TextView speakerCount;
    private TextView exhibitorCount;
    ResExhibitorSpeakerCount exhibitorSpeakerCount;
    /**
     * Last raw notes response and its decoded body; if a later charset decode throws, responseText
     * keeps the previous body.
     */
    NetworkResponse lastNetworkResponse = null;
    String responseText = null;
    String speakerTabName = null;
    String exhibitorTabName = null;
    private PublisherInterstitialAd mInterstitial;
    /**
     * Copy of MainActivity's ad counter taken in onCreateView; row taps advance and reset only
     * this copy.
     */
    private int adsCount;
    /**
     * Distinct agenda entity IDs that have notes. Each notes request first replaces it with an
     * empty list, and the response fills it.
     */
    ArrayList<Integer> noteIds;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the kept view is detached from the container before
        // being handed back instead of inflating a fresh tree.
        if (view != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.more_tab_layout, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        // An empty title leaves the toolbar without default text once it becomes the activity's
        // support action bar.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        userImage = view.findViewById(R.id.profileImage);
        name = view.findViewById(R.id.name);
        title = view.findViewById(R.id.title);
        rlBookmark = view.findViewById(R.id.rl_bookmark);
        rlNotification = view.findViewById(R.id.rl_notification);
        rlSetting = view.findViewById(R.id.rl_setting);
        rlSelectEvent = view.findViewById(R.id.rl_select_event);
        tabsName = view.findViewById(R.id.moreTab);
        backgroundImage = view.findViewById(R.id.background_image);
        unreadNotification = view.findViewById(R.id.announcement_text);
        demoBook = view.findViewById(R.id.demo_book);
        editProfile = view.findViewById(R.id.ll_profile);
        bookmarkImage = view.findViewById(R.id.bookmark_image);
        notificationImage = view.findViewById(R.id.announcement_image);
        settingImage = view.findViewById(R.id.setting_img);
        eventListImage = view.findViewById(R.id.select_event);
        // The ad counter and interstitial come from MainActivity. The interstitial may be null, in
        // which case it is created on the first row tap that reaches the ad threshold.
        adsCount = ((MainActivity) getActivity()).countForAds;
        facebookIcon = (ImageView) view.findViewById(R.id.facebook_url);
        twitterIcon = (ImageView) view.findViewById(R.id.twitter_url);
        websiteIcon = (ImageView) view.findViewById(R.id.website_url);
        mInterstitial = ((MainActivity) getActivity()).mInterstitial;
        logout = view.findViewById(R.id.logout);
        TextView tentimesApp = view.findViewById(R.id.tentimesApp);
        version = view.findViewById(R.id.version);
        // Any failure reading the version is printed, and the label keeps its layout text.
        try {
            String packageVersion = AppController.getInstance()
                    .getPackageVersion("abc");
            version.setText('v' + packageVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields share MainActivity's views and state, so changes made here, such as hiding
        // bottomVpager for feeds, show up in the activity.
        bottomVpager = ((MainActivity) getActivity()).bottomVpager;
        bottomTab = ((MainActivity) getActivity()).bottomTab;
        addMoreFragment = ((MainActivity) getActivity()).addMoreFragment;
        bottomTabPos = ((MainActivity) getActivity()).bottomTabPos;
        eventModel = ((MainActivity) getActivity()).getEventModel();
        notificationCount = ((MainActivity) getActivity()).initNotificationCount();
        // Each social icon is hidden when its URL is blank; its listener is still attached, but a
        // hidden view receives no taps.
        if (!StringChecker.isNotBlank(eventModel.getFacebook())) {
            facebookIcon.setVisibility(View.GONE);
        }
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(eventModel.getFacebook(), "Facebook");
            }
        });
        if (StringChecker.isNotBlank(eventModel.getTwitter())) {
            System.out.println("twitter url here is" + eventModel.getTwitter());
        } else {
            twitterIcon.setVisibility(View.GONE);

        }
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isNotBlank(eventModel.getTwitter())) {
                    System.out.println("twitter url here is" + eventModel.getTwitter());
                    String url;

                    if (eventModel.getTwitter().contains("@")) {
                        url = eventModel.getTwitter().replace("@", "");

                    } else {
                        url = eventModel.getTwitter();
                    }

                    Intent intent;
                    try {

                        getActivity().getPackageManager()
                                .getPackageInfo("com.twitter.android", 0);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception ignored) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    startActivity(intent);
                }
            }
        });
        if (!StringChecker.isNotBlank(eventModel.getWebsite())) {
            websiteIcon.setVisibility(View.GONE);
        }
        websiteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(eventModel.getWebsite(), "Website");
            }
        });
        // Basic subscribers keep "en" for the language check; all others use the device locale
        // language.
        user = AppController.getInstance().getSavedUser();
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        // This fixed ID is the one setUserProfile greets as a guest; guests get no logout entry.
        if (user.getUserID().equals("123456789")) {
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the saved user, then tells OneSignal the user is logged out and turns off
                // the push subscription before restarting the app.
                AppController.getInstance().removeUser();

                JSONObject tags = new JSONObject();
                try {
                    tags.put("login_value", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OneSignal.sendTags(tags);
                OneSignal.setSubscription(false);
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit writes synchronously, so the flag is stored before finishAffinity closes
                // the activities.
                editor.putBoolean("islogout", true);
                editor.commit();
                // Starts MainActivity, then finishAffinity finishes this activity and those below
                // it in the task that share its affinity.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().setResult(0);
                getActivity().finishAffinity();

            }
        });

        // Demo booking appears only when the app_id string resource equals "-1"; guests who tap it
        // get the login dialog instead.
        if (getString(R.string.app_id).equals("-1")) {
            demoBook.setVisibility(View.VISIBLE);
            demoBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!user.getUserID().equals("123456789")) {
                        ((MainActivity) getActivity()).bookDemo();
                    } else {
                        AlertDialogController.show(getContext(), "login");
                    }
                }
            });
        } else {
            demoBook.setVisibility(View.GONE);

        }
        // A user with exactly one event gets the notes row and no event switcher; any other count
        // shows the switcher and hides notes.
        if (user.getEventCount().equals(1)) {
            rlSelectEvent.setVisibility(View.GONE);
            rlNotification.setVisibility(View.VISIBLE);
        } else {
            rlSelectEvent.setVisibility(View.VISIBLE);
            rlNotification.setVisibility(View.GONE);

        }

        // The notes request is asynchronous, so noteIds may still be empty when the notes row is
        // first tapped.
        setUserProfile();
        getAgendaNotes();
        tentimesApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the Play Store app first; if no activity handles market: URIs, it opens
                // the same listing on the web.
                Uri uri = Uri.parse("market://details?id=com.tentimes");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.tentimes")));
                }
            }
        });
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getUserID().equals("123456789")) {
                    showSettingScreen();
                } else {
                    AlertDialogController.show(getContext(), "login");
                }
            }
        });
        // Builds one table row per entry in MainActivity's tab list, skipping the interactive
        // floor plan (matched by name, ignoring case) and tab ID 22.
        tabsInfo = ((MainActivity) getActivity()).tabsInfos;
        for (int i = 0; i < tabsInfo.size(); i++) {
            if (!tabsInfo.get(i).getTabName().equalsIgnoreCase("Interactive Floor Plan") && !tabsInfo.get(i).getTabId().equals("22")) {
                TableRow row = new TableRow(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(params);
                LayoutInflater layoutInflater =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = layoutInflater.inflate(R.layout.tab_row, null);
                TabHolder holder = new TabHolder();
                holder.tabName = (TextView) rowView.findViewById(R.id.tab_name);
                holder.rowBottom = rowView.findViewById(R.id.row_view);
                holder.tabIcon = (ImageView) rowView.findViewById(R.id.image1);
                holder.countData = (TextView) rowView.findViewById(R.id.count);
                holder.tabName.setText(tabsInfo.get(i).getTabName());
                rowView.setTag(holder);
                row.addView(rowView, params);
                // The row's view ID is the numeric tab ID, which the click switch below uses for
                // routing; a non-numeric tab ID throws NumberFormatException here.
                row.setId(Integer.parseInt(tabsInfo.get(i).getTabId()));
                // The tab ID picks the icon. Rows 11 and 16 fill their counts right away, while 12
                // and 13 keep their count labels for setCountData to fill after the network reply.
                switch (tabsInfo.get(i).getTabId()) {
                    case "10":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.agenda_grey));

                        break;
                    case "11":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.visitor_trans_grey));
                        if (StringChecker.isNotBlank(eventModel.getFollowCount())) {
                            holder.countData.setText(eventModel.getFollowCount());
                        }
                        break;
                    case "12":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.company_grey));
                        exhibitorCount = holder.countData;
                        break;
                    case "13":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.speaker_grey));
                        speakerCount = holder.countData;
                        break;
                    case "15":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.gmap_grey));
                        break;
                    case "14":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.qr_code_top));
                        break;
                    case "16":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.sponsor_grey));
                        if (StringChecker.isNotBlank(((MainActivity) getActivity()).sponsorsCount)) {
                            holder.countData.setText(((MainActivity) getActivity()).sponsorsCount);
                        }
                        break;
                    case "17":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.floor_plan_filled));
                        break;
                    case "18":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.organiser_grey));
                        break;
                    case "19":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.share_filed_grey));
                        break;
                    case "21":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.docs_folder));
                        // Kept so the documents screen can be opened with this tab's own title.
                        docsTabName = tabsInfo.get(i).getTabName();
                        break;
                    case "20":
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.feed_grey));

                        break;
                    default:
                        holder.tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.webview_arrow));

                        break;
                }

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Basic subscribers see an interstitial on every sixth row tap. Starting
                        // from 0, the counter climbs to 5 over five taps, and the sixth tap sees
                        // 5, triggers the ad and resets it to 0. If no interstitial exists yet,
                        // that tap only creates and loads one, so nothing is shown that time.
                        if (StringChecker.isNotBlank(user.getOdashSubscription())) {
                            if (user.getOdashSubscription().equals("basic")) {
                                System.out.println("It is in show add" + adsCount);
                                if (adsCount >= 5) {
                                    System.out.println("It is in show add is greater" + adsCount);
                                    if (mInterstitial == null) {
                                        mInterstitial = ((MainActivity) getActivity()).newInterstitialAd();
                                        ((MainActivity) getActivity()).loadInterstitial();
                                    } else {
                                        ((MainActivity) getActivity()).showAdd();
                                    }
                                    adsCount = 0;

                                } else {
                                    adsCount = adsCount + 1;
                                }
                            }
                        }
                        // Routes by the row ID taken from the tab ID. Agenda, exhibitors and
                        // speakers are started for a result, so their changes can flag refreshes
                        // in onActivityResult.
                        switch (v.getId()) {
                            case 10:
                                Intent intent = new Intent(getActivity(), Agenda.class);
                                startActivityForResult(intent, 5553);
                                break;
                            case 11:
                                Intent visitor = new Intent(getContext(), Visitors.class);
                                visitor.putExtra("tab_name",((MainActivity) getActivity()).visitorTabName);
                                startActivity(visitor);
                                break;
                            case 12:
                                Intent exhibitor = new Intent(getActivity(), ExhibitorsFragment.class);
                                exhibitor.putExtra("tab_name",((MainActivity) getActivity()).exhibitorTabName);
                                startActivityForResult(exhibitor, 5554);
                                break;
                            case 13:
                                Intent speaker = new Intent(getActivity(), Speaker.class);
                                startActivityForResult(speaker, 5557);
                                break;
                            case 14:
                                // Badge needs a logged-in user; the guest ID gets the login
                                // dialog.
                                if (!user.getUserID().equals("123456789")) {
                                    Intent intent1 = new Intent(getContext(), Badge.class);
                                    startActivity(intent1);
                                } else {
                                    AlertDialogController.show(getContext(), "login");
                                }
                                break;
                            case 15:
                                // For Chinese locales the map row opens a Baidu static map image
                                // at the event's coordinates, longitude first; if nothing handles
                                // that URL, the tap does nothing. Other locales open MapActivity.
                                if (langString.equals("zh")) {
                                    String uri = "http://api.map.baidu.com/staticimage?" + "center=" + eventModel.getLongi() + "," + eventModel.getLat() + "&width=300&height=300&zoom=15&markers=" + eventModel.getLongi() + "," + eventModel.getLat();
                                    Intent mapItent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                    try {
                                        startActivity(mapItent);
                                    } catch (ActivityNotFoundException exception) {
                                    }
                                } else {
                                    Intent intent1 = new Intent(getActivity(), MapActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case 16:
                                ((MainActivity) getActivity()).openSponsorsTab();
                                break;
                            case 17:
                                Intent floorPlan = new Intent(getContext(), FloorPlan.class);
                                floorPlan.putExtra("tab_name",((MainActivity) getActivity()).floorPlanTabName);
                                startActivity(floorPlan);
                                break;
                            case 18:
                                // The organiser screen opens only when MainActivity has an
                                // organiser model to pass along.
                                if (((MainActivity) getActivity()).getOrganiserModel() != null) {
                                    Intent organiser = new Intent(getContext(), Organiser.class);
                                    organiser.putExtra("tab_name",((MainActivity) getActivity()).organiserTabName);
                                    organiser.putExtra("organiserModel", ((MainActivity) getActivity()).getOrganiserModel());
                                    startActivity(organiser);
                                }
                                break;
                            case 19:
                                ((MainActivity)getActivity()).shareAndInvide();
                                break;
                            case 20:
                                System.out.println("on click which is feeds module" + v.getId());
                                // Feeds replaces the bottom pager: the overlay container is made
                                // visible, the pager hidden, and Feeds added to the back stack so
                                // Back removes it.
                                if (addMoreFragment.getVisibility() == View.GONE) {
                                    addMoreFragment.setVisibility(View.VISIBLE);
                                }
                                if (bottomVpager.getVisibility() == View.VISIBLE) {
                                    bottomVpager.setVisibility(View.GONE);
                                }
                                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Feeds").add(R.id.add_more_fragment, new Feeds()).commit();
                                break;
                            case 21:
                                Intent publicDocs = new Intent(getActivity(), EventDocs.class);
                                if(StringChecker.isNotBlank(docsTabName)){
                                    publicDocs.putExtra("tab_name",docsTabName);
                                }

                                startActivity(publicDocs);
                            default:
                                System.out.println("on click which is" + v.getId());
                                // Finds the tapped tab by its ID to open custom link tabs. Only
                                // the types weblink and contain open anything: Facebook URLs go
                                // through getFacebookPageURL, and everything else opens in OpenPDF
                                // with the tab name as headline.
                                for (int i = 0; i <= tabsInfo.size(); i++) {
                                    if (v.getId() == Integer.parseInt(tabsInfo.get(i).getTabId())) {
                                        String type = tabsInfo.get(i).getType();
                                        System.out.println("on click tab web view" + v.getId() + type);
                                        if (!(type.equals("weblink")) && !(type.equals("contain"))) {
                                            return;
                                        } else if ((tabsInfo.get(i).getValue()).contains("www.facebook.com")) {
                                            try {

                                                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                                                String facebookUrl = getFacebookPageURL(getContext(), tabsInfo.get(i).getValue());
                                                facebookIntent.setData(Uri.parse(facebookUrl));
                                                startActivity(facebookIntent);
                                            } catch (Exception e) {
                                                Intent openPdf = new Intent(getActivity(), OpenPDF.class);
                                                openPdf.putExtra("url", tabsInfo.get(i).getValue());
                                                openPdf.putExtra("headline", tabsInfo.get(i).getTabName());
                                                startActivity(openPdf);
                                            }

                                        } else {

                                            Intent openPdf = new Intent(getActivity(), OpenPDF.class);
                                            openPdf.putExtra("url", tabsInfo.get(i).getValue());
                                            openPdf.putExtra("headline", tabsInfo.get(i).getTabName());
                                            startActivity(openPdf);
                                        }
                                        break;
                                    }
                                }
                        }

                    }

                });
                tabsName.addView(row);
                bottomView = holder.rowBottom;
            }
        }

        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes open only for logged-in users and once getDataNotes has created noteIds;
                // the list passed on holds the deduplicated entity IDs.
                if (!user.getUserID().equals("123456789")) {
                    if (noteIds != null) {
                        Intent intent = new Intent(getContext(), NotesTab.class);
                        intent.putIntegerArrayListExtra("notes_count", noteIds);
                        startActivity(intent);
                    }

                } else {
                    AlertDialogController.show(getContext(), "login");
                }

            }
        });
        rlBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 5553, the same as the agenda row, so both screens reach the
                // same refresh handling in onActivityResult.
                if (!user.getUserID().equals("123456789")) {
                    Intent favourite = new Intent(getActivity(), MyFavouriteTabActivity.class);
                    startActivityForResult(favourite, 5553);
                } else {
                    AlertDialogController.show(getContext(), "login");
                }
            }
        });
        rlSelectEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectEvent=new Intent(getContext(),SelectEventScreen.class);
                startActivity(selectEvent);
            }
        });
        // The count request runs only when online; offline, the rows keep whatever counts were set
        // while they were built.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            getExhibitorpeakerCount();
        }
        return view;
    }

    /**
     * Picks a URI for a Facebook URL based on the installed Facebook app. Recent versions get a
     * facewebmodal URI wrapping the web URL, older ones a fixed page URI, and without the app the
     * URL comes back unchanged. Callers catch launch failures and fall back to OpenPDF.
     */
    public String getFacebookPageURL(Context context, String facebookUrl) {
        String urlToUse;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                urlToUse = "fb://facewebmodal/f?href=" + facebookUrl;
            } else { //older versions of fb app
                return "fb://page/Facebook";
            }
        } catch (PackageManager.NameNotFoundException e) {
            urlToUse = facebookUrl; //normal web url
        }
        return urlToUse;
    }


    /**
     * Views of one inflated tab row, stored as that row's tag.
     */
    class TabHolder {
        public TextView tabName;
        public View rowBottom;
        public ImageView tabIcon;
        public TextView countData;

    }

    @Override
    public void onResume() {
        // Views stay null until onCreateView runs. After that, the saved user is reloaded so
        // profile changes made on other screens show on return.
        if (userImage != null && backgroundImage != null && name != null && title != null) {
            user = AppController.getInstance().getSavedUser();
            setUserProfile();
        }
        super.onResume();
    }

    /**
     * Draws the header from the user field. A non-blank picture URL is loaded at 180×180,
     * circle-cropped, with profile_demo on error. A guest gets the welcome and login/signup
     * strings and anyone else their name. A non-blank designation is applied last and overrides
     * the title, even for a guest. Blank values leave the views unchanged.
     */
    private void setUserProfile() {
        if (StringChecker.isNotBlank(user.getPicUrl())) {
            Picasso.get().load(user.getPicUrl())
                    .resize(180, 180)
                    .error(R.drawable.profile_demo)
                    .transform(new CropCircleTransformation())

                    .into(userImage);
        }
        if (StringChecker.isNotBlank(user.getUserName())) {
            if (user.getUserID().equals("123456789")) {
                name.setText(getString(R.string.welcome_guest));
                title.setText(getString(R.string.login_signup));
            } else {
                name.setText(user.getUserName());
            }
        }

        if (StringChecker.isNotBlank(user.getDesignation())) {
            title.setText(user.getDesignation());
        }
    }



     @Override
    public void onStart() {
        System.out.println("It is in on more tab start" + isStarted + isVisible  );
        // isStarted is set after super.onStart. The coach marks are posted to a main-thread
        // handler, so they run after the current lifecycle callback returns.
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted ) {
            Handler handler = new Handler();

            handler.post(new Runnable() {
                @Override
                public void run() {


                    showCoachMarks();

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println("It is in on more tab  user visible hint" + isVisible + isStarted);
        // This call can arrive before onStart, so the tour also waits for isStarted to be true.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            showCoachMarks();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads the saved coach-mark entries and, for this screen's entry with its flag set, shows a
     * guide on the bookmark icon, then clears the flag and saves it, so the tour shows once. The
     * list is saved whenever the screen name matches, whether or not the flag was set.
     */
    private void showCoachMarks() {
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> screenData = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        if (screenData != null) {
            for (int j = 0; j < screenData.size(); j++) {
                if (screenData.get(j).getScreenName().equals(screenName)) {
                    if (screenData.get(j).isShowCoachMark()) {
                        builder = new GuideView.Builder(getActivity())
                                .setTitle(getString(R.string.more_title))
                                .setTitleTextSize(15)
                                .setContentTextSize(15)
                                .setContentText(getString(R.string.speaker_description) + " " + AppController.getInstance().getEventModel().getTabName().getVisitorTab() + "\n " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab() + ", " + AppController.getInstance().getEventModel().getTabName().getExhibitorTab())
                                .setTargetView(bookmarkImage)
                                .setGravity(GuideView.Gravity.center)
                                .setDismissType(GuideView.DismissType.outside);

                        // Dismissing the first guide chains a second one: the notes icon for users
                        // with at most one event, otherwise the event list icon, matching the row
                        // shown in onCreateView. The second guide's target is not bookmarkImage,
                        // so its dismissal ends the chain.
                        builder.setGuideListener(new GuideView.GuideListener() {
                            @Override
                            public void onDismiss(View view) {
                                if (view.getId() == bookmarkImage.getId()) {
                                    if (user.getEventCount() <= 1) {
                                        builder.setTargetView(notificationImage);
                                        builder.setTitle(getString(R.string.manage_notes_title));
                                        builder.setContentText(getString(R.string.manage_notes_descrip));
                                        builder.setGravity(GuideView.Gravity.center);
                                    } else {
                                        builder.setTargetView(eventListImage);
                                        builder.setTitle(getString(R.string.event_list_title));
                                        builder.setContentText(getString(R.string.switch_event_title));
                                        builder.setGravity(GuideView.Gravity.center);

                                    }
                                    mGuideView = builder.build();
                                    builder.setGravity(GuideView.Gravity.center);

                                    mGuideView.show();
                                }
                            }
                        });
                        mGuideView = builder.build();
                        mGuideView.show();
                        screenData.get(j).setShowCoachMark(false);
                    }
                    coachMarksSaveddData.saveCoachMarkData(screenData, getContext());
                }

            }
        }
    }


    private ArrayList<TabsInfo> tabsInfo;
    private String docsTabName;

    /**
     * Result codes 5553, 5554 and 5557 come back from the screens started above. Each flags
     * MainActivity's favourites tab for refresh (5553 also flags the agenda) and passes the code
     * on as the activity's own result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5553) {
            ((MainActivity) getActivity()).setRefreshAgenda(true);
            ((MainActivity) getActivity()).setRefrshFavTab(true);
            getActivity().setResult(5553);

        }
        if (resultCode == 5554) {
            getActivity().setResult(5554);
            ((MainActivity) getActivity()).setRefrshFavTab(true);
        }
        if (resultCode == 5557) {
            ((MainActivity) getActivity()).setRefrshFavTab(true);
            getActivity().setResult(5557);
        }
        // Settings returns result 1 for request 7000. The profile is then redrawn from the newly
        // saved user, using fixed English guest text rather than string resources.
        if(requestCode==7000&& resultCode==1){
            user = AppController.getInstance().getSavedUser();
            if(StringChecker.isNotBlank(user.getPicUrl())){
                Picasso.get().load(user.getPicUrl()).resize(180, 180).error(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(userImage);
            }

            if(StringChecker.isNotBlank(user.getUserName())){
                if(user.getUserID().equals("123456789")) {
                    name.setText("Welcome Guest!");
                    title.setText("Login / Signup");
                }else {
                    name.setText(user.getUserName());

                }
            }

            if(StringChecker.isNotBlank(user.getDesignation())){
                title.setText(user.getDesignation());
            }
        }
    }
    /**
     * Started for a result so onActivityResult can redraw the profile under request code 7000.
     */
    private void showSettingScreen(){
            Intent intent=new Intent(getActivity(),Settings.class);
            startActivityForResult(intent,7000);
    }

    /**
     * Opens a link from the header icons. Facebook URLs try the Facebook app through
     * getFacebookPageURL, Twitter URLs have '@' stripped, and anything else opens in OpenPDF with
     * headline as its title. urlString must be non-null; the callers hide their icon when the URL
     * is blank.
     */
    private void openLink(String urlString, String headline) {
        if (urlString.contains("www.facebook.com")) {
            try {

                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(getContext(), urlString);
                facebookIntent.setData(Uri.parse(facebookUrl));
                // Launches in a new task, as the Twitter branch does when the app is installed.
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(facebookIntent);
            } catch (Exception e) {
                Intent openPdf = new Intent(getActivity(), OpenPDF.class);
                openPdf.putExtra("url", urlString);
                openPdf.putExtra("headline", headline);
                startActivity(openPdf);
            }

        } else if (urlString.contains("twitter")) {

            String url;

            if (urlString.contains("@")) {
                url = urlString.replace("@", "");

            } else {
                url = urlString;
            }

            Intent intent;
            try {

                getActivity().getPackageManager()
                        .getPackageInfo("com.twitter.android", 0);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception ignored) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);

        } else {
            //Handle other uri's here

            Intent openPdf = new Intent(getActivity(), OpenPDF.class);
            openPdf.putExtra("url", urlString);
            openPdf.putExtra("headline", headline);
            startActivity(openPdf);
        }
    }

    /**
     * Builds the notes URL from the API key, user ID and event ID. When online, the cached entry
     * is removed first so the request fetches fresh data; offline, the cached entry is left in
     * place for the request.
     */
    private void getAgendaNotes() {
        String url = "https://api.events.example/index.php/v1/user/notes/" + getString(R.string.api_key) + "?user="
                + user.getUserID() + "&entityType=agenda&event="
                + user.getEvent_id();

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                // Cache access errors are printed and do not stop the request.
                if (AppController.getInstance().getRequestQueue().getCache().get(url) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataNotes(url);

        } else {
            getDataNotes(url);
        }
    }
    /**
     * Replaces noteIds with an empty list, then queues a GET. Its listener decodes the body with
     * the response charset, requires status.code 1 and collects entity IDs from
     * data[eventId].notes. Error responses are ignored, leaving noteIds empty.
     */
    private void getDataNotes(String url) {
        noteIds = new ArrayList<>();

        CacheRequest stringRequest = new CacheRequest(Request.Method.GET, url, 60000L, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                if (response != null) {
                    lastNetworkResponse = response;
                    try {
                        responseText = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (responseText != null) {
                        JSONObject responseJson=null;
                        try {
                            responseJson = new JSONObject(responseText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    // Any status code other than 1 leaves noteIds empty and the count unchanged.
                    if (responseJson !=null&& responseJson.optJSONObject("status").optInt("code")==1) {
                        JSONObject dataJson = responseJson.optJSONObject("data");
                        JSONObject list = dataJson.optJSONObject(user.getEvent_id());
                        if (list != null) {
                            JSONArray array = list.optJSONArray("notes");
                            if (array.length() > 0) {

                                for (int i = 0; i < array.length(); i++) {
                                    int noteEntityId = array.optJSONObject(i).optInt("entityId");
                                    noteIds.add(noteEntityId);
                                }
                                // Duplicates collapse through a HashSet: entity IDs 4, 4 and 9
                                // become two entries, 4 and 9, in the set's order, and
                                // notesCountValue grows by 2.
                                HashSet<Integer> hashSet = new HashSet<Integer>();
                                hashSet.addAll(noteIds);
                                noteIds.clear();
                                noteIds.addAll(hashSet);
                                notesCountValue = notesCountValue + hashSet.size();
                                System.out.println("here unique agendaNote" + hashSet.size());
                            }
                        }
                    }
                }}

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Runs the same logout sequence as the logout view's listener, except that it sets no result
     * on the activity.
     */
    private void logout(View view)
    {
        AppController.getInstance().removeUser();

        JSONObject tags = new JSONObject();
        try {
            tags.put("login_value", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OneSignal.sendTags(tags);
        OneSignal.setSubscription(false);
        SharedPreferences sharedPreferences= PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("islogout",true);
        editor.commit();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finishAffinity();


    }
    /**
     * Requests the user's event editions with exhibitor and speaker counts and parses the reply
     * with Gson. On status code 1 it hands the data list to setCountData. Malformed JSON is
     * printed, and network errors are ignored.
     */
    private void getExhibitorpeakerCount(){
        exhibitorSpeakerCount=new ResExhibitorSpeakerCount();
        gson=new Gson();

        String url = "https://api.events.example/index.php/v1//event/editions/" + getContext().getString(R.string.api_key) + "?id="
                +user.getEvent_id()+"&include=exhibitorCount,speakerCount&max=100";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {

                            try {
                                exhibitorSpeakerCount = gson.fromJson(response.toString(), ResExhibitorSpeakerCount.class);
                                if(exhibitorSpeakerCount.status.code==1){

                                    setCountData(exhibitorSpeakerCount.dataList);
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }

                        }
                        System.out.println("it is here in count"+response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Reads the speaker and exhibitor tab names from the app's event model, then writes the counts
     * of the entry whose id equals the user's edition ID into the row labels. Each count is
     * written only when its tab name is non-blank. The exhibitor label is null-checked and the
     * speaker write is wrapped in a try, since each label exists only if its row was built.
     */
    private void setCountData( List<ResExhibitorSpeakerCount.Data> datasList ) {
        //for speaker tab name
        try{
            speakerTabName=AppController.getInstance().getEventModel().getTabName().getSpeakerTab();
        }catch (Exception e){
            e.printStackTrace();
        }
        //for exhibitor tab name
        try{
            exhibitorTabName=AppController.getInstance().getEventModel().getTabName().getExhibitorTab();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(datasList.size()>0){

            for(ResExhibitorSpeakerCount.Data data:datasList){
                // The edition ID is parsed with Integer.valueOf for the comparison, so a
                // non-numeric edition ID throws here.
                if(Integer.valueOf(user.getEditionID())==data.id){
                    if(StringChecker.isNotBlank(String.valueOf(data.speakerCount))&&StringChecker.isNotBlank(speakerTabName)){
                        try{
                            speakerCount.setText(String.valueOf(data.speakerCount));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    if(StringChecker.isNotBlank(String.valueOf(data.exhibitorCount))&&StringChecker.isNotBlank(exhibitorTabName)&&exhibitorCount!=null){
                        exhibitorCount.setText(String.valueOf(data.exhibitorCount));
                    }

                }
            }
        }

    }
}
