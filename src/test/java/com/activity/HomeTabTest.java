package com.activity;

import static org.junit.Assert.assertTrue;

import com.AppTestCase;

import org.junit.Test;

public class HomeTabTest extends AppTestCase {

    @Test
    public void homeShowsTheEventFromTheStandIn() {
        MainActivity main = openEvent("1001", "501");
        try { waitFor(() -> screenText(main).contains("Great keynote this morning")); } catch (AssertionError e) { System.out.println("SCREEN\n" + screenText(main)); throw e; }
        System.out.println("SCREEN\n" + screenText(main));
    }
}
