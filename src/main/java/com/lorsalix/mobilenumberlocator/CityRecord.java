/*
 * Plain data holder for one lookup result, with a numeric code, country, name, area and network,
 * each set and read through a matching getter and setter without validation.
 */
package com.lorsalix.mobilenumberlocator;

public class CityRecord {

	/**
	 * An int cannot keep leading zeros, which is why CitySearchFragment adds a "0" when it
	 * displays the code.
	 */
	int code;
	String country;
	String name,area,network;
	
	public int getCode() {
		return code;
	}
	public String getCountry() {
		return country;
	}
	public String getNetwork() {
		return network;
	}
	public String getName() {
		return name;
	}
	
	public String getArea() {
		return area;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setArea(String area) {
		this.area = area;
	}

}
