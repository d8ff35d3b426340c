/*
 * Shows an event's floor plans as swipeable pages with one tab per hall. The floor list comes from
 * the app-wide event model, and the copy saved in the instance state is used when that list is
 * empty. onCreate binds the views and toolbar, then loadData picks one of three outcomes: a
 * connection-problem view when offline with no floors, the pager adapter when floors exist, or the
 * base fragment's empty view otherwise. The inner adapter builds each page as a zoomable image, a
 * web page or a placeholder text. The image callbacks and the inner web client share one progress
 * dialog. onSaveInstanceState writes the list under the same key that onCreate reads.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.MainActivity;
import com.baseActivity.BaseActivity;
import com.model.EventModel;
import com.model.FloorModel;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;
import com.utils.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorPlan extends BaseActivity implements ViewPager.OnPageChangeListener {

    private View blank_screen_ads;
    private Toolbar toolbar;
    private TextView default_Msg;
    private View v_conProbelm;
    private WebView webView;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private ProgressBar webProgressBar;
    private List<FloorModel> floorModelList;
    private EventModel eventModel;
    private List<String> image_url = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout tabFloorPlan;
    private BaseFragment baseFragment;
    private String tabName;
    private LinearLayout pageIndicator;
    private ImageView[] dots;
    private int dotsCount;
    /**
     * One progress dialog shared by every page's image load and by the web client, so whichever
     * callback finishes first hides it for all of them.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_plan);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait_text));

        // Any exception here is only printed, so the screen still builds. On a first launch
        // savedInstanceState is null, so an empty event list makes the fallback lookup throw, and
        // floorModelList keeps the empty list.
        try {
            eventModel = AppController.getInstance().getEventModel();
            floorModelList = eventModel.getFloorModels();
            if (floorModelList.size() == 0) {

                // Reads the list that onSaveInstanceState stored under "floorList"; the cast is
                // unchecked, so the stored object must be a List of FloorModel.
                floorModelList = (List<FloorModel>) savedInstanceState.getSerializable("floorList");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        blank_screen_ads = findViewById(R.id.blank_screen_ads);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        default_Msg = (TextView) findViewById(R.id.defualt_message);
        v_conProbelm = findViewById(R.id.con_problem_view);
        tabFloorPlan = (TabLayout) findViewById(R.id.tabs_floorPlan);
        mViewPager = (ViewPager) findViewById(R.id.viewPageAndroid);
        pageIndicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        // The base fragment is used only as a helper here: setView hands it the blank-screen view
        // and this activity, and loadData later asks it to show its empty view, passing the tab
        // name.
        baseFragment = new BaseFragment();
        baseFragment.setView(blank_screen_ads, this);
        // The configured tab label becomes the toolbar title. A blank label falls back to "Floor
        // Plan", so the isNotBlank check below always passes.
        tabName = AppController.getInstance().getEventModel().getTabName().getFloorPanTab();
        if (StringChecker.isBlank(tabName)) {
            tabName = "Floor Plan";
        }

        if (StringChecker.isNotBlank(tabName)) {
            toolbar.setTitle(tabName);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The up arrow closes this activity instead of navigating to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // loadData runs first so the pager already has its adapter when setupWithViewPager builds
        // one tab per page from getPageTitle.
        loadData();

        mViewPager.addOnPageChangeListener(this);
        tabFloorPlan.setupWithViewPager(mViewPager);

        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
    }

    /**
     * Offline with an empty list shows the connection-problem view. A non-empty list is shown
     * whether or not there is a connection. An empty list while online shows the base fragment's
     * empty view. floorModelList must be non-null, as both checks read its size.
     */
    private void loadData() {

        if (!ConnectionProvider.isConnectingToInternet(this) && floorModelList.size() == 0) {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        } else if (floorModelList.size() != 0) {


            FloorPlanAdapter floorPlanAdapter = new FloorPlanAdapter(this, floorModelList);

            mViewPager.setAdapter(floorPlanAdapter);
            // The adapter also listens to tab selection, so a tapped tab moves the pager to the
            // matching page.
            tabFloorPlan.addOnTabSelectedListener(floorPlanAdapter);

        } else {
            baseFragment.showView(tabName);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Logs a screen view tagged ",Floor Plan" after the value from getPackageName("abc"), before
     * the base resume runs.
     */
    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Floor Plan");
        super.onResume();
    }

    /**
     * With a connection, hides the problem view and starts MainActivity, but only if the view was
     * visible, so a tap while it is hidden does nothing. Without a connection, makes sure the view
     * is shown. This activity is not finished, so it stays on the back stack.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one page per floor and keeps the tab row and the pager in step. floorModels is the
     * same list object that the activity holds in floorModelList, and the methods below read
     * either one.
     */
    public class FloorPlanAdapter extends PagerAdapter implements TabLayout.OnTabSelectedListener {

        Context context;
        List<FloorModel> floorModels;

        public FloorPlanAdapter(Context context, List<FloorModel> floorModelList) {

            this.context = context;
            floorModels = floorModelList;


        }

        @Override
        public int getCount() {
            return floorModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Picks the page kind for each floor. Type "static" gives a pinch-zoom image. Otherwise a
         * non-blank hall image value is loaded as a URL in a WebView, and anything else gives a
         * "Coming Soon" label. A null type throws here, since equals is called on it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            if (floorModels.get(position).getType().equals("static")) {
                final TouchImageView imageView = new TouchImageView(context);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);

                // The shared dialog is shown before the load and dismissed by either callback. On
                // the first error it is dismissed and the same URL is tried once more; a second
                // failure only shows a toast.
                dialog.show();
                Picasso.get().load(floorModelList.get(position).getHallImage()).into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                        dialog.dismiss();

                    }

                    @Override
                    public void onError(Exception e) {
                        dialog.dismiss();

                        Picasso.get().load(floorModelList.get(position).getHallImage()).into(imageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {

                                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

                            }
                        });

                    }
                });


                container.addView(imageView, 0);
                imageView.setMaxZoom(5f);
                return imageView;

            } else if (StringChecker.isNotBlank(floorModelList.get(position).getHallImage())) {

                // Each web page is assigned to the activity's webView field, so that field always
                // refers to the most recently created page.
                webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.canGoBackOrForward(5);
                // Caching is disabled and the cache cleared, so every load fetches the plan again.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.clearCache(true);

                // The inner WebViewClient keeps link clicks inside this view and drives the shared
                // progress dialog.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.loadUrl(floorModels.get(position).getHallImage());
                webView.setHorizontalScrollBarEnabled(false);
                container.addView(webView);
                return webView;

            } else {

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText("Coming Soon");
                container.addView(textView);

                return textView;
            }




        }


        /**
         * Must branch exactly as instantiateItem does, because each cast assumes the view type
         * that the matching branch created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (floorModels.get(position).getType().equals("static"))
                container.removeView((TouchImageView) object);
            else if (StringChecker.isNotBlank(floorModelList.get(position).getHallImage())) {
                container.removeView((WebView) object);
            } else
                container.removeView((TextView) object);
        }


        /**
         * Tab labels come from the hall names, through setupWithViewPager.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return floorModels.get(position).getHallName();
        }


        /**
         * Moves the pager to the tapped tab. The unselected and reselected callbacks also set the
         * pager to the given tab's position.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
    }

    /**
     * Fills the indicator row with one dot per floor, each with 4-pixel side margins, and marks
     * the first dot as selected. With an empty list, dots[0] would throw.
     */
    private void setUIPageViewController() {

        dotsCount = floorModelList.size();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(4, 0, 4, 0);

            pageIndicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
    }


    /**
     * Keeps navigation inside the WebView and ties the shared dialog to page loads: it is shown
     * when a page starts and cancelled when it finishes, in each case only while mContext is
     * non-null.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mContext != null)
                dialog.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the link in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mContext != null)
                dialog.cancel();

        }
    }

    /**
     * Saves the current list so a recreated activity can restore it when the event model's list is
     * empty. The cast throws ClassCastException if the list object does not implement
     * Serializable.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("floorList", (Serializable) floorModelList);
    }
}
