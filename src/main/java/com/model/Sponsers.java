/*
 * Mutable holder for one sponsor entry: title, picture URL, body content, city, country and
 * website. All are strings, with no validation or formatting.
 */
package com.model;

/**
 * Not Serializable, unlike several sibling models, so as written it cannot go into an Intent extra
 * as a Serializable.
 */
public class Sponsers {
    String title;
    String pic_url;
    String content;
    String city;
    String country;
    String website;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
