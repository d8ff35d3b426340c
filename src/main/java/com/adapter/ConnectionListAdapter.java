/*
 * Lists connections with a name, last message, date, unread badge and round profile picture. The
 * superclass gets no items, so getCount and getItem read the connections list directly. getView
 * inflates a new row each time and lets CacheConnectionAdapter look up each view once per row.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.Connection_Model;
import com.squareup.picasso.Picasso;
import com.utils.CircleTransform;

import java.util.ArrayList;

public class ConnectionListAdapter extends ArrayAdapter<Connection_Model> {

    private LayoutInflater layoutInflater;
    private int resource;
    Context context;
    ArrayList<Connection_Model> connections;

    public ConnectionListAdapter(Context context, int resource, boolean horizontalList, ArrayList<Connection_Model> connectionList) {
        // No list is given to ArrayAdapter, so its own storage stays empty and the overrides below
        // supply the count and items.
        super(context, resource);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.resource = resource;
        connections = connectionList;
    }

    static class Holder {

    }

    @Override
    public int getCount() {
        return connections.size();
    }

    @Override
    public Connection_Model getItem(int position) {
        return connections.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        CacheConnectionAdapter holder;
        Connection_Model connectionItem = getItem(position);
        // Inflated without a parent, and convertView is not reused.
        view = layoutInflater.inflate(resource, null);
        holder = new CacheConnectionAdapter(view);
        view.setTag(holder);
        holder.getName(resource).setText(connectionItem.getName());
        holder.getMessage(resource).setText(connectionItem.getMessage());
        holder.getDate(resource).setText(connectionItem.getDate());

        TextView badgeCount = holder.getBadge(resource);
        String unreadcount = connectionItem.getMsgCount();
        // A count of "0" hides the badge; any other value, such as "3", is shown as its text.
        if (unreadcount == "0" || unreadcount.equals("0")) {
            badgeCount.setVisibility(View.GONE);
        } else {
            badgeCount.setText(connectionItem.getMsgCount());
        }


        ImageView prof_pic = holder.getProfile_Pic(resource);
        String image_url = connectionItem.getImg_url();
        // "?type=large" is appended to every image URL before Picasso loads it and crops it to a
        // circle.
        Picasso.get().load(image_url
                + "?type=large")
                .transform(new CircleTransform())
                .into(prof_pic);

        return view;
    }

}
