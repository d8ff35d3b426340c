/*
 * Pairs a bottom-sheet item number with a tab name; the constructor sets both and no setter
 * exists.
 */
package com.model;

public class DynamicTabCaller {
    int bottomSheetItem;
    String tabName;

    public DynamicTabCaller(int bottomSheetItem, String tabName) {
        this.bottomSheetItem = bottomSheetItem;
        this.tabName = tabName;
    }

    public int getBottomSheetItem() {
        return bottomSheetItem;
    }

    public String getTabName() {
        return tabName;
    }
}
