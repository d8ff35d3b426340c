package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Listner.RegistrationCallBack;
import com.google.android.gms.maps.GoogleMap;
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.EventModel;
import com.model.ResModelEventDetailNew;
import com.model.SpeakerAndVisitorModel;
import com.model.TabData;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback {
    private TextView agendaCount;
    private LinearLayout agendaLayout;
    private RelativeLayout agendaLayoutRl;
    private ImageView agendaProfile;
    private AgendaTabFilter agendaTabFilter;
    private TableLayout agendaTableLayout;
    private AlphaAnimation blinkanimation;
    BroadcastReceiver broadcastReceiver;
    private int dayTpe;
    private String daysType;
    private ProgressBar detailPDialog;
    BroadcastReceiver secondReceiver;
    private EventModel evModel;
    private TextView fullAgendaButton, fullSchedule;
    View rootView;
    private ProgressDialog pDialog;
    String textValue;
    int activeSessionCount;
    private String website;
    private boolean eventStarted;
    private ArrayList<String> daysArray, venues, types;
    List<Agenda> agendaList;


    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> agenda) {
        fullSchedule.setText(getString(R.string.full_agenda) + " " + ((MainActivity) getActivity()).agendaTabName);
        List<TabData> tabList = new ArrayList<>();
        TabData tabData = new TabData();
        agendaTableLayout.removeAllViews();
        Agenda agenda1 = new Agenda();
        AppLog.d("agenda =>" + agenda.size());
        String agendaTbl = ((MainActivity) getActivity()).agendaTabName;
        if (StringChecker.isNotBlank(agendaTbl)) {
            fullAgendaButton.setText(getString(R.string.tap_to_see_all) + " " + agendaTbl);
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(agendaProfile);
        }

        if (agenda.size() != 0 && StringChecker.isNotBlank(agendaTbl)) {
            agendaCount.setText(agenda.size()+" "+getString(R.string.sessions));
            for (int i = 0; i < agenda.size(); i++) {

                /*****  code for agenda fragments  ******/

                Agenda agenda2 = new Agenda();
                try {
                    if (StringChecker.isNotBlank(agenda.get(i).title)) {
                        agenda2.setTitle(agenda.get(i).title);
                    }
                    agenda2.setTitle(agenda.get(i).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (i > 0) {
                    if (agenda.get(i).days.equals(agenda.get(i - 1).days)) {
                        agenda2.setDays(daysType);
                    } else {
                        dayTpe = dayTpe + 1;
                        daysType = "Day " + String.valueOf(dayTpe);
                        agenda2.setDays(daysType);
                    }
                } else {
                    dayTpe = i + 1;
                    daysType = "Day " + String.valueOf(dayTpe);
                    agenda2.setDays(daysType);
                }

                try {

                    String s = agenda.get(i).description;
                    if (StringChecker.isNotBlank(s)) {
                        agenda2.setDes(s);
                        if (agenda.get(i).description.length() > 75) {
                            agenda2.setSelected(true);
                        } else {
                            agenda2.setSelected(false);
                        }
                    } else {
                        agenda2.setDes("");
                        agenda2.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                try {
                    String hall = agenda.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        agenda2.setHall(hall);
                        venues.add(hall.toUpperCase());
                    } else {
                        agenda2.setHall("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String agendaID = agenda.get(i).id;
                    if (StringChecker.isNotBlank(agendaID)) {
                        agenda2.setAgendaID(agendaID);
                    } else {
                        agenda2.setAgendaID("");
                    }
                } catch (Exception e) {
                    agenda2.setAgendaID("");
                }
                try {
                    String follow = agenda.get(i).follow.alertTime;
                    if (StringChecker.isNotBlank(follow)) {
                        agenda2.setAlertTime(follow);
                    } else {
                        agenda2.setAlertTime("");
                    }
                } catch (Exception e) {
                    agenda2.setAlertTime("");
                    e.printStackTrace();
                }
                try {
                    String follow = agenda.get(i).follow.status;
                    if (StringChecker.isNotBlank(follow)) {
                        agenda2.setStatus(follow);
                    } else {
                        agenda2.setStatus("");
                    }
                } catch (Exception e) {
                    agenda2.setStatus("");
                    e.printStackTrace();
                }

                try {
                    String rating = agenda.get(i).follow.rating;
                    if (StringChecker.isNotBlank(rating)) {
                        agenda2.setSessionRating(rating);
                    } else {
                        agenda2.setSessionRating("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String addReminder = agenda.get(i).follow.setBefore;
                    if (StringChecker.isNotBlank(addReminder)) {
                        agenda2.setSetBefore(addReminder);
                    } else {
                        agenda2.setSetBefore("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String daysFilter = null;
                try {
                    daysFilter = agenda.get(i).days;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringChecker.isNotBlank(daysFilter)) {
                    daysArray.add(daysFilter.toUpperCase());
                    SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
                    SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat informat2 = new SimpleDateFormat("dd MMMM");
                    agenda2.setDateSimple(agenda.get(i).days);
                    Date d = null;

                    try {
                        d = informat.parse(daysFilter);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String weekday_name = outFormat.format(d);
                    String Date = informat2.format(d);
                    agenda2.setDate(weekday_name + ", " + Date);

                }

                try {
                    if (StringChecker.isNotBlank(agenda.get(i).Start_time) && StringChecker.isNotBlank(agenda.get(i).end_time)) {

                        agenda2.setTime(agenda.get(i).Start_time + " to " + agenda.get(i).end_time);
                        agenda2.setStartTime(agenda.get(i).Start_time);
                        agenda2.setEndTime(agenda.get(i).end_time);
                    } else {
                        agenda2.setTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String type = agenda.get(i).type;
                    if (StringChecker.isNotBlank(type)) {
                        agenda2.setType(type);
                        types.add(type.toUpperCase());
                    } else {
                        agenda2.setType("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String color = agenda.get(i).color;
                    if (StringChecker.isNotBlank(color)) {
                        agenda2.setColor(color.replaceAll(" ", ""));
                    } else {
                        agenda2.setColor("#bfbfbf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (eventStarted && StringChecker.isNotBlank(agenda.get(i).days) && StringChecker.isNotBlank(agenda.get(i).Start_time) && StringChecker.isNotBlank(agenda.get(i).end_time)) {
                    String isSessionStarted = isSessionActive(agenda.get(i).days, agenda.get(i).Start_time, agenda.get(i).end_time);
                    if (isSessionStarted.equals("sessionStarted")) {
                        agenda2.setSessionType("sessionStarted");
                        activeSessionCount++;
                    } else if (isSessionStarted.equals("priorToSession")) {
                        activeSessionCount++;
                        agenda2.setSessionType("priorToSession");
                    } else {
                        agenda2.setSessionType("sessionEnd");
                    }
                }
                ArrayList<SpeakerAndVisitorModel> deligateData1 = new ArrayList<>();

                List<ResModelEventDetailNew.Data.Schedule.Delegate> deligateData = null;
                try {
                    deligateData = agenda.get(i).delegate;

                } catch (Exception e) {
                    e.printStackTrace();

                }

                if (deligateData != null && deligateData.size() > 0) {
                    for (int j = 0; j < deligateData.size(); j++) {

                        SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                        String name = "", image = "", designation = "", country = "", about = null, linkedIn, fb, id, city;
                        String companyName = null;
                        try {
                            name = deligateData.get(j).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            image = deligateData.get(j).image;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            designation = deligateData.get(j).title;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            country = deligateData.get(j).location.country;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            about = deligateData.get(j).about;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            companyName = deligateData.get(j).website;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            linkedIn = deligateData.get(j).linkedIn;
                        } catch (Exception e) {
                            linkedIn = null;
                            e.printStackTrace();
                        }
                        try {
                            fb = deligateData.get(j).facebook;
                        } catch (Exception e) {
                            fb = null;
                            e.printStackTrace();
                        }
                        try {
                            id = deligateData.get(j).id;
                        } catch (Exception e) {
                            id = null;
                            e.printStackTrace();
                        }
                        city = deligateData.get(j).location.city;
                        if (StringChecker.isNotBlank(city)) {
                            model.setCity(city);
                        }
                        try {
                            if (StringChecker.isNotBlank(id)) {
                                model.setUserID(id);
                            } else {
                                model.setUserID("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(name)) {
                                model.setName(name);
                            } else {
                                model.setName("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(image)) {
                                model.setImg_url(image);
                            } else {
                                model.setImg_url("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(designation)) {
                                model.setDesignation(designation);
                            } else {
                                model.setDesignation("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(country)) {
                                model.setCountry(country);
                            } else {
                                model.setCountry("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (StringChecker.isNotBlank(about)) {
                            model.setSummary(about);

                        }
                        if (StringChecker.isNotBlank(companyName)) {
                            model.setCompany(companyName);
                        }
                        if (StringChecker.isNotBlank(linkedIn)) {
                            model.setLinkedinUrl(linkedIn);
                        }
                        if (StringChecker.isNotBlank(fb)) {
                            model.setFbUrl(fb);
                        }

                        deligateData1.add(model);
                    }
                }
                agenda2.setSpeaker(deligateData1);

                //check is session started
                if ((eventStarted && agenda2.getSessionType().equals("sessionStarted")) || (eventStarted && agenda2.getSessionType().equals("priorToSession"))) {

                    if (activeSessionCount <= 3) {
                        TableRow agendaRow = new TableRow(getActivity());
                        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT);
                        agendaRow.setLayoutParams(rowParams);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder agedaFragmentHolderItem = new AgendaHolder();
                        agedaFragmentHolderItem.agendaTitle = (TextView) item.findViewById(R.id.tv_agenda_title);
                        agedaFragmentHolderItem.agendaStartTime = (TextView) item.findViewById(R.id.tv_agenda_time);
                        agedaFragmentHolderItem.agendaLayout = (LinearLayout) item.findViewById(R.id.ll_agenda_bg);
                        agedaFragmentHolderItem.agendaEndTime = (TextView) item.findViewById(R.id.agenda_endtime);
                        agedaFragmentHolderItem.agendaHAllNo = (TextView) item.findViewById(R.id.tv_agenda_des);
                        agedaFragmentHolderItem.agendaReminder = (ImageView) item.findViewById(R.id.agendaReminder);
                        agedaFragmentHolderItem.speakerOne = (ImageView) item.findViewById(R.id.speaker_one);
                        agedaFragmentHolderItem.speakerTwo = (ImageView) item.findViewById(R.id.speaker_two);
                        agedaFragmentHolderItem.moreSpeakerText = (TextView) item.findViewById(R.id.more_speaker);
                        agedaFragmentHolderItem.typeView = (View) item.findViewById(R.id.color_view);
                        agedaFragmentHolderItem.onGoingView = (View) item.findViewById(R.id.on_going);

                        if (StringChecker.isNotBlank(agenda2.getStartTime()) && StringChecker.isNotBlank(agenda2.getEndTime())) {
                            agedaFragmentHolderItem.agendaStartTime.setText(agenda2.getStartTime());
                            agedaFragmentHolderItem.agendaEndTime.setText(agenda2.getEndTime());
                        }
                        if (StringChecker.isNotBlank(agenda2.getTitle())) {
                            agedaFragmentHolderItem.agendaTitle.setText(agenda2.getTitle());
                        } else {
                            agedaFragmentHolderItem.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(agenda2.getHall())) {
                            agedaFragmentHolderItem.agendaHAllNo.setText(agenda2.getHall());
                        } else {
                            agedaFragmentHolderItem.agendaHAllNo.setVisibility(View.GONE);

                        }

                        // set speaker image if available
                        if (agenda2.getSpeaker().size() == 1) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }

                        } else if (agenda2.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);

                            }
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(1).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);

                            }
                        } else if (agenda2.getSpeaker().size() > 2) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerOne);
                            }
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(1).getImg_url()).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem.speakerTwo);
                            }
                            agedaFragmentHolderItem.moreSpeakerText.setVisibility(View.VISIBLE);
                            String moreSpeaker = String.valueOf((agenda2.getSpeaker().size() - 2));
                            agedaFragmentHolderItem.moreSpeakerText.setText(" +" + moreSpeaker + getString(R.string.more));
                        }

                        //set color for the session
                        if (StringChecker.isNotBlank(agenda2.getColor())) {
                            agedaFragmentHolderItem.typeView.getBackground().setColorFilter((Color.parseColor(agenda2.getColor())) , PorterDuff.Mode.DARKEN);
                        }
                        //set event Started,not Started view
                        if (AppController.getInstance().getEventStatus().equals("eventStarted")) {
                            if (agenda2.getSessionType().equals("sessionStarted")) {
                                agedaFragmentHolderItem.onGoingView.setVisibility(View.VISIBLE);
                                agedaFragmentHolderItem.onGoingView.setAnimation(blinkanimation);
                                agedaFragmentHolderItem.agendaReminder.setVisibility(View.GONE);
                            } else if (agenda2.getSessionType().equals("sessionEnd")) {
                                agedaFragmentHolderItem.agendaLayout.setAlpha(.5f);
                                agedaFragmentHolderItem.agendaReminder.setVisibility(View.GONE);
                            }
                            agedaFragmentHolderItem.agendaReminder.setSelected(false);
                            agedaFragmentHolderItem.agendaReminder.setEnabled(false);
                        }

                        item.setTag(agedaFragmentHolderItem);
                        agendaRow.addView(item, rowParams);
                        agendaTableLayout.addView(agendaRow);
                    }
                } else if (!eventStarted) {
                    if (i < 3) {

                        TableRow agendaRow = new TableRow(getActivity());
                        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT,
                                TableRow.LayoutParams.WRAP_CONTENT);
                        agendaRow.setLayoutParams(rowParams);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View item = inflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder agedaFragmentHolderItem1 = new AgendaHolder();
                        agedaFragmentHolderItem1.agendaTitle = (TextView) item.findViewById(R.id.tv_agenda_title);
                        agedaFragmentHolderItem1.agendaStartTime = (TextView) item.findViewById(R.id.tv_agenda_time);
                        agedaFragmentHolderItem1.agendaLayout = (LinearLayout) item.findViewById(R.id.ll_agenda_bg);
                        agedaFragmentHolderItem1.agendaEndTime = (TextView) item.findViewById(R.id.agenda_endtime);
                        agedaFragmentHolderItem1.agendaHAllNo = (TextView) item.findViewById(R.id.tv_agenda_des);
                        agedaFragmentHolderItem1.speakerOne = (ImageView) item.findViewById(R.id.speaker_one);
                        agedaFragmentHolderItem1.speakerTwo = (ImageView) item.findViewById(R.id.speaker_two);
                        agedaFragmentHolderItem1.moreSpeakerText = (TextView) item.findViewById(R.id.more_speaker);
                        agedaFragmentHolderItem1.agendaReminder = (ImageView) item.findViewById(R.id.agendaReminder);
                        agedaFragmentHolderItem1.typeView = (View) item.findViewById(R.id.color_view);
                        agedaFragmentHolderItem1.onGoingView = (View) item.findViewById(R.id.on_going);

                        // set speaker image if available
                        if (agenda2.getSpeaker().size() == 1) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem1.speakerOne);

                            }

                        } else if (agenda2.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem1.speakerOne);

                            }
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem1.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(1).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem1.speakerTwo);

                            }
                        } else if (agenda2.getSpeaker().size() > 2) {
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(0).getImg_url())) {
                                agedaFragmentHolderItem1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(0).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem1.speakerOne);
                            }
                            if (StringChecker.isNotBlank(agenda2.getSpeaker().get(1).getImg_url())) {
                                agedaFragmentHolderItem1.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(agenda2.getSpeaker().get(1).getImg_url()).resize(50,50).transform(new CropCircleTransformation()).into(agedaFragmentHolderItem1.speakerTwo);
                            }
                            agedaFragmentHolderItem1.moreSpeakerText.setVisibility(View.VISIBLE);
                            String moreSpeaker = String.valueOf((agenda2.getSpeaker().size() - 2));
                            agedaFragmentHolderItem1.moreSpeakerText.setText(" +" + moreSpeaker + getString(R.string.more));
                        }


                        if (StringChecker.isNotBlank(agenda2.getStartTime()) && StringChecker.isNotBlank(agenda2.getEndTime())) {
                            agedaFragmentHolderItem1.agendaStartTime.setText(agenda2.getStartTime());
                            agedaFragmentHolderItem1.agendaEndTime.setText(agenda2.getEndTime());
                        }
                        if (StringChecker.isNotBlank(agenda2.getTitle())) {
                            agedaFragmentHolderItem1.agendaTitle.setText(agenda2.getTitle());
                        } else {
                            agedaFragmentHolderItem1.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(agenda2.getHall())) {
                            agedaFragmentHolderItem1.agendaHAllNo.setText(agenda2.getHall());
                        } else {
                            agedaFragmentHolderItem1.agendaHAllNo.setVisibility(View.GONE);

                        }
                        //set color for the session
                        if (StringChecker.isNotBlank(agenda2.getColor())) {
                            agedaFragmentHolderItem1.typeView.getBackground().setColorFilter(Color.parseColor(agenda2.getColor()), PorterDuff.Mode.DARKEN);

                        }
                        //apply alpha to ended event or session
                        String eventStatus = AppController.getInstance().getEventStatus();
                        if (eventStatus.equals("eventOver")) {
                            agedaFragmentHolderItem1.agendaLayout.setAlpha(.5f);

                        } else if (eventStatus.equals("eventStarted")) {
                            if (agenda2.getSessionType().equals("sessionStarted")) {
                                agedaFragmentHolderItem1.onGoingView.setVisibility(View.VISIBLE);
                                agedaFragmentHolderItem1.onGoingView.setAnimation(blinkanimation);
                            } else if (agenda2.getSessionType().equals("sessionEnd")) {
                                agedaFragmentHolderItem1.agendaLayout.setAlpha(.5f);
                            }
                            agedaFragmentHolderItem1.agendaReminder.setVisibility(View.GONE);
                            agedaFragmentHolderItem1.agendaReminder.setSelected(false);
                            agedaFragmentHolderItem1.agendaReminder.setEnabled(false);

                        }
                        if (agenda2.getStatus().equals("1")) {
                            agedaFragmentHolderItem1.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));

                        }
                        agedaFragmentHolderItem1.agendaReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        item.setTag(agedaFragmentHolderItem1);
                        agendaRow.addView(item, rowParams);
                        agendaTableLayout.addView(agendaRow);
                    }
                }
                agendaList.add(agenda2);
            }

            if (daysArray.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(daysArray);
                daysArray.clear();
                daysArray.add("ALL DAYS");
                int n = 0;
                for (n = 0; n < hs.size(); n++) {
                    daysArray.add("DAY " + (n + 1));

                }

            } else {
                daysArray.add("ALL DAYS");
            }

            if (venues.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(venues);
                venues.clear();
                venues.add("ALL VENUES");
                venues.addAll(hs);
                Collections.sort(venues);
            } else {
                venues.add("ALL VENUES");
            }

            if (types.size() > 0) {
                Set<String> hs = new HashSet<>();
                hs.addAll(types);
                types.clear();
                types.add("ALL TYPES");
                types.addAll(hs);
                Collections.sort(types);
            } else {
                types.add("ALL TYPES");
            }
            agendaTabFilter = new AgendaTabFilter();
            agendaTabFilter.setDays(daysArray);
            agendaTabFilter.setTypes(types);
            agendaTabFilter.setVenues(venues);
            evModel.setAgendaTabFilter(agendaTabFilter);
            agendaLayoutRl.setVisibility(View.VISIBLE);

        } else {
            agendaLayoutRl.setVisibility(View.GONE);
        }
        pDialog.dismiss();
        detailPDialog.setVisibility(View.GONE);
    }

    public class AgendaHolder {
        public TextView agendaTitle, agendaStartTime, agendaEndTime, agendaDate, agendaHAllNo, moreSpeakerText;
        public LinearLayout agendaLayout;
        public ImageView agendaReminder, speakerOne, speakerTwo;
        public View typeView, onGoingView;

    }


}
