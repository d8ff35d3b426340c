/*
 * Describes one exhibitor as plain strings: id, name, city, country, logo, booth number, website,
 * status and products, plus a show-more flag. Each field has a getter and setter that store values
 * as given.
 */
package com.model;

public class ExhibitorModel {
    String exbId;
    String name;
    String city;
    String country;
    String logo;
    /**
     * The booth number is a string, so values with letters or leading zeros survive unchanged.
     */
    String boothNmbr;
    String website;
    String exhibitor_status;
    /**
     * Products are one string rather than a list; any splitting is left to the caller.
     */
    String products;
    /**
     * Starts false for each new instance until setShowMore changes it.
     */
    boolean showMore;

    public String getExbId() {
        return exbId;
    }

    public void setExbId(String exbId) {
        this.exbId = exbId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBoothNmbr() {
        return boothNmbr;
    }

    public void setBoothNmbr(String boothNmbr) {
        this.boothNmbr = boothNmbr;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getExhibitor_status() {
        return exhibitor_status;
    }

    public void setExhibitor_status(String exhibitor_status) {
        this.exhibitor_status = exhibitor_status;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
