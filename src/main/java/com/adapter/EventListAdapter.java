/*
 * Lists events in a RecyclerView and lets the user pick one, which is stored in the saved User
 * before MainActivity opens. Every position gets a row, but only rows whose event status equals
 * eventStatus show their details, or all rows when eventStatus is "allEvents"; changeList swaps
 * that filter and rebinds. A tap, when online, either goes straight to moveToMain or first calls
 * checkIsAttending. checkIsAttending asks the server for the user's event actions and either
 * proceeds or shows a Yes/No dialog. moveToMain copies the event's fields into the shared User,
 * saves it through AppController and starts MainActivity.
 */
package com.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.model.EventList;
import com.model.User;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.CustomViewHolder> {
    private List<EventList> eventLists;
    private Activity mContext;
    /**
     * Read once in the constructor; moveToMain changes and saves this same object.
     */
    private User user;
    /**
     * Holds either "allEvents" or a status compared against each event's getEventStatus(); it is
     * set by the constructor and by changeList.
     */
    private String eventStatus="";

    public EventListAdapter(Activity context, List<EventList> feedItemList,String eventstatus) {
        this.eventLists = feedItemList;
        this.mContext = context;
        this.eventStatus=eventstatus;
        user = AppController.getInstance().getSavedUser();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.event_list_row, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final EventList event = eventLists.get(i);
        System.out.println("event status here in adapter"+event.getEventStatus()+"select status"+eventStatus+eventLists.get(i).getOdashSubscriptionEvent());

        // Needs eventStatus to be non-null, and for the else-if branch each event's status as
        // well. For example, with eventStatus "live", an event with status "past" is bound but has
        // its details layout set to GONE.
        if(eventStatus.equals("allEvents")){
            customViewHolder.detailsLayout.setVisibility(View.VISIBLE);
            System.out.println("It is in BindViewHolder"+event.getEventName()+event.getCountryName()+event.getLogoUrl());
            Picasso.get().load(event.getLogoUrl()).into(customViewHolder.eventLogo);
            customViewHolder.titleView.setText(event.getEvent_month());
            customViewHolder.contentView.setText(event.getEvent_date());
            customViewHolder.dateView.setText(event.getEventDate());
            customViewHolder.eventName.setText(event.getEventName());
            customViewHolder.venue.setText(event.getCityName() + ", " + event.getCountryName());

        }
        else if (event.getEventStatus().equals(eventStatus)) {
            customViewHolder.detailsLayout.setVisibility(View.VISIBLE);
            System.out.println("It is in BindViewHolder"+event.getEventName()+event.getCountryName()+event.getLogoUrl());
            Picasso.get().load(event.getLogoUrl()).into(customViewHolder.eventLogo);
            customViewHolder.titleView.setText(event.getEvent_month());
            customViewHolder.contentView.setText(event.getEvent_date());
            customViewHolder.dateView.setText(event.getEventDate());
            customViewHolder.eventName.setText(event.getEventName());
            customViewHolder.venue.setText(event.getCityName() + ", " + event.getCountryName());

        } else {
            // Nothing is cleared for hidden rows, so a recycled holder keeps the logo and texts
            // from its earlier bind until a matching bind overwrites them.
            customViewHolder.detailsLayout.setVisibility(View.GONE);
        }

        // The button and the details layout run the same check, so either one selects the event.
        customViewHolder.selectEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, the tap only shows a toast and sends no request.
                if ((ConnectionProvider.isConnectingToInternet(mContext))) {
                    // this fixed user id skips the attendance check
                    if(user.getUserID().equals("123456789"))
                        moveToMain(event);
                    else
                        checkIsAttending(event);

                } else
                    Toast.makeText(mContext, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();

            }
        });

        customViewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((ConnectionProvider.isConnectingToInternet(mContext))) {
                        if(user.getUserID().equals("123456789"))
                            moveToMain(event);
                        else
                            checkIsAttending(event);

                } else
                    Toast.makeText(mContext, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return (null != eventLists ? eventLists.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder{
        protected ImageView eventLogo;
        protected LinearLayout detailsLayout;
        protected TextView venue;

        private Button selectEvent;
        private TextView eventName;

        protected TextView titleView;
        protected TextView contentView;
        protected TextView dateView;

        public CustomViewHolder(View view) {
            super(view);
            this.eventLogo = view.findViewById(R.id.event_logo);
            this.titleView = view.findViewById(R.id.title);
            this.contentView = view.findViewById(R.id.content);
            this.dateView = view.findViewById(R.id.date);
            this.detailsLayout = view.findViewById(R.id.event_details);
            this.selectEvent = view.findViewById(R.id.select_event);
            this.eventName=view.findViewById(R.id.event_name);
            this.venue=view.findViewById(R.id.venue);

        }

    }

    /**
     * Rebinds every row with the new filter; the list itself is unchanged, and only which rows
     * show details differs.
     */
    public void changeList(String statusSelected){
        System.out.println("Select container 1");
        eventStatus=statusSelected;
        notifyDataSetChanged();
    }


    /**
     * Stores only the event id, unlike moveToMain, and starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP instead of FLAG_ACTIVITY_NEW_TASK.
     */
    private void saveDataInUser(EventList event) {
        user.setEvent_id(event.getEventId());
        AppController.getInstance().saveUser(user);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }


    /**
     * The request is asynchronous, and Volley delivers the response on the main thread, so the
     * dialog or activity start happens there. Only a response whose status code is 1 leads
     * anywhere; any other code leaves the tap without effect.
     */
    private void checkIsAttending(final EventList event) {
        // The saved user's id and the api key string from resources are placed in the request;
        // include=eventActions asks for the map of the user's actions per event.
        String url = "https://api.eventapp.example/index.php/v1/user/actions/" + mContext.getString(R.string.api_key) + "?id=" + user.getUserID() + "&include=eventActions";

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {
                    System.out.println("It is in response user action");
                    System.out.println("It is in response user action" + response);
                    // optJSONObject gives null when "status" is absent, so this chained call needs
                    // every response to carry a status object.
                    if (response.optJSONObject("status").optInt("code") == 1) {
                        JSONObject data = response.optJSONObject("data");
                        System.out.println("It is in response user action" + event.getEventId() + data);
                        JSONObject eventActions = null;
                        try {
                            eventActions = data.optJSONObject("eventActions");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (eventActions != null) {
                            // eventActions maps event ids to action strings, and optString returns
                            // "" for an id that is missing, which falls through to the dialog.
                            // Example: {"42":"going"} for event id 42 opens MainActivity directly;
                            // {"42":"maybe"} shows the dialog.
                            String code = eventActions.optString(event.getEventId());
                            if (code.equals("going") || code.equals("interested")) {
                                moveToMain(event);
                            } else {
                                showDialogToRegister(event);
                            }
                        } else {
                            showDialogToRegister(event);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The User-Agent header is built by AppController; no other headers are sent with
                // this request.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };

        // The request goes on the app-wide Volley queue, and the listener holds its own event
        // reference, so the answer applies to the event that was tapped.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Yes proceeds exactly as if the user
     * were already attending, and No only closes the dialog.
     */
    private void showDialogToRegister(final EventList event) {
        new AlertDialog.Builder(
                mContext, R.style.AppCompatAlertDialogStyle)
                .setTitle("Do you want to attend " + event.getEventName())
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveToMain(event);
            }
        }).show();
    }

    /**
     * Writes the chosen event's contact, subscription, event id, edition id and privacy into the
     * shared User and saves it before MainActivity starts. The activity starts with
     * FLAG_ACTIVITY_NEW_TASK and "tabDataRefresh" set to false.
     */
    private void moveToMain(EventList event) {
        user.setAppContact(event.getAppContactEvent());
        user.setOdashSubscription(event.getOdashSubscriptionEvent());
        user.setEvent_id(event.getEventId());
        user.setEditionID(event.getEdition_id());
        user.setEventPrivacy(event.getEvent_privacy());
        // This counts every event in the list, including rows hidden by the status filter; for
        // example, 5 events with only 2 matching still stores 5.
        user.setEventCount(eventLists.size());
        AppController.getInstance().saveUser(user);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("tabDataRefresh", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
