/*
 * Renders one chat thread as list rows, each showing a sent bubble, a received bubble or a private
 * note. The choice depends on the isSelf flag, the isPrivate string and whether the adapter is in
 * notes mode. While drawing rows it scans message text for a date, a time and a "Place :" label,
 * and forwards the first complete set to the owning ChatActivity. It also wires row buttons that
 * pass accept or decline answers, reschedule requests or calendar details back to that activity.
 * New messages are appended through the update methods, myNotes switches modes, and each of these
 * calls redraws the list.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.ChatActivity;
import com.model.MessageModel;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h1>Message Adapter class to bind received and send message</h1>
 * <p>
 * This class helps to display received and send message on message view screen
 * </p>
 */

public class ChatConversationAdapter extends BaseAdapter {
    /**
     * Backing list; the constructor replaces this default with the caller's list object, so the
     * update methods append to the caller's list.
     */
    private List<MessageModel> messages = new ArrayList<MessageModel>();
    private Activity context;
    /**
     * True when the thread shows private notes instead of the public conversation; myNotes flips
     * it.
     */
    private boolean isNoteStatus;
    /**
     * Set once meeting details have been forwarded to the activity; nothing here sets it back to
     * false, so later rows never forward again.
     */
    boolean meetingRequestSent = false;
    private ChatActivity activity;
    /**
     * Date pattern: one or two digits, a space, three letters, a space, then four digits.
     */
    private String regex = "[0-9]{1,2} [a-zA-Z]{3} [0-9]{4}";
    /**
     * Twelve-hour time: hour 1 to 12 with an optional leading zero, a colon, minutes 00 to 59, a
     * space, then AM or PM in any case.
     */
    private String regexTime = "(1[0-2]|0?[1-9]):([0-5][0-9]) ([AaPp][Mm])";
    /**
     * Filled by getDataTimeVenue on each calendar tap and handed on to the activity.
     */
    String meetingTime, meetingPlace, meetingDate;

    public ChatConversationAdapter(Activity context, int resource, ArrayList<MessageModel> newchatMessages, boolean isPrivate, ChatActivity activity) {
        this.context = context;
        this.activity = activity;
        this.isNoteStatus = isPrivate;
        messages = newchatMessages;
    }

    public int getCount() {
        return messages.size();
    }

    public MessageModel getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageModel message = messages.get(position);
        final ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is ignored, so no visibility
        // change carries over from a recycled row. The one layout holds the sent, received and
        // note views, and each branch below hides the ones it does not use.
        convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_message_right, parent, false);
        holder.sendMsg = (TextView) convertView.findViewById(R.id.send_msg);
        holder.sendDate = (TextView) convertView.findViewById(R.id.send_date);
        holder.receiveMsg = (TextView) convertView.findViewById(R.id.recieve_msg);
        holder.notesText = (TextView) convertView.findViewById(R.id.notes_text);
        holder.notesDate = (TextView) convertView.findViewById(R.id.notes_date);
        holder.receiveDate = (TextView) convertView.findViewById(R.id.recieve_date);
        holder.senderView = (RelativeLayout) convertView.findViewById(R.id.sender_view);
        holder.receiveView = (RelativeLayout) convertView.findViewById(R.id.recieve_view);
        holder.notesView = (RelativeLayout) convertView.findViewById(R.id.notes_vew);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.predictiveTextLayout = (LinearLayout) convertView.findViewById(R.id.predictive_text_layout);
        holder.accept = (TextView) convertView.findViewById(R.id.accept);
        holder.denied = (TextView) convertView.findViewById(R.id.denied);
        holder.notAtLocation = (TextView) convertView.findViewById(R.id.not_at_location);
        holder.addToCalendar = (TextView) convertView.findViewById(R.id.add_to_calender);
        holder.addToCalendarSender = (TextView) convertView.findViewById(R.id.add_to_calender_sender);
        convertView.setTag(holder);


        // Conversation mode: first look for meeting details in the text, then pick the sent or
        // received layout.
        if (!isNoteStatus) {
            List<String> meetingMessage = new ArrayList<>();
            Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(messages.get(position).getMsg());
            // For each date found, the whole message is rescanned for times, so meetingMessage
            // gets the date followed by every time; a message with two dates adds its times twice.
            while (m.find()) {
                meetingMessage.add(m.group());
                Pattern pTime = Pattern.compile(regexTime, Pattern.CASE_INSENSITIVE);
                Matcher mTime = pTime.matcher(messages.get(position).getMsg());
                while (mTime.find()) {
                    meetingMessage.add(mTime.group());
                }
                String meetignPlace = null;
                try {
                    // Any message mentioning Place shows the sender's add-to-calendar button, even
                    // when the forwarding below is skipped.
                    if (messages.get(position).getMsg().contains("Place")) {
                        // is contained
                        holder.addToCalendarSender.setVisibility(View.VISIBLE);
                        // The cut starts 8 characters after the start of "Place :", past the
                        // 7-character label and one more character, and runs to the end. Without
                        // that exact label indexOf gives -1 and the cut starts at index 7; a
                        // message too short for that throws and is caught below.
                        meetignPlace = messages.get(position).getMsg().substring(messages.get(position).getMsg().indexOf("Place :") + 8, messages.get(position).getMsg().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Forward only when a place was found and nothing has been sent yet; the list then
                // holds dates, times and the place, in that order.
                if (StringChecker.isNotBlank(meetignPlace) && !meetingRequestSent) {
                    meetingMessage.add(meetignPlace);
                    getMettingDetail(meetingMessage);
                    meetingRequestSent = true;
                }
            }

            holder.notesView.setVisibility(View.GONE);
            // The user's own public message uses the sent bubble.
            if (message.isSelf && message.getIsPrivate().equals("0")) {
                holder.receiveView.setVisibility(View.GONE);
                holder.sendMsg.setText(message.getMsg() + "          ");
                holder.sendDate.setText(message.getTime());
                // The date header shows only on the first row or when this row's date differs from
                // the previous row's, so a run of same-day messages shares one header.
                if (position != 0) {
                    if (messages.get(position).getDate().equals(messages.get(position - 1).getDate())) {
                        holder.date.setVisibility(View.GONE);
                    } else {
                        if (holder.date.getVisibility() == View.GONE) {
                            holder.date.setVisibility(View.VISIBLE);
                        }
                        holder.date.setText(message.getDate());
                    }
                } else {
                    if (holder.date.getVisibility() == View.GONE) {
                        holder.date.setVisibility(View.VISIBLE);
                    }
                    holder.date.setText(message.getDate());
                }
            } else if (message.getIsPrivate().equals("0")) {
                String profile_Pic = message.getSender_pic();
                if (profile_Pic.contains("graph.facebook.com") && profile_Pic.contains("http")) {
                    profile_Pic.replace("http", "https").trim();
                }

                Pattern pTime = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher mTime = pTime.matcher(messages.get(position).getMsg());
                // A date in the text offers add-to-calendar; the accept/decline bar appears only
                // when this is the last, newest message.
                if (mTime.find()) {
                    holder.addToCalendar.setVisibility(View.VISIBLE);
                    if (position == messages.size() - 1) {
                        holder.predictiveTextLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    holder.predictiveTextLayout.setVisibility(View.GONE);
                }
                holder.senderView.setVisibility(View.GONE);
                holder.receiveView.setVisibility(View.VISIBLE);
                holder.receiveMsg.setText(message.getMsg() + "          ");
                holder.receiveDate.setText(message.getTime());
                // Same date-header rule as for sent messages.
                if (position != 0) {
                    if (messages.get(position).getDate().equals(messages.get(position - 1).getDate())) {
                        holder.date.setVisibility(View.GONE);
                    } else {
                        if (holder.date.getVisibility() == View.GONE) {
                            holder.date.setVisibility(View.VISIBLE);
                        }
                        holder.date.setText(message.getDate());
                    }
                } else {
                    if (holder.date.getVisibility() == View.GONE) {
                        holder.date.setVisibility(View.VISIBLE);
                    }
                    holder.date.setText(message.getDate());
                }

            } else {
                // Private entries are hidden entirely in conversation mode.
                holder.senderView.setVisibility(View.GONE);
                holder.receiveView.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }
        } else if (isNoteStatus) {
            holder.senderView.setVisibility(View.GONE);
            holder.receiveView.setVisibility(View.GONE);
            // Notes mode shows only entries whose isPrivate is "1"; the HTML non-breaking spaces
            // pad the text so the padding survives Html.fromHtml's whitespace handling.
            if (message.getIsPrivate().equals("1")) {
                holder.notesText.setText(Html.fromHtml(message.getMsg() + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
                holder.date.setText(message.getDate());
            } else {
                holder.notesView.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }

        }
        // These listeners are set on every row, whatever its kind; each one reports to the
        // activity instead of changing the list.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.accept.setSelected(true);
                holder.accept.setPressed(true);
                sendResponseToActivity("Accepted");
            }
        });
        holder.denied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.denied.setSelected(true);
                holder.denied.setPressed(true);
                sendResponseToActivity("Decline");
            }
        });
        holder.notAtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.notAtLocation.setSelected(true);
                holder.notAtLocation.setPressed(true);
                // Not-at-location sends no reply; it opens the scheduling screen in reschedule
                // mode.
                activity.openScheduleMeeting("Reschedule");
            }
        });
        // Both calendar buttons parse this row's message again when tapped.
        holder.addToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataTimeVenue(position);
            }
        });
        holder.addToCalendarSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataTimeVenue(position);
            }
        });
        return convertView;
    }

    /**
     * Views looked up from chat_message_right; the holder is stored as the tag but never read
     * back, since every call builds a new one.
     */
    class ViewHolder {
        TextView sendMsg;
        TextView notesDate;
        TextView sendDate;
        TextView receiveDate;
        TextView receiveMsg;
        TextView notesText;
        TextView date;
        TextView notAtLocation;
        TextView denied;
        TextView accept;
        TextView addToCalendar;
        RelativeLayout senderView;
        RelativeLayout receiveView;
        RelativeLayout notesView;
        LinearLayout predictiveTextLayout;
        TextView addToCalendarSender;

    }

    /**
     * This method is used to update message received
     *
     * @param newMessage
     */
    public void updateReceiptsList(String newMessage) {

        // Builds a message the user just wrote: self flag on, current time of day as HH:mm, date
        // label "Today", and a private flag matching the current mode so it appears in the view it
        // was written in.
        MessageModel newChatObj = new MessageModel();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentDateandTime = sdf.format(new Date());
        newChatObj.setSelf(true);
        newChatObj.setMsg(newMessage);
        if (isNoteStatus) {
            newChatObj.setIsPrivate("1");
        } else {
            newChatObj.setIsPrivate("0");
        }
        newChatObj.setTime(currentDateandTime);
        newChatObj.setDate("Today");
        messages.add(newChatObj);
        notifyDataSetChanged();
    }

    /**
     * This method is used to update message send
     *
     * @param newMessage
     */
    public void updateSenderList(MessageModel newMessage) {
        // Copies the text, date and sender picture from the incoming message, stamps the local
        // time as HH:mm and marks it public; the self flag is not set here.
        MessageModel newChatObj = new MessageModel();
        newChatObj.setMsg(newMessage.getMsg());
        newChatObj.setDate(newMessage.getDate());
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
        String strDt = simpleDate.format(cal.getTime());
        newChatObj.setTime(strDt);
        newChatObj.setSender_pic(newMessage.getSender_pic());
        newChatObj.setIsPrivate("0");
        messages.add(newChatObj);
        notifyDataSetChanged();
    }

    /**
     * Switches between notes and conversation and redraws every row under the new mode.
     */
    public void myNotes(boolean isPrivate) {
        this.isNoteStatus = isPrivate;
        notifyDataSetChanged();
    }

    public void deleteElement() {

    }

    private void sendResponseToActivity(String responseType) {
        activity.getResponseFromAdapter(responseType);
    }

    private void getMettingDetail(List<String> meetingMessage) {
        activity.updateMeetingRequest(meetingMessage);
    }

    /**
     * Resets the three fields, then keeps the last date match and the last time match. For
     * example, a message with one date and two times yields the second time. The place is cut the
     * same way getView cuts it, and all three go to the activity, with null for any that were not
     * found.
     */
    private void getDataTimeVenue(int position) {
        meetingDate = null;
        meetingTime = null;
        meetingPlace = null;
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(messages.get(position).getMsg());
        while (m.find()) {
            meetingDate = m.group();
            Pattern pTime = Pattern.compile(regexTime, Pattern.CASE_INSENSITIVE);
            Matcher mTime = pTime.matcher(messages.get(position).getMsg());
            while (mTime.find()) {
                meetingTime = mTime.group();
            }
        }
        try {
            if (messages.get(position).getMsg().contains("Place")) {
                // is contained
                meetingPlace = messages.get(position).getMsg().substring(messages.get(position).getMsg().indexOf("Place :") + 8, messages.get(position).getMsg().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.addValuesToGoogleCalender(meetingDate, meetingTime, meetingPlace);
    }
}
