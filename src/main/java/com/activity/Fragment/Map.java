/*
 * Fragment that shows the event venue's name and address and, when coordinates exist, a map marker
 * centred on them. The event comes from the host activity's intent extra "Event Model", and the
 * title comes from MainActivity's mapTabName, so the fragment must be hosted by MainActivity.
 * onCreateView binds the views and calls loadData. loadData either shows the connection-problem
 * view or fills the texts and asks the nested map fragment for its map. Tapping the problem view
 * calls retry.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.MainActivity;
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

public class Map extends Fragment {

    private View view;
    private GoogleMap map;
    private Marker mapMarker;
    private LatLng eventLocation;
    private TextView tvVanueName, tvVanueAdd;
    Toolbar toolbar;
    Context context;

    private LinearLayout mapView;
    private EventModel evDetailData;
    private View connectionProb;

    public Map() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.map, container, false);
        // getSerializableExtra returns null when the extra is absent, and loadData then shows
        // either the problem view or the "no venue" text.
        evDetailData = (EventModel) getActivity().getIntent().getSerializableExtra("Event Model");

        context = getContext();
        tvVanueName = (TextView) view.findViewById(R.id.tv_vanue);
        tvVanueAdd = (TextView) view.findViewById(R.id.tv_vanue_address);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        connectionProb = view.findViewById(R.id.con_problem_view);
        mapView = (LinearLayout) view.findViewById(R.id.mapView);
        String mapTabName = ((MainActivity) getActivity()).mapTabName;
        if (StringChecker.isNotBlank(mapTabName)) {
            toolbar.setTitle(mapTabName);
        } else {
            toolbar.setTitle("Map");
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        loadData();
        connectionProb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Offline with no model hides the map and shows the problem view; online with no model only
     * sets the "no venue" text. The two visibility checks in the first branch are separate ifs, so
     * both always run.
     */
    private void loadData() {
        if (!ConnectionProvider.isConnectingToInternet(getContext()) && evDetailData == null) {
            if (mapView.getVisibility() == View.VISIBLE) {
                mapView.setVisibility(View.GONE);
            } if (connectionProb.getVisibility() == View.GONE) {
                connectionProb.setVisibility(View.VISIBLE);
            }
        } else {
            if (evDetailData != null) {
                tvVanueName.setText(evDetailData.getVanueName());
                tvVanueAdd.setText(evDetailData.getVenueAddress());

                // The map is requested when either coordinate is present, but a marker is placed
                // only when both are. For example, a latitude of "12.9" with a blank longitude
                // loads the map without adding a marker or moving the camera.
                if (StringChecker.isNotBlank(evDetailData.getLat()) || StringChecker.isNotBlank(evDetailData.getLongi())) {

                    // The map fragment is looked up in this fragment's child manager, so it must
                    // be nested inside this fragment's layout under the id map.
                    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if (StringChecker.isNotBlank(evDetailData.getLat()) && StringChecker.isNotBlank(evDetailData.getLongi())) {
                                // Coordinates are parsed as float and then widened to double, so a
                                // non-numeric string throws NumberFormatException inside the
                                // callback.
                                eventLocation = new LatLng(Float.parseFloat(evDetailData.getLat()), Float.parseFloat(evDetailData.getLongi()));

                                AppLog.i("Event Location=>" + eventLocation);
                                mapMarker = googleMap.addMarker(new MarkerOptions()
                                        .position(eventLocation)
                                        .title(evDetailData.getEventName()));
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(mapMarker.getPosition());
                                // Zoom level 16 animates the camera close in, at street scale, on
                                // the venue.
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
     * When online, hides the problem view, shows the map and always starts MainActivity, even if
     * the problem view was already hidden. When offline, it only makes sure the problem view is
     * visible.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (connectionProb.getVisibility() == View.VISIBLE) {
                connectionProb.setVisibility(View.GONE);
            } if (mapView.getVisibility() == View.GONE) {
                mapView.setVisibility(View.VISIBLE);
            }
            startActivity(new Intent(getActivity(), MainActivity.class));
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
