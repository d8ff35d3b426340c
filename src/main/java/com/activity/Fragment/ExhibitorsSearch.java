/*
 * Provides an auto-complete search box for exhibitors whose suggestion adapter is attached only
 * while the device is online. Both gaining focus and lifting a finger on the box install a fresh
 * ExhibitorSearchAdapter, replacing any earlier one; when offline, the adapter already set, if
 * any, is kept.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.adapter.ExhibitorSearchAdapter;
import com.network.ConnectionProvider;
import com.tentimes.eapp.R;

public class ExhibitorsSearch extends Fragment {
    private AutoCompleteTextView searchExhibitors;
    View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated again on every call, unlike ExhibitorsProducts, which reuses its
        // view.
        rootView = inflater.inflate(R.layout.exhibitors_search, container, false);
        searchExhibitors = (AutoCompleteTextView) rootView.findViewById(R.id.search_exhibitors);
        searchExhibitors.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        // The adapter gets the application context, so it holds no reference to
                        // the activity.
                        searchExhibitors.setAdapter(new ExhibitorSearchAdapter(getContext().getApplicationContext(), R.layout.exhibitors_row));
                    }
                }
            }
        });
        searchExhibitors.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        searchExhibitors.setAdapter(new ExhibitorSearchAdapter(getContext().getApplicationContext(), R.layout.exhibitors_row));
                        // Touch handling returns false on every path, so the box still does its
                        // own cursor and keyboard handling.
                        return false;
                    }

                }
                return false;
            }
        });
        return rootView;
    }
}
