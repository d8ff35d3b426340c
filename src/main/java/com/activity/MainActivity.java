/*
 * Decides at launch what the user sees, and once an event is chosen, hosts its five bottom tabs.
 * onCreate sends a missing or logged-out user to Login. It shows the event list when no event is
 * chosen or a refresh is asked for. Otherwise it builds the pager and tab strip in matching order,
 * selects a tab for a pushed intent, and preloads sponsors. The tab fragments call public methods
 * here for shared state (event model, tab names, sponsors, refresh flags) and for actions such as
 * sharing, feedback, questions and interstitial ads.
 */
package com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.Fragment.Announcements;
import com.activity.Fragment.ChatTab;
import com.activity.Fragment.EventInfoFragment;
import com.activity.Fragment.EventListAll;
import com.activity.Fragment.Login;
import com.activity.Fragment.MoreTab;
import com.activity.Fragment.Sponsors;
import com.activity.Fragment.Visitors;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.database.NotificationDBHandler;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.model.AppReviewModel;
import com.model.ResModelEventDetailNew;
import com.model.ResModelQuestions;
import com.network.CustomRequest;
import com.utils.AppReviewSavedData;
import com.utils.StringUtils;
import com.baseActivity.BaseActivity;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.Sponsers;
import com.model.TabsInfo;
import com.model.User;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.TabsDataController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * -- the launcher: sends a signed-out user to Login, shows the app's events until one is chosen,
 * then hosts the event's bottom tabs
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles for screens opened from the tabs, filled by readTabNames. A name stays null when its
     * tab id is not among the saved tabs.
     */
    public String visitorTabName, exhibitorTabName, agendaTabName, speakerTabName, floorPlanTabName, mapTabName,
            organiserTabName, sponsorTabName, badgeTabName;
    /**
     * The sponsor count as text and the sponsor list, both replaced when the preload in onCreate
     * answers.
     */
    public String sponsorsCount;
    public List<Sponsers> sponsersList = new ArrayList<>();
    public ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    /**
     * Set true only when the saved tabs include id 14.
     */
    public boolean badge_show;
    /**
     * Reset to 0 whenever an interstitial is shown.
     */
    public int countForAds;
    public PublisherInterstitialAd mInterstitial;
    /**
     * These views stay null when onCreate took the Login or event-list path, because they are
     * assigned only when the tabs are built.
     */
    public ViewPager bottomVpager;
    public TabLayout bottomTab;
    public RelativeLayout addMoreFragment;
    /**
     * The position of the last selected bottom tab, which is also the page index shown.
     */
    public int bottomTabPos;
    public View newFeedAdded;

    /**
     * Set by the tabs. While it is null, getEventModel falls back to the app-wide model.
     */
    private EventModel eventModel;
    private OrganiserModel organiserModel;
    /**
     * refreshAgenda is set and read by the tabs through the accessors below.
     */
    private boolean refreshAgenda, refreshFavTab;
    private BottomTabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = AppController.getInstance().getSavedUser();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The logout flag overrides a saved user, so a signed-out account still goes to Login.
        // finish keeps this screen out of the back stack.
        if (user == null || preferences.getBoolean("islogout", false)) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        // a tapped request or announcement push opens the chosen event's tabs
        boolean pushed = getIntent().hasExtra("id") || getIntent().hasExtra("work");
        // tabDataRefresh defaults to the opposite of pushed. A plain launch without it shows the
        // event list, a push carrying "id" or "work" goes straight to the tabs, and an explicit
        // true always shows the list. With no chosen event, the list is always shown.
        if (StringChecker.isBlank(user.getEvent_id()) || getIntent().getBooleanExtra("tabDataRefresh", !pushed)) {
            setContentView(R.layout.event_list_host);
            // The event list fills the fragment container, and the tab fields stay unset on this
            // path.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new EventListAll()).commit();
            return;
        }
        setContentView(R.layout.activity_main);
        bottomVpager = (ViewPager) findViewById(R.id.main_pager);
        bottomTab = (TabLayout) findViewById(R.id.tabBottom);
        addMoreFragment = (RelativeLayout) findViewById(R.id.add_more_fragment);
        newFeedAdded = findViewById(R.id.new_feed_added);
        readTabNames();

        tabsAdapter = new BottomTabsAdapter(getSupportFragmentManager());
        // Pages must be added in the same order as the addBottomTab calls below, because a tab's
        // position is used as the page index.
        tabsAdapter.addFragment(new EventDetailCollapse());
        tabsAdapter.addFragment(new EventInfoFragment());
        tabsAdapter.addFragment(new ChatTab());
        tabsAdapter.addFragment(new Announcements());
        tabsAdapter.addFragment(new MoreTab());
        bottomVpager.setAdapter(tabsAdapter);
        addBottomTab(R.string.home_page_title, R.drawable.feed_grey);
        addBottomTab(R.string.event_info_title, R.drawable.description);
        addBottomTab(R.string.chat_title, R.drawable.message);
        addBottomTab(R.string.announcement_title, R.drawable.message_alert);
        addBottomTab(R.string.more_tab_title, R.drawable.webview_arrow);
        bottomTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bottomTabPos = tab.getPosition();
                // The guard keeps a tab that has no page from moving the pager.
                if (bottomTabPos < tabsAdapter.getCount()) {
                    bottomVpager.setCurrentItem(bottomTabPos);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // a pushed request or announcement opens its tab
        if ("connectionfrag".equals(getIntent().getStringExtra("work"))) {
            // By the order above, index 2 is the ChatTab page and 3 is Announcements. "work" is
            // checked before "id".
            bottomTab.getTabAt(2).select();
        } else if (getIntent().getStringExtra("id") != null) {
            bottomTab.getTabAt(3).select();
        }
        // Preloads sponsors for the home tab. With a null error listener, a failed load leaves the
        // list and the count as they were.
        Sponsors.loadSponsors(new Response.Listener<List<Sponsers>>() {
            @Override
            public void onResponse(List<Sponsers> sponsers) {
                sponsersList.clear();
                sponsersList.addAll(sponsers);
                sponsorsCount = String.valueOf(sponsers.size());
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // a More-tab screen (e.g. Feeds) shown over the tabs closes first
        if (addMoreFragment != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // addMoreFragment is null on the Login and event-list paths, so those take the default
            // back action. Popping the entry here also restores the pager that was hidden while
            // the extra screen was shown.
            getSupportFragmentManager().popBackStack();
            addMoreFragment.setVisibility(View.GONE);
            bottomVpager.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    /*
     * -- results and permissions asked for by the tabs through this activity (crop screen, location) go to the tabs
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started from support fragments carry the fragment index in the upper 16 bits
        // and are already routed by the superclass. Only plain codes, with those bits zero, are
        // handed here to every attached fragment, so each fragment must ignore codes it did not
        // send.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the answer goes to the selected tab, which asked, and the pages inside it
        if ((requestCode >> 16) == 0 && tabsAdapter != null) {
            // instantiateItem returns the fragment the pager already has for the current page
            // rather than creating a new one.
            Fragment tab = (Fragment) tabsAdapter.instantiateItem(bottomVpager, bottomVpager.getCurrentItem());
            tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Fragments nested in that tab, such as its inner pages, receive the same answer.
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /*
     * -- the module names of the event's tabs (from v2/app_events) become the screens' titles
     */
    private void readTabNames() {
        // Saved tabs replace the default empty list. With none saved, every name stays null.
        ArrayList<TabsInfo> savedTabs = new TabsDataController().getTabsData(this);
        if (savedTabs != null) {
            tabsInfos = savedTabs;
        }
        for (TabsInfo tabsInfo : tabsInfos) {
            String name = tabsInfo.getTabName();
            // Ids are compared as text. Ids outside 10 to 18 are ignored, and a repeated id
            // overwrites the earlier name.
            switch (String.valueOf(tabsInfo.getTabId())) {
                case "10":
                    agendaTabName = name;
                    break;
                case "11":
                    visitorTabName = name;
                    break;
                case "12":
                    exhibitorTabName = name;
                    break;
                case "13":
                    speakerTabName = name;
                    break;
                case "14":
                    badgeTabName = name;
                    badge_show = true;
                    break;
                case "15":
                    mapTabName = name;
                    break;
                case "16":
                    sponsorTabName = name;
                    break;
                case "17":
                    floorPlanTabName = name;
                    break;
                case "18":
                    organiserTabName = name;
                    break;
            }
        }
    }

    private void addBottomTab(int title, int icon) {
        // Inflated without a parent, because the tab supplies its own layout.
        View tabView = LayoutInflater.from(this).inflate(R.layout.bottom_tab_item, null);
        ((TextView) tabView.findViewById(R.id.tab_title)).setText(title);
        ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageResource(icon);
        bottomTab.addTab(bottomTab.newTab().setCustomView(tabView));
    }

    public EventModel getEventModel() {
        // Falls back to the app-wide model until a tab sets one here.
        return eventModel != null ? eventModel : AppController.getInstance().getEventModel();
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public OrganiserModel getOrganiserModel() {
        return organiserModel;
    }

    public void setOrganiserModel(OrganiserModel organiserModel) {
        this.organiserModel = organiserModel;
    }

    public boolean isRefreshAgenda() {
        return refreshAgenda;
    }

    public void setRefreshAgenda(boolean refreshAgenda) {
        this.refreshAgenda = refreshAgenda;
    }

    public void setRefrshFavTab(boolean refreshFavTab) {
        this.refreshFavTab = refreshFavTab;
    }

    public int initNotificationCount() {
        // Loads every stored notification just to count them.
        return new NotificationDBHandler(this).getAllNotifications().size();
    }

    public void shareAndInvide() {
        // Uses the same fallback as getEventModel.
        EventModel event = eventModel != null ? eventModel : AppController.getInstance().getEventModel();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, event.getEventName());
        // The message names the event, venue and date, and ends with a store link built from this
        // app's package name.
        share.putExtra(Intent.EXTRA_TEXT, "Join me at " + event.getEventName() + ", " + event.getVanueName() + " (" + event.getEventDate() + " "
                + event.getEventMonth() + "). Get the " + getString(R.string.app_name) + " app: http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    public void openSponsorsTab() {
        // sponsorTabName is null when the saved tabs have no id 16, which leaves the Sponsors
        // toolbar without a title.
        startActivity(new Intent(this, Sponsors.class).putExtra("tab_name", sponsorTabName));
    }

    public void bookDemo() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.eventsapp.example/plans")));
    }

    /*
     * -- after a check-in: offers once to see who else is at the event
     */
    public void showAppSliderForConnection(String reviewName) {
        // Each saved review screen with this name is switched off, and the list is saved before
        // the dialog appears. It is therefore not offered again even if the dialog is dismissed.
        AppReviewSavedData savedData = new AppReviewSavedData();
        List<AppReviewModel> reviews = savedData.getAppReviewScreen(this);
        for (AppReviewModel review : reviews) {
            if (review.getReviewName().equals(reviewName)) {
                review.setShow(false);
            }
        }
        savedData.saveAppReviewScreen(reviews, this);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.checked_in_successfully)
                .setMessage(R.string.do_you_want_to_see_nearby)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Visitors gets its configured title through the same "tab_name" extra
                        // that Sponsors reads.
                        startActivity(new Intent(MainActivity.this, Visitors.class).putExtra("tab_name", visitorTabName));
                    }
                }).show();
    }

    /*
     * -- the user's review of the event: their earlier rating and text, changed and sent through v2/auth
     */
    public void getPreviousFeedback() {
        final User user = AppController.getInstance().getSavedUser();
        String url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + getString(R.string.api_key) + "?id="
                + user.getEvent_id() + "&include=feedback&user=" + user.getUserID() + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the first userFeedback entry is used. With none, rating and feedback stay
                // null and the dialog opens empty.
                ResModelEventDetailNew detail = gson.fromJson(response.toString(), ResModelEventDetailNew.class);
                String rating = null, feedback = null;
                if (detail.data != null && detail.data.feedback != null && detail.data.feedback.userFeedback != null
                        && !detail.data.feedback.userFeedback.isEmpty()) {
                    rating = detail.data.feedback.userFeedback.get(0).rating;
                    feedback = detail.data.feedback.userFeedback.get(0).feedback;
                }
                // Opened after every successful answer, whether or not it is prefilled.
                showFeedbackDialog(user, rating, feedback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void showFeedbackDialog(final User user, String rating, String feedback) {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // The stored rating is a string parsed as a float, so "4" gives four stars. A blank rating
        // gives zero.
        ratingBar.setRating(StringChecker.isNotBlank(rating) ? Float.parseFloat(rating) : 0);
        final EditText text = new EditText(this);
        text.setText(feedback);
        form.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        form.addView(text);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(eventModel != null ? eventModel.getEventName() : getString(R.string.event))
                .setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = authParams(user, "feedback");
                        params.put("event_id", user.getEvent_id());
                        // A step size of 1 keeps the rating whole, and the cast sends it as text;
                        // for example, 3.0 becomes "3".
                        params.put("rating", String.valueOf((int) ratingBar.getRating()));
                        params.put("feedback", text.getText().toString());
                        postAuth(params, getString(R.string.successfully_sent));
                    }
                }).show();
    }

    /*
     * -- the event's questionnaire: each unanswered question is asked in turn, its answer sent to v1/user/visitorAnswer
     */
    public void checkQuestions() {
        final User user = AppController.getInstance().getSavedUser();
        String url = "https://api.events.example/index.php/v1/event/questions/" + getString(R.string.api_key) + "?id=" + user.getEvent_id()
                + "&user=" + user.getUserID() + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ResModelQuestions questions = gson.fromJson(response.toString(), ResModelQuestions.class);
                // Showing a dialog on a finishing activity can fail, so an answer that arrives
                // late is dropped.
                if (questions.questions == null || isFinishing()) {
                    return;
                }
                for (final ResModelQuestions.Questions question : questions.questions) {
                    // Only questions with no answer and at least one option are asked.
                    if (question.userAnswer == null && question.options != null && !question.options.isEmpty()) {
                        final String[] options = question.options.toArray(new String[0]);
                        // A mandatory question, marked "1", cannot be dismissed by back or by an
                        // outside tap.
                        new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle)
                                .setTitle(question.question)
                                .setCancelable(!"1".equals(question.is_mandatory))
                                .setItems(options, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendAnswer(user, question.id, options[which]);
                                    }
                                }).show();
                        // Stops after one dialog. The next question is asked only after this
                        // answer is sent and checkQuestions runs again.
                        return;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    private void sendAnswer(User user, int questionId, String answer) {
        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        try {
            // Answers go as JSON object text keyed by question id; for example, question 12
            // answered "Yes" gives {"12":"Yes"}.
            params.put("answers", new JSONObject().put(String.valueOf(questionId), answer).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v1//user/visitorAnswer/"
                + getString(R.string.api_key), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Refetches the questions, so the chain continues until the response has no
                // unanswered question with options. A failed send ends the chain silently.
                checkQuestions();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    private Map<String, String> authParams(User user, String action) {
        Map<String, String> params = new HashMap<>();
        // Joins the user id and its encode key; for example, id 42 and key k give encode_42_k.
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "YOUR_MEINFO_SECRET");
        // The api_user string is followed directly by the app_id string.
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("action", action);
        return params;
    }

    private void postAuth(Map<String, String> params, final String done) {
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only status "1" counts as success and shows the caller's message. Any
                        // other status shows the generic failure text.
                        Toast.makeText(MainActivity.this, response.optString("status").equals("1") ? done : getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    // interstitial ads, for basic-subscription events (every fifth More-tab row)
    public PublisherInterstitialAd newInterstitialAd() {
        // Replaces the stored ad object, so later loads and shows act on this one.
        mInterstitial = new PublisherInterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        return mInterstitial;
    }

    public void loadInterstitial() {
        // Created lazily, so the first load needs no earlier setup.
        if (mInterstitial == null) {
            newInterstitialAd();
        }
        mInterstitial.loadAd(new PublisherAdRequest.Builder().build());
    }

    public void showAdd() {
        // A loaded ad is shown and the counter reset. Otherwise a load starts so that a later call
        // can show it, and the counter is left unchanged.
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
            countForAds = 0;
        } else {
            loadInterstitial();
        }
    }

    /**
     * Holds the tab pages in insertion order. The pager calls getItem only for positions it has no
     * fragment for yet.
     */
    private static class BottomTabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        BottomTabsAdapter(FragmentManager manager) {
            super(manager);
        }

        void addFragment(Fragment fragment) {
            fragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
