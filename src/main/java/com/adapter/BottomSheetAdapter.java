/*
 * Fills a grid of bottom-sheet choices, one cell per DynamicTabCaller, showing the item's icon
 * resource above or beside its tab name. getView reuses a recycled cell when the list passes one
 * in, and keeps the looked-up views in a ViewHolder stored as the view's tag so each cell searches
 * for them only once.
 */
package com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DynamicTabCaller;
import com.tentimes.eapp.R;

import java.util.ArrayList;

public class BottomSheetAdapter extends ArrayAdapter<DynamicTabCaller> {

    /**
     * Same list handed to the ArrayAdapter superclass; getView reads items from it by position.
     */
    private ArrayList<DynamicTabCaller> dynamicTabCallers;
    private Activity activity;


    public BottomSheetAdapter(Activity activity, int resource, ArrayList<DynamicTabCaller> dynamicTabCallers) {
        super(activity, resource, dynamicTabCallers);
        this.activity = activity;
        this.dynamicTabCallers = dynamicTabCallers;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DynamicTabCaller item = dynamicTabCallers.get(position);

        ViewHolder holder;

        // Only a fresh cell is inflated and searched for its views; a recycled cell already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_grid, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.tabName);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The value from getBottomSheetItem is used as a drawable resource id for the icon.
        holder.icon.setImageResource(item.getBottomSheetItem());
        holder.title.setText(item.getTabName());
        return convertView;

    }


    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
