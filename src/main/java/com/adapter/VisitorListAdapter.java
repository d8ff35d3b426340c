/*
 * Builds the rows of the attendee list on the Visitors screen and handles each row's actions.
 * getView inflates a new row for every position and fills it from a SpeakerAndVisitorModel: name,
 * title, location, round avatar and check-in marker. It also picks the action button's icon from
 * the item's connect status and from whether an agenda id was given. Tapping that button opens a
 * chat/note choice, shows a toast, or calls makeConnectionAuth, which posts a connect or agenda
 * check-in request on the app's Volley queue and, on success, rewrites the item's status and
 * redraws the list. The first row also anchors a coach mark whose shown flag is saved through
 * CoachMarksSaveddData.
 */
package com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.Fragment.Visitors;
import com.activity.VBCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.enums.Connect;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.CoachMarkScreenData;
import com.model.Connection_Model;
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

public class VisitorListAdapter extends ArrayAdapter<SpeakerAndVisitorModel> {
    /**
     * Points at the row built most recently; every getView call replaces it, so asynchronous
     * callbacks copy it into a local before using it.
     */
    Holder holder = null;
    private LayoutInflater layoutInflater;
    Visitors visitors;
    private int mresourceID;
    Animation rotateForward;
    Animation rotateBackward;
    /**
     * Empty when the two-argument constructor is used. When non-blank the adapter is in agenda
     * check-in mode: the action button starts with a check-in icon, profile taps are not wired,
     * and button taps send agenda_follow requests instead of connection requests.
     */
    String agendaId;
    /**
     * Read once at construction, so later status changes do not reach this adapter; the value
     * "priorToEvent" hides the check-in marker on every row.
     */
    String eventStatus;
    /**
     * Built once and reused for the ad row each time that row is rebuilt.
     */
    PublisherAdRequest adRequest;
    String queryString;
    GuideView.Builder guideBuilder;
    GuideView guideView;
    /**
     * Assigned only when row 0 is built, so it stays null until then; it is both the coach-mark
     * target and the value getCoachMarksView returns.
     */
    RelativeLayout coachMarksLayout;
    /**
     * After a failed request these hold the "what" and "why" of the last entry in the response's
     * error.invalidData array.
     */
    String invalidWhat;
    String invalidWhy;


    /**
     * List mode: agendaId is set to the empty string, so the action button works as a connect/chat
     * button.
     */
    public VisitorListAdapter(Visitors context, int resource) {
        super(context, resource);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        visitors = context;
        agendaId = "";
        // Depends on AppController already holding the current event model.
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        adRequest = new PublisherAdRequest.Builder().build();
        rotateBackward = AnimationUtils.loadAnimation(visitors, R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(visitors, R.anim.rotate_forward);

        mresourceID = resource;
    }

    /**
     * Agenda mode: a non-blank agendaId makes the action button check listed people in to that
     * agenda.
     */
    public VisitorListAdapter(Visitors context, int resource, String agendaId) {
        super(context, resource);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        visitors = context;
        this.agendaId = agendaId;
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        adRequest = new PublisherAdRequest.Builder().build();
        rotateBackward = AnimationUtils.loadAnimation(visitors, R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(visitors, R.anim.rotate_forward);

        mresourceID = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on every call. Each row therefore
        // starts from the layout defaults, and the branches below only need to hide or change what
        // differs for this item.
        final SpeakerAndVisitorModel model = getItem(position);
        final User user = AppController.getInstance().getSavedUser();

        final View view = layoutInflater.inflate(mresourceID, parent, false);


        holder = new Holder();

        holder.name = (TextView) view.findViewById(R.id.name);
        holder.chatLayout = (LinearLayout) view.findViewById(R.id.chat_layout);
        holder.profilePic = (ImageView) view.findViewById(R.id.profile_pic);
        holder.company = (TextView) view.findViewById(R.id.company);
        holder.publisherAdView = (PublisherAdView) view.findViewById(R.id.publisherAdView);
        holder.chatButton = (ImageView) view.findViewById(R.id.chat_button);
        holder.noteButton = (ImageView) view.findViewById(R.id.note_button);
        holder.designation = (TextView) view.findViewById(R.id.designation);
        holder.connectButton = (ImageView) view.findViewById(R.id.connect_btn);
        // In agenda mode the check-in icon is set first; the status switch below may still replace
        // it.
        if (StringChecker.isNotBlank(agendaId)) {
            holder.connectButton.setImageResource(R.drawable.checkin);
        }
        // Only the first row grabs the coach-mark anchor. Because that row is rebuilt on every
        // redraw, showCoachMarks relies on its saved flag so the guide appears once.
        if (position == 0) {
            coachMarksLayout = (RelativeLayout) view.findViewById(R.id.coachMarks);
            showCoachMarks();
        }
        // The banner ad is loaded only in the third row and only for users on the "basic"
        // subscription; in all other rows the ad view keeps its layout visibility.
        if (position == 2 && user.getOdashSubscription().equals("basic")) {
            holder.publisherAdView.setVisibility(View.VISIBLE);
            holder.publisherAdView.loadAd(adRequest);
        }
        holder.visitorProfile = (LinearLayout) view.findViewById(R.id.visitor_profile);
        holder.profilePicLarge = (ImageView) view.findViewById(R.id.profile_pic_large);
        holder.checkinStatusIcon = (ImageView) view.findViewById(R.id.checkinStatus);

        view.setTag(this.holder);
        // A blank name falls back to a generic label, while a blank title hides the company line
        // entirely.
        if (StringChecker.isNotBlank(model.getName())) {
            holder.name.setText(model.getName());
        } else {
            holder.name.setText(getContext().getString(R.string.individual));
        }
        if (StringChecker.isNotBlank(model.getTitle())) {
            holder.company.setText(model.getTitle());
        } else {
            holder.company.setVisibility(View.GONE);
        }
        // Location text: city "Pune" with country "India" gives "Pune, India"; only a city gives
        // "Pune"; only a country gives the country; neither hides the line.
        if (StringChecker.isNotBlank(model.getCity()) && StringChecker.isNotBlank(model.getCountry())) {
            holder.designation.setText(model.getCity() + ", " + model.getCountry());
        } else if (StringChecker.isNotBlank(model.getCity())) {
            holder.designation.setText(model.getCity());
        } else if (StringChecker.isNotBlank(model.getCountry())) {
            holder.designation.setText(model.getCountry());
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously and is cropped to a circle; if loading fails, a
        // placeholder image is set. A blank URL leaves the layout's default image.
        if (StringChecker.isNotBlank(model.getImg_url())) {
            // Captured in a final local so the error callback updates this row even if the holder
            // field has moved on to a later row.
            final Holder rowHolder = holder;
            Picasso.get().load(model.getImg_url()).transform(new CropCircleTransformation()).into(rowHolder.profilePic, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    rowHolder.profilePic.setImageResource(R.drawable.profile_demo);
                }
            });
        }

        // Check-in status "1" with at-location "1" gives a green marker, and "1" with "0" gives
        // the brand colour. Anything else hides the marker, as does an event still in
        // "priorToEvent". A blank check-in status leaves the marker as the layout defines it.
        if (StringChecker.isNotBlank(model.getCheckInStatus())) {
            if (model.getCheckInStatus().equals("1") && model.getAtLocationStatus().equals("1") && !eventStatus.equals("priorToEvent")) {
                holder.checkinStatusIcon.setVisibility(View.VISIBLE);
                holder.checkinStatusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
            } else if (model.getCheckInStatus().equals("1") && model.getAtLocationStatus().equals("0") && !eventStatus.equals("priorToEvent")) {
                holder.checkinStatusIcon.setVisibility(View.VISIBLE);
                holder.checkinStatusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.tentimes));
            } else {
                holder.checkinStatusIcon.setVisibility(View.GONE);
            }

        }
        if (model.getEventName() != null) {
        }

        // The connect button is hidden when both user IDs are the same String object, or when they
        // are equal and no agenda id is set. Otherwise its icon comes from the connect status.
        if (user.getUserID() != model.getUserID() && (!user.getUserID().equals(model.getUserID()) || !StringChecker.isBlank(agendaId))) {
            if (model.getConnectStatus() != null) {
                String connectStatus = model.getConnectStatus();
                int statusIndex;
                // Maps the status string to an index. Matching is case-sensitive (note "Self"),
                // and any unknown value gives -1, which falls to the plain connect icon.
                switch (connectStatus) {
                    case "friend":
                        statusIndex = 1;
                        break;
                    case "confirmed":
                        statusIndex = 2;
                        break;
                    case "pending":
                        statusIndex = 0;
                        break;
                    case "Self":
                        statusIndex = 4;
                        break;
                    case "checkedIn":
                        statusIndex = 5;
                        break;
                    case "uncheckedIn":
                        statusIndex = 6;
                        break;
                    case "approval":
                        statusIndex = 3;
                        break;
                    default:
                        statusIndex = -1;
                        break;
                }

                // Indexes 1 to 3 (friend, confirmed, approval) show a message icon, and 4 always
                // hides the button. Indexes 5 and 6 show tinted checked-in or unchecked-in icons.
                // Every case except 0 hides the button when the row is the signed-in user.
                switch (statusIndex) {
                    case 0:
                        holder.connectButton.setImageResource(R.drawable.pending);
                        break;
                    case 1:
                        if (model.getUserID().equals(user.getUserID())) {
                            holder.connectButton.setVisibility(View.GONE);
                        } else {
                            holder.connectButton.setImageResource(R.drawable.message);
                        }
                        break;
                    case 2:
                        if (model.getUserID().equals(user.getUserID())) {
                            holder.connectButton.setVisibility(View.GONE);
                        } else {
                            holder.connectButton.setImageResource(R.drawable.message);
                        }
                        break;
                    case 3:
                        if (model.getUserID().equals(user.getUserID())) {
                            holder.connectButton.setVisibility(View.GONE);
                        } else {
                            holder.connectButton.setImageResource(R.drawable.message);
                        }
                        break;
                    case 4:
                        holder.connectButton.setVisibility(View.GONE);
                        break;
                    case 5:
                        if (model.getUserID().equals(user.getUserID())) {
                            holder.connectButton.setVisibility(View.GONE);
                        } else {
                            holder.connectButton.setImageResource(R.drawable.checked_in);
                            holder.connectButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                        break;
                    case 6:
                        if (model.getUserID().equals(user.getUserID())) {
                            holder.connectButton.setVisibility(View.GONE);
                        } else {
                            holder.connectButton.setImageResource(R.drawable.unchecked_in);
                            holder.connectButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_dark));
                        }
                        break;
                    default:
                        holder.connectButton.setImageResource(R.drawable.connect);
                }
            } else {
                // An item with no status at all is treated as not yet connected.
                holder.connectButton.setImageResource(R.drawable.connect);
            }
        } else {
            holder.connectButton.setVisibility(View.GONE);
        }

        // In list mode, tapping the profile area or the avatar opens VBCard with the item, the
        // source "visitor_list" and the row position. It is started for result with request code
        // 5552, so the result comes back to the Visitors activity.
        if (StringChecker.isBlank(agendaId)) {
            holder.visitorProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VBCard.class);
                    intent.putExtra("listData", model);
                    intent.putExtra("activity", "visitor_list");
                    intent.putExtra("position", position);
                    visitors.startActivityForResult(intent, 5552);
                }
            });
            holder.profilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), VBCard.class);
                    intent.putExtra("listData", model);
                    intent.putExtra("activity", "visitor_list");
                    intent.putExtra("position", position);
                    visitors.startActivityForResult(intent, 5552);
                }
            });
        }

        // The click path runs in this order. A user ID equal to the fixed literal gets the login
        // dialog. If there is no connection, a toast is shown. In list mode an existing connection
        // opens the chat/note dialog, pending shows a toast, and anything else sends a connect
        // request. In agenda mode only "uncheckedIn" sends a check-in; every other status shows
        // the already-checked-in toast.
        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getUserID().equals("123456789")) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        if (StringChecker.isBlank(agendaId)) {
                            if ("friend".equals(model.getConnectStatus()) || "confirmed".equals(model.getConnectStatus()) || "approval".equals(model.getConnectStatus())) {
                                showDialogForConnection(model);
                                return;
                            }

                            if (Connect.PENDING.getStatus().equals(model.getConnectStatus())) {
                                Toast.makeText(getContext(), getContext().getString(R.string.request_pending), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            makeConnectionAuth(model, "connection");
                            // This redraws rows right away, but the item's status only changes
                            // later, inside the request's success callback.
                            notifyDataSetChanged();
                        } else if ("uncheckedIn".equals(model.getConnectStatus())) {
                            makeConnectionAuth(model, "checkin");
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialogController.show(visitors, "login");
                }
            }
        });


        return view;
    }

    /**
     * Sends one POST for either action, "connection" or "checkin"; any other value sends only the
     * common parameters. A progress dialog stays up until the response or a network error arrives.
     * On status "1" the model's connect status is rewritten and the list redrawn, so the next
     * getView shows the new icon.
     */
    private void makeConnectionAuth(final SpeakerAndVisitorModel model, final String action) {
        final User user = AppController.getInstance().getSavedUser();
        final String urlSuffix = AppController.getInstance().withoutQuestion("abc");
        // The query carries the screen name, both user IDs and the event id; the actual operation
        // is chosen by the POST parameters below.
        this.queryString = "?Screen=Visitor_List&User=" + user.getUserID() + "&ReceiverID=" + model.getUserID() + "&EventId=" + model.getEventID() + "&action=connection" + urlSuffix;
        String url = "https://api.events.example/index.php/v2/auth/" + this.queryString;
        AppController.getInstance().getPackageVersion("abc");
        // Greeting sent with a connect request, built from the receiver's name and the event name.
        final String message = "Hi " + model.getName() + ", As both of us are attending " + model.getEventName() + ", I would like to meet you during this event.";
        final ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage(this.getContext().getString(R.string.please_wait_text));
        progressDialog.show();
        String source = this.getContext().getString(R.string.api_user) + this.getContext().getString(R.string.app_id);
        Map<String, String> params = new HashMap<>();
        params.put("key", this.getContext().getString(R.string.api_key));
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("source", source);
        params.put("euser", "1");
        // A connect request identifies the sender as "encode_<id>_<key>" and sends the receiver,
        // the event and the greeting. A check-in sends entity "agenda_<agendaId>" and the listed
        // person as "id_<their id>", so it checks in the person in the row, not the viewer.
        if (action.equals("connection")) {
            params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            params.put("action", "connect");
            params.put("receiver", model.getUserID());
            params.put("attendFlag", "1");
            params.put("event_id", model.getEventID());
            params.put("connectStatus", "0");
            params.put("message", message);
        } else if (action.equals("checkin")) {
            params.put("entity", "agenda_" + agendaId);
            params.put("action", "agenda_follow");
            params.put("checkin", "1");
            params.put("user", "id_" + model.getUserID());
        }

        CustomRequest request = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    String status = response.optString("status");
                    // Success: connect moves the item to "pending" and check-in moves it to
                    // "checkedIn". Those are exactly the statuses the click handler treats as
                    // pending or already checked in, so a second tap does not resend.
                    if (status.equals("1")) {
                        progressDialog.dismiss();
                        if (action.equals("connection")) {
                            model.setConnectStatus("pending");

                            Toast.makeText(getContext(), getContext().getString(R.string.request_sent_sucessfully) + " " + model.getName(), Toast.LENGTH_SHORT).show();
                        } else if (action.equals("checkin")) {
                            model.setConnectStatus("checkedIn");

                            // Reports the checked-in person's id to the Visitors screen as well.
                            visitors.addFollowerId(model.getUserID());
                            Toast.makeText(getContext(), getContext().getString(R.string.checked_in_successfully) + " " + model.getName(), Toast.LENGTH_SHORT).show();
                        }

                        notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        progressDialog.dismiss();

                        try {
                            // The loop keeps only the last entry. For example, [{what:"city"},
                            // {what:"exceed-limit"}] leaves invalidWhat as "exceed-limit" and
                            // shows the limit dialog. A missing "error", "invalidData", "what" or
                            // "why" throws JSONException, which is caught below, so no dialog
                            // appears.
                            JSONArray invalidData = response.getJSONObject("error").getJSONArray("invalidData");
                            invalidWhat = null;

                            for(int i = 0; i < invalidData.length(); ++i) {
                                JSONObject invalid = invalidData.getJSONObject(i);
                                invalidWhat = invalid.getString("what");
                                invalidWhy = invalid.getString("why");
                            }

                            // "city" or "country" asks the user to complete the profile, and
                            // "exceed-limit" reports the daily limit. Any other value only leaves
                            // the progress dialog dismissed.
                            if (!"city".equals(invalidWhat) && !"country".equals(invalidWhat)) {
                                if ("exceed-limit".equals(invalidWhat)) {
                                    new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                            .setTitle("Limit exceed!!")
                                            .setMessage("You have exhausted your daily limit") .show();
                                }
                            } else {
                                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile")
                                        .setPositiveButton("Complete",  new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    // Cancel simply closes the profile prompt.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress dialog is closed; the item's status
                // and the list stay unchanged.
                progressDialog.dismiss();

            }
        }) {
            // Each request sends the app's User-Agent string from AppController.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // Queued under the "visitor_connect" tag, which the Volley request queue can use to cancel
        // these requests as a group.
        AppController.getInstance().addToRequestQueue(request, "visitor_connect");
    }

    /**
     * Returns null until row 0 has been built at least once.
     */
    public RelativeLayout getCoachMarksView() {
        return coachMarksLayout;
    }

    /**
     * Reads the saved coach-mark list and acts on each entry named "visitorTab". If its flag is
     * set, it shows a centred guide on coachMarksLayout, titled with a fixed string plus the
     * event's visitor tab name, and clears the flag. The list is then saved back, even when the
     * flag was already cleared.
     */
    public void showCoachMarks() {
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        for (int i = 0; i < coachMarkScreenData.size(); i++) {
            if (coachMarkScreenData.get(i).getScreenName().equals("visitorTab")) {
                if (coachMarkScreenData.get(i).isShowCoachMark()) {
                    this.guideBuilder = new GuideView.Builder(this.visitors).setTitle(getContext().getString(R.string.visitor_coachmark_title) + " " + AppController.getInstance().getEventModel().getTabName().getVisitorTab()).
                            setTargetView(this.coachMarksLayout).setGravity(GuideView.Gravity.center).setDismissType(GuideView.DismissType.outside).setContentText(this.getContext().getString(R.string.visitor_coackmark_desc)).setGuideListener(new GuideView.GuideListener() {
                        // Closing the guide by tapping the anchor ends it; closing it any other
                        // way builds and shows the guide again.
                        @Override
                        public void onDismiss(View view) {
                            if (view.getId() == coachMarksLayout.getId()) {
                                return;
                            }

                            guideView = guideBuilder.build();
                            guideBuilder.setGravity(GuideView.Gravity.center);
                            guideView.show();
                        }
                    });
                    this.guideView = this.guideBuilder.build();
                    this.guideView.show();
                    // Cleared before the save below, so later rebuilds of row 0 do not show the
                    // guide again.
                    coachMarkScreenData.get(i).setShowCoachMark(false);
                }

                coachMarksSaveddData.saveCoachMarkData(coachMarkScreenData, this.getContext());
            }
        }

    }

    /**
     * Shows a dialog with note and chat buttons for an existing connection. Both copy the item's
     * title, connection id, avatar URL and name into a Connection_Model and open ChatActivity with
     * it. The note flag is true for the note button and false for the chat button, and the dialog
     * is closed after launching.
     */
    private void showDialogForConnection(final SpeakerAndVisitorModel model) {
        View view = ((LayoutInflater) this.visitors.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_action, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.visitors, R.style.AppCompatAlertDialogStyle);
        dialog.setView(view);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        FloatingActionButton noteButton = (FloatingActionButton) view.findViewById(R.id.note_button);
        FloatingActionButton chatButton = (FloatingActionButton) view.findViewById(R.id.chat_button);
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Connection_Model connectionModel = new Connection_Model();
                connectionModel.setTitle(model.getTitle());
                connectionModel.setConnectionId(model.getConnectionId());
                connectionModel.setImg_url(model.getImg_url());
                connectionModel.setName(model.getName());
                connectionModel.setNote(true);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("Connection_Pending_model", connectionModel);
                getContext().startActivity(intent);
                alertDialog.dismiss();
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Connection_Model connectionModel = new Connection_Model();
                connectionModel.setTitle(model.getTitle());
                connectionModel.setConnectionId(model.getConnectionId());
                connectionModel.setImg_url(model.getImg_url());
                connectionModel.setName(model.getName());
                connectionModel.setNote(false);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("Connection_Pending_model", connectionModel);
                getContext().startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }

    private void buttonAnimation() {

    }

    /**
     * View references for a single row, filled afresh on every getView call.
     */
    static class Holder {
        TextView name;
        TextView company;
        TextView designation;
        ImageView chatButton;
        ImageView noteButton;
        ImageView connectButton;
        ImageView profilePic;
        LinearLayout visitorProfile;
        ImageView profilePicLarge;
        LinearLayout chatLayout;
        ImageView checkinStatusIcon;
        private PublisherAdView publisherAdView;
    }
}
