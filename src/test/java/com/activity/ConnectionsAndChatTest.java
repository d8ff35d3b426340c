package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.AppTestCase;
import com.activity.Fragment.MyConnectionNotes;
import com.activity.Fragment.MyConnections;
import com.activity.Fragment.MyPendingRequests;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.tentimes.eapp.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * Requests, chat, pushes and connection notes of event 501, checked against what the server
 * stores.
 */
public class ConnectionsAndChatTest extends AppTestCase {

    /** The chat tab's page of this kind, shown. */
    private <T extends Fragment> T chatPage(MainActivity main, Class<T> kind, int position) {
        // Tab 2 holds the chat pages.
        main.bottomTab.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.viewpager);
        pages.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The pages are child fragments of the tab's fragment. The first one of the asked kind
            // that has a view is returned.
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(child) && child.getView() != null) return kind.cast(child);
            }
        }
        throw new AssertionError("no " + kind);
    }

    /** Read under the stand-in's lock: its server thread changes the list while it answers the app. */
    private JsonObject connection(String id) {
        synchronized (api) {
            for (com.google.gson.JsonElement c : api.store.getAsJsonArray("connections")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
            }
        }
        // Null once the connection is removed, as a rejection does.
        return null;
    }

    @Test
    public void aRequestIsAcceptedAndAnotherRejected() {
        MainActivity main = openEvent("1001", "501");
        MyPendingRequests requests = chatPage(main, MyPendingRequests.class, 1);
        ListView list = requests.getView().findViewById(R.id.speaker_and_visitor_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.confirm).performClick();
        waitFor(() -> connection("9002").get("status").getAsString().equals("friend") && list.getAdapter().getCount() == 1);
        // After the accept, the remaining request is again at position 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancel).performClick();
        waitFor(() -> connection("9003") == null && list.getAdapter().getCount() == 0);

        MyConnections connections = chatPage(main, MyConnections.class, 0);
        // Called directly so the list reloads and includes the new friend.
        connections.onResume();
        waitFor(() -> screenText(connections.getView()).contains("Carol White"));
    }

    private static String lastMessage(ListView conversation) {
        return ((com.model.MessageModel) conversation.getAdapter().getItem(conversation.getAdapter().getCount() - 1)).getMsg();
    }

    @Test
    public void aMessageIsSentAndAPushedOneArrives() throws Exception {
        MainActivity main = openEvent("1001", "501");
        MyConnections connections = chatPage(main, MyConnections.class, 0);
        ListView list = connections.getView().findViewById(R.id.speaker_and_visitor_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The order of the two connections is not assumed.
        int bob = ((com.model.Connection_Model) list.getAdapter().getItem(0)).getName().equals("Bob Stone") ? 0 : 1;
        android.widget.TextView unread = list.getAdapter().getView(bob, null, list).findViewById(R.id.badgeCountText);
        // Bob starts with one unread message.
        assertTrue(unread.getVisibility() == View.VISIBLE && unread.getText().toString().equals("1"));
        // With "0:00" or "5:00" appended, this gives 12:30:00 and 12:35:00 on yesterday's date.
        String yesterday = java.time.LocalDate.now().minusDays(1) + " 12:3";
        // Added straight to the stored messages, so the app sees them only when the chat loads.
        api.store.getAsJsonArray("messages").add(com.google.gson.JsonParser.parseString("{connectionId: '9001', senderId: '1002', isPrivate: '0', created: '"
                + yesterday + "0:00', message: 'Meet on 12 Mar 2027 at 10:00 AM. Place : Hall A'}"));
        api.store.getAsJsonArray("messages").add(com.google.gson.JsonParser.parseString("{connectionId: '9001', senderId: '1002', isPrivate: '0', created: '"
                + yesterday + "5:00', message: 'Or on 13 Mar 2027 at 11:00 AM?'}"));
        list.performItemClick(null, bob, bob);
        ChatActivity chat = next(ChatActivity.class);
        waitFor(() -> screenText(chat).contains("Hi Jane, see you at the booth?"));
        // each proposal goes to the calendar with its own place
        ListView conversation = chat.findViewById(R.id.chat_list);
        // The existing message plus the two added.
        waitFor(() -> conversation.getAdapter().getCount() == 3);
        conversation.getAdapter().getView(1, null, conversation).findViewById(R.id.add_to_calender).performClick();
        assertEquals("Hall A", shadowOf(chat).getNextStartedActivity().getStringExtra(android.provider.CalendarContract.Events.EVENT_LOCATION));
        conversation.getAdapter().getView(2, null, conversation).findViewById(R.id.add_to_calender).performClick();
        // The second proposal has no place, so no location is carried over from the first.
        assertEquals(null, shadowOf(chat).getNextStartedActivity().getStringExtra(android.provider.CalendarContract.Events.EVENT_LOCATION));
        ((EditText) chat.findViewById(R.id.chat_message)).setText("Yes, at 3 pm");
        chat.findViewById(R.id.send_message_btn).performClick();
        waitFor(() -> lastMessage(conversation).equals("Yes, at 3 pm"));
        assertTrue(api.store.getAsJsonArray("messages").toString().contains("\"message\":\"Yes, at 3 pm\""));

        // A push for this connection is appended to the open conversation.
        OneSignal.deliver("Bob Stone", new JSONObject().put("activity", "chat").put("id", "9001").put("message", "Great, see you")
                .put("time", "15:00").put("receiver", "1001"), true, false);
        waitFor(() -> lastMessage(conversation).equals("Great, see you"));

        // a push without additional data is kept under its title
        OneSignal.deliver("Welcome to the expo", null, false, false);
        OneSignal.deliver("Doors open", new JSONObject().put("activity", "announcement").put("id", "77").put("message", "Hall B opens at 10")
                .put("receiver", "1001"), false, true);
        MainActivity announcements = next(MainActivity.class);
        // An announcement push opens the tabs with its id, on tab 3.
        assertEquals("77", announcements.getIntent().getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, announcements.bottomTab.getSelectedTabPosition());
        waitFor(() -> screenText(announcements).contains("Hall B opens at 10") && screenText(announcements).contains("Welcome to the expo"));
        OneSignal.deliver("New request", new JSONObject().put("activity", "pending").put("receiver", "1001"), false, true);
        // A "pending" push selects tab 2.
        assertEquals(2, next(MainActivity.class).bottomTab.getSelectedTabPosition());
        // one without a receiver is not routed as the last one's; one of an unknown kind opens the app
        OneSignal.deliver("Requests waiting", new JSONObject().put("activity", "pending"), false, true);
        assertEquals(null, next(MainActivity.class).getIntent().getStringExtra("work"));
        OneSignal.deliver("Survey", new JSONObject().put("activity", "survey").put("receiver", "1001"), false, true);
        // Started from outside an activity, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertEquals(android.content.Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getFlags() & android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // Takes that start off the queue, so the next() below sees the comment screen.
        next(MainActivity.class);

        // tapped while the app is open: a toast, and the post's comments
        OneSignal.deliver("New comment", new JSONObject().put("activity", "feed").put("id", "12").put("title", "New comment").put("receiver", "1003"), true, true);
        assertEquals("New comment", ShadowToast.getTextOfLatestToast());
        CommentBox comments = next(CommentBox.class);
        // The comment screen is told it was opened from a notification.
        assertEquals("notification", comments.getIntent().getStringExtra("activity"));
        waitFor(() -> screenText(comments).contains("1 Comments"));
    }

    @Test
    public void aPullWithoutNotesOrOrganiserChatsStops() {
        MainActivity main = openEvent("1003", "501");
        // With no notes or organiser chats, each page's spinner still has to stop.
        for (Fragment page : new Fragment[]{chatPage(main, MyConnectionNotes.class, 2), chatPage(main, com.activity.Fragment.SupportTab.class, 3)}) {
            android.support.v4.widget.SwipeRefreshLayout pull = page.getView().findViewById(R.id.refresh_layout);
            // Set as the pull gesture would set it; onRefresh is then called directly, since no
            // gesture is made.
            pull.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            // Times out if the empty answer leaves the spinner running.
            waitFor(() -> !pull.isRefreshing());
        }
    }

    @Test
    public void privateNotesAreSearchedAndExported() throws Exception {
        // the tabs are recreated (e.g. turned) on the notes before the export asks for storage
        org.robolectric.android.controller.ActivityController<MainActivity> tabs = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                openEvent("1001", "501").getIntent()).setup();
        chatPage(tabs.get(), MyConnectionNotes.class, 2);
        // After recreation the notes fragment is a new instance, and the export below must still
        // reach it.
        tabs.recreate();
        MainActivity main = tabs.get();
        MyConnectionNotes notes = chatPage(main, MyConnectionNotes.class, 2);
        RecyclerView list = notes.getView().findViewById(R.id.list_by_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((EditText) notes.getView().findViewById(R.id.search_friend)).setText("zzz");
        // Filtering applies on the text change itself, with no wait.
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) notes.getView().findViewById(R.id.search_friend)).setText("Bob");
        assertEquals(1, list.getAdapter().getItemCount());

        notes.onOptionsItemSelected(new RoboMenuItem(R.id.export_contact));
        // 5 is the code of the storage request.
        assertEquals(5, shadowOf(main).getLastRequestedPermission().requestCode);
        // Robolectric records the permission dialog as a started activity; taking it off keeps
        // later checks to new starts only.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission dialog
        // refused: nothing is exported and storage is not asked for again
        main.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(5, shadowOf(main).getLastRequestedPermission().requestCode);
        notes.onOptionsItemSelected(new RoboMenuItem(R.id.export_contact));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Granted in the application too, so the export is allowed to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // the home tab, which starts the camera on its own code 5, did not get the answer
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The export goes into a folder named after the app, in external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        // Polls until the single export file exists.
        waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(folder.listFiles()[0]))) {
            // Row 1, column 9 (both zero-based) holds the note of the one connection.
            assertTrue(workbook.getSheetAt(0).getRow(1).getCell(9).getStringCellValue().contains("Met Bob at booth A12, wants a demo"));
        }
    }
}
