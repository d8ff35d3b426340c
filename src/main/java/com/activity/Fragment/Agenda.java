/*
 * Builds the tabbed session screen from data already held in AppController's EventModel, without a
 * network call. onCreate copies the sessions into agendaList, then addPages turns each filter
 * value into an argument Bundle. The pager adapter creates a FilterAgenda for each Bundle, titled
 * by its "text". agendaList is filled before addPages runs, so every page gets its share of the
 * sessions. The tabs follow the order days, venues, types.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.activity.AppController;
import com.baseActivity.BaseActivity;
import com.model.AgendaTabFilter;
import com.model.EventModel;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the event's sessions, one tab per day, venue and type (FilterAgenda pages); the home tab saved them in the EventModel
 */
public class Agenda extends BaseActivity {

    /**
     * Filled once in onCreate and read afterwards by addPages.
     */
    public List<com.model.Agenda> agendaList = new ArrayList<>();
    /**
     * One argument Bundle per tab, in tab order; the pager reads its count and titles from here.
     */
    private final List<Bundle> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_screen);
        EventModel eventModel = AppController.getInstance().getEventModel();
        String tabName = eventModel.getTabName().getAgendaTab();
        // A blank custom tab name falls back to the sessions string.
        setUpToolbar(StringChecker.isNotBlank(tabName) ? tabName : getString(R.string.sessions));
        if (eventModel.getAgendaList() != null) {
            agendaList.addAll(eventModel.getAgendaList());
        }
        AgendaTabFilter filter = eventModel.getAgendaTabFilter();
        if (filter != null) {
            addPages("DAYS", filter.getDays());
            addPages("VENUES", filter.getVenues());
            addPages("TYPES", filter.getTypes());
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Creates a fresh FilterAgenda for each position, since FragmentStatePagerAdapter
                // may destroy pages and ask for them again.
                FilterAgenda filterAgenda = new FilterAgenda();
                filterAgenda.setArguments(pages.get(position));
                return filterAgenda;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getString("text");
            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(pager);
    }

    /*
     * -- a session's card (VBCard) is started from a page's row through this activity: its answer goes to the pages
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started by a fragment carry the fragment's index in the upper 16 bits and are
        // routed by FragmentActivity itself. Only requests started directly from the activity,
        // with those bits zero, are passed on here to every fragment.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
     * -- one page per filter value; the "ALL ..." value (shown once, with the days) lists every session
     */
    private void addPages(String type, List<String> values) {
        if (values == null) {
            return;
        }
        for (String value : values) {
            boolean all = value.startsWith("ALL ");
            // An "ALL ..." value among venues or types is skipped, so only the days list yields
            // the all page.
            if (all && !type.equals("DAYS")) {
                continue;
            }
            ArrayList<com.model.Agenda> sessions = new ArrayList<>();
            for (com.model.Agenda session : agendaList) {
                // Days match on getDays, venues on getHall and types on getType, compared ignoring
                // case. A session with a null field matches no value page.
                String field = type.equals("DAYS") ? session.getDays() : type.equals("VENUES") ? session.getHall() : session.getType();
                if (all || value.equalsIgnoreCase(field)) {
                    sessions.add(session);
                }
            }
            Bundle arguments = new Bundle();
            // The all page gets its own value as type, for instance "ALL X" in place of "DAYS";
            // every other page gets the filter name.
            arguments.putString("type", all ? value : type);
            arguments.putString("text", value);
            arguments.putSerializable("agendaArray", sessions);
            pages.add(arguments);
        }
    }
}
