/*
 * Shows the notifications stored on the device in a list and reloads them from the local database
 * each time the fragment resumes. onCreateView builds the view and adapter once, and refresh then
 * refills the same notifications list in place and notifies the adapter. An empty-state message
 * appears when nothing is stored.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.NotificationAdapter;
import com.database.NotificationDBHandler;
import com.model.NotificationModel;
import com.tentimes.eapp.R;

import java.util.ArrayList;

/*
 * -- MainActivity's announcements tab: the pushed notifications kept in NotificationDBHandler, newest first (at most 30)
 */
public class Announcements extends Fragment {

    private final ArrayList<NotificationModel> notifications = new ArrayList<>();
    private NotificationAdapter adapter;
    private TextView defaultMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_screen, container, false);
        ((Toolbar) view.findViewById(R.id.toolbar)).setTitle(R.string.announcement_title);
        defaultMessage = (TextView) view.findViewById(R.id.defualt_message);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter(getContext(), notifications);
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Needs onCreateView to have run first, since adapter and defaultMessage are set there, and
     * onResume only follows view creation. Only the first 30 rows the handler returns are kept, in
     * its order. The loop still visits the later rows but skips them.
     */
    public void refresh() {
        notifications.clear();
        for (NotificationModel notification : new NotificationDBHandler(getContext()).getAllNotifications()) {
            if (notifications.size() < 30) {
                notifications.add(notification);
            }
        }
        adapter.notifyDataSetChanged();
        defaultMessage.setText(getString(R.string.announcement_content));
        defaultMessage.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
