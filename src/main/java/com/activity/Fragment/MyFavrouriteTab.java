/*
 * Shows a favourites screen. A signed-in user gets one tab per recognised entry in the host
 * MainActivity's tab list, and any other user gets a sign-in panel that opens Login. onCreateView
 * inflates and keeps the root view, picks one of those two layouts and, for tabs, calls
 * createTabs, which fills the inner adapter and links the TabLayout to the ViewPager. The
 * adapter's page count comes from the outer tabCount field, which createTabs raises once for each
 * page it adds. A separate chain, loadData then getData then handleData, fetches bookmarks through
 * Volley, parses them with Gson and appends exhibitor and speaker models to this fragment's lists.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFavrouriteTab extends Fragment {
    /**
     * The root view is kept in a field so that later onCreateView calls reuse the same hierarchy;
     * signView is the sign-in panel inside it.
     */
    private View view,signView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private User user;
    private LinearLayout tabShow;
    private Toolbar toolbar;
    /**
     * createTabs replaces this with the host activity's own list reference, so both then point to
     * one list object.
     */
    private ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    /**
     * Number of pages the adapter reports; it grows by one per fragment createTabs adds, matching
     * the adapter's list sizes.
     */
    private int tabCount = 0;

    /**
     * The decoded body text and the raw response are set in getData's success listener.
     */
    String responseString;
    NetworkResponse networkResponse;
    private ProgressBar progressBar;
    /**
     * These lists are filled by handleData from the parsed bookmarks response.
     */
    private List<com.model.Agenda> agendaModelList = new ArrayList<>();
    private List<ExhibitorModel> exhibitorModelsList = new ArrayList<>();
    private List<SpeakerAndVisitorModel> speakerModelsList = new ArrayList<>();
    private String apiForFavrourite;
    private String tabId;

    private MenuItem exportContact;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view already exists it is returned instead of inflated again, after being removed
        // from container in case it is still attached there.
        if (view != null) {
            container.removeView(view);

            return view;
        }

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.my_favrourite_tab, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_favourite);
        viewPager = (ViewPager) view.findViewById(R.id.non_swipe_page);
        // The saved user decides which layout is shown, and its IDs are later used to build the
        // bookmarks URL.
        user = AppController.getInstance().getSavedUser();
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("My Favourite");
        tabShow = (LinearLayout)view.findViewById(R.id.tab_layout);
        signView = view.findViewById(R.id.sign_in_login);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // If the saved user's ID equals this fixed value, the sign-in panel replaces the tabs, and
        // its Enter button starts Login with guest_user set to true. Any other ID gets the tab
        // pager.
        if (user.getUserID().equals("123456789")){
            Button enter = (Button)signView.findViewById(R.id.enter);
            signView.setVisibility(View.VISIBLE);
            tabShow.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("guest_user",true);
                    getActivity().startActivity(intent);
                }
            });
        }else {
            signView.setVisibility(View.GONE);
            tabShow.setVisibility(View.VISIBLE);
            // The TabLayout is linked here, before createTabs gives the ViewPager its adapter; tab
            // titles come from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
            progressBar.setVisibility(View.GONE);
            createTabs();
            // The menu item is hidden only when it is already set; a null reference is skipped.
            if (exportContact != null)
                exportContact.setVisible(false);
        }

        return view;
    }

    private void createTabs(){
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        MyFavouriteTabAdapter myFavouriteTabAdapter = new MyFavouriteTabAdapter(getChildFragmentManager());
        tabsInfos = ((MainActivity)getActivity()).tabsInfos;
        // Tab IDs "10", "12" and "13" map to agenda, exhibitor and speaker favourites, and any
        // other ID adds no page. For example, host IDs 10, 11, 13 yield two pages: agenda, then
        // speaker.
        for(int i=0; i<tabsInfos.size(); i++){
            tabId = tabsInfos.get(i).getTabId();
            switch (tabId){
                case "10":
                    AgendaFavourite agendaFavourite = new AgendaFavourite();
                    Bundle agendaBundle = new Bundle();
                    // Each page gets its tab name as the "tabName" argument, and the same name is
                    // also its tab title.
                    agendaBundle.putString("tabName",tabsInfos.get(i).getTabName());
                    agendaFavourite.setArguments(agendaBundle);
                    myFavouriteTabAdapter.addFragment(agendaFavourite,tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
                case "12":
                    ExhibitorFavourite exhibitorFavourite = new ExhibitorFavourite();
                    Bundle exhibitorBundle = new Bundle();
                    exhibitorBundle.putString("tabName",tabsInfos.get(i).getTabName());
                    exhibitorFavourite.setArguments(exhibitorBundle);
                    myFavouriteTabAdapter.addFragment(exhibitorFavourite,tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
                case "13":
                    SpeakerFavourite speakerFavourite = new SpeakerFavourite();
                    Bundle speakerBundle = new Bundle();
                    speakerBundle.putString("tabName",tabsInfos.get(i).getTabName());
                    speakerFavourite.setArguments(speakerBundle);
                    myFavouriteTabAdapter.addFragment(speakerFavourite,tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
            }
        }
        // The adapter is set only after every page is added, so getCount already reflects the
        // final tabCount.
        viewPager.setAdapter(myFavouriteTabAdapter);
        // Keeps the tab indicator in step when the user swipes between pages.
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

    private void loadData(){
        System.out.println();
        // Builds the bookmarks URL from the API key string resource and the saved user's ID and
        // event ID, asking for agenda, speakers and exhibitors in one response.
        apiForFavrourite = "https://api.eventapp.example/index.php/v1/user/bookmarks/"+getString(R.string.api_key)+"?id="+user.getUserID()+"&event="+user.getEvent_id()+"&include=agenda,speakers,exhibitors";
        // When online, any cached entry for this URL is removed first so the request is not
        // answered from that entry; offline, the entry is left in place.
        if(ConnectionProvider.isConnectingToInternet(getContext())){
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(apiForFavrourite)!= null){
                    AppController.getInstance().getRequestQueue().getCache().remove(apiForFavrourite);
                }
                getData(apiForFavrourite);
            }catch (Exception e){
                getData(apiForFavrourite);
                e.printStackTrace();
            }
        }else{
            getData(apiForFavrourite);
        }
    }

    private void getData(final String url){
        System.out.println();
        // A blank URL sends no request, and the lists stay as they are.
        if(StringChecker.isNotBlank(url)) {
            // cached for five minutes
            CacheRequest request = new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    System.out.println("response in get data"+response.toString());
                    if(response != null) {
                        networkResponse = response;
                        try {
                            // The body bytes are decoded with the charset named in the response
                            // headers; if that charset is unsupported, the exception is printed
                            // and handleData is not called.
                            responseString = new String(networkResponse.data, HttpHeaderParser.parseCharset(response.headers));
                            Gson gson = new Gson();
                            // Gson maps the JSON text onto ResMyFavrourite and its nested Data
                            // lists.
                            ResMyFavrourite resMyFavrourite = gson.fromJson(responseString,ResMyFavrourite.class);
                            handleData(resMyFavrourite);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("response in error listner"+error.getMessage());

                }
            });
            // The request goes on the shared AppController queue, and the listeners above run
            // later, once Volley delivers the result.
            AppController.getInstance().addToRequestQueue(request);
        }
    }

    private void handleData(ResMyFavrourite resMyFavrourite){
        System.out.println("response in handle data"+resMyFavrourite.data.exhibitors+resMyFavrourite.data);
        // Results are appended with add and the lists are never cleared here, so each call adds to
        // what earlier calls left.
        if(resMyFavrourite != null && resMyFavrourite.data != null) {
            List<ResMyFavrourite.Data.AgendaFav> agendaModels = resMyFavrourite.data.agenda;
            if(agendaModels.size()!= 0) {
                for (ResMyFavrourite.Data.AgendaFav agendaFav : agendaModels) {

                }
            }
            List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsModels = resMyFavrourite.data.exhibitors;
            if(exhibitorsModels.size()!= 0) {
                for (ResMyFavrourite.Data.ExhibitorsFav exhibitorsFav : exhibitorsModels) {
                    // Each bookmarked exhibitor becomes an ExhibitorModel with status "1", and its
                    // city and country are taken from the nested location.
                    ExhibitorModel exhibitorModel = new ExhibitorModel();
                    exhibitorModel.setExbId(exhibitorsFav.id);
                    exhibitorModel.setExhibitor_status("1");
                    exhibitorModel.setLogo(exhibitorsFav.logo);
                    exhibitorModel.setName(exhibitorsFav.name);
                    exhibitorModel.setCity(exhibitorsFav.location.cityName);
                    exhibitorModel.setCountry(exhibitorsFav.location.countryName);
                    System.out.println();
                    exhibitorModelsList.add(exhibitorModel);
                }
                List<ResMyFavrourite.Data.SpeakersFav> speakerModels = resMyFavrourite.data.speakers;
                if(speakerModels.size()!= 0) {
                    for (ResMyFavrourite.Data.SpeakersFav speakerFav : speakerModels) {
                        // Each bookmarked speaker becomes a SpeakerAndVisitorModel with connect
                        // status "1", with the profile picture URL stored as img_url.
                        SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                        speakerAndVisitorModel.setConnectStatus("1");
                        speakerAndVisitorModel.setName(speakerFav.name);
                        speakerAndVisitorModel.setImg_url(speakerFav.profilePicture);
                        speakerAndVisitorModel.setTitle(speakerFav.title);
                        speakerAndVisitorModel.setCity(speakerFav.location.cityName);
                        speakerAndVisitorModel.setCountry(speakerFav.location.countryNmae);

                        speakerModelsList.add(speakerAndVisitorModel);
                    }
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only when the returned extras carry request_sent as true. Each
        // child page then gets the same request code, result code and Intent.
        if(data.getExtras().getBoolean("request_sent")) {
            try {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        System.out.println();
        super.onResume();
    }

    /**
     * The {@link MyFavouriteTabAdapter} used by the
     * on swipable view
     */
    class MyFavouriteTabAdapter extends FragmentPagerAdapter {

        /**
         * These two lists run in parallel: index i in each describes the same page, in the order
         * addFragment was called.
         */
        private List<Fragment> fragmentList  = new ArrayList<>();
        private List<String> fragmentName = new ArrayList<>();

        public MyFavouriteTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount; with tabCount matching the list size, every index
            // maps to an added fragment.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the outer tabCount field rather than from fragmentList.size().
            return tabCount;
        }

        /**
         * Pages should be added before the adapter is given to the ViewPager, as createTabs does;
         * adding later would not change the outer tabCount.
         */
        public void addFragment(Fragment fragment, String tabName){
            System.out.println("It is in add fragment"+fragment+tabName);
            fragmentList.add(fragment);
            fragmentName.add(tabName);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read from the list that runs parallel to fragmentList, so page i shows
            // the name passed with fragment i.
            return fragmentName.get(position);
        }
    }
}
