/*
 * Mutable holder for one organiser contact's name, email, phone number, job title and picture
 * reference. Every value is a string, and each has a plain getter and setter with no checks.
 */
package com.model;

public class OrganiserContact {
    String name;
    String email;
    /**
     * The number is kept as text, so no numeric parsing or formatting happens here.
     */
    String contactNmbr;
    String designation;
    String profilePicture;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNmbr() {
        return contactNmbr;
    }

    public void setContactNmbr(String contactNmbr) {
        this.contactNmbr = contactNmbr;
    }
}
