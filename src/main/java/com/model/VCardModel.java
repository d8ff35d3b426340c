/*
 * Mutable holder for contact-card fields named after vCard properties (fn, org, tel, url, email,
 * adr, note, photo), plus a user id and a badge id, all strings. It builds no vCard text and
 * escapes nothing, so any code that writes vCard output must handle null fields and special
 * characters itself.
 */
package com.model;

public class VCardModel {
    String fn;
    String org;
    String tel;
    String url;
    String email;
    String adr;
    String note;
    String photo;
    /**
     * userId and badgeId are not vCard properties. They sit alongside the card fields rather than
     * among them.
     */
    String userId;
    String badgeId;

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }
}
