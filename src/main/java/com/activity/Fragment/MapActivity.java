/*
 * Activity that shows the venue name, the venue address and, when both coordinates are present, a
 * map marker with the camera zoomed onto it. It reads the event from the app-wide controller,
 * takes the title from the event's tab names, and adds an up arrow that finishes the activity.
 * onCreate binds the views, then calls loadData, which shows either the connection-problem view,
 * the venue details, or a "no venue" text. Tapping the problem view calls retry.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.MainActivity;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.model.EventModel;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;

public class MapActivity extends BaseActivity {

    private GoogleMap map;
    private Marker mapMarker;
    private LatLng eventLocation;
    private TextView tvVanueName, tvVanueAdd;
    Toolbar toolbar;
    private LinearLayout mapView;
    private EventModel evDetailData;
    private View connectionProb;

    public MapActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        evDetailData = AppController.getInstance().getEventModel();
        tvVanueName = (TextView) findViewById(R.id.tv_vanue);
        tvVanueAdd = (TextView) findViewById(R.id.tv_vanue_address);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        connectionProb = findViewById(R.id.con_problem_view);
        mapView = (LinearLayout) findViewById(R.id.mapView);
        // A null event model gives a null tab name, so the title falls back to "Map"; the same
        // fallback covers a blank configured name.
        String mapTabName = evDetailData == null ? null : evDetailData.getTabName().getMapTab();
        if (StringChecker.isNotBlank(mapTabName)) {
            toolbar.setTitle(mapTabName);
        } else {
            toolbar.setTitle("Map");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The up arrow finishes this activity and returns to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        loadData();
        connectionProb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Offline with no model hides the map and shows the problem view. Otherwise a model fills the
     * venue texts, and a missing one shows the "no venue" string even while online.
     */
    private void loadData() {
        if (!ConnectionProvider.isConnectingToInternet(this) && evDetailData == null) {
            if (mapView.getVisibility() == View.VISIBLE) {
                mapView.setVisibility(View.GONE);
            }
            if (connectionProb.getVisibility() == View.GONE) {
                connectionProb.setVisibility(View.VISIBLE);
            }
        } else {
            if (evDetailData != null) {
                tvVanueName.setText(evDetailData.getVanueName());
                tvVanueAdd.setText(evDetailData.getVenueAddress());

                // Either coordinate being present is enough to request the map, but the callback
                // needs both. For example, a latitude of "48.1" with a blank longitude shows the
                // map with no marker and the default camera.
                if (StringChecker.isNotBlank(evDetailData.getLat()) || StringChecker.isNotBlank(evDetailData.getLongi())) {

                    // The map fragment must be declared in this activity's layout with the id map;
                    // if none is found, mapFragment is null and getMapAsync throws.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if (StringChecker.isNotBlank(evDetailData.getLat()) && StringChecker.isNotBlank(evDetailData.getLongi())) {
                                // Parsing goes through float before widening to double, so a
                                // non-numeric coordinate throws NumberFormatException inside the
                                // callback.
                                eventLocation = new LatLng(Float.parseFloat(evDetailData.getLat()), Float.parseFloat(evDetailData.getLongi()));

                                AppLog.i("Event Location=>" + eventLocation);
                                mapMarker = googleMap.addMarker(new MarkerOptions()
                                        .position(eventLocation)
                                        .title(evDetailData.getEventName()));
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(mapMarker.getPosition());
                                // Zoom level 16 animates the camera in to street scale on the
                                // venue.
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(eventLocation, 16));
                            }
                        }
                    });
                }
            } else {
                tvVanueName.setText(R.string.no_venue);
            }
        }
    }


    /**
     * When online, hides the problem view, shows the map and always starts MainActivity on top of
     * this one. When offline, it only ensures the problem view is visible.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (connectionProb.getVisibility() == View.VISIBLE) {
                connectionProb.setVisibility(View.GONE);
            }
            if (mapView.getVisibility() == View.GONE) {
                mapView.setVisibility(View.VISIBLE);
            }
            startActivity(new Intent(this, MainActivity.class));
        } else {
            if (connectionProb.getVisibility() == View.GONE) {
                connectionProb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records a ",Map" screen view before the base resume runs.
     */
    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Map");
        super.onResume();
    }
}
