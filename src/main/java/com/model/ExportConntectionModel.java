/*
 * Holds one connection's details for export: id, name, email, phone, title, company, designation,
 * city, country, note and source. Every field is a string with a plain getter and setter, so
 * nothing is validated or formatted here.
 */
package com.model;

public class ExportConntectionModel {
    /**
     * Even the id is a string; it is stored as given, with no check for empty or duplicate values.
     */
    String id;
    String name;
    String email;
    /**
     * The phone number is kept as text, so leading zeros and symbols stay intact.
     */
    String phone;
    String title;
    String company;
    String designation;
    String cityName;
    String countryName;
    /**
     * Every field starts null, so code that writes these values out must handle unset ones.
     */
    String note;
    String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
