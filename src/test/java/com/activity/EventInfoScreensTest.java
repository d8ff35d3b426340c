/*
 * Tests the event information screens reached from an event's tabs: the info tab and tickets, the
 * venue map, the organiser's contact options, and the floor plans, documents and sponsors. Each
 * test opens event 501 for user 1001 and changes the server's data first where a case needs it. It
 * then checks the shown text, the requests stored in api.store, or what the map and WebView
 * objects recorded.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.AppTestCase;
import com.activity.Fragment.FloorPlan;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.Organiser;
import com.activity.Fragment.Sponsors;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.tentimes.eapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class EventInfoScreensTest extends AppTestCase {

    @Test
    public void eventInfoShowsTimingsAndOpensTheTickets() {
        MainActivity main = openEvent("1001", "501");
        // Tab 1 must be the event info, and its content comes with the server's answer, so the
        // timings are awaited first.
        main.bottomTab.getTabAt(1).select();
        waitFor(() -> screenText(main).contains("09:00 AM - 06:00 PM"));
        String info = screenText(main);
        assertTrue(info.contains("The yearly meeting of the event technology industry"));
        assertTrue(info.contains("80 exhibitors"));
        assertTrue(info.contains("Free and Paid"));
        main.findViewById(R.id.view_details).performClick();
        TicketInfo tickets = next(TicketInfo.class);
        // Idling lets the ticket screen bind its rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(tickets).contains("VIP"));
        assertTrue(screenText(tickets).contains("Day pass"));
    }

    @Test
    public void theMapShowsTheVenueAndItsMarker() {
        // opened with no event stored (a restored process): no venue
        MapActivity empty = org.robolectric.Robolectric.buildActivity(MapActivity.class).setup().get();
        // Built before any event is opened, the map shows the no-venue text instead of failing.
        assertTrue(screenText(empty).contains(empty.getString(R.string.no_venue)));
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 15);
        MapActivity map = next(MapActivity.class);
        waitFor(() -> screenText(map).contains("Expo Hall"));
        assertTrue(screenText(map).contains("Messedamm 22"));
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(maps::add);
        // The map callback is answered at once here, so the list already holds the map, with its
        // marker at latitude 52.52 and a camera move to zoom 16.
        assertEquals(52.52, maps.get(0).markers.get(0).getPosition().latitude, 0.001);
        assertEquals(16f, maps.get(0).cameraMoves.get(0).zoom, 0);
    }

    @Test
    public void aVenueWithOneCoordinateShowsTheMapWithoutAMarker() {
        // A coordinate string with an empty longitude must still show the venue and the map, but
        // place no marker.
        api.store.getAsJsonObject("eventDetails").getAsJsonObject("501").getAsJsonObject("location").addProperty("geoCoordinate", "52.5200,");
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 15);
        MapActivity map = next(MapActivity.class);
        waitFor(() -> screenText(map).contains("Expo Hall"));
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(maps::add);
        assertTrue(maps.get(0).markers.isEmpty());
    }

    @Test
    public void theOrganiserTakesAStallBookingAndRefusesAnEmptyMessage() {
        MainActivity main = openEvent("1001", "501");
        waitFor(() -> main.getEventModel() != null);
        // the registration id is not stored yet: the booking asks for it first
        com.model.User stored = AppController.getInstance().getSavedUser();
        // The request stored later carries visitor_id 5001, which must then come from the server's
        // answer.
        stored.setVisitor_id(null);
        AppController.getInstance().saveUser(stored);
        tapMoreRow(main, 18);
        Organiser organiser = next(Organiser.class);
        waitFor(() -> screenText(organiser).contains("Alice Org"));
        assertTrue(screenText(organiser).contains("Org GmbH"));
        // A contact with another role is not listed.
        assertTrue(!screenText(organiser).contains("Booth Manager"));

        organiser.findViewById(R.id.contact_option).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 2 is a free message, and sending it empty sets the error on the message box and
        // stores no enquiry.
        choice.getListView().performItemClick(null, 2, 2);
        tapDialogButton(choice, DialogInterface.BUTTON_POSITIVE);
        Dialog message = ShadowDialog.getLatestDialog();
        message.findViewById(R.id.send).performClick();
        assertEquals(organiser.getString(R.string.add_your_comment), String.valueOf(((EditText) message.findViewById(R.id.message_box)).getError()));
        assertEquals(0, api.store.getAsJsonArray("enquiries").size());
        message.dismiss();

        organiser.findViewById(R.id.contact_option).performClick();
        choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 0 is the stall booking, and spinner position 2 must come out as "18 sq m" in the
        // stored requiredArea.
        choice.getListView().performItemClick(null, 0, 0);
        tapDialogButton(choice, DialogInterface.BUTTON_POSITIVE);
        Dialog stall = ShadowDialog.getLatestDialog();
        ((Spinner) stall.findViewById(R.id.space_spinner)).setSelection(2);
        // Idling lets the spinner's selection reach its listener before the request is built.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) stall.findViewById(R.id.comment_box)).setText("A corner stall please");
        stall.findViewById(R.id.submit_request).performClick();
        // The toast is awaited, since the request's answer comes back through the main looper.
        waitFor(() -> "Successfully sent".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, api.store.getAsJsonArray("stallMails").size());
        assertEquals("18 sq m", api.store.getAsJsonArray("stallMails").get(0).getAsJsonObject().get("requiredArea").getAsString());
        assertEquals("5001", api.store.getAsJsonArray("stallMails").get(0).getAsJsonObject().get("visitor_id").getAsString());
    }

    @Test
    public void floorPlansDocumentsAndSponsorsOpen() {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 17);
        FloorPlan plans = next(FloorPlan.class);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.design.widget.TabLayout tabs = plans.findViewById(R.id.tabs_floorPlan);
        // Three tabs, the third holding the interactive plan, a WebView found among the pager's
        // children by its type.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView floor = null;
        android.view.ViewGroup pages = plans.findViewById(R.id.viewPageAndroid);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof android.webkit.WebView) floor = (android.webkit.WebView) pages.getChildAt(i);
        }
        // a link tapped in the interactive plan opens in its own page, once
        assertTrue(shadowOf(floor).getWebViewClient().shouldOverrideUrlLoading(floor, "https://floor.events.example/hall-b"));
        // Returning true means the WebView doesn't load the URL itself, so the last loaded URL
        // shows that the app loaded it once.
        assertEquals("https://floor.events.example/hall-b", shadowOf(floor).getLastLoadedUrl());

        tapMoreRow(main, 21);
        EventDocs docs = next(EventDocs.class);
        RecyclerView list = docs.findViewById(R.id.docs_list);
        // Two documents are listed, and the first opens the PDF viewer with its URL loaded in the
        // WebView.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.docs_row).performClick();
        OpenPDF pdf = next(OpenPDF.class);
        assertEquals("https://docs.events.example/brochure.pdf", shadowOf((android.webkit.WebView) pdf.findViewById(R.id.web_view)).getLastLoadedUrl());

        // a sponsor without a logo still shows its name
        api.store.getAsJsonObject("eventDetails").getAsJsonObject("501").getAsJsonArray("sponsors").get(2).getAsJsonObject().addProperty("logo", "");
        // The third sponsor's logo is blanked in the store before the screen opens, so its request
        // returns it empty.
        tapMoreRow(main, 16);
        Sponsors sponsors = next(Sponsors.class);
        RecyclerView sponsorList = sponsors.findViewById(R.id.list_recycler);
        waitFor(() -> sponsorList.getChildCount() == 3);
        assertTrue(screenText(sponsors).contains("Initech") && screenText(sponsors).contains("Bronze sponsor"));
        // A sponsor's tap opens the in-app web page with the site address in the "url" extra.
        sponsorList.getChildAt(0).findViewById(R.id.sponsor_full).performClick();
        WebViewOpen site = next(WebViewOpen.class);
        assertEquals("https://acme.events.example", site.getIntent().getStringExtra("url"));
    }
}
