/*
 * Binds a list of Agenda items to agenda rows and handles per-session reminders. getView inflates
 * a fresh row for each position and fills in the title, date header, hall, times and up to two
 * round speaker images. It dims or marks the row from the event status and the session type.
 * Tapping a row opens VBCard for a result. Tapping the reminder icon opens a dialog; each choice
 * subtracts minutes from the session start and posts the alert time through the app request queue.
 * A successful reply updates the Agenda in place, sets the activity result and refreshes the list.
 * updateReminder lets the host copy reminder state back in.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.VBCard;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.Agenda;
import com.model.CoachMarkScreenData;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class EventAgendaAdapter extends ArrayAdapter<Agenda> {

    /**
     * Reassigned on every getView call, so it only ever points at the row built most recently.
     */
    Holder holder = null;
    /**
     * The same list is handed to the superclass, so getCount, the previous-date lookup and
     * updateReminder all read the data the adapter displays.
     */
    List<Agenda> agendas;
    /**
     * Shared by every row and listener. Each click listener reloads it with getItem(position)
     * before use, so it acts on the item of its own row and not on the last row bound.
     */
    Agenda currentAgenda;
    /**
     * postDate and newTime are written by substractTime, and postDate is also its return value. If
     * parsing fails, the method returns whatever an earlier call left there, or null if there was
     * no earlier call.
     */
    String reminderTitle,queryString,eventId,postDate,newTime;
    int layoutResId;
    Activity activity;
    /**
     * Set only when row 0 is built. It is the target of the coach mark and is compared against the
     * dismissed view in onDismiss.
     */
    RelativeLayout reminderCoachView;
    String screenType;
    GuideView guideView;
    GuideView.Builder guideBuilder;
    PublisherAdRequest adRequest;
    User user;
    /**
     * Read once in the constructor and compared with "eventOver" and "eventStarted" in getView.
     * Later status changes are not seen until a new adapter is created.
     */
    String eventStatus;
    Context context;

    /**
     * The Activity serves both as the Context and as the target of startActivityForResult and
     * setResult. The event status and the saved user are taken from AppController once, here. One
     * ad request is built and reused for every ad slot.
     */
    public EventAgendaAdapter(Activity context, int layoutResId,List<Agenda> data, String eventId,String screenType) {
        super(context, layoutResId, data);
        this.layoutResId = layoutResId;
        this.context = context;
        reminderTitle=getContext().getString(R.string.set_reminder_title);
        this.screenType = screenType;
        this.activity = context;
        this.eventId = eventId;
        this.agendas = data;
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        adRequest = new PublisherAdRequest.Builder().build();
        user = AppController.getInstance().getSavedUser();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated on each call. Every view therefore
        // starts from the layout defaults, which is why the branches below only change visibility
        // in some cases.
        View row = inflater.inflate(R.layout.agenda_row, parent, false);
        holder = new Holder();
        holder.tvTitle = (TextView) row.findViewById(R.id.tv_agenda_title);
        holder.tvTime = (TextView) row.findViewById(R.id.tv_agenda_time);
        holder.tvDes = (TextView) row.findViewById(R.id.tv_agenda_des);
        holder.tvDate = (TextView) row.findViewById(R.id.tv_agenda_date);
        holder.dateLayout = (LinearLayout) row.findViewById(R.id.datelayout);
        holder.agendaBg = (LinearLayout) row.findViewById(R.id.ll_agenda_bg);
        holder.llMain = (LinearLayout) row.findViewById(R.id.ll_main);
        holder.tvEndTime = (TextView) row.findViewById(R.id.agenda_endtime);
        holder.colorView = row.findViewById(R.id.color_view);
        holder.reminderIcon = (ImageView) row.findViewById(R.id.agendaReminder);
        holder.speakerOne = (ImageView) row.findViewById(R.id.speaker_one);
        holder.speakerTwo = (ImageView) row.findViewById(R.id.speaker_two);
        holder.moreSpeaker = (TextView) row.findViewById(R.id.more_speaker);
        holder.onGoing = row.findViewById(R.id.on_going);
        holder.fullAgenda = (LinearLayout) row.findViewById(R.id.full_agenda);
        holder.publisherAdView = (PublisherAdView) row.findViewById(R.id.publisherAdView);
        // The coach mark is tied to the first row only; showCoachMarks needs reminderCoachView to
        // be set before it runs.
        if (position == 0)
        {
            reminderCoachView = (RelativeLayout) row.findViewById(R.id.reminder_coach_marks);
            showCoachMarks();
        }
        // The ad slot appears only on the third row (position 2) and only for a "basic"
        // subscription. At position 2 with any other subscription, the slot keeps its layout
        // default. All other rows hide it.
        if (position == 2){
            if (user.getOdashSubscription().equals("basic")) {
                holder.publisherAdView.setVisibility(View.VISIBLE);
                holder.publisherAdView.loadAd(adRequest);
            }
        }else {
            holder.publisherAdView.setVisibility(View.GONE);
        }
        row.setTag(holder);
        // If getItem throws, the exception is printed and currentAgenda keeps the item it held
        // before.
        try {
            currentAgenda = getItem(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Color.parseColor takes strings such as "#FF0000". DARKEN blends that color into the
        // existing background of the color strip.
        if (StringChecker.isNotBlank(currentAgenda.getColor())){
            holder.colorView.getBackground().setColorFilter(Color.parseColor(currentAgenda.getColor()),PorterDuff.Mode.DARKEN);
        }
        // Status "1" with a non-blank alert time shows the added-alarm icon, and status "0" shows
        // the add-alarm icon. Any other value, or "1" with a blank alert time, leaves the icon
        // from the layout.
        String status = currentAgenda.getStatus();
        if (StringChecker.isNotBlank(status)) {
            if (status.equals("1") && StringChecker.isNotBlank(currentAgenda.getAlertTime())) {
                holder.reminderIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));
            } else if (status.equals("0")) {
                holder.reminderIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.add_alarm));
            }
        }
        if (holder.fullAgenda.getVisibility()==View.GONE){
            holder.fullAgenda.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(currentAgenda.getTitle());
        holder.tvDate.setText(currentAgenda.getDate());

        // One speaker fills the first image and two speakers fill both. More than two fill both
        // images plus a "+N more" label. With no speakers, both images keep their layout
        // visibility. An image is only shown when its URL is not blank. Picasso loads it
        // asynchronously, resized to 100x100 and cropped to a circle.
        if (currentAgenda.getSpeaker().size() == 1){
            if (StringChecker.isNotBlank(currentAgenda.getSpeaker().get(0).getImg_url())){
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get().load(currentAgenda.getSpeaker().get(0).getImg_url())
                        .resize(100,100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
        }
        else if (currentAgenda.getSpeaker().size() == 2){
            if (StringChecker.isNotBlank(currentAgenda.getSpeaker().get(0).getImg_url())){
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get().load(currentAgenda.getSpeaker().get(0).getImg_url())
                        .resize(100,100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
            if (StringChecker.isNotBlank(currentAgenda.getSpeaker().get(1).getImg_url())){
                holder.speakerTwo.setVisibility(View.VISIBLE);
                Picasso.get().load(currentAgenda.getSpeaker().get(1).getImg_url())
                        .resize(100,100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerTwo);
            }
        }
        else if (currentAgenda.getSpeaker().size() > 2){
            if (StringChecker.isNotBlank(currentAgenda.getSpeaker().get(0).getImg_url())){
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get().load(currentAgenda.getSpeaker().get(0).getImg_url())
                        .resize(100,100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
            if (StringChecker.isNotBlank(currentAgenda.getSpeaker().get(1).getImg_url())){
                holder.speakerTwo.setVisibility(View.VISIBLE);
                Picasso.get().load(currentAgenda.getSpeaker().get(1).getImg_url())
                        .resize(100,100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerTwo);
            }
            holder.moreSpeaker.setVisibility(View.VISIBLE);
            // Counts the speakers not pictured. For example, five speakers give " +3 more".
            String moreSpeaker = String.valueOf(currentAgenda.getSpeaker().size() - 2);
            holder.moreSpeaker.setText(" +"+moreSpeaker+" more");
        }
        // Rows with no hall hide the description line instead of showing empty text.
        if (StringChecker.isNotBlank(currentAgenda.getHall())){
            holder.tvDes.setText(currentAgenda.getHall());
        }else {
            holder.tvDes.setVisibility(View.GONE);
        }
        // getTime() decides whether times are shown at all, but the text shown comes from
        // getStartTime and getEndTime.
        if (StringChecker.isBlank(currentAgenda.getTime())){
            if (holder.tvTime.getVisibility() == View.VISIBLE){
                holder.tvTime.setVisibility(View.GONE);
                holder.tvEndTime.setVisibility(View.GONE);
            }
        }
        else {
            holder.tvTime.setText(currentAgenda.getStartTime());
            holder.tvEndTime.setText(currentAgenda.getEndTime());
        }
        // The date header is shown only when the date differs from the previous item's date, and
        // always on row 0. For dates A, A, B the header appears on rows 0 and 2. Any exception
        // here, such as a null previous date, hides the header.
        if (StringChecker.isNotBlank(currentAgenda.getDate())){
            try {
                if (position != 0) {
                    Agenda previousEvent = agendas.get(position - 1);
                    String previousDate = previousEvent.getDate();
                    String currentDate = currentAgenda.getDate();
                    if (previousDate.equals(currentDate)) {
                        holder.dateLayout.setVisibility(View.GONE);
                    } else {
                        holder.dateLayout.setVisibility(View.VISIBLE);
                        holder.tvDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    holder.tvDate.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e){
                holder.dateLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        // Once the event is over, every row is dimmed to half opacity and its reminder icon is
        // hidden.
        if (eventStatus.equals("eventOver")){
            if (holder.reminderIcon.getVisibility() == View.VISIBLE) {
                holder.reminderIcon.setVisibility(View.GONE);
            }
            holder.agendaBg.setAlpha(0.5f);
        }
        else if (eventStatus.equals("eventStarted")){

            // A running session gets a blinking "on going" marker. The alpha goes from 1 to 0 in
            // 1200 ms and then reverses, repeated 1000 times, so it runs for 1001 × 1.2 s ≈ 20
            // minutes. The reminder icon is hidden and disabled because the session has already
            // started.
            if (currentAgenda.getSessionType().equals("sessionStarted")){
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(1200); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(1000);
                anim.setRepeatMode(Animation.REVERSE);
                holder.onGoing.setVisibility(View.VISIBLE);
                holder.onGoing.setAnimation(anim);
                holder.reminderIcon.setVisibility(View.GONE);
                holder.reminderIcon.setSelected(false);
                holder.reminderIcon.setEnabled(false);
            }

            else if (currentAgenda.getSessionType().equals("sessionEnd")){
                holder.agendaBg.setAlpha(0.5f);
                holder.reminderIcon.setVisibility(View.GONE);
                holder.onGoing.setVisibility(View.INVISIBLE);
            }
        }

        // Agenda fields are packed into SpeakerAndVisitorModel setters under other names: title
        // into name, time into title, type into summary, description into company, tab into city,
        // ID into userID and status into accessKey. VBCard receives the full Agenda as well. The
        // number 5553 is used here as the request code and as the result code in setReminder.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                currentAgenda = getItem(position);
                speakerAndVisitorModel.setName(currentAgenda.getTitle());
                speakerAndVisitorModel.setTitle(currentAgenda.getTime());
                speakerAndVisitorModel.setSummary(currentAgenda.getType());
                speakerAndVisitorModel.setCompany(currentAgenda.getDes());
                speakerAndVisitorModel.setCity(currentAgenda.getTab());
                speakerAndVisitorModel.setUserID(currentAgenda.getAgendaID());
                speakerAndVisitorModel.setAccessKey(currentAgenda.getStatus());

                Intent intent = new Intent(getContext(),VBCard.class);
                intent.putExtra("listData",speakerAndVisitorModel);
                intent.putExtra("position",position);
                intent.putExtra("agendaModel", currentAgenda);
                intent.putExtra("activity" , "agenda_list");
                activity.startActivityForResult(intent,5553);
            }
        });

        holder.reminderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users with the fixed ID checked here are sent to the login prompt instead of the
                // reminder dialog. Everyone else needs connectivity before the dialog opens.
                if (!user.getUserID().equals("123456789")) {

                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        currentAgenda = getItem(position);
                        showReminderBoxDialog(currentAgenda);
                    } else
                        Toast.makeText(getContext(), "Please enable your Internet to set reminder", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogController.show(activity , "login");
                }
            }
        });
        return row;

    }
    /**
     * Returns the first limit characters. Null or empty input is returned as is. limit must not
     * exceed the string length, or substring throws StringIndexOutOfBoundsException.
     */
    private String getShortDescription(String des,int limit){
        if (!TextUtils.isEmpty(des)){
            return des.substring(0,limit);
        }
        return des;
    }

    @Override
    public int getCount() {
        // Counts the list held by this adapter directly.
        return agendas.size();
    }

    /**
     * View references for one row, set as the row's tag.
     */
    static class Holder{
        TextView tvDate;
        TextView tvTime;
        TextView tvTitle;
        TextView tvDes;
        TextView tvEndTime;
        LinearLayout dateLayout;
        LinearLayout agendaBg;
        LinearLayout llMain;
        View colorView;
        View onGoing;
        ImageView reminderIcon, speakerOne, speakerTwo;
        TextView moreSpeaker;
        LinearLayout fullAgenda;
        PublisherAdView publisherAdView;
    }

    /**
     * The title reads "modify" when a reminder already exists (status "1") and "set" otherwise.
     * The tick marks the current choice by testing setBefore for "10", then "30", then "60", and
     * the first match wins; for example, "30 minutes" ticks the thirty-minute option. getStatus
     * and getSetBefore must be non-null here.
     */
    private void showReminderBoxDialog(final Agenda agenda){
        if (agenda.getStatus().equals("1")){
            reminderTitle = context.getString(R.string.modify_reminder_alert);
        }else {
            reminderTitle = context.getString(R.string.set_reminder_title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.set_reminder_dialog,null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        ImageView img_tenMinutes = (ImageView)view.findViewById(R.id.ten_minutes);
        ImageView img_thirtyMinutes = (ImageView) view.findViewById(R.id.thirty_minutes);
        ImageView img_sixtyMinutes = (ImageView) view.findViewById(R.id.sixty_minutes);
        TextView subject = (TextView)view.findViewById(R.id.text_subject);
        ImageView no_alert = (ImageView)view.findViewById(R.id.no_alert);
        ImageView tick_ten = (ImageView) view.findViewById(R.id.tick_ten);
        ImageView tick_thirty = (ImageView) view.findViewById(R.id.tick_thirty);
        ImageView tick_sixty = (ImageView) view.findViewById(R.id.tick_sixty);

        if (agenda.getSetBefore().contains("10")){
            tick_ten.setVisibility(View.VISIBLE);
        }
        else if (agenda.getSetBefore().contains("30")){
            tick_thirty.setVisibility(View.VISIBLE);
        }
        else if (agenda.getSetBefore().contains("60")){
            tick_sixty.setVisibility(View.VISIBLE);
        }

        subject.setText(reminderTitle);

        // If a reminder exists, this posts a removal with the "noAlert" marker. Otherwise it just
        // closes. The dialog is dismissed on every path, before the request returns.
        no_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(agenda.getStatus())) {
                    {
                        if (agenda.getStatus().equals("1")) {
                            setReminder(agenda, "noAlert", "-");
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        // 600000 ms is 10 minutes. The option string "10" tells setReminder which labels to store
        // on success. The post time is the simple date, a space, and then the date-time string
        // returned by substractTime.
        img_tenMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long beforeMillis = 600000;
                String date = substractTime(agenda.getDateSimple(), agenda.getStartTime(), beforeMillis);

                agenda.setPostTime(agenda.getDateSimple() + " "  + date);
                setReminder(agenda, date, "10");
                dialog.dismiss();
            }
        });
        img_thirtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1800000 ms is 30 minutes. The flow is the same as for the ten-minute option,
                // with option "30".
                long beforeMillis = 1800000;
                String date = substractTime(agenda.getDateSimple(), agenda.getStartTime(), beforeMillis);
                agenda.setPostTime(agenda.getDateSimple() + " " + date);
                setReminder(agenda, date, "30");
                dialog.dismiss();
            }
        });
        img_sixtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 3600000 ms is 60 minutes. The flow is the same as for the other options, with
                // option "60".
                long beforeMillis = 3600000;
                String date = substractTime(agenda.getDateSimple(), agenda.getStartTime(), beforeMillis);
                agenda.setPostTime(agenda.getDateSimple() + " " + date);
                setReminder(agenda, date, "60");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Converts a 12-hour start time to 24-hour form and joins it to the date. The result is parsed
     * in the default time zone, sub milliseconds are subtracted, and the new instant is formatted
     * as "yyyy-MM-dd HH:mm:ss". For example, "09:15 AM" with 600000 becomes 09:05:00 on the same
     * date. "12:30 AM" with 3600000 becomes 23:30:00 on the previous date.
     */
    private String substractTime(String date ,String time,long sub){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // "hh:mm a" with the English locale expects input such as "07:45 PM". Other shapes
            // throw ParseException.
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date oldTime = parseFormat.parse(time);
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            newTime = displayFormat.format(oldTime);

            Date startDate = simpleDateFormat.parse(date + "T" + newTime);
             long startMillis = startDate.getTime();
             long reminderMillis = startMillis-sub;
             // The millisecond value passes through a String and a Timestamp and back to a Date,
             // which gives the same instant that is formatted below.
             postDate = String.valueOf(reminderMillis);
             Timestamp toDateStamp = new Timestamp(Long.parseLong(postDate));
             Date now = new Date(toDateStamp.getTime());
             SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
             postDate = formatDate.format(now);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return postDate;
    }

    /**
     * Sends an agenda_follow POST for "agenda_" plus the agenda ID. postTime "noAlert" sends
     * status "2" in place of an alert_time. The progress dialog stays up until a response or an
     * error arrives. option selects the labels stored on success.
     */
    private void setReminder(final Agenda agenda, final String postTime , final String option) {
        queryString = "?Screen=Profile&&action=connection"+AppController.getInstance().withoutQuestion("abc");
        final String url = "https://api.events.example/index.php/v2/auth/" + queryString;
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        final User currentUser = AppController.getInstance().getSavedUser();
        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();

        final Map<String, String> params = new HashMap<String, String>();
        // The user parameter joins the user ID and the encode key with underscores, after the
        // "encode_" prefix.
        params.put("user", "encode_" + currentUser.getUserID() + "_" + currentUser.getEncodeKey());
        params.put("key",getContext().getString(R.string.api_key));
        params.put("euser","1");
        params.put("source",getContext().getString(R.string.api_user)+getContext().getString(R.string.app_id));
        params.put("action", "agenda_follow");
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("entity", "agenda_" + agenda.getAgendaID());
        if (postTime.equals("noAlert")){
            params.put("status","2");
        }else {
            params.put("alert_time", postTime);
        }
        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only server status "1" changes the Agenda. The option picks the
                        // setBefore and alert-time labels, and the status becomes "1". A removal
                        // then overrides this: status "0", an empty setBefore, and on the
                        // AgendaFavourite screen the item is dropped from the list. setResult and
                        // notifyDataSetChanged make the host activity and the rows reflect the
                        // change.
                        if (jsonObject != null) {
                            String status = jsonObject.optString("status");
                            if (status.equals("1")) {
                                if (option.equals("10")){
                                    agenda.setSetBefore("10 minutes");
                                    agenda.setAlertTime("10");
                                }
                                else if (option.equals("30")){
                                    agenda.setSetBefore("30 minutes");
                                    agenda.setAlertTime("30 minutes");
                                }
                                else if (option.equals("60")){
                                    agenda.setSetBefore("60 minutes");
                                    agenda.setAlertTime("60 minutes");
                                }
                                AppController.getInstance().trackEvent("Agenda Screen", "Reminder Session", currentUser.getUserID());
                                progressDialog.dismiss();
                                agenda.setStatus("1");
                                if (postTime.equals("noAlert")){
                                    agenda.setStatus("0");
                                    Toast.makeText(context, context.getString(R.string.your_reminder_successfully_removed), Toast.LENGTH_SHORT).show();
                                    agenda.setSetBefore("");
                                    if (screenType.equals("AgendaFavourite")){
                                        // ArrayAdapter.remove takes the item out of the backing
                                        // list, so the favourites screen loses the row
                                        // immediately.
                                        remove(agenda);
                                    }
                                }else {
                                Toast.makeText(getContext(), context.getString(R.string.your_reminder_successfully_added), Toast.LENGTH_SHORT).show();
                                }
                                activity.setResult(5553);
                                notifyDataSetChanged();
                            }
                            else if (status.equals("0")){
                                progressDialog.dismiss();
                                String msg = jsonObject.optString("message");
                                Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the progress dialog. The Agenda and the icon
                // stay as they were.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public final Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return super.getParams();
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Looks up the saved "agendaTab" entry. If its flag is set, it shows a GuideView on the first
     * row's reminder area and clears the flag, so rebinding row 0 does not show it again. The list
     * is saved back whenever that entry is found. onDismiss stops when the dismissed view is the
     * target itself; otherwise it rebuilds and shows the guide again.
     */
    public void showCoachMarks(){
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();

        final ArrayList<CoachMarkScreenData> coachMarkScreenData = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        for (int i=0;i<coachMarkScreenData.size();i++){
            if (coachMarkScreenData.get(i).getScreenName().equals("agendaTab")){
                if (coachMarkScreenData.get(i).isShowCoachMark()){
                    guideBuilder = new GuideView.Builder(getContext())
                            .setTitle(AppController.getInstance().getEventModel().getTabName().getAgendaTab()+" "+context.getString(R.string.agenda_title))
                            .setTargetView(reminderCoachView)
                            .setGravity(GuideView.Gravity.center)
                            .setDismissType(GuideView.DismissType.outside)
                            .setContentText(context.getString(R.string.adenda_description)+" "+AppController.getInstance().getEventModel().getTabName().getAgendaTab())
                            .setGuideListener(new GuideView.GuideListener() {
                                @Override
                                public void onDismiss(View view) {
                                    if (view.getId() == reminderCoachView.getId()){
                                        return;
                                    }
                                    guideView = guideBuilder.build();
                                    guideBuilder.setGravity(GuideView.Gravity.center);
                                    guideView.show();
                                }
                            });
                    guideView = guideBuilder.build();
                    guideView.show();
                    coachMarkScreenData.get(i).setShowCoachMark(false);
                }
                coachMarksSaveddData.saveCoachMarkData(coachMarkScreenData,getContext());
            }
        }
    }
    /**
     * Matches items by agenda ID and copies the alert time, setBefore and status from the given
     * Agenda. Every item with that ID is updated, with one refresh per match. An ID with no match
     * changes nothing.
     */
    public void updateReminder(Agenda currentAgenda){
        for (int i=0;i<agendas.size();i++){
            if (agendas.get(i).getAgendaID().equals(currentAgenda.getAgendaID())){
                agendas.get(i).setAlertTime(currentAgenda.getAlertTime());
                agendas.get(i).setSetBefore(currentAgenda.getSetBefore());
                agendas.get(i).setStatus(currentAgenda.getStatus());
                notifyDataSetChanged();
            }
        }
    }
}
