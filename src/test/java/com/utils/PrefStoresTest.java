/*
 * Checks that data saved through one store instance is read by a fresh one. Tab data saved through
 * one TabsDataController is read by another. Coach-mark flags all start on and stay off once saved
 * off. Datepicker splits ISO dates into day, month and year strings.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.model.CoachMarkScreenData;
import com.model.TabsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrefStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsSurviveANewController() {
        // Before anything is saved, reading tabs gives null, not an empty list.
        assertNull(new TabsDataController().getTabsData(context));
        TabsInfo agenda = new TabsInfo();
        // Of the three values only the second is checked, as the tab name; the type is set
        // separately and checked too.
        agenda.setTabsData("10", "Agenda", "1");
        agenda.setType("module");
        new TabsDataController().SaveTabsData(Arrays.asList(agenda), context);

        ArrayList<TabsInfo> tabs = new TabsDataController().getTabsData(context);
        assertEquals(1, tabs.size());
        assertEquals("Agenda", tabs.get(0).getTabName());
        assertEquals("module", tabs.get(0).getType());
    }

    @Test
    public void coachMarksShowOnceThenStayOff() {
        // Every screen must start with its coach mark on; the loop also picks out EventDetail, and
        // the test fails with a NullPointerException if no such screen exists.
        ArrayList<CoachMarkScreenData> screens = new CoachMarksSaveddData().getCoachMarkScreenData(context);
        CoachMarkScreenData home = null;
        for (CoachMarkScreenData screen : screens) {
            assertTrue(screen.isShowCoachMark());
            if (screen.getScreenName().equals("EventDetail")) home = screen;
        }
        home.setShowCoachMark(false);
        // The whole list is saved with only EventDetail turned off, and a new instance must read
        // back exactly that one screen as off.
        new CoachMarksSaveddData().saveCoachMarkData(screens, context);

        for (CoachMarkScreenData screen : new CoachMarksSaveddData().getCoachMarkScreenData(context)) {
            assertEquals(!screen.getScreenName().equals("EventDetail"), screen.isShowCoachMark());
        }
    }

    @Test
    public void datepickerSplitsStartAndEnd() {
        // For 30 March to 2 April the day fields come out as "30" and "02", keeping the leading
        // zero; the two months differ, and getEventMonth equals the start month.
        Datepicker range = new Datepicker("2025-03-30", "2025-04-02");
        assertEquals("30", range.getEventStartDate());
        assertEquals("02", range.eventEndDate);
        assertFalse(range.getEventStartMonth().equals(range.getEventEndMonth()));
        assertEquals(range.getEventStartMonth(), range.getEventMonth());
        assertEquals("2025", range.getEventEndYear());

        // With the one-date constructor, the start and end day come out the same.
        Datepicker day = new Datepicker("2024-12-31");
        assertEquals(day.getEventStartDate(), day.getEventEndDate());
        assertEquals("2024", day.getEventStartYear());
    }
}
