/*
 * Binds ticket entries into RecyclerView rows showing name, price and description, with row
 * backgrounds that alternate. Blank fields are written as empty text instead of left alone, so a
 * recycled row never keeps an earlier ticket's values. A blank currency or price shows "Free".
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.TicketDataModel;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class TicketInfoAdapter extends RecyclerView.Adapter<TicketInfoAdapter.viewHolder> {

    /**
     * Read directly by binding and getItemCount, so the adapter shows this list as it stands at
     * each bind.
     */
    private List<TicketDataModel> ticketDataModelList;
    private Context context;

    public TicketInfoAdapter(Context context,List<TicketDataModel> ticketDataModelList){
        this.context = context;
        this.ticketDataModelList = ticketDataModelList;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the parent does not apply the row root's layout params.
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_row,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
      TicketDataModel ticketDataModel =  ticketDataModelList.get(position);

        if (StringChecker.isNotBlank(ticketDataModel.getName()))
            holder.name.setText(ticketDataModel.getName());
        else
            holder.name.setText("");

        // Currency and price must both be non-blank: "USD" and "25" give "USD 25"; if either is
        // blank the row reads "Free".
        if(StringChecker.isNotBlank(ticketDataModel.getCurrence())&&StringChecker.isNotBlank(ticketDataModel.getPrice())){
            holder.cost.setText(ticketDataModel.getCurrence()+" "+ticketDataModel.getPrice());
        }
        else{
            holder.cost.setText("Free");
        }

        if (StringChecker.isNotBlank(ticketDataModel.getDescription()))
            holder.description.setText(ticketDataModel.getDescription());
        else
            holder.description.setText("");

        // Odd positions get white and even ones grey, starting with grey at position 0.
        if(position % 2 ==1){
            holder.background.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }else {
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_bg));

        }


    }

    @Override
    public int getItemCount() {
        return ticketDataModelList.size();
    }

    /**
     * Looks up the row's four views once, when the row is created.
     */
    public class viewHolder extends  RecyclerView.ViewHolder{

      private TextView name , cost ,description;
        RelativeLayout background;
       public viewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.name);
            cost = (TextView)itemView.findViewById(R.id.cost);
            description = (TextView)itemView.findViewById(R.id.description);
            background = (RelativeLayout)itemView.findViewById(R.id.background);
        }
    }
}
