/*
 * Lists notes from all agendas, with each row showing the agenda title and note text. Tapping a
 * row opens SaveNotes for that agenda by building an Agenda from the row's AgendaNotesAll and
 * passing it as the "agenda_model" extra. The intent has no new-task flag, so the context passed
 * in must be an Activity.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.SaveNotes;
import com.model.Agenda;
import com.model.AgendaNotesAll;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class ShowAllNotesAdapter extends RecyclerView.Adapter<ShowAllNotesAdapter.ViewHolder> {

    private List<AgendaNotesAll> agendaNotesAlls;
    private Context context;

    public ShowAllNotesAdapter(Context con,List<AgendaNotesAll> notesAllList){
        agendaNotesAlls = notesAllList;
        context = con;
    }

    @NonNull
    @Override
    public ShowAllNotesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_all_agenda_notes_row, null);
        ShowAllNotesAdapter.ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        final AgendaNotesAll agendaNotesAll = agendaNotesAlls.get(i);

        // A blank field leaves its view unchanged, so a recycled row keeps the text it held
        // before.
        if(StringChecker.isNotBlank(agendaNotesAll.getAgendaTitle()))
            viewHolder.title.setText(agendaNotesAll.getAgendaTitle());
        if(StringChecker.isNotBlank(agendaNotesAll.getNote()))
            viewHolder.notes.setText(agendaNotesAll.getNote());

        viewHolder.fullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, SaveNotes.class);
                Agenda agenda = new Agenda();
                // The ID is converted to text, so 15 becomes "15".
                agenda.setAgendaID(String.valueOf(agendaNotesAll.getId()));
                // Title and description are copied only when they are not blank; otherwise the new
                // Agenda keeps its defaults.
                if(StringChecker.isNotBlank(agendaNotesAll.getAgendaTitle()))
                    agenda.setTitle(agendaNotesAll.getAgendaTitle());
                if(StringChecker.isNotBlank(agendaNotesAll.getAgendaDescrition()))
                    agenda.setDes(agendaNotesAll.getAgendaDescrition());
                // This putExtra overload compiles only because Agenda is Serializable or
                // Parcelable.
                i.putExtra("agenda_model", agenda);
                context.startActivity(i);
            }
        });



    }

    @Override
    public int getItemCount() {
        return agendaNotesAlls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView notes;
        private LinearLayout fullRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            notes = (TextView) itemView.findViewById(R.id.note);
            fullRow = (LinearLayout) itemView.findViewById(R.id.total_row);
        }
    }
}
