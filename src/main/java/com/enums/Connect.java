/*
 * Gives each connection state a fixed status string, pending or friend.
 */
package com.enums;

public enum Connect {
    PENDING("pending"),
    FRIEND("friend");

    private final String status;

    Connect(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
