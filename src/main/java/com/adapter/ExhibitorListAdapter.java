/*
 * Binds exhibitor rows in a list and handles the actions each row offers: bookmark, unbookmark, a
 * meeting request and opening a detail card. getView fills a recycled row from an ExhibitorModel
 * and sets click listeners that call makeConnectionAuth, showDialogForunbookmark,
 * showScheduleMeetingDialog and checkForExhibitorDetails. A meeting request is assembled through
 * shared fields: the date picker writes selectedDate and selectedDateString through
 * onDateSelected, the slot list writes selectedSlotIndex, and makeConnectionAuth reads all three
 * when it builds the request. Network calls go through the app's Volley queue, and their callbacks
 * update the models, exhibitorList and the loader view, then refresh the list. The filter swaps
 * exhibitorList for search results, and getCount and getItem read from that list.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.ExhibitorsSearchApi;
import com.activity.VBCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.EventModel;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DatePickerListener so the HorizontalPicker in the schedule dialog reports picked
 * dates straight back to this instance through onDateSelected.
 */
public class ExhibitorListAdapter extends ArrayAdapter<ExhibitorModel>  implements Filterable,DatePickerListener {
private LayoutInflater layoutInflater;
    /**
     * Set together by onDateSelected and empty until a date is picked; the schedule button checks
     * the string before it sends anything.
     */
    DateTime selectedDate;
    String selectedDateString;
    /**
     * Reassigned on every getView call, so it always points at the row bound last; listeners that
     * need their own row capture a local copy instead.
     */
    Holder holder = null;
    String selectedTimeSlot;
    private ResExhibitorNew exhibitorDetailJson;
    /**
     * Backing list for getCount and getItem; the superclass constructor is not given these
     * objects, and the filter replaces this reference with search results.
     */
    private List<ExhibitorModel> exhibitorList;
    private Context mcontext;
    private int mresourceID;
    private ExhibitorsSearchApi eSearchApi = new ExhibitorsSearchApi();
    private Gson gson;
    private RelativeLayout ll_loader;
    private String from;
    private HorizontalPicker picker;
    private EventModel eventModel;
    private VenueListAdapter timeScheduleAdapter;
    private VenueListAdapter venueScheduleAdapter;
    /**
     * Rebuilt with three labels each time the schedule dialog opens; the position the user taps
     * becomes selectedSlotIndex.
     */
    private List<String> timeSlotExhibitor = new ArrayList<>();
    private DateTime jodaStartDate, jodaTEndDate;
    private Activity activity;
    String errorWhy, errorWhat;
    /**
     * Slot position from the dialog: in makeConnectionAuth, 0 maps to 09:00-12:00, 1 to
     * 12:00-15:00 and any other value to 15:00-18:00; showScheduleMeetingDialog does not reset it,
     * so it keeps the last tapped value.
     */
    int selectedSlotIndex = 0;
    private String listing;
    private User user;


    /**
     * The Activity is kept both as a Context and as an Activity because checkForExhibitorDetails
     * needs startActivityForResult; the event and the saved user are read once here, and listing
     * decides whether a successful unbookmark removes the row.
     */
    public ExhibitorListAdapter(Activity context, int resource, List<ExhibitorModel> objects, String listing, RelativeLayout ll_loader) {
        super(context, resource);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        exhibitorDetailJson = new ResExhibitorNew();
        gson = new Gson();
        exhibitorList = objects;
        mresourceID = resource;
        mcontext = context;
        this.activity = context;
        this.ll_loader = ll_loader;
        eventModel = AppController.getInstance().getEventModel();
        this.listing = listing;
        user = AppController.getInstance().getSavedUser();
    }



    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // Holder stored in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(mresourceID, parent, false);
            holder = new Holder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.cityCountryView = (TextView) convertView.findViewById(R.id.content);
            holder.logoView = (ImageView) convertView.findViewById(R.id.exhibitor_logo);
            holder.boothView = convertView.findViewById(R.id.boothnmbr);
            holder.connectButton = convertView.findViewById(R.id.connect_btn);
            holder.productsView =  convertView.findViewById(R.id.products);
            holder.productsLayout = (LinearLayout)convertView.findViewById(R.id.products_ll);
            holder.showMoreView =  convertView.findViewById(R.id.show);
            holder.fullRowLayout = (LinearLayout)convertView.findViewById(R.id.full_row);
            holder.exhibitorLayout =(LinearLayout)convertView.findViewById(R.id.rl_exhibitor);
            holder.inviteView = (ImageView) convertView.findViewById(R.id.exhibitor_invite);
            holder.inviteView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Recycled rows can keep visibility from an earlier item, so each view that some branch
        // below may hide is first restored to its default before this item's data decides again.
        if(holder.fullRowLayout.getVisibility()==View.GONE){
            holder.fullRowLayout.setVisibility(View.VISIBLE);
        }
        final ExhibitorModel exhibitor = getItem(position);

        if(holder.cityCountryView.getVisibility()==View.GONE){
            holder.cityCountryView.setVisibility(View.VISIBLE);
        }
        if(holder.productsLayout.getVisibility()==View.VISIBLE){
            holder.productsLayout.setVisibility(View.GONE);
        }

        if(StringChecker.isNotBlank(exhibitor.getLogo())){
            holder.logoView.setVisibility(View.VISIBLE);
            // Appends a size query to the logo URL and crops the image to a circle; with no logo
            // the view is hidden, so a recycled row does not show the previous exhibitor's image.
            Picasso.get().load(exhibitor.getLogo()+"?type=large").transform(new CropCircleTransformation()).into(holder.logoView);
        }else if(holder.logoView.getVisibility()==View.VISIBLE){
            holder.logoView.setVisibility(View.GONE);
        }

        holder.titleView.setText(exhibitor.getName());

        // The products text and its show toggle appear and hide together; on blank products the
        // text is also cleared.
        if(StringChecker.isNotBlank(exhibitor.getProducts())){
            holder.productsView.setText(exhibitor.getProducts());
            holder.productsView.setVisibility(View.VISIBLE);
            holder.showMoreView.setVisibility(View.VISIBLE);
        }else {

            holder.productsView.setText("");
            holder.productsView.setVisibility(View.GONE);
            holder.showMoreView.setVisibility(View.GONE);
        }

        // Both parts give "City, Country"; otherwise whichever one exists is shown; with neither
        // the line is hidden, and the check near the top of getView makes it visible again on the
        // next bind.
        if(StringChecker.isNotBlank(exhibitor.getCity()) && StringChecker.isNotBlank(exhibitor.getCountry())){
            holder.cityCountryView.setText(exhibitor.getCity()+", "+exhibitor.getCountry());
        }else if(StringChecker.isNotBlank(exhibitor.getCountry())){
            holder.cityCountryView.setText(exhibitor.getCountry());
        }else if(StringChecker.isNotBlank(exhibitor.getCity())){
            holder.cityCountryView. setText(exhibitor.getCity());
        }else{
            holder.cityCountryView.setVisibility(View.GONE);
        }

        // A null booth number still shows the bare label, so the row keeps its layout.
        if(exhibitor.getBoothNmbr()!=null){
            holder.boothView.setText("Booth# " + exhibitor.getBoothNmbr());
        }else {
            holder.boothView.setText("Booth#");
        }


           // Status "1" means bookmarked; any other non-blank value shows the unbookmarked icon.
           if( StringChecker.isNotBlank(exhibitor.getExhibitor_status())) {
            if (exhibitor.getExhibitor_status().equals("1")) {
                holder.connectButton.setImageResource(R.drawable.bookmarked);
            } else {
                holder.connectButton.setImageResource(R.drawable.unbookmark);
            }
        }

        holder.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScheduleMeetingDialog(exhibitor);

            }
        });

        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an unbookmark checks connectivity and asks for confirmation; a bookmark
                // request goes straight to makeConnectionAuth.
                if ("1".equals(exhibitor.getExhibitor_status())) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {

                        showDialogForunbookmark(exhibitor, "unbookmark");

                    } else {
                        Toast.makeText(getContext(), "Please check your network setting!! ", Toast.LENGTH_LONG).show();
                    }

                } else {

                    makeConnectionAuth(exhibitor, "bookmark","connection");


                }
            }
        });

        // the holder of this row, not the one bound last
        final Holder rowHolder = holder;
        holder.showMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Flips the model's showMore flag and the line limit: no limit when expanding, one
                // line when collapsing; the flag is stored on the model, so it belongs to the
                // exhibitor rather than to the recycled view.
                if(!exhibitor.isShowMore()){
                    rowHolder.productsView.setMaxLines(Integer.MAX_VALUE);
                    exhibitor.setShowMore(true);
                }else {
                    rowHolder.productsView.setMaxLines(1);
                    exhibitor.setShowMore(false);
                }

                notifyDataSetChanged();
            }
        });


        holder.exhibitorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The detail lookup runs only when online; offline, the tap does nothing. The row
                // position is passed on so it can travel with the opened card.
                if (ConnectionProvider.isConnectingToInternet(mcontext)) {



                    checkForExhibitorDetails(exhibitor,position);

                }
            }
        });

        return convertView;

    }

    /**
     * With three pattern letters, SimpleDateFormat still prints the full year, because only
     * exactly two letters shorten it; the month is written as its short name. makeConnectionAuth
     * later appends a start time to this string.
     */
    @Override
    public void onDateSelected(DateTime dateSelected) {

        SimpleDateFormat format = new SimpleDateFormat("yyy-MMM-dd");
        selectedDateString = format.format(dateSelected.toDate());

        selectedDate = dateSelected;

    }


    /**
     * Sends one POST for a bookmark, an unbookmark or a meeting request: type "meetingSchedule"
     * selects the meeting branch, otherwise action "bookmark" sends status 1 and "unbookmark"
     * sends status 0. A progress dialog stays up until a callback closes it. The saved user is
     * read again here instead of using the cached field.
     */
    public void makeConnectionAuth(final ExhibitorModel model, final String action, final String type) {
        final User current_user = AppController.getInstance().getSavedUser();
        String query = AppController.getInstance().withoutQuestion("abc");
        String url = "https://api.events.example/index.php/v2/auth/" + "?Screen=Exhibitor_list&User=" +
                current_user.getUserID() + "&ReceiverID=" + model.getExbId() + "&EventId=" +
                current_user.getEvent_id() + "&action=exhibitorconnect" + query;


        AppController.getInstance().getPackageVersion("abc");

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();
        String source = getContext().getString(R.string.api_user) + getContext().getString(R.string.app_id);

        Map<String, String> params = new HashMap<>();
        // The user value is built as "encode_", the user ID, an underscore, then the user's encode
        // key.
        params.put("user", "encode_" + current_user.getUserID() + "_" + current_user.getEncodeKey());
        params.put("key", getContext().getString(R.string.api_key));
        params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        params.put("source", source);
        params.put("euser", "1");
        params.put("exhibitor", model.getExbId());
        params.put("action", "exhibitorconnect");
        // A meeting always sends status 1 plus a start and an end. For example, slot index 1 sends
        // meeting as the picked date string followed by " 12:00", and time as "15:00".
        if (type.equals("meetingSchedule")) {

            params.put("status", "1");
            if (selectedSlotIndex == 0) {
                params.put("meeting", selectedDateString + " 09:00");
                params.put("time", "12:00");
            } else if (selectedSlotIndex == 1) {
                params.put("meeting", selectedDateString + " 12:00");
                params.put("time", "15:00");

            } else {
                params.put("meeting", selectedDateString + " 15:00");
                params.put("time", "18:00");
            }
        } else {
            // With any other action and a non-meeting type, no status parameter is added.
            if (action.equals("bookmark")) {
                params.put("status", "1");
            } else if (action.equals("unbookmark")) {
                params.put("status", "0");

            }
        }
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                AppLog.d("in on responce ==>" + response);
                if (null != response) {

                    String statusVal = response.optString("status");

                    // On success the local model status is updated so the icon matches without a
                    // reload; in the ExhibitorFavourite listing, an unbookmarked exhibitor is
                    // removed from exhibitorList instead of showing a toast, and
                    // notifyDataSetChanged redraws either way.
                    if (statusVal.equals("1")) {
                        progressDialog.dismiss();

                        if (type.equals("meetingSchedule")) {
                            model.setExhibitor_status("1");
                            Toast.makeText(getContext(), "Meeting request successfully sent", Toast.LENGTH_SHORT).show();
                        } else if (action.equals("bookmark")) {
                            model.setExhibitor_status("1");
                            Toast.makeText(getContext(), "Successfully bookmarked", Toast.LENGTH_SHORT).show();
                        } else if (action.equals("unbookmark")) {
                            model.setExhibitor_status("0");

                            if (listing.equals("ExhibitorFavourite")) {
                                exhibitorList.remove(model);
                            } else {
                                Toast.makeText(getContext(), "Successfully unbookmarked", Toast.LENGTH_SHORT).show();
                            }
                        }
                        notifyDataSetChanged();
                    } else if (statusVal.equals("0")) {
                        progressDialog.dismiss();
                        try {
                            JSONObject errorObject = response.getJSONObject("error");
                            JSONArray jsonArray = errorObject.getJSONArray("invalidData");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                errorWhat = object.getString("what");
                                errorWhy = object.getString("why");
                            }

                            // A missing city or country brings up the profile prompt, and the
                            // return ends the callback there.
                            if (errorWhat.equals("city") || errorWhat.equals("country")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
                                alertDialogBuilder
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile")
                                        .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).
                                        show();
                                return;
                            } else if (errorWhat.equals("exceed-limit")) {

                                AlertDialog.Builder limitExceedDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
                                limitExceedDialogBuilder
                                        .setTitle("Limit exceed!!").setMessage("You have exhausted your daily limit").show();
                            }
                        } catch (JSONException e) {
                            // A malformed error body is only printed; no dialog is shown.
                            e.printStackTrace();
                        }
                    }
                }

            }

        }, new Response.ErrorListener() {


            // A network or HTTP error only closes the progress dialog; the model and its icon stay
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // The returned map holds only the User-Agent header taken from AppController.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Each call builds a new Filter. performFiltering runs on the Filter's worker thread, so the
     * autocomplete call stays off the UI thread, and publishResults runs back on the UI thread.
     */
    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                FilterResults result = new FilterResults();
                // A null constraint leaves values null, which publishResults treats as no result
                // and answers by invalidating the list.
                if (text != null)
                {
                    List<ExhibitorModel> found = eSearchApi.autocomplete(text.toString());
                    result.values = found;
                    // The count is 0 when autocomplete returns null.
                    result.count = found == null ? 0 : found.size();
                }

                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Non-null results replace exhibitorList wholesale, and getCount then reports the
                // size of the search results.
                if(results!=null && results.values!=null)
                {
                    exhibitorList = (List<ExhibitorModel>) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }


    /**
     * Reads exhibitorList rather than the superclass storage, so filtering and removals change the
     * row count.
     */
    @Override
    public int getCount() {
        return exhibitorList.size();
    }

    @Override
    public ExhibitorModel getItem(int position) {
        return exhibitorList.get(position);
    }

    /**
     * Confirmation before an unbookmark: OK sends the unbookmark request and Cancel only closes
     * the dialog.
     */
    private void showDialogForunbookmark(final ExhibitorModel model, final String action) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder
                .setTitle(getContext().getString(R.string.unfollow_exhibitor) + " " + model.getName() + "?")
                .setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        makeConnectionAuth(model, "unbookmark","connection");
                    }
                })
                .setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Builds a dialog that cannot be cancelled by a back press or an outside tap; it holds a
     * horizontal date picker sized from the event dates and a row of three time slots. The send
     * button checks the picked date against the event range before calling makeConnectionAuth.
     */
    private void showScheduleMeetingDialog(final ExhibitorModel model) {
        timeSlotExhibitor.clear();
        timeSlotExhibitor.add("9:00 AM-12:00 PM");
        timeSlotExhibitor.add("12:00 PM-15:00 PM");
        timeSlotExhibitor.add("15:00 PM-18:00 PM");

        DateTime now = null;
        try {

            // Start and end are parsed with "yyyy-MMM-dd"; a parse failure is caught and printed,
            // and if either field is still null a toast is shown and no dialog opens.
            jodaStartDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullStartDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jodaTEndDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jodaStartDate == null || jodaTEndDate == null) {
            Toast.makeText(getContext(), mcontext.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // The slot labels are shown with VenueListAdapter in a one-row horizontal grid.
        timeScheduleAdapter = new VenueListAdapter(timeSlotExhibitor, R.layout.time_slot_horizontal);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.schedule_meeting_exhibitor, null);
        TextView title = (TextView) view.findViewById(R.id.title_main);


        picker = (HorizontalPicker) view.findViewById(R.id.datePicker);
        TextView schedullMeeting = (TextView) view.findViewById(R.id.schedule_meeting);
        RecyclerView timeList = (RecyclerView) view.findViewById(R.id.schedule_list);

        timeList.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        timeList.setAdapter(timeScheduleAdapter);

        title.setText(mcontext.getString(R.string.schedule_meeting));

        // Event length in whole days: the millisecond difference is cast to int and then divided
        // by 86,400,000, so an end 172,800,000 ms after the start gives 2.
        int daysDiffrence = (int) (jodaTEndDate.getMillis() - jodaStartDate.getMillis()) / (86400000);
        now = new DateTime();
        // Whole days from now until the event start, truncated toward zero and negative once the
        // start has passed; a start 10.5 days ahead gives 10.
        long differenceDate = (jodaStartDate.getMillis() - now.getMillis());
        long differenceDays = differenceDate / 86400000;
        int difference = (int) differenceDays;


        // Events longer than 8 days show daysDiffrence days, with an offset two below the day
        // count: a start 10 days ahead and a 12-day span give 12 days and offset 8. Shorter events
        // show 7 days with offset -difference, for example -10 for a start 10 days ahead.
        if (daysDiffrence > 8)
        {
            difference--;
            picker.setListener(this).setDays( daysDiffrence).setOffset(difference - 1).showTodayButton(false).init();


        } else {
            picker.setListener(this).setDays(7).setOffset(-difference).showTodayButton(false).init();
        }


        picker.setGravity(Gravity.CENTER_HORIZONTAL);
        // The picker opens on the event start; turning off motion-event splitting keeps
        // multi-touch from being split between its children.
        picker.setDate(jodaStartDate);
        picker.setMotionEventSplittingEnabled(false);
        alertDialogBuilder.setView(view);
        final android.app.AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        ImageView close = (ImageView) view.findViewById(R.id.close_dialog);

        // Tapping a slot stores its label and its index; nothing here marks the slot as selected
        // on screen.
        timeList.addOnItemTouchListener(new ChatActivity.RecyclerTouchListener(getContext(),
                timeList, new ChatActivity.ClickListner() {
            @Override
            public void onClick(View view, int position) {
                selectedTimeSlot = timeSlotExhibitor.get(position);
                selectedSlotIndex = position;
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        schedullMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once a date has been picked. The date is accepted only if it falls
                // within start and end inclusive, by millis; the dialog then closes and the
                // meeting request is sent with an empty action. Otherwise a toast shows the
                // allowed range as day numbers and month names.
                if (StringChecker.isNotBlank(selectedDateString)) {
                    if (selectedDate.getMillis() >= jodaStartDate.getMillis() && selectedDate.getMillis() <= jodaTEndDate.getMillis()) {
                        dialog.cancel();
                        makeConnectionAuth(model, "", "meetingSchedule");
                    } else {
                        Toast.makeText(getContext(), "Select date between events dates " + jodaStartDate.getDayOfMonth() + " " + eventModel.getEventStartMonth() + " to " + jodaTEndDate.getDayOfMonth() + " " + eventModel.getEventEndMonth(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    /**
     * Shows the shared loader, fetches the exhibitor's public details with a GET whose query
     * carries the event, user, edition, token and exhibitor ID, and on success opens VBCard for a
     * result with request code 5554.
     */
    private void checkForExhibitorDetails(final ExhibitorModel exhibitorModel,final int position) {

        if (ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }
        String url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" +
                mcontext.getString(R.string.api_key) + "?&id=" + user.getEvent_id() + "&profile=public&user=" + user.getUserID() +
                "&edition=" + user.getEditionID() + "&ctoken=" + user.getEncodeKey() + "&exhibitor=" + exhibitorModel.getExbId();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Gson maps the whole response into ResExhibitorNew; the card then mixes
                        // fields from the list row with the first entry of data: website as
                        // company, logo as image, products as summary and the company profile as
                        // event name.
                        exhibitorDetailJson = gson.fromJson(response.toString(), ResExhibitorNew.class);
                        if (exhibitorDetailJson != null) {
                            ll_loader.setVisibility(View.GONE);

                            Intent intent = new Intent(getContext(), VBCard.class);
                            SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                            speakerAndVisitorModel.setUserID(exhibitorModel.getExbId());
                            speakerAndVisitorModel.setName(exhibitorModel.getName());
                            // The booth number is placed in the card's title field.
                            speakerAndVisitorModel.setTitle(exhibitorModel.getBoothNmbr());
                            speakerAndVisitorModel.setCity(exhibitorModel.getCity());
                            speakerAndVisitorModel.setCountry(exhibitorModel.getCountry());
                            speakerAndVisitorModel.setCompany(exhibitorDetailJson.data.get(0).website);
                            speakerAndVisitorModel.setImg_url(exhibitorDetailJson.data.get(0).logo);
                            speakerAndVisitorModel.setSummary(exhibitorDetailJson.data.get(0).products);
                            speakerAndVisitorModel.setConnectStatus(exhibitorModel.getExhibitor_status());
                            speakerAndVisitorModel.setEventName(exhibitorDetailJson.data.get(0).company.profile);
                            // The row position and the source screen name travel with the model in
                            // the intent.
                            intent.putExtra("listData", speakerAndVisitorModel);
                            intent.putExtra("position",position);
                            intent.putExtra("activity", "exhibitor_list");
                            activity.startActivityForResult(intent, 5554);
                        }

                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is only printed, and no card opens.
                        e.printStackTrace();
                    }
                }

            }

        }, new Response.ErrorListener() {
            // A failed request hides the loader and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {
                ll_loader.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().getRequestQueue()
                .add(jsonObjReq);
    }


    /**
     * Child view references cached in each row's tag, so getView does not repeat findViewById on
     * recycled rows.
     */
    static class Holder
    {
        LinearLayout fullRowLayout,exhibitorLayout, productsLayout;
        TextView titleView, cityCountryView, productsView,boothView,showMoreView;
        ImageView logoView,connectButton,inviteView;
    }
}
