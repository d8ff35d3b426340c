/*
 * Shows the message history for a connection and sends new messages over Volley through
 * AppController's request queue. onCreate settles the connection id and private flag from the
 * intent, binds ChatConversationAdapter to the shared messages list, registers the local
 * "new_message" receiver and then loads history; onDestroy unregisters the receiver. Every
 * outgoing text goes through sendMessage, including meeting proposals from openScheduleMeeting and
 * replies from getResponseFromAdapter. A confirmed send is handed to the adapter instead of
 * reloading. getResponseFromAdapter appends whatever meetingDetail updateMeetingRequest last
 * stored.
 */
package com.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import com.adapter.ChatConversationAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.MessageModel;
import com.model.User;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.Prefsutil;
import com.utils.StringChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * -- the conversation with one connection, or (isPrivate) the user's private notes on that connection
 */
public class ChatActivity extends BaseActivity {

    private User user;
    private String connectionId;
    private boolean isPrivate;
    /**
     * Backs the list adapter, which is given this same instance. loadMessages appends to it and
     * then notifies the adapter.
     */
    private ArrayList<MessageModel> messages = new ArrayList<>();
    private ChatConversationAdapter adapter;
    private EditText messageBox;
    /**
     * Details of the meeting under discussion, set through updateMeetingRequest and joined into
     * the reply by getResponseFromAdapter; empty until set.
     */
    private List<String> meetingDetail = new ArrayList<>();

    /**
     * Only broadcasts whose conection_id extra matches this conversation are shown; other
     * conversations' messages are ignored.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (connectionId != null && connectionId.equals(intent.getStringExtra("conection_id"))) {
                MessageModel message = new MessageModel();
                message.setMsg(intent.getStringExtra("message"));
                // A pushed message carries no timestamp here, so it is labelled "Today" and has no
                // sender picture.
                message.setDate("Today");
                message.setSender_pic("");
                adapter.updateSenderList(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        user = AppController.getInstance().getSavedUser();
        // The id may come as a plain extra; a Connection_Model extra, when present, replaces it
        // below.
        connectionId = getIntent().getStringExtra(Prefsutil.CONNECTION_ID);
        // Private mode is on only for the exact string "1"; a missing extra means off.
        isPrivate = "1".equals(getIntent().getStringExtra("isPrivate"));
        Connection_Model connection = (Connection_Model) getIntent().getSerializableExtra(Prefsutil.CNMODEL);
        if (connection != null) {
            connectionId = connection.getConnectionId();
            // The connection's note flag can turn private mode on but never off.
            isPrivate = isPrivate || connection.isNote();
        }
        setUpToolbar(connection != null ? connection.getName() : null);
        messageBox = (EditText) findViewById(R.id.chat_message);
        adapter = new ChatConversationAdapter(this, R.layout.chat_message_right, messages, isPrivate, this);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        findViewById(R.id.send_message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageBox.getText().toString();
                // Blank input sends nothing. Otherwise the box is cleared as soon as the request
                // is queued, without waiting for the server's answer.
                if (StringChecker.isNotBlank(text)) {
                    sendMessage(text);
                    messageBox.setText("");
                }
            }
        });
        // The receiver is registered here and unregistered in onDestroy, so pushes arrive for the
        // whole life of the screen, including while history loads.
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessageReceiver, new IntentFilter("new_message"));
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageReceiver);
        super.onDestroy();
    }

    private void loadMessages() {
        // The query carries the user id, the API key, the connection id and the private flag as
        // "1" or "0", followed by the suffix from AppController.withoutQuestion.
        String url = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + getString(R.string.api_key)
                + "&connect=chat&connectionId=" + connectionId + "&isPrivate=" + (isPrivate ? "1" : "0")
                + AppController.getInstance().withoutQuestion("abc");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without a data object or without its messages array yields no rows but
                // still refreshes the adapter.
                JSONArray list = response.optJSONObject("data") == null ? null : response.optJSONObject("data").optJSONArray("messages");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    MessageModel message = new MessageModel();
                    // A message counts as the user's own when its senderId equals the saved user's
                    // id exactly.
                    message.setSelf(user.getUserID().equals(item.optString("senderId")));
                    message.setMsg(item.optString("message"));
                    // isPrivate defaults to "0" when the item lacks it.
                    message.setIsPrivate(item.optString("isPrivate", "0"));
                    message.setSender_pic(item.optString("senderPicture"));
                    setDateAndTime(message, item.optString("created"));
                    // Rows are appended in the order the server sends them.
                    messages.add(message);
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only show getMessage's text as a toast; the list stays
                // as it was.
                Toast.makeText(ChatActivity.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Splits a server timestamp in yyyy-MM-dd HH:mm:ss form into a day label and a 24-hour time.
     * For a stamp ending 14:07:09 the time is "14:07". The day is "Today" when it formats to the
     * same dd MMM yyyy text as the current date, otherwise that text. optString gives "" for a
     * missing created field; that fails to parse and leaves both labels empty.
     */
    private void setDateAndTime(MessageModel message, String created) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created);
            String day = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
            message.setDate(day.equals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date())) ? "Today" : day);
            message.setTime(new SimpleDateFormat("HH:mm").format(date));
        } catch (ParseException e) {
            message.setDate("");
            message.setTime("");
        }
    }

    /**
     * Posts one message to the auth endpoint. The user parameter is built as encode_<user
     * id>_<encode key>, and the private flag follows this screen's mode. The text is final because
     * the success callback hands that same text to the adapter's updateReceiptsList.
     */
    private void sendMessage(final String text) {
        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", getString(R.string.api_key));
        params.put("meinfo", "YOUR_MEINFO_SECRET");
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("action", "message");
        params.put("connection_id", connectionId);
        params.put("message", text);
        params.put("isPrivate", isPrivate ? "1" : "0");
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a status of "1" counts as sent; a missing status reads as "" and
                        // shows the generic error.
                        if (response.optString("status").equals("1")) {
                            adapter.updateReceiptsList(text);
                        } else {
                            Toast.makeText(ChatActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ChatActivity.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /*
     * -- proposes a (new) meeting: a day, a time, and the event's venue as the place
     */
    public void openScheduleMeeting(final String type) {
        // One Calendar collects the picked date and then the picked time. Seconds keep their
        // current values, which the minute-level message format drops.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                // The time picker opens at 9:00 in 12-hour mode, whatever the current time.
                new TimePickerDialog(ChatActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        EventModel event = AppController.getInstance().getEventModel();
                        // The text looks like "<type>: meeting on <dd MMM yyyy> at 02:30 PM, Place
                        // : <venue>". The place is empty when AppController holds no EventModel.
                        // Its day and time parts use the same patterns addValuesToGoogleCalender
                        // parses.
                        sendMessage(type + ": meeting on " + new SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.ENGLISH).format(calendar.getTime())
                                + ", Place : " + (event != null ? event.getVanueName() : ""));
                    }
                }, 9, 0, false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Replies to a meeting with responseType followed by " the meeting". When meetingDetail is not
     * empty, a space and its items joined by ", " follow: details ["A", "B"] give "<responseType>
     * the meeting A, B".
     */
    public void getResponseFromAdapter(String responseType) {
        String detail = meetingDetail.isEmpty() ? "" : " " + android.text.TextUtils.join(", ", meetingDetail);
        sendMessage(responseType + " the meeting" + detail);
    }

    public void updateMeetingRequest(List<String> meetingMessage) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up in the
        // next reply.
        meetingDetail = meetingMessage;
    }

    /**
     * Opens the calendar app's insert screen with the exhibitor-meeting title and the place as
     * location. date and time are joined with a space and parsed as dd MMM yyyy hh:mm a in
     * English, for example a day text followed by "02:30 PM". If parsing fails, the stack trace is
     * printed and the screen still opens without a begin time.
     */
    public void addValuesToGoogleCalender(String date, String time, String place) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.exhibitor_meeting))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, place);
        try {
            Date start = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).parse(date + " " + time);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Callbacks for RecyclerTouchListener. position is the adapter position of the touched row,
     * which can be RecyclerView.NO_POSITION (-1) when that row has none.
     */
    public interface ClickListner {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /*
     * -- reports taps and long presses on the items of a RecyclerView
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListner clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListner clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the lift of a
                    // single tap, which is what triggers onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are dispatched from the detector itself, which looks up the row
                    // under the press point; presses between rows are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Events are fed to the detector only while they are over a row, so a tap in empty
            // space reaches no callback.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Never intercepting leaves the touch stream with the RecyclerView and its rows, so
            // scrolling and child clicks keep working. For the same reason, onTouchEvent below is
            // never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
