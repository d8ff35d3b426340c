/*
 * Builds the chat screen, which is either a sign-in prompt or a set of four tabbed child pages.
 * onCreateView inflates the layout and reads the saved user from AppController. For the one fixed
 * user ID it shows the sign-in panel and returns early. Otherwise it installs the toolbar as the
 * action bar and fills a ViewPager with child fragments through TabAdapter, which the TabLayout
 * mirrors. onActivityResult passes one specific request's result on to those child fragments.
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

import com.activity.AppController;
import com.model.User;
import com.tentimes.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChatTab extends Fragment {

    private TabLayout tabLayout;
    private ViewPager chatViewpager;
    private TabAdapter tabAdapter;
    private Toolbar toolbar;
    private User user;
    private LinearLayout tabLL;
    private View signInView;
    private MenuItem exportContact;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps this fragment instance across activity recreation such as rotation; onCreateView
        // still runs again each time and rebuilds the views and adapter.
        setRetainInstance(true);

        final View view = inflater.inflate(R.layout.connection_tab, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        user = AppController.getInstance().getSavedUser();
        chatViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        // Linked before the pager has an adapter; the tabs are built once the adapter is attached
        // further down.
        tabLayout.setupWithViewPager(chatViewpager);
        // Uses the child fragment manager so the pages belong to this fragment, which is what lets
        // onActivityResult find them through getChildFragmentManager().
        tabAdapter = new TabAdapter(getChildFragmentManager());
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.chat));
        tabLL = (LinearLayout) view.findViewById(R.id.tab_layout);
        signInView = view.findViewById(R.id.sign_in_login);

        // Only the sign-in panel is shown when the saved user ID equals this literal. The early
        // return skips the action bar, adapter and tab setup, so the tabs stay hidden and empty.
        if (user.getUserID().equals("123456789")) {
            Button enter = (Button) signInView.findViewById(R.id.enter);
            signInView.setVisibility(View.VISIBLE);
            tabLL.setVisibility(View.GONE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the user to Login flagged with guest_user = true.
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("guest_user", true);
                    getContext().startActivity(intent);
                }
            });
            return view;
        } else {
            signInView.setVisibility(View.GONE);
            tabLL.setVisibility(View.VISIBLE);

        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // The order of these calls sets the tab order, and each fragment is paired with the title
        // added in the same call.
        tabAdapter.addFragment(new MyConnections(), getString(R.string.my_connection));
        tabAdapter.addFragment(new MyPendingRequests(), getString(R.string.request));
        tabAdapter.addFragment(new MyConnectionNotes(), getString(R.string.manage_notes_title));
        tabAdapter.addFragment(new SupportTab(), getString(R.string.contact_orgnaiser));
        chatViewpager.setAdapter(tabAdapter);

        chatViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only request code 6001 with result code 1 is forwarded, to every fragment the child
            // manager currently holds. Any exception is caught and printed, which also stops
            // delivery to the remaining children.
            if (requestCode == 6001) {
                if (resultCode == 1) {
                    List<Fragment> fragmentsList = getChildFragmentManager().getFragments();
                    for (Fragment fragment : fragmentsList) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps two parallel lists in which index i holds a page fragment and its tab title.
     * addFragment appends to both, so the lists always stay the same length.
     */
    class TabAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions run from 0 to getCount() - 1; any other position throws
            // IndexOutOfBoundsException from the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * All pages are added here before setAdapter is called, so the count is fixed by the time
         * the pager first asks for it.
         */
        public void addFragment(Fragment fragment, String titleName) {
            fragments.add(fragment);
            titles.add(titleName);
        }
    }
}
