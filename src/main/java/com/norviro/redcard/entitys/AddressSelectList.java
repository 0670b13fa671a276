/*
 * A plain bean with only the default constructor: every field starts as 0 or null and changes only
 * through its setter, and each getter returns the field exactly as stored, with no checks or
 * formatting.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

/**
 * Serializable saved delivery address, as the address list returns it; it travels between screens
 * as the "address" extra.
 */
public class AddressSelectList implements Serializable {

	/**
	 * Stays 0 until setId runs, so a freshly built instance carries id 0.
	 */
	private int id;
	private String name;
	private String phone;
	private String province;
	private String city;
	private String area;
	/**
	 * The street part only; province, city and area are separate strings that this class never
	 * joins.
	 */
	private String address;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
