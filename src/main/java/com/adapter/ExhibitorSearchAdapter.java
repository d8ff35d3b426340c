/*
 * Backs an autocomplete box with exhibitor suggestions. The Filter runs
 * ExhibitorsSearchApi.autocomplete with the typed text on the filter's worker thread.
 * publishResults then swaps in the returned list on the UI thread and notifies. getCount, getItem
 * and getView read only from that list, not from ArrayAdapter's own storage. When a suggestion is
 * picked, the exhibitor's name is the text placed in the box.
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

import com.activity.ExhibitorsSearchApi;
import com.model.ExhibitorModel;
import com.tentimes.eapp.R;

import java.util.ArrayList;
import java.util.List;

/*
 * -- exhibitor suggestions for the search box, from ExhibitorsSearchApi
 */
public class ExhibitorSearchAdapter extends ArrayAdapter<ExhibitorModel> implements Filterable {

    private final int resource;
    /**
     * This list is replaced wholesale by publishResults and never changed in place; ArrayAdapter's
     * internal list stays empty.
     */
    private List<ExhibitorModel> results = new ArrayList<>();

    public ExhibitorSearchAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public ExhibitorModel getItem(int position) {
        return results.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused; the inflated layout must contain title and content TextViews.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ExhibitorModel exhibitor = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(exhibitor.getName());
        ((TextView) view.findViewById(R.id.content)).setText(exhibitor.getCity());
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results with null values, so publishResults
                // keeps the previous suggestions.
                if (constraint != null) {
                    List<ExhibitorModel> found = new ExhibitorsSearchApi().autocomplete(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found == null ? 0 : found.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                if (filterResults.values != null) {
                    // A null result from the search API also leaves the old list in place, though
                    // the adapter is still notified.
                    results = (List<ExhibitorModel>) filterResults.values;
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text written into the box when the user picks a suggestion.
                return ((ExhibitorModel) resultValue).getName();
            }
        };
    }
}
