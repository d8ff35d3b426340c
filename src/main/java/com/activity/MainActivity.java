package com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.Fragment.EventListAll;
import com.activity.Fragment.Login;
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

import java.util.ArrayList;
import java.util.List;

/*
 * -- the launcher: sends a signed-out user to Login, shows the app's events until one is chosen,
 * then hosts the event's bottom tabs
 */
public class MainActivity extends BaseActivity {

    public String visitorTabName, exhibitorTabName, agendaTabName, speakerTabName, floorPlanTabName, mapTabName,
            organiserTabName, sponsorTabName, badgeTabName;
    public String sponsorsCount;
    public List<Sponsers> sponsersList = new ArrayList<>();
    public ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    public boolean badge_show;
    public int countForAds;
    public PublisherInterstitialAd mInterstitial;
    public ViewPager bottomVpager;
    public TabLayout bottomTab;
    public RelativeLayout addMoreFragment;
    public int bottomTabPos;
    public View newFeedAdded;

    private EventModel eventModel;
    private OrganiserModel organiserModel;
    private boolean refreshAgenda, refreshFavTab;
    private BottomTabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = AppController.getInstance().getUser_2();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (user == null || preferences.getBoolean("islogout", false)) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        if (StringChecker.isBlank(user.getEvent_id()) || getIntent().getBooleanExtra("tabDataRefresh", true)) {
            setContentView(R.layout.event_list_host);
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
    }

    /*
     * -- the module names of the event's tabs (from v2/app_events) become the screens' titles
     */
    private void readTabNames() {
        ArrayList<TabsInfo> savedTabs = new TabsDataController().getTabsData(this);
        if (savedTabs != null) {
            tabsInfos = savedTabs;
        }
        for (TabsInfo tabsInfo : tabsInfos) {
            String name = tabsInfo.getTabName();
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
        View tabView = LayoutInflater.from(this).inflate(R.layout.bottom_tab_item, null);
        ((TextView) tabView.findViewById(R.id.tab_title)).setText(title);
        ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageResource(icon);
        bottomTab.addTab(bottomTab.newTab().setCustomView(tabView));
    }

    public EventModel getEventModel() {
        return eventModel;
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
