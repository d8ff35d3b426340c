/*
 * Shows speaker or visitor entries as list rows with name, location, designation, a circular
 * profile picture and a follow toggle. It also shows an ad on the third row for basic subscribers
 * and a one-time coach mark on the first row. getView builds each row and wires the toggle: a tap
 * on a followed entry asks for confirmation in showDialogUnfollow before unfollowing, and a tap on
 * any other entry follows at once. connectWithSpeaker sends the POST through the app's Volley
 * queue. On success it updates the entry's connect status or drops the entry from the list, then
 * refreshes the rows. The user field is reloaded on every getView call and read later by the click
 * handlers.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.CoachMarkScreenData;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The constructor passes no items to ArrayAdapter, so the list starts empty and getItem reads
 * whatever was added to ArrayAdapter's own storage.
 */
public class SpeakerListAdapter  extends ArrayAdapter<SpeakerAndVisitorModel> {

    private Activity context;
    private LayoutInflater layoutInflater;
    private int mresourceID;
    /**
     * When equal to "myFavourite", a successful unfollow removes the entry from the list instead
     * of marking it unfollowed.
     */
    private String listing;
    /**
     * When true, getView hides the follow button on every row.
     */
    private boolean AgendaList;
    /**
     * Built once in the constructor and reused for every ad load.
     */
    private PublisherAdRequest publisherAdRequest;
    /**
     * Set from the row built for position 0; it is the coach mark target and is used to recognise
     * that target's dismissal.
     */
    private RelativeLayout favCoachMark;
    /**
     * Overwritten at the start of each getView call; click listeners read this field when tapped,
     * so they see the user loaded by the most recent getView.
     */
    private User user;
    /**
     * Together with invalidReason, holds the "what" and "why" of the last entry in the server's
     * invalidData array from a status "0" response.
     */
    String invalidField;
    String invalidReason;
    /**
     * Replaced with a new Holder on every getView call, so it refers to the row built last.
     */
    private Holder holder;
    GuideView guideView;
    /**
     * Kept as a field so the dismiss listener can build and show the guide again from the same
     * settings.
     */
    GuideView.Builder coachMarkBuilder;

    public SpeakerListAdapter(Activity context, int resource, boolean AgendaList, String listing) {
        super(context, resource);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.AgendaList = AgendaList;
        this.listing = listing;
        publisherAdRequest = new PublisherAdRequest.Builder().build();
        mresourceID = resource;
    }




    /**
     * Inflates a new row on every call and never reuses convertView, so rows are not recycled; the
     * Holder is still attached as the row's tag.
     */
    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        final SpeakerAndVisitorModel speaker = getItem(postion);
        user = AppController.getInstance().getSavedUser();
        convertView = layoutInflater.inflate(mresourceID, parent, false);
        holder = new Holder();
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.profilePic = (ImageView) convertView.findViewById(R.id.profile_pic);
        holder.location = (TextView) convertView.findViewById(R.id.location);
        holder.content = (TextView) convertView.findViewById(R.id.content);
        holder.publisherAdView = convertView.findViewById(R.id.publisherAdView);
        holder.connectButton = (ImageView) convertView.findViewById(R.id.connect_btn);

        // The coach mark check runs each time the first row is rebuilt, but the saved flag cleared
        // in showCoachMarks keeps it to one display.
        if (postion == 0) {
            favCoachMark = (RelativeLayout) convertView.findViewById(R.id.coack_marks_fav);
            showCoachMarks();
        }

        convertView.setTag(holder);

        if(StringChecker.isNotBlank(speaker.getName()))
        holder.title.setText(speaker.getName());

        // Only index 2 can carry an ad, and only when the subscription string is "basic"; every
        // other row hides the ad view. At index 2 with another subscription the view keeps the
        // layout's visibility.
        if (postion == 2) {
            if (user.getOdashSubscription().equals("basic")) {
                holder.publisherAdView.setVisibility(View.VISIBLE);
                holder.publisherAdView.loadAd(publisherAdRequest);
            }
        } else {
            holder.publisherAdView.setVisibility(View.GONE);
        }

        // City "Lyon" and country "France" give "Lyon, France"; if one is blank the other is shown
        // alone; if both are blank the text keeps the layout's value.
        if (StringChecker.isNotBlank(speaker.getCity())&&StringChecker.isNotBlank(speaker.getCountry())) {
            holder.location.setText(speaker.getCity() + ", " + speaker.getCountry());
        }
        else if(StringChecker.isNotBlank(speaker.getCity())){
            holder.location.setText(speaker.getCity());
        }
        else if(StringChecker.isNotBlank(speaker.getCountry())){
            holder.location.setText(speaker.getCountry());
        }


        // A blank designation shows the individual string resource instead.
        if (StringChecker.isNotBlank(speaker.getDesignation())) {
            holder.content.setText(speaker.getDesignation());
        } else {
            holder.content.setText(context.getString(R.string.individual));
        }
        if (AgendaList) {
            holder.connectButton.setVisibility(View.GONE);
        }

        // The image is tried up to three times: first the stored URL; on error, a copy with "http"
        // replaced by "https"; on a second error, the stored URL again with the profile_demo
        // drawable as the error image. With a blank URL the picture keeps the layout's default.
        if (StringChecker.isNotBlank(speaker.getImg_url())) {
            // The anonymous callbacks need a reference of their own because the holder field is
            // overwritten by later getView calls.
            final Holder holderCopy = holder;


            Picasso.get().load(speaker.getImg_url()).resize(180, 180).transform(new CropCircleTransformation()).into(holder.profilePic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    String url = speaker.getImg_url();
                    if (url.contains("http")) {
                        url = url.replace("http", "https");
                        url.trim();

                    }
                    Picasso.get().load(url).resize(180, 180).transform(new CropCircleTransformation()).into(holderCopy.profilePic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(speaker.getImg_url()).resize(180, 180).transform(new CropCircleTransformation()).error(R.drawable.profile_demo).into(holderCopy.profilePic);
                        }
                    });
                }

            });

        }

        // Status "1" shows the bookmarked icon and any other non-blank status shows the
        // unbookmarked one; a blank status leaves the layout's icon.
        if (StringChecker.isNotBlank(speaker.getConnectStatus())) {
            if (speaker.getConnectStatus().equals("1")) {
                holder.connectButton.setImageResource(R.drawable.bookmarked);
            } else {
                holder.connectButton.setImageResource(R.drawable.unbookmark);
            }
        }


        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getUserID().equals("123456789")) {
                    // Connectivity is checked before any dialog or request, so an offline tap only
                    // shows a toast.
                    if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                        Toast.makeText(getContext(), "Please check your network setting!! ", Toast.LENGTH_LONG).show();
                    } else {
                        // A blank connect status makes the tap do nothing.
                        if (StringChecker.isNotBlank(speaker.getConnectStatus())) {

                            if (speaker.getConnectStatus().equals("1")) {
                                // Unfollowing waits for the user to confirm in a dialog; following
                                // is sent straight away.
                                showDialogUnfollow(speaker, "unfollow");
                            } else {

                                connectWithSpeaker(speaker, "follow");
                            }

                        }
                    }
                } else {
                    AlertDialogController.show(context, "login");       /// show dialog when user has not logged in to the app
                }

            }
        });

        return convertView;


    }


    /**
     * Posts a follow or unfollow for one speaker and shows a progress dialog while the request
     * runs. The action string decides both the request body and how a success is applied to the
     * local entry. The saved user is fetched again here instead of reading the field.
     */
    private void connectWithSpeaker(final SpeakerAndVisitorModel speaker, final String action) {
        final User user = AppController.getInstance().getSavedUser();                      // fetched user data
        String urlSuffix = AppController.getInstance().withoutQuestion("abc");   // api param value
        String url = "https://api.eventapp.example/index.php/v2/auth/";
        url += "?Screen=Exhibitor_list&User="+user.getUserID()+"&ReceiverID="+speaker.getUserID()+"&EventId="+user.getEvent_id()+"&action=speakerconnect"+urlSuffix;
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();

        String source = context.getString(R.string.api_user) + context.getString(R.string.app_id);// for user param send in api

        HashMap<String, String> params = new HashMap<String, String>();

        // With user ID "42" and encode key "k" this sends "encode_42_k".
        params.put("user", "encode_"+user.getUserID()+"_"+user.getEncodeKey());     // set param value
        params.put("key", context.getString(R.string.api_key));
        params.put("action", "speaker");
        params.put("source", source);
        params.put("euser", "1");
        params.put("speaker_id", speaker.getUserID());

        // Follow requests send no status field; only unfollow adds status "2".
        if (action.equals("unfollow")) {
            params.put("status", "2");
        }

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    String status = response.optString("status");

                    // Status "1" is success: the dialog closes and the change is applied locally
                    // without reloading from the server.
                    if (status.equals("1")) {
                        progressDialog.dismiss();

                        if (action.equals("follow")) {

                            speaker.setConnectStatus("1");              // change value of follow

                            Toast.makeText(getContext(), getContext().getString(R.string.you_are_following) + " " + speaker.getName(), Toast.LENGTH_SHORT).show();
                        } else if (action.equals("unfollow")) {
                            // In the favourites listing an unfollowed entry leaves the list;
                            // elsewhere it stays with status "0", so its icon flips on the next
                            // bind.
                            if (listing.equals("myFavourite")) {
                                remove(speaker);                        // remove from adapter list
                            } else {
                                speaker.setConnectStatus("0");          // change value of follow
                            }
                        }
                        // Result code 5557 is set on the hosting activity after either action
                        // succeeds; notifyDataSetChanged then rebuilds the rows so the new icon or
                        // the removal shows.
                        context.setResult(5557);
                        notifyDataSetChanged();

                    } else if (status.equals("0")) {
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = response.getJSONObject("error");
                            JSONArray jsonArray = jsonObject.getJSONArray("invalidData");

                            // Each pass overwrites the two fields, so the last array element
                            // decides which dialog appears.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobject = jsonArray.getJSONObject(i);
                                invalidField = jobject.getString("what");
                                invalidReason = jobject.getString("why");

                            }

                            // "city" or "country" brings up a profile-completion prompt, and
                            // "exceed-limit" brings up a daily-limit notice; any other field shows
                            // nothing.
                            if (invalidField.equals("city") || invalidField.equals("country")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!").setMessage("To make connection's you need to complete your profile").setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                builder.show();
                            } else if (invalidField.equals("exceed-limit")) {
                                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle("Limit exceed!!").setMessage("You have exhausted your daily limit").show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }
            }

        }, new Response.ErrorListener() {

            // Network and HTTP failures only close the progress dialog; the entry's status and
            // icon stay unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                progressDialog.dismiss();

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // Each request sends a User-Agent header built by AppController.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }

        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }


    /**
     * Asks for confirmation with the speaker's name in the title; only the positive button calls
     * connectWithSpeaker with "unfollow", and cancel just closes the dialog.
     */
    private void showDialogUnfollow(final SpeakerAndVisitorModel speaker, String following) {
        new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle(context.getString(R.string.unfollow_exhibitor) + " " + speaker.getName() + "?")
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                connectWithSpeaker(speaker, "unfollow");
            }
        }).show();
    }

    /**
     * Looks up the saved coach-mark entry for the "speakerTab" screen. If its flag is set, it
     * builds a centred guide on favCoachMark, shows it, clears the flag and saves the list back.
     * The save runs for any matching entry, even when its flag was already false. The title text
     * includes the event's speaker tab name from AppController.
     */
    public void showCoachMarks() {
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        for (int i = 0; i < coachMarkScreenData.size(); i++) {

            if (coachMarkScreenData.get(i).getScreenName().equals("speakerTab")) {

                if (coachMarkScreenData.get(i).isShowCoachMark()) {
                    coachMarkBuilder = new GuideView.Builder(context)
                            .setTitle(context.getString(R.string.speaker_title) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab())
                            .setTargetView(favCoachMark)
                            .setGravity(GuideView.Gravity.center)
                            .setDismissType(GuideView.DismissType.outside)
                            .setTitle(context.getString(R.string.speaker_description) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab().toLowerCase())
                            .setGuideListener(new GuideView.GuideListener() {
                                // Dismissing the target view itself ends the guide; dismissing any
                                // other view builds and shows it again from the same builder.
                                @Override
                                public void onDismiss(View view) {
                                    if (view.getId() == favCoachMark.getId()) {
                                        return;
                                    }
                                    guideView = coachMarkBuilder.build();
                                    coachMarkBuilder.setGravity(GuideView.Gravity.center);
                                    guideView.show();
                                }
                            });

                    guideView = coachMarkBuilder.build();
                    guideView.show();

                    // Cleared before the save below so that later first-row binds skip the guide.
                    coachMarkScreenData.get(i).setShowCoachMark(false);
                }
                coachMarksSaveddData.saveCoachMarkData(coachMarkScreenData, getContext());
            }

        }

    }

    /**
     * Row view references; getView fills a fresh one per row and stores it as the row's tag.
     */
    static class Holder {
        TextView title;
        ImageView profilePic;
        ImageView connectButton;
        TextView location;
        TextView content;
        PublisherAdView publisherAdView;
    }
}
