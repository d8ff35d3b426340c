package com.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.CompleteProfile;
import com.google.android.gms.maps.GoogleMap;
import com.model.BottomBarStatus;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.User;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.Datepicker;
import com.utils.StringChecker;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    View rootView;
    BroadcastReceiver connectivityReceiver;
    boolean checkedIn2;
    public BottomBarStatus bottomBarStatus;
    private TabLayout bottom_tab;
    private String eventID, eventEditionNumber, eventFrequency;
    private User user;
    private Button visitorCountButton, exhibitorCountButton;
    private EventModel evModel;
    private RelativeLayout llEventTitle;
    private RelativeLayout eventDetailMain;
    private EventDetailData evDetailData;
    private TextView checkinTxt, reviewTxt, viewOnMap;
    private TextView commentMember;
    private TextView nmbrOfAttending, visitorComment;
    private TextView visitorMemberCount;
    private ImageView visitorProfile, wrapperImage;

    List<String> subVenueNames;

    private String website, twitterUrl, facebookUrl;

    private boolean been_here;
    private boolean atLocation;

    private RelativeLayout visitorCtaView;
    private ImageView visitorImage1, visitorImage2, visitorImage3, visitorImage4, visitorImage5, visitorImage6, visitorImage7;
    private ImageButton reviewEvent;
    private ImageButton wentEvent;

    private ProgressDialog pDialog;
    private OrganiserModel organiserModel;
    private LinearLayout llOrgDetail;
    private TextView tvOrgLoc;
    String cachedTitle;
    String searchFilter;

    private void getDetailNewApi(ResModelEventDetailNew response) {
        System.out.println("data in api event new" + response);


        if (!user.getUserID().equals("123456789")
                && (StringChecker.isBlank(user.getUserName())
                || StringChecker.isBlank(user.getDesignation())
                || StringChecker.isBlank(user.getCompanyName()))) {
            pDialog.dismiss();
            Intent intent = new Intent(getActivity(), CompleteProfile.class);
            startActivity(intent);
            Toast.makeText(getContext(), getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
            return;
        } else if (response.data != null) {
            if (!user.getUserID().equals("123456789")) {
                try {
                    searchFilter = response.data.stats.userAction;
                    System.out.println("data in api event new and userAction" + response + "" + searchFilter);

                } catch (Exception e) {
                    searchFilter = "";
                    e.printStackTrace();
                }
                if (StringChecker.isBlank(searchFilter)) {
                    return;
                }


            }

            if (searchFilter.equals("Attend") || (user.getUserID().equals("123456789") && !user.getEventPrivacy().equals("1"))) {
                System.out.println("it is here in is verfied check" + user.isVerifiedUser() + user.getEventPrivacy());
                if (!user.isVerifiedUser() && user.getEventPrivacy().equals("2") && user.getUserID().equals("123456789")) {
                    showLoginPage(user.getEventPrivacy());
                } else {
                    System.out.println("data in api event new" + response);

                    int userCheckInStatus;
                    try {
                        userCheckInStatus = response.data.stats.userCheckInStatus;
                    } catch (Exception e) {
                        userCheckInStatus = 0;
                        e.printStackTrace();
                    }


                    System.out.println("data in api event new" + response);

                    if (userCheckInStatus > 0) {

                        wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                        wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                        wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                        reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                        reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                        checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                        reviewEvent.setEnabled(true);
                        reviewEvent.setSelected(true);
                        wentEvent.setEnabled(false);
                        wentEvent.setSelected(false);
                        been_here = true;
                        checkedIn2 = true;
                        if (viewOnMap.getVisibility() == View.VISIBLE) {
                            viewOnMap.setVisibility(View.GONE);
                        }
                    }

                    String registration_id;

                    try {
                        registration_id = response.data.stats.userRegistrationId;
                        System.out.println("data in api event new" + response);

                    } catch (Exception e) {
                        registration_id = null;
                        e.printStackTrace();
                    }

                    if (StringChecker.isNotBlank(registration_id)) {
                        user.setVisitor_id(registration_id);
                        AppController.getInstance().saveUser(user);

                    }


                    if (eventDetailMain.getVisibility() == View.GONE) {
                        eventDetailMain.setVisibility(View.VISIBLE);
                    }
                    if (bottom_tab.getVisibility() == View.GONE) {
                        bottom_tab.setVisibility(View.VISIBLE);
                    }


                    if (user.getUserID().equals("123456789")) {
                        evModel.setAttend(false);
                    } else {
                        evModel.setAttend(true);

                    }


                    evDetailData = new EventDetailData();
                    System.out.println("data come for this event new api" + response);

                    if (response.data.basic.id != null) {
                        evDetailData.setEventID(response.data.basic.id);
                    } else {
                        evDetailData.setEventID("");
                    }

                    if (response.data.basic.name != null) {
                        evDetailData.setEventName(response.data.basic.name);
                    } else {
                        evDetailData.setEventName("");
                    }
                    try {
                        cachedTitle = response.data.basic.wrapper_two_by_one;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cachedTitle = response.data.basic.wrapper_two_by_one;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (StringChecker.isNotBlank(response.data.basic.editionNumber)) {
                        eventEditionNumber = response.data.basic.editionNumber;
                    }
                    if (StringChecker.isNotBlank(response.data.basic.frequency)) {
                        eventFrequency = response.data.basic.frequency;
                    }

                    System.out.println("event edition is"+eventFrequency+eventEditionNumber);

                    if (StringChecker.isNotBlank(eventEditionNumber) &&
                            StringChecker.isNotBlank(eventFrequency)) {
                        String suffix =get_suffix(Integer.parseInt(eventEditionNumber));
                        commentMember.setText(getString(R.string.its)+" "+suffix+" "+getString(R.string.heppens_frequency)+" "+eventFrequency+" "+getString(R.string.event));
                        commentMember.setVisibility(View.VISIBLE);
                    } else {
                        commentMember.setVisibility(View.GONE);

                    }


                    if (StringChecker.isNotBlank(cachedTitle)) {
                        evDetailData.setEventImage(cachedTitle);
                    } else if (response.data.basic.wrapper != null) {
                        evDetailData.setEventImage(response.data.basic.wrapper);
                    } else {
                        evDetailData.setEventImage("");
                    }

                    System.out.println("wrapper image 2 by 1" + cachedTitle + "or image in mobile wrapper" + evDetailData.getEventImage());
                    if (response.data.basic.eventEdition != null) {
                        evDetailData.setEventEditionID(response.data.basic.eventEdition);
                    } else {
                        evDetailData.setEventEditionID("");
                    }


                    if (StringChecker.isNotBlank(response.data.basic.website)) {
                        website = response.data.basic.website;
                    } else website = "";

                    if (StringChecker.isNotBlank(response.data.basic.twitterId)) {
                        twitterUrl = "https://twitter.com/" + response.data.basic.twitterId;

                    } else twitterUrl = "";

                    if (StringChecker.isNotBlank(response.data.basic.facebookId)) {
                        facebookUrl = response.data.basic.facebookId;
                    } else facebookUrl = "";


                    if (response.data.basic.shortName != null) {
                        evDetailData.setShortName(response.data.basic.shortName);
                    } else {
                        evDetailData.setShortName("");
                    }
                    if (response.data.basic.url != null) {
                        evDetailData.setEventUrl(response.data.basic.url);
                    } else {
                        evDetailData.setEventUrl("");
                    }

                    if (StringChecker.isNotBlank(response.data.basic.badgeEnabled)) {
                        evDetailData.setBadgeEnable(response.data.basic.badgeEnabled);
                    }


                    if (response.data.location.cityName != null) {
                        evDetailData.setCity(response.data.location.cityName);
                    } else {
                        evDetailData.setCity("");
                    }


                    if (response.data.location.countryName != null) {
                        evDetailData.setCountry(response.data.location.countryName);
                    } else {
                        evDetailData.setCountry("");
                    }

                    eventID = evDetailData.getEventID();


                    try {
                        if (StringChecker.isNotBlank(response.data.stats.followers)) {
                            visitorComment.setText(getString(R.string.tap_to_see_all) + " " + ((MainActivity) getActivity()).visitorTabName + " " + getString(R.string.and) + " " + ((MainActivity) getActivity()).exhibitorTabName);
                            visitorMemberCount.setText(getString(R.string.estimated_count));
                            nmbrOfAttending.setText(response.data.stats.followers);
                        } else {
                            nmbrOfAttending.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        String atLocationValue = response.data.stats.atLocation;

                        if (StringChecker.isNotBlank(atLocationValue)) {
                            atLocation = atLocationValue.equals("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {
                        if (response.data.organizer != null) {

                            if (response.data.organizer.name != null) {
                                organiserModel.setOrganiserName(response.data.organizer.name);
                            } else {
                                organiserModel.setOrganiserName("");
                            }

                            if (response.data.organizer.address != null) {
                                try {
                                    String address = response.data.organizer.address;
                                    organiserModel.setOrganiseAddress(address);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                organiserModel.setOrganiseAddress("");
                            }


                            String city = response.data.organizer.cityName;
                            organiserModel.setCity(city);
                            String country = response.data.organizer.countryName;
                            organiserModel.setOrganiser_id(response.data.organizer.id);
                            organiserModel.setLogo(response.data.organizer.logo);


                            organiserModel.setCountry(country);

                            if (city == null || country == null) {
                                if (city == null) {
                                    tvOrgLoc.setText(country);
                                }
                                if (country == null) {
                                    tvOrgLoc.setText(city);
                                }
                            }


                        } else {
                            if (llOrgDetail.getVisibility() == View.VISIBLE) {
                                llOrgDetail.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        try {
                            AppLog.e("Organiser detail blank exception");
                        } catch (Exception e1) {
                            return;
                        }
                    }

                    try {
                        ((MainActivity) getActivity()).setOrganiserModel(organiserModel);

                        try {
                            List<ResModelEventDetailNew.Data.VisitorsList> visitorList = response.data.visitors;
                            System.out.println("It is in visitor list size" + visitorList.size());
                            try {
                                String visitaorTabLabelzz = ((MainActivity) getActivity()).visitorTabName;


                                Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(visitorProfile);

                                if (visitorList.size() >= 7 && StringChecker.isNotBlank(visitaorTabLabelzz)) {


                                    Picasso.get().load(response.data.visitors.get(0).profilePicture + "?type=large").fit().transform(new CropCircleTransformation()).into(visitorImage1, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(0).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage1, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage1);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(1).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage2, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(1).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage2, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage2);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(2).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage3, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(2).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage3, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage3);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(3).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage4, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(3).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage4, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage4);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(4).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage5, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(4).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage5, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage5);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(5).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage6, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(5).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage6, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage6);
                                                }
                                            });

                                        }
                                    });
                                    Picasso.get().load(response.data.visitors.get(6).profilePicture + "?type=large").transform(new CropCircleTransformation()).fit().into(visitorImage7, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(response.data.visitors.get(6).profilePicture).transform(new CropCircleTransformation()).fit().into(visitorImage7, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    Picasso.get().load(R.drawable.user_profile).transform(new CropCircleTransformation()).into(visitorImage7);
                                                }
                                            });

                                        }
                                    });
                                    visitorCtaView.setVisibility(View.VISIBLE);

                                } else {
                                    visitorCtaView.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        Datepicker datepicker = new Datepicker(response.data.basic.startDate, response.data.basic.endDate);


                        evDetailData.setEventMonth(datepicker.getEventMonth());
                        evDetailData.setEventYear(datepicker.getEventStartYear());
                        evDetailData.setEventDate(datepicker.getEventStartDate() + " - " + datepicker.getEventEndDate());
                        evDetailData.setEventEndDate(datepicker.getEventEndDate());
                        evDetailData.setEventStartDate(datepicker.getEventStartDate());
                        evDetailData.setEventDatefull(datepicker.getEventStartYear() + "-" + datepicker.getEventStartMonth() + "-" + datepicker.getEventStartDate());
                        evDetailData.setEventEndDateFull(datepicker.getEventEndYear() + "-" + datepicker.getEventEndMonth() + "-" + datepicker.getEventEndDate());
                        evDetailData.setEventStartMonth(datepicker.getEventStartMonth());
                        evDetailData.setEventEndMonth(datepicker.getEventEndMonth());
                        evDetailData.setEventStartYear(datepicker.getEventStartYear());
                        evDetailData.setEventEndYear(datepicker.getEventEndYear());

                        if (StringChecker.isNotBlank(response.data.location.venueName)) {
                            System.out.println("venue name and address" + response.data.location.venueName + response.data.location.venueAddress);
                            String geocoordinates = response.data.location.geoCoordinate;

                            if (StringChecker.isNotBlank(geocoordinates)) {
                                String vanueLatt = geocoordinates.substring(0, geocoordinates.indexOf(","));
                                String vanueLong = geocoordinates.substring(geocoordinates.indexOf(",") + 1, geocoordinates.length());
                                evDetailData.setVanueLat(vanueLatt);
                                evModel.setLat(vanueLatt);
                                evDetailData.setVanueLong(vanueLong);
                                evModel.setLongi(vanueLong);
                            } else {
                                evDetailData.setVanueLat("0.0");
                                evModel.setLat("0.0");
                                evDetailData.setVanueLong("0.0");
                                evModel.setLongi("0.0");
                            }

                            if (response.data.location.venueName != null) {
                                evDetailData.setVanueName(response.data.location.venueName);
                            } else {
                                evDetailData.setVanueName("");
                            }
                            if (response.data.location.venueAddress != null) {
                                evDetailData.setVanueAdress(response.data.location.venueAddress);
                                evModel.setVenueAddress(response.data.location.venueAddress);
                            } else {
                                evDetailData.setVanueAdress("");
                                evModel.setVenueAddress("");
                            }

                            if (response.data.location.venueId != null) {
                                evDetailData.setVenueId(response.data.location.venueId);
                                evModel.setVenueId(response.data.location.venueId);
                            } else {
                                evDetailData.setVenueId("");
                                evModel.setVenueId("");
                            }
                        } else {

                            if (response.data.location.venueName != null) {
                                evDetailData.setVanueName(response.data.location.venueName);
                            } else {
                                evDetailData.setVanueName("");
                            }
                            if (response.data.location.venueAddress != null) {
                                evDetailData.setVanueAdress(response.data.location.venueAddress);
                                evModel.setVenueAddress(response.data.location.venueAddress);
                            } else {
                                evDetailData.setVanueAdress("");
                                evModel.setVenueAddress("");
                            }
                            AppLog.i("Vanue Lat=>" + evDetailData.getVanueLat() + "--Vanue Long==>" + evDetailData.getVanueLong());
                        }


                        if (response.data.stats.visitor != null) {
                            evDetailData.setVisitorCount(response.data.stats.visitor.total_count);
                            if (StringChecker.isNotBlank(response.data.stats.visitor.total_count)) {
                                String visitaorTabLabel = ((MainActivity) getActivity()).visitorTabName;
                                if (StringChecker.isNotBlank(visitaorTabLabel)) {
                                    visitorCountButton.setText(response.data.stats.visitor.total_count + " " + visitaorTabLabel + "*");
                                } else {
                                    visitorCountButton.setVisibility(View.GONE);

                                }
                            } else {
                                visitorCountButton.setVisibility(View.GONE);

                            }


                        } else {
                            evDetailData.setVisitorCount("0");
                            visitorCountButton.setVisibility(View.GONE);


                        }


                        if (response.data.stats.speakers != null) {
                            evDetailData.setSpeakerCount(response.data.stats.speakers);
                        } else evDetailData.setSpeakerCount("0");

                        if (response.data.stats.exhibitor != null) {
                            evDetailData.setExhibitorCount(response.data.stats.exhibitor.total_count);

                            System.out.println("here in exhibitor count" + response.data.stats.exhibitor.total_count);
                            if (StringChecker.isNotBlank(response.data.stats.exhibitor.total_count)) {
                                String exhibitorTabLabel = ((MainActivity) getActivity()).exhibitorTabName;
                                if (StringChecker.isNotBlank(exhibitorTabLabel)) {
                                    exhibitorCountButton.setText(response.data.stats.exhibitor.total_count + " " + exhibitorTabLabel + "*");
                                } else {
                                    exhibitorCountButton.setVisibility(View.GONE);

                                }
                            } else {
                                exhibitorCountButton.setVisibility(View.GONE);

                            }

                            bottomBarStatus.setExhibitorStatus(true);


                        } else {
                            evDetailData.setExhibitorCount("0");
                            bottomBarStatus.setExhibitorStatus(false);
                            exhibitorCountButton.setVisibility(View.GONE);

                        }


                        try {
                            if (response.data.location.subVenues.size() > 0) {
                                for (int i = 0; i < response.data.location.subVenues.size(); i++) {

                                    if (StringChecker.isNotBlank(response.data.location.subVenues.get(i).name)) {
                                        subVenueNames.add(response.data.location.subVenues.get(i).name);
                                    }
                                    System.out.println("It is in add subvenue" + response.data.location.subVenues.get(i).name);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        subVenueNames.add(getString(R.string.other_venue));
                        evModel.setSubvenue(subVenueNames);
                        evModel.setEventID(evDetailData.getEventID());
                        evModel.setEventName(evDetailData.getEventName());
                        evModel.setShortName(evDetailData.getShortName());
                        evModel.setVanueName(evDetailData.getVanueName());
                        evModel.setEventDate(evDetailData.getEventDate());
                        evModel.setEventMonth(evDetailData.getEventMonth());
                        evModel.setEventEndDate(evDetailData.getEventEndDate());
                        evModel.setEventStartDate(evDetailData.getEventStartDate());
                        evModel.setEventStartMonth(evDetailData.getEventStartMonth());
                        evModel.setEventEndMonth(evDetailData.getEventEndMonth());
                        evModel.setEventStartYear(evDetailData.getEventStartYear());
                        evModel.setEventYear(evDetailData.getEventYear());
                        evModel.setEventEndYear(evDetailData.getEventEndYear());
                        evModel.setEventEditionID(evDetailData.getEventEditionID());
                        evModel.setEventUrl(evDetailData.getEventUrl());
                        if(StringChecker.isNotBlank(response.data.stats.exhibitors)){
                            evModel.setExhibitorCount(response.data.stats.exhibitors);
                        }else {
                            evModel.setExhibitorCount("");
                        }
                        if(StringChecker.isNotBlank(response.data.stats.followers)){
                            evModel.setFollowCount(response.data.stats.followers);
                        }else {
                            evModel.setFollowCount("");
                        }
                        if(StringChecker.isNotBlank(response.data.stats.speakers)){
                            evModel.setSpeakerCount(response.data.stats.speakers);
                        }else {
                            evModel.setSpeakerCount("");
                        }
                        evModel.setBadgeEnabled(evDetailData.getBadgeEnable());
                        evModel.setFullStartDate(evDetailData.getEventDatefull());
                        evModel.setFullEndDate(evDetailData.getEventEndYear() + "-" + evDetailData.getEventEndMonth() + "-" + evDetailData.getEventEndDate());
                        evModel.setVenueId(evDetailData.getVenueId());

                        if (evDetailData.getEventImage() != null) {


                            Picasso.get().load(evDetailData.getEventImage()).
                                    error(R.drawable.dummy_image)
                                    .into(wrapperImage);

                            wrapperImage.setVisibility(View.GONE);


                        }
                        if (response.data.basic.wrapper2by1.size() > 0) {
                            System.out.println("It is here in slide show" + response.data.basic.wrapper2by1.get(0).url);
                            createSlideShow(response.data.basic.wrapper2by1);
                        }

                        if (llEventTitle.getVisibility() == View.GONE) {
                            llEventTitle.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity) getActivity()).setEventModel(evModel);
                        showEventDetailView(response);

                    } catch (Exception e) {
                    }

                }


            } else {
                evModel.setAttend(false);
                try {
                    String event_privacy = user.getEventPrivacy();
                    if (StringChecker.isNotBlank(event_privacy)) {
                        System.out.println("It is looking good" + event_privacy);
                        if (event_privacy.equals("0") || user.getUserID().equals("33779715")) {
                            registerForEvent();
                        } else if (event_privacy.equals("1") || event_privacy.equals("2")) {

                            showLoginPage(event_privacy);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }


        } else {
            Toast.makeText(getActivity(), "No Event found for this app", Toast.LENGTH_LONG).show();
            showNoEvent();
        }


    }


}
