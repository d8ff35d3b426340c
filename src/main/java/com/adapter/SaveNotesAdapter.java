/*
 * Binds a list of AgendaNotes to RecyclerView rows showing each note's text and creation time,
 * with the ViewHolder caching the two text views.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.AgendaNotes;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class SaveNotesAdapter extends RecyclerView.Adapter<SaveNotesAdapter.ViewHolder> {
    private List<AgendaNotes> agendaNotesList;
    private Context mContext;

    public SaveNotesAdapter(Context context, List<AgendaNotes> agendaNotes){
        agendaNotesList = agendaNotes;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null root means the row's XML layout params are not resolved against
        // the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.agenda_notes_row, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final AgendaNotes agendaNotes = agendaNotesList.get(i);
        // A blank field leaves its view untouched, so the view keeps whatever text it already
        // holds.
        if(StringChecker.isNotBlank(agendaNotes.getNote()))
        viewHolder.notesText.setText(agendaNotes.getNote());
        if(StringChecker.isNotBlank(agendaNotes.getCreated()))
        viewHolder.date.setText(agendaNotes.getCreated());

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made to it by the caller appear after a notify
        // call.
        return agendaNotesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView notesText;
        protected TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.date);
            notesText = (TextView) itemView.findViewById(R.id.notes_text);
        }
    }

}
