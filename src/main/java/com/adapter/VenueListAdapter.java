/*
 * Shows venue names as a single-choice list: the row at the selected index is marked selected and
 * every other row unselected. The selection starts at 0 and changes when a row is tapped or
 * selectPosition is called. Each change rebinds every row, so only one row stays selected.
 */
package com.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tentimes.eapp.R;

import java.util.List;

public class VenueListAdapter extends RecyclerView.Adapter<VenueListAdapter.VenueListViewHolder> {

    private List<String> venueLists;
    private int rowLayout;

    /**
     * Lets a caller move the selection without a tap; an index outside 0..size-1 matches no row,
     * so no row appears selected.
     */
    public void selectPosition(int position) {
        selecetedPosition = position;
        notifyDataSetChanged();
    }

    private int selecetedPosition ;


    public VenueListAdapter(List<String> venueLists, int rowLayout ) {
        this.venueLists = venueLists;
        this.rowLayout = rowLayout;
        selecetedPosition =  0;
    }

    @NonNull
    @Override
    public VenueListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new VenueListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VenueListViewHolder holder, final int position) {
        // Selected state is set on every bind, both ways, because a recycled row may still carry
        // the old state.
        if (selecetedPosition == position) {
            holder.venueList.setSelected(true);
        } else {
            holder.venueList.setSelected(false);
        }
        holder.venueList.setText(venueLists.get(position));
        holder.venueList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener keeps the position from this bind; the full rebind that follows
                // gives each row a listener with its current position.
                selecetedPosition =position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return venueLists.size();
    }

    public class VenueListViewHolder extends RecyclerView.ViewHolder {

        private TextView venueList;

        public VenueListViewHolder(View itemView) {
            super(itemView);
            venueList = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
