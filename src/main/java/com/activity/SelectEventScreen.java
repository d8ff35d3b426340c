/*
 * Hosts the EventListAll fragment in fragment_container with the argument tabType "moreTab", so
 * the same list serves the More tab's event switch. The toolbar's home item closes the screen.
 */
package com.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.activity.Fragment.EventListAll;
import com.tentimes.eapp.R;

/*
 * -- the app's events, opened from the More tab to switch the event
 */
public class SelectEventScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_host);
        EventListAll eventListAll = new EventListAll();
        Bundle arguments = new Bundle();
        arguments.putString("tabType", "moreTab");
        eventListAll.setArguments(arguments);
        // replace swaps out any fragment already in the container, instead of stacking a second
        // list on top of it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, eventListAll).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) finishes this activity, returning to the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
