/*
 * Drives an autocomplete dropdown of designations. The full list passed to the constructor stays
 * untouched. The filter copies each entry whose title contains the typed text, ignoring case, into
 * the list that getCount, getItem and getView read. That list is empty until a filter has run, so
 * no suggestions appear before then; each filter result replaces it and redraws the dropdown.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.model.DesignationSuggestion;
import com.tentimes.eapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Suggestion Adapter class to bind designation suggestions on Suggestion list</h1>
 * <p>
 * This class helps to display suggestions whose title matches the typed text
 * </p>
 */

public class DesignationSuggestionAdapter extends ArrayAdapter<DesignationSuggestion> implements Filterable {

    /**
     * designationSuggestions is the full source list; newFilterResult is the latest match list,
     * built on the filter's background thread.
     */
    private List<DesignationSuggestion> designationSuggestions, newFilterResult;
    /**
     * The list shown in the dropdown; it starts empty.
     */
    private List<DesignationSuggestion> newSuggestions = new ArrayList<>();
    private Context context;

    public DesignationSuggestionAdapter(Context context, ArrayList<DesignationSuggestion> suggestions) {
        super(context, R.layout.app_main_autocomplete);
        designationSuggestions = suggestions;
        this.context = context;
    }

    /**
     * This method is used to get COunt
     *
     * @return Integer
     */
    @Override
    public int getCount() {
        return newSuggestions != null ? newSuggestions.size() : 0;
    }

    /**
     * This method is used to get item
     *
     * @return DesignationSuggestion
     */
    @Override
    public DesignationSuggestion getItem(int position) {
        return (newSuggestions.get(position));
    }

    /**
     * This method helps to get view
     *
     * @return View
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.app_main_autocomplete, null);
        ViewHolder holder = new ViewHolder();
        holder.suggestionText = (TextView) view.findViewById(R.id.tv_dis);
        view.setTag(holder);
        try {
            // Row text comes from the suggestion's toString, not getTitle; on any failure the
            // stack trace is printed and the row is returned without its text set.
            holder.suggestionText.setText(newSuggestions.get(position).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * This filter method is used to apply filter on received data
     *
     * @return Filter
     */
    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with count 0, which publishResults
                // treats as no match.
                if (constraint != null) {
                    newFilterResult = new ArrayList<>();
                    newFilterResult.clear();
                    for (DesignationSuggestion suggestionObj : designationSuggestions) {
                        String designationNameLower = suggestionObj.getTitle().toLowerCase();
                        String constraintNameLower = constraint.toString().toLowerCase();
                        // Case-insensitive substring test: typing "man" matches a title "Senior
                        // Manager" because "senior manager" contains "man".
                        if (designationNameLower.contains(constraintNameLower)) {
                            newFilterResult.add(suggestionObj);
                        }
                    }
                    filterResults.values = newFilterResult;
                    filterResults.count = newFilterResult.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Any match replaces the shown list with the new result list; zero matches clear
                // the shown list so the dropdown empties.
                if (results != null && results.count > 0) {
                    newSuggestions = (ArrayList<DesignationSuggestion>) results.values;
                    notifyDataSetChanged();
                } else {
                    newSuggestions.clear();
                    notifyDataSetChanged();
                }
            }
        };
    }


    //suggetion view holder

    class ViewHolder {
        TextView suggestionText;
    }
}
