/*
 * Shows a list of documents in a RecyclerView, one row per DocsModel, and opens the OpenPDF
 * activity when a row is tapped. onCreateViewHolder inflates the docs_row layout, onBindViewHolder
 * fills in the name and attaches the tap listener, and getItemCount reports the size of the list
 * given to the constructor. The document's url and name go to OpenPDF as the extras "url" and
 * "headline".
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

import com.activity.OpenPDF;
import com.model.DocsModel;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class EventDocsAdapter extends RecyclerView.Adapter<EventDocsAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list reference as given, so later changes to that list
     * are what getItemCount and onBindViewHolder read.
     */
    private List<DocsModel> mdocsList;
    private Context mcontext;

    public EventDocsAdapter(Context context,List<DocsModel> docsList){

        this.mcontext=context;
        this.mdocsList=docsList;

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView docsName;
        private LinearLayout docsRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            docsName=(TextView)itemView.findViewById(R.id.docs_name);
            docsRow=(LinearLayout) itemView.findViewById(R.id.docs_row);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_row, null);

        EventDocsAdapter.ViewHolder viewHolder = new
                EventDocsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final DocsModel doc = mdocsList.get(position);

        // Only a non-blank name is set; for a blank one the TextView keeps whatever text it
        // already holds.
        if(StringChecker.isNotBlank(doc.getName())) {
            holder.docsName.setText(doc.getName());
        }

        // A new listener is set on each bind, replacing the one from the item this holder showed
        // before, and it captures doc so the tap acts on the current item.
        holder.docsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on a row whose url is blank does nothing.
                if(StringChecker.isNotBlank(doc.getUrl())) {
                    Intent intent = new Intent(mcontext, OpenPDF.class);
                    intent.putExtra("url", doc.getUrl());
                    intent.putExtra("headline", doc.getName());
                    mcontext.startActivity(intent);
                }

            }
        });

        System.out.println("it is here in docs"+mdocsList.size()+doc.getName()+doc.getUrl());

    }

    @Override
    public int getItemCount() {
        return mdocsList.size();
    }
}
