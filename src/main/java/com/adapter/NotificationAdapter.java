/*
 * Shows up to 30 notification rows in a RecyclerView, each with a title, a message, an optional
 * remote image and a tap action that opens ChatActivity for "chat" notifications. The list passed
 * in is held by reference and changed in place by addItem and removeItem, which keep the
 * RecyclerView notifications in step with the 30-row cap. removeItem also deletes the removed
 * model through NotificationDBHandler.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.ChatActivity;
import com.database.NotificationDBHandler;
import com.model.NotificationModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private ArrayList<NotificationModel> notificationList;
    private Context mcontext;
    /**
     * Built from the constructor's context and used only by removeItem.
     */
    NotificationDBHandler dbHandler;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> notificationList) {
        this.notificationList = notificationList;
        dbHandler = new NotificationDBHandler(context);
        mcontext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifcation_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleView.setText(notificationList.get(position).getTitle());
        holder.messageView.setText(notificationList.get(position).getMessage());
        // A non-blank image URL is loaded and scaled to 1024x500. The callback ignores both
        // success and failure, so a failed load leaves the ImageView as it is.
        if (StringChecker.isNotBlank(notificationList.get(position).getImageNotification())) {
            Picasso.get().load(notificationList.get(position).getImageNotification()).resize(1024, 500)
                    .into(holder.notificationImage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });


        } else {
            // Rows are recycled, so any pending load for this view is cancelled and its image
            // cleared; otherwise a notification without an image could show another row's picture.
            Picasso.get().cancelRequest(holder.notificationImage);
            holder.notificationImage.setImageDrawable(null);
        }
        holder.notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when this row was bound; removeItem rebinds the later
                // rows so this index moves with them.
                NotificationModel notificationModel = notificationList.get(position);

                if (StringChecker.isNotBlank(notificationModel.getActivity())) {

                    String action = notificationModel.getActivity();

                    // Only the "chat" activity has an action. Any other value, a blank activity,
                    // or a chat notification with a blank action id leaves the tap doing nothing.
                    if (action.equals("chat")) {
                        if (StringChecker.isNotBlank(notificationModel.getActionId())) {
                            String senderId = notificationModel.getActionId();
                            Intent intent = new Intent(mcontext, ChatActivity.class);
                            intent.putExtra("id", senderId);
                            mcontext.startActivity(intent);
                        }
                    }
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // Items past index 29 stay in the list but are never bound.
        if (notificationList.size() > 30) {
            return 30;
        } else {
            return notificationList.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, messageView;
        LinearLayout notificationLayout;
        ImageView notificationImage;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            messageView = (TextView) view.findViewById(R.id.message);
            notificationLayout = (LinearLayout) view.findViewById(R.id.notification_view);
            notificationImage = (ImageView) view.findViewById(R.id.notification_image);

        }
    }

    public void addItem(NotificationModel notificationModel) {
        notificationList.add(notificationModel);

        // An item appended to a list that already holds 30 lands beyond the cap, so no insert is
        // announced; e.g. the 31st item has index 30 and stays hidden.
        if (notificationList.size() <= 30) {
            notifyItemInserted(notificationList.size() - 1);
        }
    }

    public void removeItem(int position) {
        try {
            NotificationModel removed = notificationList.remove(position);
            dbHandler.deleteContact(removed);
            // With fewer than 30 items left, every item was already shown, so one removal is
            // enough. At 30 or more, an item from beyond the cap slides into view, so the whole
            // set is refreshed; e.g. removing one of 35 leaves 34 and triggers a full refresh.
            if (notificationList.size() < 30) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An out-of-range position makes remove throw; the error is printed and nothing is
            // deleted.
            e.printStackTrace();
        }
        // Rebinds the rows from the removed position onward so their click listeners capture their
        // new positions. This runs even when the removal failed.
        notifyItemRangeChanged(position, notificationList.size());
    }

}
