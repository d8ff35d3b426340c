/*
 * Shows one profile card for a visitor, chat contact, speaker, exhibitor or agenda session,
 * choosing its layout and button behaviour from the "activity" string passed in the launching
 * intent. onCreate binds the views, reads the passed SpeakerAndVisitorModel (and an Agenda in
 * session mode), fills the fields for the chosen mode and wires two action buttons whose meaning
 * changes with that mode. Every state-changing action (connect, follow, bookmark, meeting request,
 * reminder, rating) goes through makeConnectionAuth, which records the action in connectAction and
 * updates the shared model and button labels when the server answers with status "1". Session mode
 * also loads speakers, reminder state and checked-in followers. Speaker mode lists tagged
 * sessions, and tapping a row fetches follow state and then opens another instance of this
 * activity. On back or up navigation the requestSent flag and the mode decide which result code
 * and extras go back to the caller.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ResModel.ResAgendaFollow;
import com.ResModel.ResProfile;
import com.activity.Fragment.Visitors;
import com.adapter.VenueListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.enums.Connect;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.CoachMarkScreenData;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.SpeakerAndVisitorModel;
import com.model.TabName;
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

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Implements DatePickerListener so the horizontal date picker inside the exhibitor meeting dialog
 * reports each chosen day to onDateSelected, which stores both the formatted string and the Joda
 * date that the dialog's range check later reads.
 */
public class VBCard extends BaseActivity implements DatePickerListener {
    private TextView name;
    private TableLayout agendaTableView;
    private ImageView image, userCheckedStatus;
    private Button sendMessage;
    private HorizontalPicker picker;
    private TextView location, timeStatus;
    private ImageView profileBackground;
    private ImageView secondRow;
    private Button firstButton;
    private Button secondButton;
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    /**
     * connectAction is written by makeConnectionAuth and read again inside its response listener
     * to pick the UI update, so the listener sees whatever value the field holds when the response
     * arrives, not a copy taken when the request was built.
     */
    String authQuery, eventName, eventCode, connectAction;
    /**
     * Filled from rateBarAfter when a "sessionRating" request is built, and written into the
     * agenda model only after the server confirms with status "1".
     */
    Float ratingValue;
    private User user;
    private LinearLayout addressLayout;
    private LinearLayout phoneLayout;
    private LinearLayout mailLayout;
    private LinearLayout titleLayout;
    private LinearLayout socialLayout;
    private LinearLayout fields;
    private LinearLayout profileLayout;
    private List<SpeakerAndVisitorModel> speakerAndVisitorModels;
    private ListView speakerList;
    private LinearLayout speakerLayout;
    private TableLayout tableLayoutSpeaker;
    private ImageView liButton;
    private ImageView fbButton;
    private LinearLayout checkedInVisitors;
    private RelativeLayout checkedInVisitorLL;
    private ImageView visitorOne;
    private ImageView visitorTwo;
    private ImageView visitorThree;
    private ImageView visitorFour;
    private ImageView visitorFive;
    private TextView more;
    private TextView addMore;
    /**
     * Last value formatted by getTime; because getTime returns this field even when parsing fails,
     * a failed parse yields the previous call's value, or null on the first call.
     */
    String checkInTimeText;
    private RelativeLayout agendaLayout;
    private FrameLayout frameLayout;
    /**
     * IDs of followers whose check-in time is non-blank, rebuilt by each loadCheckedInVisitor
     * response and handed to the Visitors screen as "checkedInList".
     */
    private ArrayList<String> followerArray = new ArrayList<>();
    private TextView title, exhibitorProfileText;
    private TextView titileForNote;
    private TextView email;
    private TextView phone;
    private TextView titleForChat, titleForSpeaker;
    private NestedScrollView completeProfileView;
    private TextView about;
    private ProgressBar showProgressBar;
    private Toolbar toolbar;
    /**
     * Set to true by any makeConnectionAuth response with status "1"; both the toolbar up button
     * and onBackPressed read it to decide whether to return the list position and a mode-specific
     * result code.
     */
    private boolean requestSent = false;
    private MenuItem home;
    /**
     * Mode string from the intent extra "activity"; the code compares it against "agenda_list",
     * "visitor_list", "chat_list", "speaker_list", "exhibitor_list", "badge_scanned" and
     * "home_feed", and the exhibitor check in the second button uses contains rather than equals.
     */
    private String activity;
    /**
     * Caller's list position from the "position" extra, -1 when absent; echoed back in the result
     * intent and forwarded to speaker profiles opened from session mode.
     */
    private int postionInList;
    private LinearLayout exhibitrProfileLayout;
    private long rmStartTime;
    private long rmEndTime;
    private GuideView.Builder builder;
    private Cursor localCursor;
    private ImageView mailIcon;
    private ImageView share;
    private long eventId;
    EventModel eventModel;
    private TextView sessionBeforeButton, sessionAfterButton;
    private RelativeLayout rateUsBefore, rateUsAfter;
    private RatingBar ratingBar, rateBarAfter;
    String aboutText;
    ResProfile profileResponse;
    /**
     * A freshly constructed TabName, used only to build the visitor tab label shown when no
     * follower has checked in.
     */
    private TabName tabNameModel = new TabName();
    private Gson gson;
    private GuideView mguideView;
    String dialogTitle;
    /**
     * Sessions tagged on the displayed speaker; each row in the session table gets its list index
     * as view id so the click handler can fetch the matching Agenda back.
     */
    List<Agenda> agendaList = new ArrayList<>();
    /**
     * Session shown in "agenda_list" mode, taken from the "agendaModel" extra; it stays null in
     * other modes, so every reminder, rating and notes path assumes session mode.
     */
    private Agenda agenda;
    /**
     * Output buffer of substractTime, holding the alert time string that the reminder dialog
     * stores into the agenda before sending.
     */
    String postDateTime;
    JSONObject agendaFollowJson = null;
    private DateTime selectedDateJoda;
    /**
     * Three fixed slot labels for the meeting dialog; their positions 0, 1 and 2 match the start
     * and end times chosen by selectedSlotIndex in makeConnectionAuth.
     */
    private List<String> timeSlotExhibitor = new ArrayList<>();
    /**
     * Day picked in the meeting dialog, formatted "yyy-MMM-dd" by onDateSelected; the "Schedule"
     * button does nothing while it is blank, and it keeps its value across dialog openings.
     */
    String selectedMeetingDate;
    String timeOfDay;
    /**
     * parsedDate, todayDate and checkInDate are side outputs of getDate; the local checkInDate
     * declared in onCreate shadows this field there.
     */
    Date parsedDate;
    String todayDate;
    String checkInDate;
    /**
     * Expanded/collapsed toggle shared by the session description, speaker title and exhibitor
     * profile text; true means the shortened text with a "more" link is currently shown. Only one
     * of those texts is set up in a given mode.
     */
    private boolean showLogic = false;
    String selectedTimeSlot;
    /**
     * Index of the tapped meeting slot; it starts at 0, so a meeting sent without tapping a slot
     * uses the first slot's times.
     */
    int selectedSlotIndex = 0;
    /**
     * Event start and end days parsed from the event model in showScheduleMeetingDialog; the date
     * picker's range check compares the selected day's millis against both.
     */
    private DateTime jodaStartDate;
    private DateTime jodaTEndDate;
    /**
     * Entity the card describes and the target of every server action; in session mode its userID
     * carries the agenda id, as moveToAgenda sets it, so the reminder and rating requests build
     * "agenda_<id>" from it.
     */
    private SpeakerAndVisitorModel vmpModelReceiverUser;
    /**
     * connectStatus caches a status string read from the model or from the profile response;
     * connectIdBadge and userIdBadge come from the "connect_id" and "user_id" extras in badge and
     * home-feed modes.
     */
    private String connectStatus;
    private String connectIdBadge;
    private String userIdBadge;
    String coachMarkTitle;
    String coachMarkDescription;
    ResAgendaFollow agendaFollowResponse;
    /**
     * Profile picture URLs of checked-in followers, in the same order as followerArray; the first
     * five fill the avatar slots.
     */
    ArrayList<String> checkedInImageUrls = new ArrayList<>();
    private VenueListAdapter timeScheduleAdapter;
    private VenueListAdapter venueScheduleAdapter;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content view must be set before any findViewById below, otherwise every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vb_card);

        name = findViewById(R.id.user_profile_name);
        image = findViewById(R.id.user_profile_photo);
        sendMessage = findViewById(R.id.send_message);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        title = findViewById(R.id.designation);
        profileBackground = findViewById(R.id.blurry_image);
        addressLayout = findViewById(R.id.location_layout);
        phoneLayout = findViewById(R.id.phone_layout);
        mailLayout = findViewById(R.id.mail_layout);
        socialLayout = findViewById(R.id.social_link_layout);
        completeProfileView = findViewById(R.id.complete_profile);
        firstButton = findViewById(R.id.first_button);
        secondButton = findViewById(R.id.second_button);
        exhibitrProfileLayout = findViewById(R.id.exhibtor_desrcitpion_ll);
        exhibitorProfileText = findViewById(R.id.exhibitor_profile_text);
        fbButton = findViewById(R.id.fb_login_button);
        liButton = findViewById(R.id.linkedin_login_btn);
        toolbar = findViewById(R.id.toolbar);
        secondRow = findViewById(R.id.second_row_icon);
        frameLayout = findViewById(R.id.flProfileView);
        profileLayout = findViewById(R.id.profile_layout);

        rateUsBefore = findViewById(R.id.rate_session_before_ll);
        rateUsAfter = findViewById(R.id.rate_session_after_ll);
        sessionBeforeButton = findViewById(R.id.session_before_button);
        sessionAfterButton = findViewById(R.id.rate_session_after_button);
        ratingBar = findViewById(R.id.rate_session_before);
        rateBarAfter = findViewById(R.id.rate_session_after);
        // Declared final because the rating listeners below capture them.
        final TextView statusText = findViewById(R.id.status);
        final TextView statusAfterText = findViewById(R.id.status_after);
        userCheckedStatus = findViewById(R.id.user_status);
        timeStatus = findViewById(R.id.time_status);
        gson = new Gson();
        rotateBackward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        fabClose = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fabOpen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        titileForNote = findViewById(R.id.title_for_note);
        fields = findViewById(R.id.fields);
        agendaTableView = findViewById(R.id.agenda_view);
        agendaLayout = findViewById(R.id.rl_agenda);
        showProgressBar = findViewById(R.id.show_progress);
        mailIcon = findViewById(R.id.mail_icon);
        titleForSpeaker = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.title_layout);

        // Maps whole-star ratings 1 to 5 onto the five feeling labels; any other value (0, or a
        // half step such as 2.5) leaves the status text unchanged.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 1) {
                    statusText.setText(getString(R.string.hated_it));
                } else if (rating == 2) {
                    statusText.setText(getString(R.string.dislike_it));
                } else if (rating == 3) {
                    statusText.setText(getString(R.string.it_ok));
                } else if (rating == 4) {
                    statusText.setText(getString(R.string.liked_it));
                } else if (rating == 5) {
                    statusText.setText(getString(R.string.loved_it));
                }
            }
        });
        // Same label mapping for the bar shown once a session has ended, which is the bar whose
        // value is actually sent.
        rateBarAfter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 1) {
                    statusAfterText.setText(getString(R.string.hated_it));
                } else if (rating == 2) {
                    statusAfterText.setText(getString(R.string.dislike_it));
                } else if (rating == 3) {
                    statusAfterText.setText(getString(R.string.it_ok));
                } else if (rating == 4) {
                    statusAfterText.setText(getString(R.string.liked_it));
                } else if (rating == 5) {
                    statusAfterText.setText(getString(R.string.loved_it));
                }
            }
        });

        // The saved user is read here because the click listeners created next compare its ID
        // before acting.
        user = AppController.getInstance().getSavedUser();

        // The "before" rating button never sends anything: a signed-in user only gets a toast that
        // the session is not complete yet, and the fixed ID "123456789" gets the login dialog
        // instead.
        sessionBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!user.getUserID().equals("123456789")) {
                    Toast.makeText(getApplicationContext(),getString(R.string.session_not_complete_yet),Toast.LENGTH_LONG).show();
                }else{
                    AlertDialogController.show(VBCard.this, "login");
                }



            }
        });
        // Sends the after-session rating only when the bar holds more than zero stars; a zero
        // rating from a signed-in user is ignored without feedback.
        sessionAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!user.getUserID().equals("123456789")) {
                    if(rateBarAfter.getRating()> 0 ) {

                        makeConnectionAuth(vmpModelReceiverUser,"sessionRating");

                    }

                }
                else{
                    AlertDialogController.show(VBCard.this,"login");
                }



            }
        });

        if (getIntent() != null) {
            // The "listData" extra is read in every mode; the field assignments and click handlers
            // below dereference it, so modes other than badge and home feed need it present.
            vmpModelReceiverUser = (SpeakerAndVisitorModel) getIntent().getSerializableExtra("listData");
            activity = getIntent().getStringExtra("activity");
            // The "activity" extra must be present, since this and every later branch call equals
            // on it.
            if (activity.equals("agenda_list")) {
                agenda = (Agenda) getIntent().getSerializableExtra("agendaModel");

                // Checked-in followers are loaded only once the app-wide event status is anything
                // other than "priorToEvent".
                if (!AppController.getInstance().getEventStatus().equals("priorToEvent")) {
                    loadCheckedInVisitor();
                }
                // Sets the rating panels and the reminder button label before the speaker table is
                // built from the same agenda.
                loadReminderList();
                checkForSpeaker();
            } else if (activity.equals("speaker_list")) {
                // Speaker mode lists the sessions tagged on this speaker; other modes skip the
                // table.
                checkForTaggedAgenda(vmpModelReceiverUser);
            }
            try {
                // Defaults to -1 when the caller sends no position.
                postionInList = getIntent().getIntExtra("position", -1);

            } catch (Exception e) {
                e.printStackTrace();
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Up navigation repeats the onBackPressed result logic so both exits report the same
            // outcome.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After a successful action the caller gets the position back with a code per
                    // mode: 5553 session, 5554 exhibitor, 5557 speaker, 5552 visitor; chat, badge
                    // and home-feed modes finish without setting a code here.
                    if (requestSent) {
                        Intent intent = new Intent();
                        intent.putExtra("position", postionInList);
                        intent.putExtra("request_sent", true);
                        if (activity.equals("agenda_list")) {
                            setResult(5553, intent);
                        } else if (activity.equals("exhibitor_list")) {
                            setResult(5554, intent);
                        } else if (activity.equals("speaker_list")) {
                            setResult(5557, intent);
                        } else if (activity.equals("visitor_list")) {
                            setResult(5552, intent);
                        }
                        finish();
                    } else {
                        // Without a successful action the result is always code 5552 with position
                        // -1 and request_sent false, whatever the mode.
                        Intent intent = new Intent();
                        intent.putExtra("position", -1);
                        intent.putExtra("request_sent", false);
                        setResult(5552, intent);
                        finish();
                    }
                }
            });

            user = AppController.getInstance().getSavedUser();
            View dialogView = getWindow().getDecorView().findViewById(android.R.id.content);
            location = findViewById(R.id.location);
            about = findViewById(R.id.user_profile_short_bio);
            // The second button's meaning depends on the mode: meeting dialog for exhibitors,
            // notes for sessions, private chat for scanned badges, chat or connect for people, and
            // a notes result for chat mode.
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every action here is gated on the saved user's ID differing from the fixed
                    // ID "123456789"; that ID gets the login dialog.
                    if(!user.getUserID().equals("123456789")) {
                        // No action starts without connectivity; the toast is shown and the
                        // handler returns before any mode check.
                        if (!ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                            Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!activity.equals("chat_list")) {

                            // contains is used, so any mode string holding "exhibitor_list" opens
                            // the meeting dialog.
                            if (activity.contains("exhibitor_list")) {
                                showScheduleMeetingDialog();
                            } else if (activity.equals("agenda_list")) {
                                // saveNotes opens the notes screen for the current agenda; the
                                // event status is read but its value is not used.
                                AppController.getInstance().getEventStatus();
                                saveNotes();

                            } else if (activity.equals("badge_scanned")) {
                                // Badge mode opens chat by connection id with "isPrivate" set to
                                // "1"; the first button opens the same chat without that flag.
                                Intent intent = new Intent(VBCard.this, ChatActivity.class);
                                intent.putExtra("id", connectIdBadge);
                                intent.putExtra("isPrivate", "1");
                                startActivity(intent);
                            } else {

                                // People modes: an accepted connection ("friend" status or
                                // "confirmed") opens chat with the note flag set, a pending one
                                // only shows a toast, and anything else sends a new connect
                                // request.
                                if (vmpModelReceiverUser.getConnectStatus().equals(Connect.FRIEND.getStatus()) || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {


                                    // ChatActivity receives a Connection_Model built from the
                                    // displayed person rather than the person model itself.
                                    Connection_Model connection_model = new Connection_Model();
                                    connection_model.setTitle(vmpModelReceiverUser.getTitle());
                                    connection_model.setConnectionId(vmpModelReceiverUser.getConnectionId());
                                    connection_model.setImg_url(vmpModelReceiverUser.getImg_url());
                                    connection_model.setName(vmpModelReceiverUser.getName());
                                    connection_model.setNote(true);

                                    Intent chatIntent  = new Intent(getBaseContext(), ChatActivity.class);
                                    chatIntent.putExtra("Connection_Pending_model",connection_model);
                                    startActivity(chatIntent);

                                } else if (vmpModelReceiverUser.getConnectStatus().equals(Connect.PENDING.getStatus())) {
                                    Toast.makeText(getBaseContext(), "Request Pending", Toast.LENGTH_SHORT).show();
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "visitorConnect");

                                }
                            }

                        } else {
                            // In chat mode the button returns to the chat with result 6000 and
                            // "notes" true, but only for "friend" or "confirmed"; other statuses
                            // do nothing.
                            if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("notes", true);
                                setResult(6000, returnIntent);
                                finish();
                            }
                        }
                    }
                    else{
                        AlertDialogController.show(VBCard.this, "login");
                    }
                }
            });

            // The first button's role per mode: chat or connect for people, bookmark toggle for
            // exhibitors, follow toggle for speakers, reminder dialog for sessions, chat for
            // scanned badges.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!user.getUserID().equals("123456789")) {
                        if (activity.equals("visitor_list") || activity.equals("chat_list") || activity.equals("home_feed")) {

                            // Status is copied into the field so the branches below compare one
                            // snapshot.
                            connectStatus = vmpModelReceiverUser.getConnectStatus();
                            if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                                // "friend", "confirmed" and "connected" all count as accepted;
                                // visitor mode starts the chat here, while chat and home-feed
                                // modes return the connection to the caller with result 6000 and
                                // finish.
                                if (connectStatus.equals("friend") || connectStatus.equals("confirmed") || connectStatus.equals("connected")) {
                                    Connection_Model connection_model = new Connection_Model();
                                    connection_model.setTitle(vmpModelReceiverUser.getTitle());
                                    connection_model.setConnectionId(vmpModelReceiverUser.getConnectionId());
                                    connection_model.setImg_url(vmpModelReceiverUser.getImg_url());
                                    connection_model.setName(vmpModelReceiverUser.getName());

                                    if (activity.equals("visitor_list")) {
                                        Intent intent = new Intent(getBaseContext(), ChatActivity.class);
                                        intent.putExtra("Connection_Pending_model", connection_model);
                                        startActivity(intent);
                                    } else {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("Connection_Pending_model", connection_model);
                                        setResult(6000, returnIntent);
                                        finish();
                                    }
                                } else if (connectStatus.equals(Connect.PENDING.getStatus()) || connectStatus.equals("no action")) {
                                    Toast.makeText(getBaseContext(), "Request Pending", Toast.LENGTH_SHORT).show();
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "visitorConnect");
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();

                            }

                        } else if (activity.equals("exhibitor_list")) {

                            if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {

                                // For exhibitors status "1" means already bookmarked, so the tap
                                // asks to remove the bookmark; any other value bookmarks.
                                if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                    showDialogForUnbookmark("unbookmarkExhibitor", vmpModelReceiverUser);
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "exhibitorConnect");
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            }

                        } else if (activity.equals("speaker_list")) {

                            if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {

                                // For speakers status "1" means already followed, so the tap asks
                                // to unfollow; any other value follows.
                                if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                    showDialogForUnbookmark("unfollowSpeaker", vmpModelReceiverUser);
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "speakerConnect");
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            }
                        } else if (activity.equals("agenda_list")) {

                            if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                                // While the event is running only sessions whose type is
                                // "priorToSession" accept reminders; before or after the event the
                                // dialog always opens.
                                String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
                                if (eventStatus.equals("eventStarted")) {
                                    if (agenda.getSessionType().equals("priorToSession")) {
                                        showReminderBoxDialog();
                                    } else {
                                        Toast.makeText(getBaseContext(), "Set alert before session start", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    showReminderBoxDialog();

                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet to set reminder", Toast.LENGTH_LONG).show();
                            }


                        } else if (activity.equals("badge_scanned")) {
                            Intent intent = new Intent(VBCard.this, ChatActivity.class);
                            intent.putExtra("id", connectIdBadge);
                            startActivity(intent);
                        }
                    }
                    else{

                        AlertDialogController.show(VBCard.this, "login");
                    }

                }
            });

            fbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank URLs are ignored, so the icon does nothing when the model has no link.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                        Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                        intent.putExtra("url", vmpModelReceiverUser.getFbUrl());
                        startActivity(intent);
                    }
                }
            });
            liButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                        // A value that already holds a full LinkedIn address is opened as is;
                        // anything else is treated as a profile handle and appended to the
                        // LinkedIn profile path, so "jdoe" opens the "/in/jdoe" page.
                        if (vmpModelReceiverUser.getLinkedinUrl().contains("https://www.linkedin.com")) {
                            Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                            intent.putExtra("url", vmpModelReceiverUser.getLinkedinUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                            intent.putExtra("url", "https://www.linkedin.com/in/" + vmpModelReceiverUser.getLinkedinUrl());
                            startActivity(intent);
                        }
                    }
                }
            });

            // Badge mode gets both IDs from the intent and fills the card from the server via
            // userAboutApi instead of from the passed model.
            if (activity.equals("badge_scanned")) {
                Intent intent = getIntent();
                if (intent != null) {

                    try {
                        userIdBadge = intent.getStringExtra("user_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        connectIdBadge = intent.getStringExtra("connect_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userAboutApi();
                    sendMessage.setVisibility(View.GONE);
                }
            } else if(activity.equals("home_feed")){
                System.out.println();
                Intent intent = getIntent();
                if (intent != null) {
                    userIdBadge = intent.getStringExtra("user_id");
                }
                if(StringChecker.isNotBlank(userIdBadge)) {

                    userAboutWithId();
                }
            }

                else {
                // Session cards never load a photo; other modes load one only when the model has
                // an image URL.
                if (!activity.equals("agenda_list") &&
                        StringChecker.isNotBlank(vmpModelReceiverUser.getImg_url())) {

                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getImg_url())) {
                        // Three-step fallback: the URL with "?type=large", then the plain URL,
                        // then the bundled default picture, all cropped to a circle, the first two
                        // at 200x200 pixels.
                        Picasso.get().load(vmpModelReceiverUser.getImg_url()+"?type=large")
                                .transform(new CropCircleTransformation())
                                .resize(200,200)
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Picasso.get().load(vmpModelReceiverUser.getImg_url()).transform(new CropCircleTransformation()).resize(200,200).into(image,new Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                Picasso.get().load(R.drawable.profile_default).transform(new CropCircleTransformation()).into(image);
                                            }
                                        });
                                    }
                                });
                        //Loading background image
                        Picasso.get().load(vmpModelReceiverUser.getImg_url()+"?type=large").transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                Picasso.get().load(vmpModelReceiverUser.getImg_url()).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Picasso.get().load(R.drawable.profile_default).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);
                                    }
                                });
                            }
                        });

                    }
                } else {
                    // Without a photo the photo frame is removed and the background and profile
                    // layouts shrink to wrap their content; exhibitor cards also get a solid
                    // background colour from resources.
                    frameLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = profileBackground.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    profileBackground.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = profileLayout.getLayoutParams();
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    profileLayout.setLayoutParams(layoutParams1);
                    if (activity.equals("exhibitor_list")) {
                        profileLayout.setBackgroundColor(Color.parseColor(getString(R.color.background_image)));
                    }
                }

                if (StringChecker.isNotBlank(vmpModelReceiverUser.getName())) {
                    name.setText(vmpModelReceiverUser.getName());

                }

                // Each case maps the model's generic fields onto the card; the same getter feeds
                // different rows per mode, for example getCompany is a company in visitor mode and
                // getEventName is the exhibitor profile text.
                switch (activity) {
                    case "agenda_list":
                        if (StringChecker.isNotBlank(agenda.getDes())) {
                            secondRow.setImageResource(R.drawable.description);
                            // Descriptions longer than 200 characters start collapsed: the first
                            // 199 characters, "...", then a coloured "show more" link. A
                            // 350-character description shows characters 0 to 198.
                            if (agenda.getDes().length() > 200) {
                                String readMore = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                showLogic = true;

                                phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), 199) + "..." + readMore));
                            } else {
                                phone.setText(agenda.getDes());
                            }

                            // Each tap flips showLogic and swaps between the full text with a
                            // "show less" link and the 199-character version; descriptions of 200
                            // characters or fewer ignore taps.
                            phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (agenda.getDes().length() > 200) {
                                        if (showLogic) {
                                            String showLess = "<font color='#03a9f4'>" + getString(R.string.show_less) + "</font>";
                                            showLogic = false;
                                            phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), agenda.getDes().length()) + "..." + showLess));
                                        } else if (!showLogic) {
                                            String showMore = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                            showLogic = true;
                                            phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), 199) + "..." + showMore));

                                        }
                                    }
                                }
                            });
                            phoneLayout.setVisibility(View.VISIBLE);
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }

                        // Session time goes into the title row, which is shown or hidden to match
                        // whether a time exists.
                        if (StringChecker.isNotBlank(agenda.getTime())) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            title.setText(agenda.getTime());
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        // Session type is shown quoted in the bio line, for example "Workshop"
                        // becomes "Workshop" wrapped in quotes with a trailing space.
                        if (StringChecker.isNotBlank(agenda.getType())) {
                            about.setText("\"" + agenda.getType() + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(agenda.getHall())) {
                            location.setText(agenda.getHall());
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                            email.setText(vmpModelReceiverUser.getgMailID());
                        } else {
                            if (mailLayout.getVisibility() == View.VISIBLE) {
                                mailLayout.setVisibility(View.GONE);
                            }
                        }
                        // Each social icon is shown only when its URL is non-blank, and the whole
                        // social row is hidden when both are blank.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                                if (fbButton.getVisibility() == View.GONE) {
                                    fbButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                fbButton.setVisibility(View.GONE);
                            }
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                                if (liButton.getVisibility() == View.GONE) {
                                    liButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (liButton.getVisibility() == View.VISIBLE) {
                                    liButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (socialLayout.getVisibility() == View.VISIBLE) {
                                socialLayout.setVisibility(View.GONE);
                            }
                        }

                        // A stored rating pre-fills the after-session bar; the value must be
                        // numeric text, since it goes through Float.parseFloat.
                        if (StringChecker.isNotBlank(agenda.getSessionRating())){

                            rateBarAfter.setRating(Float.parseFloat(agenda.getSessionRating()));
                        }

                        break;
                    case "visitor_list": {
                        // Online visitor cards ask the server for the latest about text;
                        // everything else comes from the passed model.
                        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                            userAboutApi();
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                            secondRow.setImageResource(R.drawable.company);
                            phone.setText(vmpModelReceiverUser.getCompany());
                            phoneLayout.setVisibility(View.VISIBLE);
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            title.setText(vmpModelReceiverUser.getTitle());
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        // Location appears only when both city and country are present, as "City,
                        // Country"; otherwise the whole address row is hidden.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                            location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                            email.setText(vmpModelReceiverUser.getgMailID());
                        } else {
                            if (mailLayout.getVisibility() == View.VISIBLE) {
                                mailLayout.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                                if (fbButton.getVisibility() == View.GONE) {
                                    fbButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                fbButton.setVisibility(View.GONE);
                            }
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                                if (liButton.getVisibility() == View.GONE) {
                                    liButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (liButton.getVisibility() == View.VISIBLE) {
                                    liButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (socialLayout.getVisibility() == View.VISIBLE) {
                                socialLayout.setVisibility(View.GONE);
                            }
                        }
                        // Viewing your own card hides both action buttons.
                        if (user.getUserID().equals(vmpModelReceiverUser.getUserID())) {
                            firstButton.setVisibility(View.GONE);
                            secondButton.setVisibility(View.GONE);
                        } else {
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {

                                // Button labels follow the connection status: "pending" shows
                                // pending with one button, "friend" or "confirmed" shows message
                                // and note, anything else or blank shows connect alone.
                                if (vmpModelReceiverUser.getConnectStatus().equals("pending")) {
                                    firstButton.setText(getString(R.string.request_pending));
                                    secondButton.setVisibility(View.GONE);
                                } else if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                    firstButton.setVisibility(View.VISIBLE);
                                    secondButton.setVisibility(View.VISIBLE);
                                    firstButton.setText(getString(R.string.send_msg));
                                    secondButton.setText(getString(R.string.take_note));
                                } else {
                                    if (user.getUserID().equals(vmpModelReceiverUser.getUserID())) {
                                        firstButton.setVisibility(View.GONE);
                                        secondButton.setVisibility(View.GONE);

                                    } else {
                                        firstButton.setText(getString(R.string.connect));
                                        secondButton.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                firstButton.setText(getString(R.string.connect));
                                secondButton.setVisibility(View.GONE);
                            }
                        }

                        /**
                         * CheckIn status View
                         */
                        String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
                        // Check-in badge needs both flags present and an event that is past
                        // "priorToEvent".
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCheckInStatus()) && StringChecker.isNotBlank(vmpModelReceiverUser.getAtLocationStatus())) {
                            if (!eventStatus.equals("priorToEvent")) {
                                // Checked in and at the venue ("1" and "1") gives a green icon
                                // with the at-event text.
                                if (vmpModelReceiverUser.getCheckInStatus().equals("1") && vmpModelReceiverUser.getAtLocationStatus().equals("1")) {
                                    userCheckedStatus.setVisibility(View.VISIBLE);
                                    userCheckedStatus.setColorFilter(getResources().getColor(R.color.green));
                                    timeStatus.setVisibility(View.VISIBLE);
                                    timeStatus.setText(getString(R.string.at_event));

                                } else if (vmpModelReceiverUser.getAtLocationStatus().equals("0") && vmpModelReceiverUser.getCheckInStatus().equals("1")) {
                                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCheckInTime())) {
                                        userCheckedStatus.setVisibility(View.VISIBLE);
                                        userCheckedStatus.setColorFilter(getResources().getColor(R.color.tentimes));
                                        String checkInTime = null;
                                        String checkInDate = null;
                                        try {
                                            checkInTime = getTime(vmpModelReceiverUser.getCheckInTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            checkInDate = getDate(vmpModelReceiverUser.getCheckInTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        timeStatus.setVisibility(View.VISIBLE);
                                        // getDate returns the literal "today", so this comparison
                                        // matches only when the localised today string equals it
                                        // ignoring case.
                                        if (checkInDate.equalsIgnoreCase(getString(R.string.today))) {
                                            timeStatus.setText(getString(R.string.last_check_in) + " " + checkInTime);
                                        } else {
                                            timeStatus.setText(getString(R.string.last_check_in) + " " + checkInDate);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    break;
                    case "chat_list":
                        // Chat mode shows the person's title in both the second row and the title
                        // row; mail and social rows are always hidden.
                        secondRow.setImageResource(R.drawable.user_company);
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                            phone.setText(vmpModelReceiverUser.getTitle());
                        } else {
                            if (phoneLayout.getVisibility() == View.VISIBLE) {
                                phoneLayout.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            title.setText(vmpModelReceiverUser.getTitle());
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                            about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                            location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }
                        mailLayout.setVisibility(View.GONE);
                        socialLayout.setVisibility(View.GONE);
                        // A blank status leaves both buttons as laid out in the XML.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {

                            if (vmpModelReceiverUser.getConnectStatus().equals("pending")) {
                                firstButton.setVisibility(View.VISIBLE);
                                firstButton.setText(getString(R.string.request_pending));
                                secondButton.setVisibility(View.GONE);
                            } else if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                firstButton.setVisibility(View.VISIBLE);
                                secondButton.setVisibility(View.VISIBLE);
                                firstButton.setText(getText(R.string.send_msg));
                                secondButton.setText(getText(R.string.take_note));
                            } else {
                                firstButton.setVisibility(View.VISIBLE);
                                firstButton.setText(getString(R.string.connect));
                                secondButton.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "speaker_list":
                        // Speaker titles go into their own titleForSpeaker view; the generic title
                        // view and the second button are hidden in this mode.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                            if (titleLayout.getVisibility() == View.GONE) {
                                titleLayout.setVisibility(View.VISIBLE);
                            }
                            secondButton.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            // Titles longer than 77 characters are cut to the first 76 plus "..."
                            // and a "read more" link; a 100-character title shows characters 0 to
                            // 75.
                            if (vmpModelReceiverUser.getTitle().length() > 77) {
                                String showMore = "<font color='#03a9f4'>"+ getString(R.string.read_more) +"</font>";
                                showLogic = true;
                                titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), 76) +"..."+showMore));
                            } else {
                                titleForSpeaker.setText(vmpModelReceiverUser.getTitle());
                            }
                           // Taps toggle between the full title and the 76-character version,
                           // using the same showLogic flag as the other collapsible texts.
                           titleForSpeaker.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {

                                   if(vmpModelReceiverUser.getTitle().length() > 77){
                                      if(showLogic) {
                                          String showLess = "<font color='#03a9f4'>"+ getString(R.string.show_less) +"</font>";
                                          showLogic = false;
                                          titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), vmpModelReceiverUser.getTitle().length()) +"..."+showLess));
                                      }
                                      else if(!showLogic) {
                                          String showMore = "<font color='#03a9f4'>"+ getString(R.string.show_more) +"</font>";
                                          showLogic = true;
                                          titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), 76) +"..."+showMore));

                                      }
                                   }
                               }
                           });

                        } else {
                            if (titleLayout.getVisibility() == View.VISIBLE) {
                                titleLayout.setVisibility(View.GONE);
                            }
                            title.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                            phone.setText(vmpModelReceiverUser.getCompany());
                            secondRow.setImageResource(R.drawable.web_view);
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                            about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Location falls back in order: "City, Country", city alone, country
                        // alone, otherwise the address row is hidden.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                            location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());
                        }else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                            location.setText(vmpModelReceiverUser.getCity());
                        } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                            location.setText(vmpModelReceiverUser.getCountry());
                        }

                        else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                            email.setText(vmpModelReceiverUser.getgMailID());
                        } else {
                            if (mailLayout.getVisibility() == View.VISIBLE) {
                                mailLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                                if (fbButton.getVisibility() == View.GONE) {
                                    fbButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                fbButton.setVisibility(View.GONE);
                            }
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                                if (liButton.getVisibility() == View.GONE) {
                                    liButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (liButton.getVisibility() == View.VISIBLE) {
                                    liButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (socialLayout.getVisibility() == View.VISIBLE) {
                                socialLayout.setVisibility(View.GONE);
                            }
                        }

                        // "0" labels the button Follow and "1" Following; other values keep the
                        // layout's text.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {
                            if (vmpModelReceiverUser.getConnectStatus().equals("0")) {
                                firstButton.setText(getString(R.string.follow));
                            } else if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                firstButton.setText(getString(R.string.following));
                            }
                        }
                        break;
                    case "exhibitor_list":
                        secondRow.setImageResource(R.drawable.company);
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                            phone.setText(vmpModelReceiverUser.getCompany());
                        } else {
                            if (phoneLayout.getVisibility() == View.VISIBLE) {
                                phoneLayout.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            // For exhibitors the title field holds the booth, shown with a "Booth#
                            // " prefix.
                            title.setText("Booth# " + vmpModelReceiverUser.getTitle());
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        // The summary is written into the bio line but the line is hidden; it
                        // reappears below in the mail row beside a products icon.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                            about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                            about.setVisibility(View.GONE);
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.GONE);
                            }
                        }

                        // The model's event name field carries the exhibitor's profile text; over
                        // 150 characters it starts collapsed to the first 149 characters plus a
                        // "show more" link.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getEventName())) {
                            exhibitrProfileLayout.setVisibility(View.VISIBLE);
                            if(vmpModelReceiverUser.getEventName().length() > 150) {
                                  String showMore = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                showLogic = true;
                                exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), 149) + "..." + showMore));
                                // The toggle listener is attached only for long texts, so short
                                // ones are not clickable.
                                exhibitrProfileLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (vmpModelReceiverUser.getEventName().length() > 150) {
                                            if (showLogic) {
                                                String showLess = "<font color='#03a9f4'>" + getString(R.string.show_less) + "</font>";
                                                showLogic = false;
                                                exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), vmpModelReceiverUser.getEventName().length()) + "..." + showLess));
                                            } else if (!showLogic) {
                                                String showMore = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                                showLogic = true;
                                                exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), 149) + "..." + showMore));

                                            }
                                        }
                                    }
                                });
                            }
                            else{
                                exhibitorProfileText.setText(vmpModelReceiverUser.getEventName());
                            }
                        } else {
                            exhibitrProfileLayout.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                            location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());
                        } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                            location.setText(vmpModelReceiverUser.getCity());
                        } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                            location.setText(vmpModelReceiverUser.getCountry());
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                            email.setText(vmpModelReceiverUser.getgMailID());
                        } else {
                            if (mailLayout.getVisibility() == View.VISIBLE) {
                                mailLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                                if (fbButton.getVisibility() == View.GONE) {
                                    fbButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                fbButton.setVisibility(View.GONE);
                            }
                            if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                                if (liButton.getVisibility() == View.GONE) {
                                    liButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (liButton.getVisibility() == View.VISIBLE) {
                                    liButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (socialLayout.getVisibility() == View.VISIBLE) {
                                socialLayout.setVisibility(View.GONE);
                            }
                        }
                        // Status "1" shows Bookmarked; every other value, including blank and "0",
                        // shows the bookmark label. The second button is always the meeting
                        // request.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus()) && !vmpModelReceiverUser.getConnectStatus().equals("0")) {
                            if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                firstButton.setText(getString(R.string.bookmarked));
                                secondButton.setText(R.string.exhibitor_meeting);
                            }
                            else {
                                firstButton.setText(getString(R.string.bookmark_vb));
                                secondButton.setText(getString(R.string.exhibitor_meeting));
                            }
                        }
                        else{
                            firstButton.setText(getString(R.string.bookmark_vb));
                            secondButton.setText(getString(R.string.exhibitor_meeting));
                        }

                        // The mail row is reused for the product summary, forcing it visible and
                        // swapping its icon.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                            mailLayout.setVisibility(View.VISIBLE);
                            mailIcon.setImageResource(R.drawable.products);
                            email.setText(vmpModelReceiverUser.getSummary());
                        }

                        break;
                    case "badge_scanned":
                        userAboutApi();
                        break;

                }
            }
        }
    }

    /**
     * Sends one authenticated POST whose parameters depend on the connection string, shows a
     * progress dialog, and on status "1" applies the matching local change to the model, button
     * text and agenda. Every caller in this class passes vmpModelReceiverUser as the first
     * argument, so parameter and field refer to the same object.
     */
    private void makeConnectionAuth(final SpeakerAndVisitorModel vmpModelSendorUser, String connection) {
        this.connectAction=connection;
        authQuery = "?Screen=Profile&&action=connection".concat(AppController.getInstance()
                .withoutQuestion("abc"));
        // Without an event model, eventName and eventCode keep whatever values they already held.
        if(AppController.getInstance().getEventModel() != null) {
             eventName = AppController.getInstance().getEventModel().getEventName();
            eventCode=AppController.getInstance().getEventModel().getEventID();
        }
         // Message sent with a visitor connect request, built from the target's name and the
         // current event name.
         String connectMessage="Hi " + vmpModelSendorUser.getName() +
                ", As both of us are attending " + eventName +
                ", I would like to meet you during this event.";

        final ProgressDialog progressDialog = new ProgressDialog(VBCard.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();

        // Source is the API user string followed by the app id, both from resources.
        String source = getString(R.string.api_user).concat(getString(R.string.app_id));
        // Posting params to Connection url
        Map<String, String> postParam = new HashMap<String, String>();
        // The sender is identified as "encode_" + user ID + "_" + encode key; the target goes in
        // an action-specific parameter below.
        postParam.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        postParam.put("key", getString(R.string.api_key));
        postParam.put("euser", "1");
        postParam.put("meinfo", "MEINFO_PLACEHOLDER");
        postParam.put("source", source);
         // Each action adds its own fields; a connection string matching none of these sends only
         // the common fields.
         if(this.connectAction.equals("visitorConnect")) {
             postParam.put("action","connect");
             postParam.put("receiver", vmpModelReceiverUser.getUserID());
             postParam.put("attendFlag", "1");
             postParam.put("event_id",eventCode);
             postParam.put("connectStatus","0");
             postParam.put("message",connectMessage);

         }
         else if(this.connectAction.equals("speakerConnect")){

             postParam.put("action","speaker");
             postParam.put("speaker_id",vmpModelSendorUser.getUserID());
         }
         else if(this.connectAction.equals("unfollowSpeaker")){
             postParam.put("action","speaker");
             postParam.put("speaker_id",vmpModelSendorUser.getUserID());
            postParam.put("status","2");
         }
         else if(this.connectAction.equals("exhibitorConnect")){
             postParam.put("action","exhibitorconnect");
             postParam.put("exhibitor",vmpModelSendorUser.getUserID());
             postParam.put("status","1");
         }
         else if(this.connectAction.equals("unbookmarkExhibitor")){
             postParam.put("action","exhibitorconnect");
             postParam.put("exhibitor",vmpModelSendorUser.getUserID());
             postParam.put("status","0");
         }
         else if(this.connectAction.equals("sessionRating")){
             postParam.put("action","agenda_follow");
             // Rating and reminder requests address the session as "agenda_<id>", for example
             // "agenda_42" for a model whose userID is "42".
             postParam.put("entity",(String.format("agenda_%s",vmpModelReceiverUser.getUserID())));
             // The float's toString goes over the wire, so four stars is sent as "4.0".
             ratingValue = rateBarAfter.getRating();
             postParam.put("rating",ratingValue.toString());
         }
         else if(this.connectAction.contains("agendaReminder")) {
             postParam.put("action","agenda_follow");
             postParam.put("entity",(String.format("agenda_%s",vmpModelReceiverUser.getUserID())));
             // A blank agenda id cancels the request: the dialog is dismissed and nothing is
             // queued.
             if(StringChecker.isBlank(vmpModelReceiverUser.getUserID())){
                 progressDialog.dismiss();
                 return;
             }
             else if(this.connectAction.contains("noAlert")) {
                 // Removing a reminder sends status "2"; setting one sends alert_time, which
                 // showReminderBoxDialog stored in the agenda just before this call.
                 postParam.put("status", "2");
             }
             else{
                 postParam.put("alert_time",agenda.getPostTime()) ;
             }


         }
         else if(this.connectAction.equals("meetingSchedule")){
             postParam.put("status","1");
             postParam.put("exhibitor", vmpModelSendorUser.getUserID());
             postParam.put("action","exhibitorconnect");
             // The slot index decides the meeting window: 0 sends meeting "<date> 09:00" with time
             // "12:00", 1 sends 12:00 and 15:00, anything else 15:00 and 18:00.
             if(selectedSlotIndex == 0) {
                 postParam.put("meeting", selectedMeetingDate + " 09:00");
                 postParam.put("time", "12:00");
             }
             else if(selectedSlotIndex == 1){
                 postParam.put("meeting", selectedMeetingDate + " 12:00");
                 postParam.put("time", "15:00");
             }
             else{
                 postParam.put("meeting",selectedMeetingDate +" 15:00");
                 postParam.put("time","18:00");

             }



         }

        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/",
                postParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    String status = response.optString("status");
                    // Only status "1" counts as success and marks requestSent, which changes the
                    // result returned to the caller.
                    if (status.equals("1")) {


                        // This tracking event fires for every successful action, not only
                        // reminders.
                        AppController.getInstance().trackEvent("SessionReminder","Successfully added","");

                        requestSent = true;
                        progressDialog.dismiss();
                        if (connectAction.equals("visitorConnect")) {
                            // Both references are set to "pending" so the buttons show pending on
                            // the next tap and no duplicate request is sent.
                            vmpModelSendorUser.setConnectStatus("pending");
                            vmpModelReceiverUser.setConnectStatus("pending");
                            firstButton.setText(getString(R.string.request_pending));
                              Toast.makeText(getApplicationContext(),
                                    "Your request has been sent successfully to "+vmpModelSendorUser.getName(), Toast.LENGTH_SHORT).show();

                        } else if (connectAction.equals("speakerConnect")){
                            vmpModelReceiverUser.setConnectStatus("1");
                            firstButton.setText(getString(R.string.following));
                            Toast.makeText(getBaseContext(),
                                    "Now you are following " + vmpModelSendorUser.getName(), Toast.LENGTH_SHORT).show();
                        }
                        else if (connectAction.equals("exhibitorConnect")) {
                            vmpModelReceiverUser.setConnectStatus("1");
                            firstButton.setText(getString(R.string.bookmarked));
                            Toast.makeText(getBaseContext(),
                                    "Successfully bookmarked with " + vmpModelSendorUser.getName(), Toast.LENGTH_SHORT).show();
                        }
                        else if (connectAction.equals("unbookmarkExhibitor")) {
                            firstButton.setText(getString(R.string.bookmark_vb));
                            vmpModelReceiverUser.setConnectStatus("0");

                        }
                        else if (connectAction.equals("unfollowSpeaker")) {
                            firstButton.setText(getString(R.string.follow));
                            vmpModelReceiverUser.setConnectStatus("0");
                        }
                        else if (connectAction.equals("meetingSchedule")) {
                            // Requesting a meeting also bookmarks an exhibitor that was not
                            // bookmarked, mirroring that in the button text.
                            if(vmpModelReceiverUser.getConnectStatus().equals("0")){
                                vmpModelReceiverUser.setConnectStatus("1");
                                firstButton.setText(getString(R.string.bookmarked));

                            }
                            Toast.makeText(VBCard.this,"Meeting request successfully sent",Toast.LENGTH_SHORT).show();
                        }
                        else if (connectAction.equals("sessionRating")) {

                            Toast.makeText(getBaseContext(), "Your rating is successfully sent", Toast.LENGTH_SHORT).show();
                            // The rating is stored in the agenda only after the server accepts it.
                            agenda.setSessionRating(ratingValue.toString());

                        }
                        else if(connectAction.contains("agendaReminder")){
                            // The minute value is read back out of the action string; each string
                            // carries only one of "10", "30", "60" or "noAlert", so the check
                            // order does not matter.
                            if(connectAction.contains("10")) {
                                agenda.setSetBefore("10 minutes");
                                agenda.setStatus("1");
                                firstButton.setText(getString(R.string.modify_reminder));

                                Toast.makeText(getBaseContext(), "Your reminder is successfully added " , Toast.LENGTH_SHORT).show();
                            }
                            else if(connectAction.contains("30")){
                                agenda.setSetBefore("30 minutes");
                                agenda.setStatus("1");
                                firstButton.setText(getString(R.string.modify_reminder));

                                Toast.makeText(getBaseContext(), "Your reminder is successfully added " , Toast.LENGTH_SHORT).show();

                            }
                            else if(connectAction.contains("60")){
                                agenda.setSetBefore("60 minutes");
                                agenda.setStatus("1");
                                firstButton.setText(getString(R.string.modify_reminder));

                                Toast.makeText(getBaseContext(), "Your reminder is successfully added " , Toast.LENGTH_SHORT).show();

                            }
                            else if(connectAction.contains("noAlert")) {
                                // Removal clears the agenda's reminder state so the dialog shows
                                // no tick next time.
                                Toast.makeText(getBaseContext(), "Your reminder is successfully removed ", Toast.LENGTH_SHORT).show();
                                agenda.setStatus("0");
                                agenda.setSetBefore("");
                                firstButton.setText(getString(R.string.set_reminder_vb));
                            }

                            AppController.getInstance().trackEvent("Agenda Profile","Reminder Session",user.getUserID());
                        }
                    } else if (status.equals("0")) {
                        progressDialog.dismiss();
                        try {
                            String message = response.optString("message");
                            Toast.makeText(getApplicationContext(),
                                    message, Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the progress dialog; no message is shown and
                // no state changes.
                progressDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Every request carries the app's User-Agent string from AppController.
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Chooses which rating panel a session shows and labels the reminder button. After the event,
     * or once a running session's type is "sessionEnd", the after-session bar appears; otherwise
     * the before-session panel is shown.
     */
    private void loadReminderList() {
        String status = agenda.getStatus();
        String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        if (eventStatus.equals("eventStarted") || eventStatus.equals("eventOver")) {
            if(eventStatus.equals("eventOver")){
                rateUsBefore.setVisibility(View.GONE);
                rateUsAfter.setVisibility(View.VISIBLE);

            }
            else{
                if(agenda.getSessionType().equals("sessionEnd")){
                    rateUsBefore.setVisibility(View.GONE);
                    rateUsAfter.setVisibility(View.VISIBLE);

                }
                else{
                    rateUsBefore.setVisibility(View.VISIBLE);
                }
            }

        } else {
            rateUsBefore.setVisibility(View.VISIBLE);

        }
        // The button offers "modify" only when status is "1" and an alert time is stored; a status
        // of "1" without an alert time still offers "set".
        if (StringChecker.isNotBlank(status)) {
            if (status.equals("1") && StringChecker.isNotBlank(agenda.getAlertTime())) {
                firstButton.setText(getString(R.string.modify_reminder));
            } else {
                firstButton.setText(getString(R.string.set_reminder_vb));
            }
        } else {
            firstButton.setText(getString(R.string.set_reminder_vb));
        }
    }

    public TextView getAbout() {
        return about;
    }

    /**
     * Builds one table row per speaker of the session from the speakers_row layout; each row's id
     * is its list index, which showSpeakerProfile uses to look the speaker back up.
     */
    private void checkForSpeaker() {
        speakerLayout = findViewById(R.id.speaker);
        tableLayoutSpeaker = findViewById(R.id.speaker_table);
        TextView speakerTab = findViewById(R.id.speaker_name);
        // Section heading uses the event's configured speaker tab name.
        speakerTab.setText(AppController.getInstance().getEventModel().getTabName().getSpeakerTab());
        try {
            // The session colour string goes through Color.parseColor; an invalid or missing value
            // is caught and the background stays unchanged.
            profileLayout.setBackgroundColor(Color.parseColor(agenda.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The agenda's speaker list must be non-null, since its size is checked next.
        speakerAndVisitorModels = agenda.getSpeaker();

        if (speakerAndVisitorModels.size() > 0) {
            speakerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < speakerAndVisitorModels.size(); i++) {
                TableRow rowLayout = new TableRow(this);
                TableRow.LayoutParams
                        lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(lp);
                lp.setMargins(1, 1, 1, 1);
                lp.weight = 1;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);



                final View view = inflater.inflate(R.layout.speakers_row, null);

                final SpeakerHolder holder = new SpeakerHolder();
                holder.name = (TextView) view.findViewById(R.id.title);
                holder.title = (TextView) view.findViewById(R.id.content);
                holder.city = (TextView) view.findViewById(R.id.location);

                holder.speakerImage = view.findViewById(R.id.profile_pic);
                    holder.bookmark = view.findViewById(R.id.connect_btn);
                holder.bookmark.setVisibility(View.GONE);

                final String imageL = speakerAndVisitorModels.get(i).getImg_url();
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getName())) {
                    holder.name.setText(speakerAndVisitorModels.get(i).getName());
                }
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getDesignation())) {
                    holder.title.setText(speakerAndVisitorModels.get(i).getDesignation());
                }
                else{
                    // Speakers without a designation are labelled "Individual".
                    holder.title.setText("Individual");
                }
                // Location uses the same order as the cards: "City, Country", then city, then
                // country, otherwise the line is hidden.
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getCity()) && StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getCountry())) {
                    holder.city.setText(speakerAndVisitorModels.get(i).getCity() + ", " + speakerAndVisitorModels.get(i).getCountry());
                }
                else if (StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getCity())) {
                    holder.city.setText(speakerAndVisitorModels.get(i).getCity());
                }
                else if(StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getCountry()))
                {
                    holder.city.setText(speakerAndVisitorModels.get(i).getCountry());
                }
                else{
                    holder.city.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(i).getImg_url())) {
                    // Photos load at 80x80 pixels in a circle; on failure the same URL is retried
                    // without resizing.
                    Picasso.get().load(imageL)
                            .transform(new CropCircleTransformation()).resize(80,80).into(holder.speakerImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(imageL).transform(new CropCircleTransformation()).into(holder.speakerImage);
                        }
                    });
                }
                view.setTag(holder);
                rowLayout.addView(view, lp);
                // Clicks need connectivity, and offline taps do nothing; the fixed ID gets the
                // login dialog instead of the profile.
                rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View param) {
                        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                            if(!user.getUserID().equals("123456789")) {
                                showSpeakerProfile(param.getId());
                            }
                            else{
                                AlertDialogController.show(VBCard.this,"login");
                            }
                        }
                    }
                });
                // The id must equal the loop index, since the click handler passes it straight to
                // speakerAndVisitorModels.get.
                rowLayout.setId(i);
                tableLayoutSpeaker.addView(rowLayout);
            }
        }
    }

    /**
     * View holder for a speaker row, stored as the row view's tag.
     */
    class SpeakerHolder {
        public ImageView bookmark;
        public TextView city;
        public TextView name;
        public ImageView speakerImage;
        public TextView title;
    }

    /**
     * Opens the reminder picker for the current session. The title switches to "modify" when a
     * reminder exists, and a tick marks the current choice by finding "10", "30" or "60" in the
     * stored setBefore text.
     */
    private void showReminderBoxDialog() {
        String titleText = getBaseContext().getString(R.string.set_reminder_title);
        if (agenda.getStatus().equals("1")) {
            titleText = getString(R.string.modify_reminder_alert);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.set_reminder_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ImageView tenMinutes = dialogView.findViewById(R.id.ten_minutes);
        ImageView thirtyMinutes = dialogView.findViewById(R.id.thirty_minutes);
        ImageView sixtyMinutes = dialogView.findViewById(R.id.sixty_minutes);
        ImageView noAlert = dialogView.findViewById(R.id.no_alert);
        TextView textSubject = dialogView.findViewById(R.id.text_subject);
        ImageView tickTen = dialogView.findViewById(R.id.tick_ten);
        ImageView tickThirty = dialogView.findViewById(R.id.tick_thirty);
        ImageView tickSixty = dialogView.findViewById(R.id.tick_sixty);
        if (StringChecker.isNotBlank(agenda.getSetBefore())) {
            if (agenda.getSetBefore().contains("10")) {
                tickTen.setVisibility(View.VISIBLE);
            } else if (agenda.getSetBefore().contains("30")) {
                tickThirty.setVisibility(View.VISIBLE);
            } else if (agenda.getSetBefore().contains("60")) {
                tickSixty.setVisibility(View.VISIBLE);
            }
        }
        textSubject.setText(titleText);
        noAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                // "No alert" only sends a removal when a reminder exists; otherwise it just closes
                // the dialog.
                if (agenda.getStatus().equals("1")) {
                    makeConnectionAuth(vmpModelReceiverUser, "agendaReminder noAlert");
                }
                dialog.dismiss();
            }
        });
        tenMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                // Alert time is the session start minus 600000 ms (10 minutes); a start of "02:30
                // PM" gives "14:20:00" on the session's date. It is stored on the agenda because
                // makeConnectionAuth reads it through getPostTime.
                String postDate = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 600000);
                agenda.setPostTime(postDate);
                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 10");
                dialog.dismiss();
            }
        });
        thirtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                // Same computation with 1800000 ms, thirty minutes before the start.
                String postDate = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 1800000);
                agenda.setPostTime(postDate);

                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 30");
                dialog.dismiss();
            }
        });
        sixtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                // Same computation with 3600000 ms, one hour before the start.
                String postDate = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 3600000);

                agenda.setPostTime(postDate);

                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 60");
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Converts a "yyyy-MM-dd" date plus a 12-hour "hh:mm a" time into a "yyyy-MM-dd HH:mm:ss"
     * string for a moment the given milliseconds earlier. "02:30 PM" becomes "14:30:00", and
     * subtracting 1800000 ms gives "14:00:00" the same day. Subtracting across midnight moves the
     * date back, so "12:05 AM" less ten minutes lands at 23:55 the previous day.
     */
    private String substractTime(String date, String time, long millisForSubtraction) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            // Time parsing is pinned to English so "AM" and "PM" are recognised whatever the
            // device language.
            Date oldTime = df.parse(time);

            SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            String newTime = sdFormat.format(oldTime);
            timeOfDay = newTime;

            // The date and the 24-hour time are joined with a literal T to match the pattern above
            // and parsed in the device's default time zone.
            Date startDate = sdf.parse(date + "T" + newTime);
            long lTime = startDate.getTime();
            long lessThan = lTime - millisForSubtraction;

            postDateTime = String.valueOf(lessThan);
            Timestamp timestamp = new Timestamp(Long.parseLong(postDateTime));
            Date dateStandard = new Date(timestamp.getTime());
            // Convert a Date object to a String
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Output uses the default locale, so digits follow the device's number system.
            postDateTime = sdfr.format(dateStandard);
        } catch (ParseException e) {
            // On a parse failure the previous postDateTime value is returned unchanged.
            e.printStackTrace();
        }
        return postDateTime;
    }


    /**
     * Fetches a user's details by POST. In visitor mode it only refreshes the bio from the
     * displayed model's ID, with no progress dialog; in other modes it uses userIdBadge, blocks
     * the screen with a non-cancelable dialog and fills the whole card.
     */
    private void userAboutApi() {

        //Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(VBCard.this);
        progressDialog.setMessage("Please wait");
        if (activity.equals("badge_scanned")) {
            // Badge mode hides the detail fields until the response fills them.
            fields.setVisibility(View.GONE);
        }

        String source = getString(R.string.api_user).concat(getString(R.string.app_id));
        // Posting params to Connection url
        Map<String, String> postParam = new HashMap<String, String>();
        if (activity.equals("visitor_list")) {
            // Here the user parameter is "encode_" followed only by the target's ID, without the
            // encode key used in makeConnectionAuth.
            postParam.put("user", "encode_" + vmpModelReceiverUser.getUserID());
        } else {
            postParam.put("user", "encode_" + userIdBadge);
            // The dialog is shown only on this path, so isShowing later tells the two modes apart.
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        postParam.put("key", getString(R.string.api_key));
        postParam.put("meinfo", "MEINFO_PLACEHOLDER");
        postParam.put("source", source);
        postParam.put("euser", "1");
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/",
                postParam, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String status = response.optString("status");
                if (status.equals("1")) {

                    JSONObject data = response.optJSONObject("userData");
                    if (activity.equals("visitor_list")) {
                        // A blank about text turns the bio INVISIBLE rather than GONE, so its
                        // space is kept.
                        aboutText = data.optString("about");
                        if (StringChecker.isNotBlank(aboutText)) {
                            about.setText("\"" + aboutText + "\" ");
                            if (about.getVisibility() == View.GONE) {
                                about.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }



                    }

                    else if (activity.equals("badge_scanned")) {

                        aboutText = data.optString("");
                        String nameVB = data.optString("name");
                        data.optString("id");
                        final String profilepicture = data.optString("profilepicture");
                        data.optString("title");
                        String cityName = data.optString("cityName");
                        String countryName = data.optString("countryName");
                        data.optString("phone");
                        data.optString("email");
                        String aboutUser = data.optString("about");
                        // Designation and company are joined as "<designation> at <company>".
                        String designation =data.optString("designation")+" at "+ data.optString("userCompany");
                        data.optString("facebookid");
                        data.optString("linkedinid");
                        if (StringChecker.isNotBlank(nameVB)) {
                            name.setText(nameVB);
                        } else {
                            name.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(profilepicture)) {
                            // Photo tries the large variant first and falls back to the plain URL;
                            // the blurred background uses only the large variant.
                            Picasso.get().load(profilepicture+ "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .into(image, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(profilepicture).transform(new CropCircleTransformation()).into(image);
                                        }
                                    });
                            Picasso.get().load(profilepicture + "?type=large").transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);
                        }

                        secondRow.setImageResource(R.drawable.company);
                        if (StringChecker.isNotBlank(designation)) {
                            phone.setText(designation);

                        } else {
                            if (phoneLayout.getVisibility() == View.VISIBLE) {
                                phoneLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(designation)) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }

                            // Title and bio both get the designation first; the bio is then
                            // replaced by the about text when one exists.
                            title.setText(designation);
                            about.setText(designation);
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(aboutUser)) {
                            about.setText("\"" + aboutUser + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }

                         // Location appears only when a city exists, followed by the country as
                         // "City, Country".
                         if (StringChecker.isNotBlank(cityName)) {
                           location.setText(cityName + ", " + countryName);
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }
                        if (fields.getVisibility() == View.GONE) {
                            fields.setVisibility(View.VISIBLE);
                        }
                        socialLayout.setVisibility(View.GONE);
                                firstButton.setText(getString(R.string.send_msg));
                                secondButton.setText(getString(R.string.take_note));
                        // The dialog is closed only after the card is filled.
                        progressDialog.cancel();


                    }
                } else if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                    Toast.makeText(VBCard.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are reported the same way, only when the dialog is up.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                    Toast.makeText(VBCard.this, getMessage(error), Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return super.getHeaders();
            }

        };
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Loads a full profile by user ID with a GET, maps it with Gson into ResProfile, and builds a
     * new SpeakerAndVisitorModel that replaces vmpModelReceiverUser. The content view is hidden
     * while loading and shown again once any response arrives, even one without status "1".
     */
    private void userAboutWithId() {
        String encodeKey = user.getEncodeKey();
        profileResponse = new ResProfile();
        showProgressBar.setVisibility(View.GONE);
        completeProfileView.setVisibility(View.GONE);
        // Query carries the target id, API key, API user plus app id, the caller's encode key as
        // ctoken, the caller's user id and page 1.
        final String url = "https://api.events.example/index.php/v2//profile?type=user"
                + "&id=" + userIdBadge
                + "&key=" + getString(R.string.api_key)
                +"&keyuser="+getString(R.string.api_user)+getString(R.string.app_id)
                + "&ctoken=" + encodeKey
                + "&user_id=" + user.getUserID()
                + "&page=1";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {

                if (response != null) {
                    profileResponse = gson.fromJson(response.toString(), ResProfile.class);
                    if (profileResponse.status.equals("1")) {
                        SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                        // The new model starts with the profile's id; later setters add name,
                        // picture and company as they are found.
                        model.setUserID(profileResponse.dataList.profileData.basicInfo.id);
                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.name)) {
                            name.setText(profileResponse.dataList.profileData.basicInfo.name);
                            model.setName(profileResponse.dataList.profileData.basicInfo.name);
                        } else {
                            name.setVisibility(View.GONE);
                        }
                        // Assigned before the remaining fields are filled; since the setters act
                        // on the same object, the later values still reach the field.
                        vmpModelReceiverUser = model;
                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.profilepicture)) {
                            model.setImg_url(profileResponse.dataList.profileData.basicInfo.profilepicture);
                            Picasso.get().load(profileResponse.dataList.profileData.basicInfo.profilepicture+ "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .into(image, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(profileResponse.dataList.profileData.basicInfo.profilepicture).transform(new CropCircleTransformation()).into(image);
                                        }
                                    });
                            Picasso.get().load(profileResponse.dataList.profileData.basicInfo.profilepicture + "?type=large").transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);
                        }

                        secondRow.setImageResource(R.drawable.company);
                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.userCompany)) {
                            model.setCompany(profileResponse.dataList.profileData.basicInfo.userCompany);
                            phone.setText(profileResponse.dataList.profileData.basicInfo.userCompany);

                        } else {
                            if (phoneLayout.getVisibility() == View.VISIBLE) {
                                phoneLayout.setVisibility(View.GONE);
                            }
                        }

                        // When both company and designation exist, the second row and the title
                        // both show "<designation> at <company>", replacing the company-only text
                        // set just above.
                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.userCompany)
                                && StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.designation)) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            phone.setText(profileResponse.dataList.profileData.basicInfo.designation +" at "+ profileResponse.dataList.profileData.basicInfo.userCompany);
                            title.setText(profileResponse.dataList.profileData.basicInfo.designation +" at "+ profileResponse.dataList.profileData.basicInfo.userCompany);

                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }

                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.about)) {
                            about.setText("\"" + profileResponse.dataList.profileData.basicInfo.about + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Country is required for a location; the city is added in front when
                        // present.
                        if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.countryName)) {

                            if (StringChecker.isNotBlank(profileResponse.dataList.profileData.basicInfo.cityName)) {
                                location.setText(profileResponse.dataList.profileData.basicInfo.cityName + ", " + profileResponse.dataList.profileData.basicInfo.countryName);
                            } else {
                                location.setText(profileResponse.dataList.profileData.basicInfo.countryName);
                            }
                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                        if (fields.getVisibility() == View.GONE) {
                            fields.setVisibility(View.VISIBLE);
                        }
                        socialLayout.setVisibility(View.GONE);
                        connectStatus = profileResponse.dataList.profileData.basicInfo.connectStatus;
                        // "connected" maps to message, "pending" or "no action" to pending,
                        // anything else to connect.
                        if (profileResponse.dataList.profileData.basicInfo.connectStatus.equals("connected")) {
                            sendMessage.setText(getString(R.string.send_msg));
                        } else if (profileResponse.dataList.profileData.basicInfo.connectStatus.equals("pending") ||
                                profileResponse.dataList.profileData.basicInfo.connectStatus.equals("no action")) {
                            sendMessage.setText(getString(R.string.request_pending));
                        } else {
                            sendMessage.setText(getString(R.string.connect));
                        }
                        // All three action buttons are hidden on this card, so the labels set
                        // above are not visible.
                        firstButton.setVisibility(View.GONE);
                        secondButton.setVisibility(View.GONE);
                        sendMessage.setVisibility(View.GONE);
                        showProgressBar.setVisibility(View.GONE);
                    }

                }
                completeProfileView.setVisibility(View.VISIBLE);

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A throwaway BaseActivity instance supplies getMessage to turn the Volley error
                // into text.
                BaseActivity baseClass = new BaseActivity();
                String errorMsg = baseClass.getMessage(error);
                showProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), errorMsg,
                        Toast.LENGTH_SHORT).show();

            }
        });

        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Prepares a speaker from the session's speaker list for its own card, then checks follow
     * status before opening it.
     */
    private void showSpeakerProfile(int param) {
        // model is the list element itself, so these setters change the stored entry; the visible
        // change is that the title takes the designation.
        SpeakerAndVisitorModel model = speakerAndVisitorModels.get(param);
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getDesignation())) {
            model.setTitle(speakerAndVisitorModels.get(param).getDesignation());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getFbUrl())) {
            model.setFbUrl(speakerAndVisitorModels.get(param).getFbUrl());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getLinkedinUrl())) {
            model.setLinkedinUrl(speakerAndVisitorModels.get(param).getLinkedinUrl());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getSummary())) {
            model.setSummary(speakerAndVisitorModels.get(param).getSummary());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getCompany())) {
            model.setCompany(speakerAndVisitorModels.get(param).getCompany());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getCity())) {
            model.setCity(speakerAndVisitorModels.get(param).getCity());
        }
         if (StringChecker.isNotBlank(speakerAndVisitorModels.get(param).getCountry())) {
            model.setCountry(speakerAndVisitorModels.get(param).getCountry());
        }

        // The user ID must be numeric text, since it is parsed to an int for the follow lookup.
        getSpeakerData(Integer.parseInt(speakerAndVisitorModels.get(param).getUserID()), model);

    }



    /**
     * Reformats a "yyy-MM-dd hh:mm:ss" timestamp as a 12-hour "hh:mm a" time in English, for
     * example a time part of "09:15:00" becomes "09:15 AM".
     */
    public String getTime(String publishDate) {
        SimpleDateFormat newFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date sampleDate = null;
        try {
            sampleDate = newFormat.parse(publishDate);
            newFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            checkInTimeText = newFormat.format(sampleDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return checkInTimeText;
    }


    /**
     * Describes how long ago a "yyy-MM-dd hh:mm:ss" timestamp was, counting whole 24-hour periods
     * rather than calendar days. Zero periods return "today", one returns "yesterday", more return
     * two spaces, the two-digit day and the full month name. Thirty hours ago gives 108000000 /
     * 86400000 = 1, so "yesterday".
     */
    public String getDate(String publishDate) {

        SimpleDateFormat newFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        try {
            parsedDate = newFormat.parse(publishDate);
            newFormat = new SimpleDateFormat("yyy-MM-dd");
            checkInDate = newFormat.format(parsedDate);
            newFormat = new SimpleDateFormat("yyy-MM-dd");
            todayDate = newFormat.format(System.currentTimeMillis());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        long publishTime = parsedDate.getTime();
        long currentTimeMis = System.currentTimeMillis();
        // Integer division truncates, so anything under 86400000 ms old counts as today even
        // across midnight.
        long days = (currentTimeMis- publishTime) /86400000;
        if (days==0) {
            return "today";
        }

        else if (days == 1) {
            return "yesterday";
        }
        else {
            int monthNumber = Integer.parseInt(new SimpleDateFormat("MM").format(parsedDate));
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // SimpleDateFormat gives months 1 to 12 while getMonths is zero-based, hence the minus
            // one; month names follow the default locale.
            String monthName = months[monthNumber - 1];

            newFormat = new SimpleDateFormat("yyy");
            String year = newFormat.format(parsedDate);
            newFormat = new SimpleDateFormat("dd");
            String day = newFormat.format(parsedDate);
            publishDate = "  " + day + " " + monthName;
            return publishDate;
        }
    }

    /**
     * Asks for confirmation before unbookmarking an exhibitor or unfollowing a speaker, then
     * passes the same action string to makeConnectionAuth. Both actions use the same title
     * resource followed by the model's name and a question mark.
     */
    private void showDialogForUnbookmark(final String connectAction,final SpeakerAndVisitorModel model) {
        if(connectAction.equals("unbookmarkExhibitor")){
            dialogTitle = getString(R.string.unfollow_exhibitor) +" "+ model.getName()+"?";
        }else if(connectAction.equals("unfollowSpeaker")){
            dialogTitle = getString(R.string.unfollow_exhibitor) +" "+ model.getName()+"?";

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle );
        builder.setTitle(dialogTitle);
        builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                        makeConnectionAuth(model,connectAction);
            }
        });
        builder.show();

    }
    /**
     * Same result rules as the toolbar up button: position and a per-mode code after a successful
     * action, otherwise code 5552 with position -1.
     */
    @Override
    public void onBackPressed() {
        if (requestSent) {
            Intent intent = new Intent();
            intent.putExtra("position", postionInList);
            intent.putExtra("request_sent", true);
            if (activity.equals("agenda_list")) {
                setResult(5553, intent);
            } else if (activity.equals("exhibitor_list")) {
                setResult(5554, intent);
            } else if (activity.equals("speaker_list")) {
                setResult(5557, intent);
            } else if (activity.equals("visitor_list")) {
                setResult(5552, intent);
            }
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("position", -1);
            intent.putExtra("request_sent", false);
            setResult(5552, intent);
            finish();
        }

        super.onBackPressed();
    }

    /**
     * Builds one row per session tagged on a speaker, with a date header above the first session
     * of each day, and routes taps to getAgendaFollowData. The agenda list must be non-null, since
     * its size is checked first.
     */
    private void checkForTaggedAgenda(final SpeakerAndVisitorModel model) {


        agendaList = model.getAgenda();
        if (agendaList.size() > 0) {
            agendaLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < agendaList.size(); i++) {
                TableRow rowLayout = new TableRow(this);

                TableRow.LayoutParams lp =
                        new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(lp);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final View view = inflater.inflate(R.layout.agenda_row, null);
                // This local agenda shadows the field, so each row's click handler captures its
                // own session.
                final Agenda agenda = agendaList.get(i);
                AgendaHolder holder = new AgendaHolder();
                holder.tv_date = (TextView) view.findViewById(R.id.tv_agenda_date);
                holder.dateLayout = (LinearLayout) view.findViewById(R.id.datelayout);

                holder.agendaTitle = (TextView) view.findViewById(R.id.tv_agenda_title);
                holder.agendaStartTime = (TextView) view.findViewById(R.id.tv_agenda_time);
                holder.agendaLayout = (LinearLayout) view.findViewById(R.id.ll_agenda_bg);
                holder.agendaEndTime = (TextView) view.findViewById(R.id.agenda_endtime);
                holder.agendaHAllNo = (TextView) view.findViewById(R.id.tv_agenda_des);
                holder.agendaReminder = view.findViewById(R.id.agendaReminder);
                holder.typeView = view.findViewById(R.id.color_view);
                holder.onGoingView = view.findViewById(R.id.on_going);
                // The per-row reminder icon is always hidden on the speaker card.
                holder.agendaReminder.setVisibility(View.GONE);
                // Row id is the list index, used by the click handler to fetch the session back.
                rowLayout.setId(i);

                // Start and end times are written only when both exist; otherwise the row keeps
                // the layout's text.
                if (StringChecker.isNotBlank(agenda.getStartTime()) && StringChecker.isNotBlank(agenda.getEndTime())) {
                    holder.agendaStartTime.setText(agenda.getStartTime());
                    holder.agendaEndTime.setText(agenda.getEndTime());
                }

                if (StringChecker.isNotBlank(agenda.getTitle())) {
                    holder.agendaTitle.setText(agenda.getTitle());
                } else {
                    holder.agendaTitle.setVisibility(View.GONE);
                }

                if (StringChecker.isNotBlank(agenda.getHall())) {

                    holder.agendaHAllNo.setText(agenda.getHall());
                } else {
                    holder.agendaHAllNo.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(agenda.getColor())) {
                    // The session colour tints the row's colour marker with DARKEN blending.
                    holder.typeView.getBackground().setColorFilter(Color.parseColor(agenda.getColor()), PorterDuff.Mode.DARKEN);
                }


                view.setTag(holder);
                rowLayout.addView(view, lp);
                agendaTableView.addView(rowLayout);

                /**
                 * Set Date for tab
                 */
                if (StringChecker.isNotBlank(agenda.getDate())) {
                    try {
                        // A header appears on the first row and wherever the date differs from the
                        // previous row's; dates A, A, B put headers on rows 0 and 2.
                        if (i != 0) {
                            if (agendaList.get(i - 1).getDate().equals(agenda.getDate())) {
                                holder.tv_date.setText(agenda.getDate());
                                holder.dateLayout.setVisibility(View.GONE);
                            } else {
                                holder.tv_date.setText(agenda.getDate());
                                holder.tv_date.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                                holder.tv_date.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.tv_date.setText(agenda.getDate());
                            holder.tv_date.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                            holder.tv_date.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Any failure, such as a null date on the previous session, hides this
                        // row's header.
                        holder.dateLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
                rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View param) {
                        // Tapping needs a signed-in user and connectivity; the follow lookup uses
                        // the session from the list by row id and the captured session's agenda
                        // id, which is the same entry.
                        if(!user.getUserID().equals("123456789")) {
                            int rowId = param.getId();
                                if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                                        getAgendaFollowData(model, agendaList.get(rowId), Integer.parseInt(agenda.getAgendaID()));
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
                                }

                        }
                        else{
                            AlertDialogController.show(VBCard.this,"login");
                        }

                    }
                });
            }
        }
    }

    /**
     * Returns the first length characters of a non-empty string, for example ("abcdef", 3) gives
     * "abc"; null or empty input comes back unchanged. length must not exceed the string's length,
     * or substring throws.
     */
    private String getShortDescription(String string, int length) {
        if (!TextUtils.isEmpty(string)) {
            string = string.substring(0, length);


            return string;
        }
        return string;
    }


    /**
     * Looks up whether the signed-in user follows a speaker, then always opens the speaker's card.
     * A following value of 1 sets status "1"; a different code, a missing entry or a network error
     * sets "0", so the card still opens with Follow.
     */
    private void getSpeakerData(final int speakerId, final SpeakerAndVisitorModel model) {

        final ProgressDialog progressDialog = new ProgressDialog(VBCard.this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);

        // Asks the user actions endpoint for the signed-in user's followed entities.
        String url = "https://api.events.example/index.php/v1/user/actions/"
                +getString(R.string.api_key)+"?id="+user.getUserID()+"&include=following";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject status = response.optJSONObject("status");
                        if (status.optInt("code") == 1) {
                            JSONObject data = response.optJSONObject("data");
                            JSONObject speakerData=data.optJSONObject("following");
                            int userSpeakerFound = 0;
                            try{
                                // optInt gives 0 for an absent key; a missing "following" object
                                // throws here, and that is caught, leaving 0.
                                userSpeakerFound=speakerData.optInt(String.valueOf(speakerId));}
                            catch(Exception e){
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                            if(userSpeakerFound == 1){
                                model.setConnectStatus("1");
                                moveToSpeakerProfile(model);
                            }
                            else{
                                model.setConnectStatus("0");
                                moveToSpeakerProfile(model);
                            }
                        } else {
                            progressDialog.dismiss();
                            model.setConnectStatus("0");
                            moveToSpeakerProfile(model);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                BaseActivity baseClass = new BaseActivity();
                String errorMsg = baseClass.getMessage(error);
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), errorMsg,
                        Toast.LENGTH_SHORT).show();
                model.setConnectStatus("0");
                moveToSpeakerProfile(model);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();


            }
        };
        AppController.getInstance().addToRequestQueue(request);


    }

    /**
     * Opens another card in speaker mode. FLAG_ACTIVITY_FORWARD_RESULT hands this activity's
     * result target to the new card, so its result goes to whoever started this one.
     */
    private void moveToSpeakerProfile(SpeakerAndVisitorModel model) {
        Intent intentVBCard = new Intent(this, VBCard.class);
        intentVBCard.putExtra("listData", model);
        intentVBCard.putExtra("activity", "speaker_list");
        intentVBCard.putExtra("position", postionInList);
        intentVBCard.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intentVBCard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code 8001 come from the Visitors screen started by
        // checkinVisitors, after which the follower avatars are reloaded.
        if (requestCode == 8001 && resultCode == 8001) {
            loadCheckedInVisitor();
        }
    }

    /**
     * Maps a session onto the generic model used by session mode: name is the title, title the
     * time, summary the type, company the description, city the tab, userID the agenda id and
     * accessKey the follow status. Social links are cleared so those icons stay hidden, and the
     * card is started for result 5553.
     */
    private void moveToAgenda(SpeakerAndVisitorModel model, Agenda agenda) {
        model.setName(agenda.getTitle());
        model.setTitle(agenda.getTime());
        model.setSummary(agenda.getType());
        model.setCompany(agenda.getDes());
        model.setCity(agenda.getTab());
        model.setFbUrl("");
        model.setLinkedinUrl("");
        model.setUserID(agenda.getAgendaID());
        model.setAccessKey(agenda.getStatus());
        Intent intentVBCard = new Intent(this, VBCard.class);
        intentVBCard.putExtra("listData", model);
        intentVBCard.putExtra("agendaModel", agenda);
        intentVBCard.putExtra("activity", "agenda_list");
        startActivityForResult(intentVBCard, 5553);

    }

    /**
     * View holder for a session row, stored as the row view's tag; agendaDate and agendaLayout are
     * looked up but not written to.
     */
    public class AgendaHolder {
        public TextView agendaDate;
        public TextView agendaEndTime;
        public TextView agendaHAllNo;
        public LinearLayout agendaLayout;
        public ImageView agendaReminder;
        public TextView agendaStartTime;
        public TextView agendaTitle;
        public LinearLayout dateLayout;
        public View onGoingView;
        public TextView tv_date;
        public View typeView;
    }

    /**
     * Reads which sessions the signed-in user follows and opens the tapped session's card with its
     * reminder state. A followed entry with a non-blank setBefore gives status "1" with alert time
     * and setBefore; every other case, including a server error, opens it with status "0".
     */
    private void getAgendaFollowData(final SpeakerAndVisitorModel model, final Agenda agenda, final int agendaId) {


        final ProgressDialog progressDialog = new ProgressDialog(VBCard.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

          // Same user actions endpoint as the speaker lookup, this time including the agenda
          // follow map keyed by agenda id.
          final String url = "https://api.events.example/index.php/v1/user/actions/" + getString(R.string.api_key)
                  + "?id=" + user.getUserID() +"&include=agenda";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {


            public void onResponse(JSONObject response) {

                    JSONObject status = response.optJSONObject("status");
                    if (status.optInt("code") == 1) {
                        JSONObject data = response.optJSONObject("data");
                        JSONObject agendData=data.optJSONObject("agenda");
                        // A missing agenda map opens the session with status "0".
                        if(agendData == null){
                            agenda.setStatus("0");
                            moveToAgenda(model,agenda);
                            progressDialog.cancel();
                        }
                        try {
                            agendaFollowJson=agendData.optJSONObject(String.valueOf(agendaId));

                            if(agendaFollowJson != null){
                                // Status is set to "1" here and then settled below by whether
                                // setBefore is present.
                                agenda.setStatus("1");
                                String setBefore = agendaFollowJson.optString("setBefore");
                                if(StringChecker.isNotBlank(setBefore)){
                                    String alertTime = agendaFollowJson.optString("alertTime");
                                    agenda.setAlertTime(alertTime);
                                    agenda.setSetBefore(setBefore);
                                    agenda.setStatus("1");
                                    moveToAgenda(model,agenda);
                                    progressDialog.cancel();
                                }
                                else{
                                    agenda.setStatus("0");
                                    moveToAgenda(model,agenda);
                                    progressDialog.cancel();
                                }
                            }
                            else{
                                agenda.setStatus("0");
                                moveToAgenda(model,agenda);
                                progressDialog.cancel();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    else{
                        agenda.setStatus("0");
                        moveToAgenda(model,agenda);
                        progressDialog.cancel();
                    }
                }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity baseClass = new BaseActivity();
                String errorMsg = baseClass.getMessage(error);
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), errorMsg,
                        Toast.LENGTH_SHORT).show();
                agenda.setStatus("0");
                moveToAgenda(model,agenda);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Shows a one-time guide on the first button: finds the entry for screen "VBCard" in the
     * stored coach-mark list, shows the guide if its flag is true, clears the flag and saves the
     * list. Title and text are set only in visitor and chat modes; other modes keep the fields'
     * previous values.
     */
    private void showCoachMarks() {

        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        if(activity.equals("visitor_list")){
            coachMarkTitle =  getString(R.string.start_networking);
            coachMarkDescription = getString(R.string.visitor_button);
        }
        else if(activity.equals("chat_list")){
            coachMarkTitle = getString(R.string.agenda_coach);
            coachMarkDescription = getString(R.string.agenda_coah_desc);
        }
        String screenName = "VBCard";

        ArrayList<CoachMarkScreenData> screenDataArrayList = coachMarksSaveddData.getCoachMarkScreenData(this);

        if(screenDataArrayList!=null) {

            for (int i = 0; i < screenDataArrayList.size(); i++) {
                if (screenDataArrayList.get(i).getScreenName().equals(screenName)) {
                    if(screenDataArrayList.get(i).isShowCoachMark()) {
                        builder = new GuideView.Builder(this);
                        builder.setTitle(coachMarkTitle)
                                .setContentText(coachMarkDescription)
                                .setGravity(GuideView.Gravity.center)
                                .setTargetView(firstButton)
                                .setTitleTextSize(15)
                                .setContentTextSize(15)
                                .setDismissType(GuideView.DismissType.outside)
                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {

                                    }
                                });

                        mguideView = builder.build();

                        builder.setGravity(GuideView.Gravity.center);

                        mguideView.show();
                        screenDataArrayList.get(i).setShowCoachMark(false);
                    }

                    // The list is saved whenever the screen entry is found, even when no guide was
                    // shown.
                    coachMarksSaveddData.saveCoachMarkData(screenDataArrayList,this);

                }

            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything saved, including view state, so a recreated
        // instance rebuilds only from its intent.
        outState.clear();
    }

    /**
     * Opens the notes screen for the current session; session mode only, since agenda is null
     * elsewhere.
     */
    private void saveNotes() {

        Intent intent = new Intent(this , SaveNotes.class);
        intent.putExtra("agenda_model",agenda);
        startActivity(intent);


    }

    @Override
    public void onDateSelected(DateTime dateSelected) {

        // Month is abbreviated in the default locale, so the "meeting" parameter sent later is
        // "<year>-<month abbreviation>-<day>" plus the slot time.
        SimpleDateFormat df = new SimpleDateFormat("yyy-MMM-dd");
        selectedMeetingDate = df.format(dateSelected.toDate());
        this.selectedDateJoda = dateSelected;

    }

    /**
     * Builds the exhibitor meeting dialog: three fixed time slots, a horizontal date picker
     * starting on the event's first day, and a button that sends the request if the chosen day
     * lies within the event. Event start and end come from the event model in "yyyy-MMM-dd" form;
     * a parse failure is caught and leaves the previous values.
     */
    private void showScheduleMeetingDialog() {

        eventModel = AppController.getInstance().getEventModel();
        timeSlotExhibitor.clear();
        timeSlotExhibitor.add("9:00 AM-12:00 PM");
        timeSlotExhibitor.add("12:00 PM-15:00 PM");
        timeSlotExhibitor.add("15:00 PM-18:00 PM");

        try{
            jodaStartDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullStartDate());

        }catch(Exception e){
            e.printStackTrace();

        }
        try{
            jodaTEndDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullEndDate());

        }catch (Exception e){
            e.printStackTrace();
        }
        timeScheduleAdapter = new VenueListAdapter(timeSlotExhibitor,R.layout.time_slot_horizontal);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflaterAndroid.inflate(R.layout.schedule_meeting_exhibitor, null);
        TextView titleMain = dialogView.findViewById(R.id.title_main);
        this.picker = dialogView.findViewById(R.id.datePicker);
        TextView scheduleMeeting = dialogView.findViewById(R.id.schedule_meeting);
        RecyclerView scheduleList = dialogView.findViewById(R.id.schedule_list);
        scheduleList.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.HORIZONTAL,false));
        scheduleList.setAdapter(timeScheduleAdapter);
        titleMain.setText(getString(R.string.schedule_meeting));
// Whole-day span between event end and start; a start and end two days apart give 2.
int diff = (int) (jodaTEndDate.getMillis() - jodaStartDate.getMillis()) / (24*60*60*1000);
        DateTime dateTime = new DateTime();
        // Days from now until the event start, truncated toward zero, so an event that has already
        // begun gives zero or a negative count.
        long difference = jodaStartDate.getMillis() - dateTime.getMillis();

        long diffDays = difference / (24*60*60*1000);
        int offset = (int) diffDays;

         // Events spanning more than 8 days show that many days in the picker; shorter events show
         // a fixed 7-day strip. Each case uses its own offset.
         if(diff > 8) {
             offset--;
             picker
                     .setListener(this) .setDays(diff)
                     .setOffset(offset - 1)
                     .showTodayButton(false)
                     .init();
         }
else {
             picker
                     .setListener(this) .setDays(7)
                     .setOffset(-offset)
                     .showTodayButton(false)
                     .init();
         }


        picker.setGravity(Gravity.CENTER_HORIZONTAL);

        picker.setDate(
                jodaStartDate);

        picker.setMotionEventSplittingEnabled(false);

        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        ImageView closeDialog = dialogView.findViewById(R.id.close_dialog);

        // A tap records the slot label and its index; the index alone chooses the times sent in
        // makeConnectionAuth.
        scheduleList.addOnItemTouchListener(new ChatActivity.RecyclerTouchListener(this, scheduleList, new ChatActivity.ClickListner() {
            @Override
            public void onClick(View view, int position) {
                selectedTimeSlot = timeSlotExhibitor.get(position);
                    selectedSlotIndex = position;
                }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        scheduleMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a date has been picked.
                if(StringChecker.isNotBlank(selectedMeetingDate)){

                   // The chosen day must lie between the event's start and end, inclusive by
                   // millisecond; otherwise a toast names the allowed day numbers and months.
                   if(selectedDateJoda.getMillis() >= jodaStartDate.getMillis() && selectedDateJoda.getMillis() <=jodaTEndDate.getMillis()) {

                       dialog.cancel();
                       makeConnectionAuth(vmpModelReceiverUser,"meetingSchedule");

                   }
                   else{
                       Toast.makeText(VBCard.this,"Select date between events dates "+jodaStartDate.getDayOfMonth()+" "+eventModel.getEventStartMonth() +
                               " to "+jodaTEndDate.getDayOfMonth()+" "+eventModel.getEventEndMonth(),Toast.LENGTH_SHORT).show();

                   }

                }
            }
        });

    }

    /**
     * Opens the Visitors screen to check people in to this session, passing the agenda id and the
     * already checked-in IDs; its 8001 result triggers a reload in onActivityResult. Offline taps
     * do nothing.
     */
    private void checkinVisitors() {
        if(ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), Visitors.class);
            intent.putExtra("agenda_id", vmpModelReceiverUser.getUserID());
            intent.putExtra("activity", "checkinVisitors");
            intent.putStringArrayListExtra("checkedInList", followerArray);
            startActivityForResult(intent, 8001);
        }
    }

    /**
     * Shows who has checked in to the session: fetches the session's followers, keeps those with a
     * check-in time, and shows up to five round avatars plus a "+N" count. The lists are cleared
     * first so a reload after check-in does not duplicate entries.
     */
    private void loadCheckedInVisitor() {

        if (checkedInImageUrls != null) {
            checkedInImageUrls.clear();
        }
        if (followerArray != null) {
            followerArray.clear();
        }

        checkedInVisitorLL = findViewById(R.id.checked_in_visitors_ll);
        checkedInVisitors = findViewById(R.id.checked_in_visitors);
        checkedInVisitors.setVisibility(View.VISIBLE);
        visitorOne = findViewById(R.id.visitor_one);
        visitorTwo = findViewById(R.id.visitor_two);
        visitorThree = findViewById(R.id.visitor_three);
        visitorFour = findViewById(R.id.visitor_four);
        visitorFive = findViewById(R.id.visitor_five);
        more = findViewById(R.id.visitor_six);
        addMore = findViewById(R.id.add_more);
        agendaFollowResponse = new ResAgendaFollow();

        AppController.getInstance().getEventStatus();

        if (checkedInVisitorLL.getVisibility() == View.GONE) {
            checkedInVisitorLL.setVisibility(View.VISIBLE);
        }
        if (more.getVisibility() == View.GONE) {
            more.setVisibility(View.VISIBLE);
        }
        addMore.setText(getString(R.string.check_in_user));
        if (showProgressBar.getVisibility() == View.GONE) {
            showProgressBar.setVisibility(View.VISIBLE);
        }
        // The check-in button appears only for app organisers and event contacts.
        if (user.isAPPOrganiser() || user.isEventContact()) {
            addMore.setVisibility(View.VISIBLE);
        } else {
            addMore.setVisibility(View.GONE);
        }
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed ID gets the login dialog instead of the check-in screen.
                if (user.getUserID().equals("123456789")) {
                    AlertDialogController.show(getBaseContext(), "login");
                    return;
                }
                checkinVisitors();
            }
        });
        if (user.isEventContact() || user.isAPPOrganiser()) {
            addMore.setVisibility(View.VISIBLE);
        }

        // Follower list is requested per session by its agenda id.
        final String url = "https://api.events.example/index.php/v1//agenda/follower/" + getString(R.string.api_key)
                + "?agendaId=" + agenda.getAgendaID();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The body is parsed only when a status object exists; otherwise the progress bar
                // is simply hidden.
                if (response.optJSONObject("status") != null) {
                    agendaFollowResponse = gson.fromJson(response.toString(), ResAgendaFollow.class);
                    if (agendaFollowResponse.status.code == 1) {

                        // Parsing the  response
                        if (agendaFollowResponse.data.size() > 0) {

                            for (int i = 0; i < agendaFollowResponse.data.size(); i++) {
                                String followerId = agendaFollowResponse.data.get(i).followerId;

                                // Followers without a check-in time are skipped, so both lists
                                // hold only checked-in people, in server order.
                                if (StringChecker.isNotBlank(agendaFollowResponse.data.get(i).checkinTime)) {
                                    followerArray.add(followerId);
                                    String value = agendaFollowResponse.data.get(i).followerData.profilePicture;
                                    checkedInImageUrls.add(value);
                                }
                            }
                        }
                        // More than five fills all five slots and shows the remainder; eight
                        // checked-in people show five avatars and "+3".
                        if (checkedInImageUrls.size() > 5) {
                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            Picasso.get().load(checkedInImageUrls.get(1)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorTwo);
                            Picasso.get().load(checkedInImageUrls.get(2)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorThree);
                            Picasso.get().load(checkedInImageUrls.get(3)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorFour);
                            Picasso.get().load(checkedInImageUrls.get(4)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorFive);
                            more.setText("+" + String.valueOf(checkedInImageUrls.size() - 5));

                        } else if (checkedInImageUrls.size() == 5) {
                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            Picasso.get().load(checkedInImageUrls.get(1)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorTwo);
                            Picasso.get().load(checkedInImageUrls.get(2)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorThree);
                            Picasso.get().load(checkedInImageUrls.get(3)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorFour);
                            Picasso.get().load(checkedInImageUrls.get(4)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorFive);

                            more.setVisibility(View.GONE);

                        } else if (checkedInImageUrls.size() == 4) {
                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            Picasso.get().load(checkedInImageUrls.get(1)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorTwo);
                            Picasso.get().load(checkedInImageUrls.get(2)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorThree);
                            Picasso.get().load(checkedInImageUrls.get(3)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorFour);

                            more.setVisibility(View.GONE);

                        } else if (checkedInImageUrls.size() == 3) {
                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            Picasso.get().load(checkedInImageUrls.get(1)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorTwo);
                            Picasso.get().load(checkedInImageUrls.get(2)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorThree);

                            // With fewer than five, the extra slots and the counter are hidden.
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else if (checkedInImageUrls.size() == 2) {
                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            Picasso.get().load(checkedInImageUrls.get(1)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorTwo);

                            visitorThree.setVisibility(View.GONE);
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);

                        } else if (checkedInImageUrls.size() == 1) {

                            Picasso.get().load(checkedInImageUrls.get(0)).resize(100, 100).transform(new CropCircleTransformation())
                                    .into(visitorOne);
                            visitorTwo.setVisibility(View.GONE);
                            visitorThree.setVisibility(View.GONE);
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else {
                            // With nobody checked in, organisers see a prompt to start check-ins
                            // built from the visitor tab name, while others lose both the avatar
                            // row and the button.
                            if (user.isAPPOrganiser() || user.isEventContact()) {
                                checkedInVisitorLL.setVisibility(View.GONE);
                                addMore.setText("Start checked-In " + tabNameModel.getVisitorTab());
                            } else {
                                addMore.setVisibility(View.GONE);
                                checkedInVisitorLL.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // A status code other than 1 is handled like an empty list.
                        if (user.isEventContact() || user.isAPPOrganiser()) {
                            checkedInVisitorLL.setVisibility(View.GONE);
                            addMore.setText("Start checked-In " + tabNameModel.getVisitorTab());
                        }
                        else{
                            addMore.setVisibility(View.GONE);
                            checkedInVisitorLL.setVisibility(View.GONE);
                        }
                    }
                }

                // The progress bar is hidden once any response has been handled.
                if(showProgressBar.getVisibility() == View.VISIBLE){
                    showProgressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The no-internet toast is chosen by exact match on the connection error text from
                // getMessage; every other error shows the generic message.
                if (getMessage(error).equals("Connection error.Please try again.")) {
                    Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT).show();
                }
                if(showProgressBar.getVisibility() == View.VISIBLE){
                    showProgressBar.setVisibility(View.GONE);
                }


            }
        });

        AppController.getInstance().addToRequestQueue(request);


    }

}
