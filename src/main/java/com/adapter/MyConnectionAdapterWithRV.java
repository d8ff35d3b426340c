package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.ChatActivity;
import com.model.Connection_Model;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.CircleTransform;
import com.utils.Prefsutil;
import com.utils.StringChecker;

import java.util.ArrayList;

/*
 * -- connections ("my_connection": the chats, with unread counts) or the private notes on them ("notes");
 * a row opens the chat or the notes thread
 */
public class MyConnectionAdapterWithRV extends RecyclerView.Adapter<MyConnectionAdapterWithRV.ItemViewHolder> {

    private final Context context;
    private final String type;
    private ArrayList<Connection_Model> connections;

    public MyConnectionAdapterWithRV(Context context, String type, ArrayList<Connection_Model> connections) {
        this.context = context;
        this.type = type;
        this.connections = connections;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.myconnection_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Connection_Model connection = connections.get(position);
        holder.name.setText(connection.getName());
        holder.message.setText(connection.getMessage());
        holder.date.setText(connection.getDate());
        // The badge shows only in "my_connection" mode, for a non-blank count other than "0". "3"
        // shows; "0" or "" hides.
        boolean unread = type.equals("my_connection") && StringChecker.isNotBlank(connection.getMsgCount()) && !connection.getMsgCount().equals("0");
        holder.badge.setVisibility(unread ? View.VISIBLE : View.GONE);
        holder.badge.setText(connection.getMsgCount());
        if (StringChecker.isNotBlank(connection.getImg_url())) {
            Picasso.get().load(connection.getImg_url()).placeholder(R.drawable.profile_demo).transform(new CircleTransform()).into(holder.picture);
        } else {
            holder.picture.setImageResource(R.drawable.profile_demo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written onto the shared model, so it also stays on this list item
                // after the chat screen opens.
                connection.setNote(type.equals("notes"));
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra(Prefsutil.CNMODEL, connection);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return connections.size();
    }

    /**
     * Keeps the given list itself, not a copy. Later changes to it show on the next notify.
     */
    public void filterList(ArrayList<Connection_Model> filtered) {
        connections = filtered;
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, message, date, badge;
        ImageView picture;

        ItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            message = (TextView) view.findViewById(R.id.message);
            date = (TextView) view.findViewById(R.id.msg_date);
            badge = (TextView) view.findViewById(R.id.badgeCountText);
            picture = (ImageView) view.findViewById(R.id.profile_pic);
        }
    }
}
