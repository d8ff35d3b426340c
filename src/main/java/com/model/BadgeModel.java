/*
 * Holds a badge id with its QR code and bar code values as plain strings, each with a getter and
 * setter; nothing here generates or checks the codes.
 */
package com.model;

public class BadgeModel {
    String badge_id;
    String qr_code;
    String bar_code;

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }
}
