/*
 * Hosts tabbed favourites for the current event. onCreate sets up the toolbar and shows a sign-in
 * prompt instead of the tabs when the saved user's ID equals a fixed value. It then links the
 * TabLayout to the ViewPager and calls createTabs, which reads tab definitions from
 * TabsDataController and adds an agenda, exhibitor or speaker favourite fragment for each matching
 * tab id. The inner MyFavouriteTabAdapter serves those fragments, and its page count is the
 * activity's tabCount, which createTabs raises once per added fragment. A bookmark request path,
 * loadData to getData to handleData, fetches the user's saved agenda, speakers and exhibitors and
 * turns them into model lists kept on the activity. onActivityResult passes flagged results on to
 * the fragments.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.activity.Fragment.AgendaFavourite;
import com.activity.Fragment.ExhibitorFavourite;
import com.activity.Fragment.Login;
import com.activity.Fragment.SpeakerFavourite;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.TabsDataController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFavouriteTabActivity extends BaseActivity {
    private Toolbar toolbar;
    private ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    private TabLayout tabLayout;

    private ViewPager viewPager;
    private ProgressBar progressBar;
    /**
     * Number of pages the adapter reports. It must equal the number of fragments added, because
     * getItem indexes fragmentList with every position below this count.
     */
    private int tabCount = 0;
    private MenuItem exportContact;

    private View signView;
    private LinearLayout tabShow;
    private List<Agenda> agendaModelList = new ArrayList<>();
    /**
     * Filled by handleData from a bookmarks response. Entries are appended and never cleared, so
     * repeated responses accumulate in exhibitorModelsList and speakerModelsList.
     */
    private List<ExhibitorModel> exhibitorModelsList = new ArrayList<>();
    private List<SpeakerAndVisitorModel> speakerModelsList = new ArrayList<>();
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favrourite_tab);
        tabLayout = (TabLayout) findViewById(R.id.tab_favourite);
        viewPager = (ViewPager) findViewById(R.id.non_swipe_page);
        user = AppController.getInstance().getSavedUser();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_favourite));
        tabShow = (LinearLayout) findViewById(R.id.tab_layout);
        signView = findViewById(R.id.sign_in_login);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.my_favourite));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A user whose ID equals this fixed value gets the sign-in view and no visible tabs. The
        // tabs are still created below but stay hidden inside tabShow. user and its ID must be
        // non-null here.
        if (user.getUserID().equals("123456789")) {
            Button enter = (Button) signView.findViewById(R.id.enter);
            signView.setVisibility(View.VISIBLE);
            tabShow.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Login with guest_user set to true. This activity is not finished, so
                    // it stays on the back stack underneath.
                    Intent login = new Intent(MyFavouriteTabActivity.this, Login.class);
                    login.putExtra("guest_user", true);
                    startActivity(login);
                }
            });

        } else {
            signView.setVisibility(View.GONE);
            tabShow.setVisibility(View.VISIBLE);
        }
        // Linked before createTabs sets the adapter. The TabLayout fills its tabs from the
        // adapter's page titles once the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        progressBar.setVisibility(View.GONE);
        createTabs();
        if (exportContact != null)
            exportContact.setVisible(false);
    }


    private void createTabs() {
        MyFavouriteTabAdapter adapter = new MyFavouriteTabAdapter(getSupportFragmentManager());
        TabsDataController tabsDataController = new TabsDataController();
        tabsInfos = tabsDataController.getTabsData(getBaseContext());
        for (int i = 0; i < tabsInfos.size(); i++) {
            // Tab ids are compared as strings: "10" maps to agenda, "12" to exhibitor and "13" to
            // speaker favourites. Any other id is skipped without a page, so tab ids 10, 11 and 13
            // give the pager two pages.
            tabId = tabsInfos.get(i).getTabId();
            switch (tabId) {
                case "10": {
                    AgendaFavourite agendaFavourite = new AgendaFavourite();
                    Bundle bundle = new Bundle();
                    // Each fragment receives its tab's display name under "tabName", which is the
                    // same text used for its page title.
                    bundle.putString("tabName", tabsInfos.get(i).getTabName());
                    agendaFavourite.setArguments(bundle);
                    adapter.addFragment(agendaFavourite, tabsInfos.get(i).getTabName());
                    // Incremented right after addFragment so that getCount stays equal to the
                    // number of added fragments.
                    tabCount++;

                }
                break;
                case "12": {
                    ExhibitorFavourite exhibitorFavourite = new ExhibitorFavourite();
                    Bundle bundle = new Bundle();
                    bundle.putString("tabName", tabsInfos.get(i).getTabName());
                    exhibitorFavourite.setArguments(bundle);
                    adapter.addFragment(exhibitorFavourite, tabsInfos.get(i).getTabName());
                    tabCount++;
                }
                break;
                case "13": {
                    SpeakerFavourite speakerFavourite = new SpeakerFavourite();
                    Bundle bundle = new Bundle();
                    bundle.putString("tabName", tabsInfos.get(i).getTabName());
                    speakerFavourite.setArguments(bundle);
                    adapter.addFragment(speakerFavourite, tabsInfos.get(i).getTabName());
                    tabCount++;

                }

                break;

            }
        }
        // Set after the loop so the adapter's count and titles are final before the pager first
        // asks for them.
        viewPager.setAdapter(adapter);
        // keep the selected tab in sync with page swipes
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadData() {
        // Builds the bookmarks URL from the API key resource, the saved user's ID and the event
        // id. It asks for agenda, speakers and exhibitors in one response.
        apiForFavrourite = "https://api.eventapp.example/index.php/v1/user/bookmarks/" + getString(R.string.api_key) + "?id=" + user.getUserID() + "&event=" + user.getEvent_id() + "&include=agenda,speakers,exhibitors";
        if (ConnectionProvider.isConnectingToInternet(MyFavouriteTabActivity.this)) {
            try {
                // When online, any cached entry stored under this URL is removed first, so the
                // request below goes to the network.
                if (AppController.getInstance().getRequestQueue().getCache().get(apiForFavrourite) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(apiForFavrourite);

                }
                getData(apiForFavrourite);
            } catch (Exception e) {
                getData(apiForFavrourite);
                e.printStackTrace();
            }

        } else {
            // When offline, the same request is still queued, so any answer has to come from the
            // request queue's cache.
            getData(apiForFavrourite);
        }

    }

    private void getData(String apiForFavrourite) {
        if (StringChecker.isNotBlank(apiForFavrourite)) {
            // CacheRequest delivers the raw NetworkResponse rather than parsed JSON, so decoding
            // and parsing happen in this listener.
            CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, apiForFavrourite, 300000L, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    if (response != null) {
                        networkResponse = response;
                        try {
                            // The body bytes are decoded with the charset that
                            // HttpHeaderParser.parseCharset reads from the response headers. The
                            // text and the raw response are kept in the fields responseText and
                            // networkResponse.
                            responseText = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            Gson gson = new Gson();
                            // Gson maps the text onto ResMyFavrourite. A JSON null body gives
                            // null, which handleData ignores.
                            ResMyFavrourite resMyFavourite = gson.fromJson(responseText, ResMyFavrourite.class);
                            handleData(resMyFavourite);


                        } catch (UnsupportedEncodingException e) {
                            // An unsupported charset name skips parsing entirely and leaves the
                            // lists unchanged.
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            //adding request to request queue to execute
            AppController.getInstance().addToRequestQueue(cacheRequest);
        }
    }

    private void handleData(ResMyFavrourite resMyFavourite) {
        if (resMyFavourite != null)
            if (resMyFavourite.data != null) {

                // The agenda and exhibitors lists are sized directly, so the response must contain
                // them whenever data is present.
                List<ResMyFavrourite.Data.AgendaFav> agendasFav = resMyFavourite.data.agenda;
                if (agendasFav.size() != 0)
                    for (ResMyFavrourite.Data.AgendaFav agendaFav : agendasFav) {
                    }
                List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsFavs = resMyFavourite.data.exhibitors;
                if (exhibitorsFavs.size() != 0) {
                    for (ResMyFavrourite.Data.ExhibitorsFav exhibitorsFav : exhibitorsFavs) {
                        ExhibitorModel exhibitorModel = new ExhibitorModel();
                        exhibitorModel.setExbId(exhibitorsFav.id);
                        // Every bookmarked exhibitor is marked with status "1". Its city and
                        // country come from its nested location, which must be present.
                        exhibitorModel.setExhibitor_status("1");
                        exhibitorModel.setLogo(exhibitorsFav.logo);
                        exhibitorModel.setName(exhibitorsFav.name);
                        exhibitorModel.setCity(exhibitorsFav.location.cityName);
                        exhibitorModel.setCountry(exhibitorsFav.location.countryName);
                        System.out.println();
                        exhibitorModelsList.add(exhibitorModel);
                    }
                    List<ResMyFavrourite.Data.SpeakersFav> speakersFavs = resMyFavourite.data.speakers;
                    if (speakersFavs.size() != 0)
                        for (ResMyFavrourite.Data.SpeakersFav speakersFav : speakersFavs) {
                            SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                            // Every bookmarked speaker is given connect status "1". The country is
                            // read from the location field countryNmae.
                            speakerAndVisitorModel.setConnectStatus("1");
                            speakerAndVisitorModel.setName(speakersFav.name);
                            speakerAndVisitorModel.setImg_url(speakersFav.profilePicture);
                            speakerAndVisitorModel.setTitle(speakersFav.title);
                            speakerAndVisitorModel.setCity(speakersFav.location.cityName);
                            speakerAndVisitorModel.setCountry(speakersFav.location.countryNmae);
                            speakerModelsList.add(speakerAndVisitorModel);
                        }
                }
            }

    }


    /**
     * Page adapter over the favourite fragments. addFragment fills fragmentList and fragmentName
     * in step, so one position indexes both a fragment and its title.
     */
    class MyFavouriteTabAdapter extends FragmentPagerAdapter {
        private List<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();
        private List<String> fragmentName = new ArrayList<>();

        public MyFavouriteTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Returns tabCount rather than fragmentList.size(), so every addFragment call must be
            // matched by one tabCount increment.
            return tabCount;
        }

        public void addFragment(android.support.v4.app.Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentName.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title at the same position as the fragment, which the linked TabLayout
            // shows as the tab label.
            return fragmentName.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the attached fragments

        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("request_sent")) {
            // Only results whose extras carry request_sent set to true are forwarded, and each
            // fragment receives the same codes and intent. Any exception while iterating is
            // printed and dropped.
            try {
                // getFragments lists the fragments this activity's manager currently holds, which
                // includes the pager's pages once they have been created.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Last decoded response body and raw NetworkResponse, written by the getData listener on each
     * response.
     */
    String responseText;
    NetworkResponse networkResponse;
    private String apiForFavrourite;
    /**
     * Id of the tab being processed in the createTabs loop, reassigned on each iteration.
     */
    private String tabId;
}
