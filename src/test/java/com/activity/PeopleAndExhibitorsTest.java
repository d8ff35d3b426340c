/*
 * Exercises the visitor list, the exhibitor list with its bookmarks, meeting requests and product
 * filter, and the badge screen with its QR lead scan. The tests drive real adapters and dialogs
 * under Robolectric, then check both the screen and the JSON in api.store that the app's calls
 * write to. The position and row helpers find a list item by its display name, so the tests do not
 * depend on item order.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.AppTestCase;
import com.activity.Fragment.Badge;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.Visitors;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.model.SpeakerAndVisitorModel;
import com.tentimes.eapp.R;
import com.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PeopleAndExhibitorsTest extends AppTestCase {

    /**
     * The loop runs over the adapter's full count, footers included; any item that is not a
     * SpeakerAndVisitorModel is cast to ExhibitorModel, so one helper serves both lists. An absent
     * name fails the test instead of returning -1.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemName = item instanceof SpeakerAndVisitorModel ? ((SpeakerAndVisitorModel) item).getName() : ((com.model.ExhibitorModel) item).getName();
            if (name.equals(itemName)) return i;
        }
        throw new AssertionError("no " + name);
    }

    /**
     * getView with a null convertView builds a fresh, detached row; clicks on its children reach
     * whatever listeners getView attached, which is how the tests press row buttons.
     */
    private static View row(ListView list, String name) {
        return list.getAdapter().getView(position(list, name), null, list);
    }

    /**
     * Gson's getAsJsonObject returns null for a user with no follows entry, so this would throw;
     * that is why the wait at 255 checks has("1001") first.
     */
    private JsonArray bookmarks(String userId) {
        return api.store.getAsJsonObject("follows").getAsJsonObject(userId).getAsJsonArray("exhibitors");
    }

    @Test
    public void visitorsArePagedSearchedAndConnected() {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 11);
        Visitors visitors = next(Visitors.class);
        ListView list = visitors.findViewById(R.id.speaker_and_visitor_list);
        // The first page holds 30 visitors once the footer is excluded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 30);
        assertEquals(30, list.getAdapter().getCount() - list.getFooterViewsCount());
        // A first visible row of 20 with 10 visible out of 30 means 20 + 10 = 30, the end of the
        // list; going idle there must load the next page, which brings the count to 38, i.e. 8
        // more.
        visitors.onScroll(list, 20, 10, 30);
        visitors.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 38);

        row(list, "Visitor 12").findViewById(R.id.connect_btn).performClick();
        // Connecting writes a connection addressed to visitor 3012, and the row's model then
        // reports "pending".
        waitFor(() -> api.store.getAsJsonArray("connections").toString().contains("\"to\":\"3012\""));
        waitFor(() -> ((SpeakerAndVisitorModel) list.getAdapter().getItem(position(list, "Visitor 12"))).getConnectStatus().equals("pending"));

        EditText search = visitors.findViewById(R.id.search_visitor);
        search.setText("Carol");
        // The visitor search runs on the IME search action, not on text changes; the exhibitor
        // search at 244 filters as text is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        assertEquals("Carol White", ((SpeakerAndVisitorModel) list.getAdapter().getItem(0)).getName());

        // a tapped row: a friend's opens the chat, one's own says so
        search.setText("Bob Stone ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1 && position(list, "Bob Stone") == 0);
        // Tapping a friend's row opens ChatActivity, while tapping the signed-in user's own row
        // shows the this_is_you toast.
        list.performItemClick(row(list, "Bob Stone"), 0, 0);
        next(ChatActivity.class);
        search.setText("Jane");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1 && position(list, "Jane Doe") == 0);
        list.performItemClick(row(list, "Jane Doe"), 0, 0);
        assertEquals(visitors.getString(R.string.this_is_you), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        search.setText("Carol");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1 && position(list, "Carol White") == 0);
        // The profile button of a row opens VBCard, which loads the visitor's details
        // asynchronously.
        row(list, "Carol White").findViewById(R.id.visitor_profile).performClick();
        VBCard card = next(VBCard.class);
        waitFor(() -> screenText(card).contains("Buyer"));
        assertTrue(screenText(card).contains("Carol White"));
    }

    @Test
    public void exhibitorsAreBookmarkedUnbookmarkedAndMetAndProductsFiltered() {
        // The third exhibitor's logo is blanked before the event loads, so one row has no logo.
        api.store.getAsJsonObject("exhibitors").getAsJsonArray("501").get(2).getAsJsonObject().addProperty("logo", "");
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 12);
        ExhibitorsFragment exhibitors = next(ExhibitorsFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = exhibitors.findViewById(R.id.speaker_and_visitor_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // a row recycled from an exhibitor without a logo shows the next one's logo
        View recycled = row(list, "Initech");
        assertEquals(View.GONE, recycled.findViewById(R.id.exhibitor_logo).getVisibility());
        // Passing the logo-less row back as convertView for another exhibitor checks that getView
        // makes the logo visible again rather than keeping the hidden state.
        list.getAdapter().getView(position(list, "Acme"), recycled, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.exhibitor_logo).getVisibility());
        EditText search = exhibitors.findViewById(R.id.search_exhibitors);
        search.setText("Glob");
        waitFor(() -> list.getAdapter().getCount() == 1);
        search.setText("Zzz");
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Clearing the text restores all three exhibitors.
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 3);

        // The favourites screen is built on its own and must first show the empty-bookmarks
        // message.
        MyFavouriteTabActivity favourites = org.robolectric.Robolectric.buildActivity(MyFavouriteTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFavouriteTabActivity.class)).setup().get();
        waitFor(() -> screenText(favourites).contains(favourites.getString(R.string.you_have_not_bookmarked)));
        // The first tap bookmarks the exhibitor: one entry is stored and the row's status becomes
        // "1".
        row(list, "Acme").findViewById(R.id.connect_btn).performClick();
        waitFor(() -> api.store.getAsJsonObject("follows").has("1001") && bookmarks("1001").size() == 1
                && "1".equals(((com.model.ExhibitorModel) list.getAdapter().getItem(position(list, "Acme"))).getExhibitor_status()));
        // pulled to refresh, with none bookmarked before: the list is loaded again and the spinner stops
        for (android.support.v4.app.Fragment page : favourites.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.activity.Fragment.ExhibitorFavourite) {
                android.support.v4.widget.SwipeRefreshLayout pull = page.getView().findViewById(R.id.refresh_layout);
                ((com.activity.Fragment.ExhibitorFavourite) page).onRefresh();
                waitFor(() -> !pull.isRefreshing() && screenText(favourites).contains("Acme"));
            }
        }

        // A second tap on a bookmarked exhibitor asks for confirmation, and only the positive
        // button removes the bookmark.
        row(list, "Acme").findViewById(R.id.connect_btn).performClick();
        tapDialogButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> bookmarks("1001").size() == 0);

        row(list, "Globex").findViewById(R.id.exhibitor_invite).performClick();
        android.app.Dialog meeting = ShadowDialog.getLatestDialog();
        com.github.jhonnyx2012.horizontalpicker.HorizontalPicker picker = meeting.findViewById(R.id.datePicker);
        // The second child of the picker chooses the second date on offer.
        picker.getChildAt(1).performClick();
        android.support.v7.widget.RecyclerView slots = meeting.findViewById(R.id.schedule_list);
        // The dialog's RecyclerView is never laid out on its own here, so it is measured and laid
        // out to 600 by 200 pixels; until then it has no child views to click.
        slots.measure(0, 0);
        slots.layout(0, 0, 600, 200);
        slots.getChildAt(1).findViewById(R.id.item_name).performClick();
        meeting.findViewById(R.id.schedule_meeting).performClick();
        waitFor(() -> api.store.getAsJsonObject("follows").has("1001") && api.store.getAsJsonObject("follows").getAsJsonObject("1001").getAsJsonArray("meetings").size() == 1);

        row(list, "Initech").findViewById(R.id.rl_exhibitor).performClick();
        // peek leaves the start in the queue so that next() can open it as VBCard.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VBCard card = next(VBCard.class);
        waitFor(() -> screenText(card).contains("Initech makes software for events."));
        // a meeting asked for from the card, in its second slot, names the exhibitor
        card.findViewById(R.id.second_button).performClick();
        android.app.Dialog cardMeeting = ShadowDialog.getLatestDialog();
        ((com.github.jhonnyx2012.horizontalpicker.HorizontalPicker) cardMeeting.findViewById(R.id.datePicker)).getChildAt(1).performClick();
        android.support.v7.widget.RecyclerView cardSlots = cardMeeting.findViewById(R.id.schedule_list);
        cardSlots.measure(0, 0);
        cardSlots.layout(0, 0, 600, 200);
        View second = cardSlots.getChildAt(1);
        // The card's slot is picked with a touch down and a touch up at a point 5 pixels inside
        // the second child, not with performClick.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            cardSlots.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, second.getLeft() + 5, second.getTop() + 5, 0));
        }
        cardMeeting.findViewById(R.id.schedule_meeting).performClick();
        waitFor(() -> api.store.getAsJsonObject("follows").getAsJsonObject("1001").getAsJsonArray("meetings").size() == 2);
        JsonObject asked = api.store.getAsJsonObject("follows").getAsJsonObject("1001").getAsJsonArray("meetings").get(1).getAsJsonObject();
        // The request from the card is the second stored meeting; its time must end in " 12:00"
        // and it must name exhibitor 703.
        assertTrue(asked.get("meeting").getAsString().endsWith(" 12:00"));
        assertEquals("703", asked.get("exhibitor").getAsString());

        android.support.v4.view.ViewPager pager = exhibitors.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the pager holds the product list; its search field is found three parents up
        // and must be visible on that page.
        ListView products = (ListView) ((android.view.ViewGroup) pager.getChildAt(1)).findViewById(R.id.speaker_and_visitor_list);
        waitFor(() -> products.getAdapter().getCount() >= 2);
        EditText filter = ((android.view.View) products.getParent().getParent().getParent()).findViewById(R.id.search_exhibitors);
        assertTrue(filter.isShown());
        // Filtering on "Hard" leaves a single product once the footer is excluded.
        filter.setText("Hard");
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> products.getAdapter().getCount() - products.getFooterViewsCount() == 1);
    }

    @Test
    public void theBadgeIsShownAndAScannedVCardConnects() throws Exception {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 14);
        Badge badge = next(Badge.class);
        // The badge loads asynchronously and must show the registration id along with the user's
        // name and company.
        waitFor(() -> screenText(badge).contains("REG-1001-501"));
        assertTrue(screenText(badge).contains("Jane Doe"));
        assertTrue(screenText(badge).contains("Acme"));

        // Camera permission is granted before the tap, which then starts the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        badge.findViewById(R.id.lead_scan).performClick();
        Intent scan = shadowOf(badge).getNextStartedActivityForResult().intent;
        // The scanner is built from the exact intent the badge started, and setup makes it start
        // the camera for a result.
        org.robolectric.android.controller.ActivityController<CaptureActivity> scanner = org.robolectric.Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        Intent camera = shadowOf(scanner.get()).getNextStartedActivityForResult().intent;
        // recreated while the camera is open: the camera is not asked again
        CaptureActivity capture = scanner.recreate().get();
        // Every further start made after the recreate is drained, and none may be an image
        // capture.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult again; (again = shadowOf(capture).getNextStartedActivityForResult()) != null; ) {
            assertTrue(!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(again.intent.getAction()));
        }
        // The scanned card carries user id 1003 and a registration id for event 501.
        BitMatrix matrix = new QRCodeWriter().encode("BEGIN:VCARD\nFN:Carol White\nORG:Bar\nX-10TIMES-UID:1003\nX-10TIMES-BID:REG-1003-501\nEND:VCARD",
                BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The QR matrix is drawn into the bitmap pixel by pixel, black for set modules and white
        // otherwise, 200 by 200.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // The photo is returned under "data", the extra in which ACTION_IMAGE_CAPTURE places its
        // thumbnail; the scanner must then report RESULT_OK.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The decoded result is handed back to the badge under its original request, as the system
        // would do.
        shadowOf(badge).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // Carol had asked to connect: the scan makes them friends
        waitFor(() -> "Successfully connected".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The connection at index 1 becomes "friend", and the card that opens is marked with the
        // "badge_scanned" activity extra.
        assertEquals("friend", api.store.getAsJsonArray("connections").get(1).getAsJsonObject().get("status").getAsString());
        VBCard card = next(VBCard.class);
        assertEquals("badge_scanned", card.getIntent().getStringExtra("activity"));
        waitFor(() -> screenText(card).contains("Carol White"));
    }
}
