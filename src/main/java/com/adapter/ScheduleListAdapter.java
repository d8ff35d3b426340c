/*
 * Shows time slots, each with a full-hour and a half-hour label, and keeps one selection across
 * the whole list. selectItem holds the selected position, and fullSelected and halfSelected say
 * which of its labels is selected. onBindViewHolder sets every label's selected state from these
 * fields; a click on a label updates them and rebinds all rows with notifyDataSetChanged. At the
 * start, the full-hour label of position 0 is selected.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.TimeSlotModel;
import com.tentimes.eapp.R;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.TimeSlotViewHolder> {

    private List<TimeSlotModel> timeSlots;
    private int rowLayout;

    /**
     * The click handlers always set the two flags as opposites, so at most one label of the
     * selected row is selected.
     */
    private int selectItem=0;
    private boolean halfSelected=false;
    private boolean fullSelected=true;

    static public class TimeSlotViewHolder extends RecyclerView.ViewHolder{

        TextView halfHourText;
        TextView fullHourText;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            fullHourText = (TextView)itemView.findViewById(R.id.item_name);
            halfHourText = (TextView)itemView.findViewById(R.id.item_name);
        }
    }

    public ScheduleListAdapter(List<TimeSlotModel> slots, int rowLayout){
        this.timeSlots = slots;
        this.rowLayout = rowLayout;
    }


    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup,false);
        return new TimeSlotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder viewHolder, final int position) {


        // Both branches run for every row because holders are recycled; with selectItem 2 and
        // halfSelected true, only row 2's half-hour label ends up selected.
        if(selectItem==position && halfSelected) {

            viewHolder.halfHourText.setSelected(true);
        }
        else
            viewHolder.halfHourText.setSelected(false);


        if(selectItem==position && fullSelected) {

            viewHolder.fullHourText.setSelected(true);
        }
        else
            viewHolder.fullHourText.setSelected(false);

        viewHolder.fullHourText.setText(timeSlots.get(position).getFullHour());
        viewHolder.halfHourText.setText(timeSlots.get(position).getHalfHour());

        // The captured position stays current because notifyDataSetChanged rebinds every row after
        // each click.
        viewHolder.fullHourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem = position;
                fullSelected = true;
                halfSelected = false;
                notifyDataSetChanged();

            }
        });

        viewHolder.halfHourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem = position;
                halfSelected = true;
                fullSelected = false;
                notifyDataSetChanged();

            }
        });




    }




    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

}
