package com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tentimes.eapp.R;

/**
 * <h1>View cache for a connection row</h1>
 * <p>
 * Looks up the row's views once and keeps them for later use
 * </p>
 */

class CacheConnectionAdapter {

    private View baseView;
    private TextView name;
    private TextView message;
    private TextView date;
    private TextView badge;
    private ImageView profile_pic;

    /**
     * Each getter looks up its view on the first call and then returns the cached one. The
     * resource argument is never read, so any value gives the same view.
     */
    public CacheConnectionAdapter(View baseView) {
        this.baseView = baseView;
    }

    public View getViewBase() {
        return baseView;
    }

    /**
     * This method is used to get name
     *
     * @return TextView
     */
    public TextView getName(int resource) {
        if (name == null) {
            name = (TextView) baseView.findViewById(R.id.name);
        }
        return name;
    }

    /**
     * This method is used to get message
     *
     * @return TextView
     */
    public TextView getMessage(int resource) {
        if (message == null) {
            message = (TextView) baseView.findViewById(R.id.message);
        }
        return message;
    }

    /**
     * This method is used to get profile pic
     *
     * @return ImageView
     */
    public ImageView getProfile_Pic(int resource) {
        if (profile_pic == null) {
            profile_pic = (ImageView) baseView.findViewById(R.id.profile_pic);
        }
        return profile_pic;
    }

    /**
     * This method is used to get date and time
     *
     * @return TextView
     */
    public TextView getDate(int resource) {
        if (date == null) {
            date = (TextView) baseView.findViewById(R.id.msg_date);
        }
        return date;
    }

    /**
     * If the row layout has no badgeCountText view, findViewById returns null. The lookup then
     * repeats on every call and each call returns null.
     */
    public TextView getBadge(int resource) {
        if (badge == null) {
            badge = (TextView) baseView.findViewById(R.id.badgeCountText);
        }
        return badge;
    }
}
