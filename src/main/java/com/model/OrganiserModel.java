/*
 * Serializable holder for an organiser's name, address, city, country, id and logo, all strings
 * with no checks. Being Serializable, it can be passed as an Intent or Bundle extra.
 */
package com.model;

import java.io.Serializable;

public class OrganiserModel implements Serializable {
    /**
     * With the version fixed at 1, a copy written before a field change still loads: added fields
     * come back null and removed ones are dropped.
     */
    private static final long serialVersionUID = 1L;
    String organiserName;
    String organiseAddress;
    String city;
    String country;
    String organiser_id;
    String logo;

    public String getOrganiserName() {
        return organiserName;
    }

    public void setOrganiserName(String organiserName) {
        this.organiserName = organiserName;
    }

    public String getOrganiseAddress() {
        return organiseAddress;
    }

    public void setOrganiseAddress(String organiseAddress) {
        this.organiseAddress = organiseAddress;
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

    public String getOrganiser_id() {
        return organiser_id;
    }

    public void setOrganiser_id(String organiser_id) {
        this.organiser_id = organiser_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
