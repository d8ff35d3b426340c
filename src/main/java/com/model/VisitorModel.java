/*
 * Mutable holder for one visitor's profile and event data, all kept as strings with plain getters
 * and setters and no validation or conversion.
 */
package com.model;

public class VisitorModel {
	/**
	 * Fields are package-private, so classes in com.model can read them directly as well as
	 * through the accessors.
	 */
	String id,name,city,country,designation,company,pic,attend,
	       title,registrationDate,connectStatus;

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

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAttend() {
		return attend;
	}

	public void setAttend(String attend) {
		this.attend = attend;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Accessors for registrationDate and connectStatus use underscore names, so bean-style
	 * property lookup sees registration_date and connect_status rather than the field names.
	 */
	public String getRegistration_date() {
		return registrationDate;
	}

	public void setRegistration_date(String registration_date) {
		this.registrationDate = registration_date;
	}

	public String getConnect_status() {
		return connectStatus;
	}

	public void setConnect_status(String connect_status) {
		this.connectStatus = connect_status;
	}
}
