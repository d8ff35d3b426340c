/*
 * Sets up a two-page tabbed screen: the first page lists exhibitors and the second shows products,
 * and the tab name titles both the toolbar and the first tab. The nested ExhibitorList fetches
 * exhibitors page by page and appends each page to one list as the user scrolls to the end. Search
 * text goes to the adapter's filter. Paging state (page, loading, morePages) lives in the fragment
 * and changes only in the request callbacks, so a new page is requested only after the previous
 * request has answered.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.User;
import com.network.CacheRequest;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the exhibitors screen (extra "tab_name"): the exhibitor list and the products tab; the caller refreshes its
 * favourites on result 5554
 */
public class ExhibitorsFragment extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_screen);
        // A missing or blank tab_name falls back to "Exhibitors", and this one value feeds the
        // toolbar, the first tab title and each page's arguments.
        final String tabName = StringChecker.isNotBlank(getIntent().getStringExtra("tab_name")) ? getIntent().getStringExtra("tab_name") : "Exhibitors";
        setUpToolbar(tabName);
        // Set up front, so leaving this screen by any path returns 5554 to the caller.
        setResult(5554);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                arguments.putString("tab_name", tabName);
                // Position 0 is the exhibitor list and any other position is the products page.
                // getCount limits positions to 0 and 1.
                Fragment page = position == 0 ? new ExhibitorList() : new ExhibitorsProducts();
                page.setArguments(arguments);
                return page;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? tabName : "Products";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    /*
     * -- the event's exhibitors (v1/event/exhibitors), 30 a page, or those of one product (argument "product");
     * the search box searches through ExhibitorsSearchApi
     */
    public static class ExhibitorList extends Fragment {

        private final List<ExhibitorModel> exhibitors = new ArrayList<>();
        private ExhibitorListAdapter adapter;
        /**
         * The next page to request. It starts at 1 and advances once per successful response.
         */
        private int page = 1;
        /**
         * loading blocks overlapping requests while one is in flight. morePages turns false once a
         * page comes back shorter than StringUtils.MAX_RESULT.
         */
        private boolean loading, morePages = true;
        private View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.exhibitors, container, false);
            final RelativeLayout loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);
            adapter = new ExhibitorListAdapter(getActivity(), R.layout.exhibitors_row, exhibitors, "ExhibitorList", loader);
            final ListView list = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
            list.setAdapter(adapter);
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Loads the next page when the last row is visible; with 30 rows, first 25 and
                    // visible 5, 25 + 5 >= 30 triggers it. total > 0 keeps an empty list from
                    // triggering, since onCreateView requests the first page itself.
                    if (!loading && morePages && total > 0 && first + visible >= total) {
                        loadExhibitors();
                    }
                }
            });
            view.findViewById(R.id.search_box).setVisibility(View.VISIBLE);
            ((EditText) view.findViewById(R.id.search_exhibitors)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        adapter.getFilter().filter(s.toString());
                    } else {
                        // a cleared box lists all the exhibitors loaded
                        adapter = new ExhibitorListAdapter(getActivity(), R.layout.exhibitors_row, exhibitors, "ExhibitorList", loader);
                        // Reassigning the adapter field here means later page loads notify this
                        // new adapter rather than the filtered one.
                        list.setAdapter(adapter);
                    }
                }
            });
            loadExhibitors();
            return view;
        }

        private void loadExhibitors() {
            loading = true;
            User user = AppController.getInstance().getSavedUser();
            // With no arguments or no "product" value, the request lists the whole event. With
            // one, the product id is appended as &product=.
            String product = getArguments() == null ? null : getArguments().getString("product");
            String url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" + getString(R.string.api_key) + "?id="
                    + user.getEvent_id() + "&user=" + user.getUserID() + "&page=" + page + "&max=" + StringUtils.MAX_RESULT
                    + (product == null ? "" : "&product=" + product) + AppController.getInstance().withoutQuestion("abc");
            // Dropping any cached entry for this exact URL first keeps an earlier stored response
            // from being served in place of a fresh one.
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            AppController.getInstance().addToRequestQueue(new CacheRequest(Request.Method.GET, url, 60 * 1000, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    loading = false;
                    ResExhibitorNew result = new Gson().fromJson(new String(response.data), ResExhibitorNew.class);
                    List<ResExhibitorNew.Data> data = result.data == null ? new ArrayList<ResExhibitorNew.Data>() : result.data;
                    // A full page of at least MAX_RESULT items means more may follow. A shorter or
                    // empty page, including a null data field, ends paging.
                    morePages = data.size() >= StringUtils.MAX_RESULT;
                    // page advances even after an empty page, but morePages is then false, so no
                    // further request follows.
                    page++;
                    for (ResExhibitorNew.Data exhibitor : data) {
                        ExhibitorModel exhibitorModel = new ExhibitorModel();
                        exhibitorModel.setExbId(exhibitor.id);
                        exhibitorModel.setWebsite(exhibitor.website);
                        exhibitorModel.setName(exhibitor.name);
                        // Assumes every exhibitor carries a location object.
                        exhibitorModel.setCity(exhibitor.location.cityName);
                        exhibitorModel.setCountry(exhibitor.location.countryName);
                        exhibitorModel.setBoothNmbr(exhibitor.boothNo);
                        // Blank logo and connect status become empty strings, so the model does
                        // not hold null for them.
                        exhibitorModel.setLogo(StringChecker.isNotBlank(exhibitor.logo) ? exhibitor.logo : "");
                        exhibitorModel.setProducts(exhibitor.products);
                        exhibitorModel.setExhibitor_status(StringChecker.isNotBlank(exhibitor.connectStatus) ? exhibitor.connectStatus : "");
                        exhibitors.add(exhibitorModel);
                    }
                    adapter.notifyDataSetChanged();
                    TextView defaultMessage = (TextView) view.findViewById(R.id.defualt_message);
                    defaultMessage.setText(getString(R.string.coming_soon));
                    // The empty message appears only when no exhibitors have been loaded across
                    // all pages.
                    defaultMessage.setVisibility(exhibitors.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading = false;
                    // Only the exact text "No Internet connection." shows the connection-problem
                    // view. Every error clears loading and leaves page and morePages unchanged, so
                    // the next scroll to the end retries the same page.
                    if (new BaseActivity().getMessage(error).equals("No Internet connection.")) {
                        view.findViewById(R.id.con_problem_view).setVisibility(View.VISIBLE);
                    }
                }
            }));
        }
    }
}
