/*
 * Describes one tab with its id, name, sequence, type, value and publish flag, all kept as
 * strings, and is Serializable so it can be passed between components.
 */
package com.model;

import java.io.Serializable;

public class TabsInfo implements Serializable {
    /**
     * tabSeq is a String, so sorting tabs by it compares text unless parsed first: "10" sorts
     * before "9".
     */
    String tabId, tabName, tabSeq, type, value,publish;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * Sets id, name and sequence in one call; type, value and publish keep whatever values they
     * held before.
     */
    public void setTabsData(String tabId, String tabName, String tabSeq) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.tabSeq = tabSeq;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabSeq() {
        return tabSeq;
    }

    public void setTabSeq(String tabSeq) {
        this.tabSeq = tabSeq;
    }
}
