/*
 * Search request carrying a latitude, longitude, locator string, integer category and integer
 * searchApps value, sent to the solrSearch command path. Values come from the five-argument
 * constructor or setters and are written by name; parsing lets the superclass read first and
 * readFields then reads the same names, defaulting numbers to zero and the locator to null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SearchV2Request extends ConfigurableEvent {

	private double latitude;
	private double longitude;
	private String locator;
	private int category;
	private int searchApps;

	public SearchV2Request() {
		// All three constructors pass the same id and false flag.
		super(285212799, false);
	}

	private void readFields(DataBuffer data) throws Exception {
		// Missing numbers come back as 0.0 or 0, so a parsed request cannot tell an absent
		// coordinate or category from a real zero.
		latitude = data.getDoubleOrDefault("latitude", 0.0);
		longitude = data.getDoubleOrDefault("longitude", 0.0);
		locator = data.getStringOrDefault("locator", null);
		category = data.getIntOrDefault("category", 0);
		searchApps = data.getIntOrDefault("searchApps", 0);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		// Every numeric field is always written, even when never set, because primitives default
		// to zero rather than null.
		data.putDouble("latitude", latitude);
		data.putDouble("longitude", longitude);
		data.putString("locator", locator);
		data.putInt("category", category);
		data.putInt("searchApps", searchApps);
		return data.flush();
	}

	/**
	 * Latitude comes before longitude and category before searchApps; swapped arguments of the
	 * same type still compile.
	 */
	public SearchV2Request(double latitude, double longitude, String locator, int category, int searchApps) {
		super(285212799, false);
		this.latitude = latitude;
		this.longitude = longitude;
		this.locator = locator;
		this.category = category;
		this.searchApps = searchApps;
	}

	public SearchV2Request(DataBuffer data) throws Exception {
		super(285212799, data, false);
		readFields(data);
	}

	public int getCategory() {
		return category;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocator() {
		return locator;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getSearchApps() {
		return searchApps;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setSearchApps(int searchApps) {
		this.searchApps = searchApps;
	}


	@Override
	public String getEventName() {
		return "SEARCH_V2";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The path is appended to baseUrl by plain concatenation.
		return baseUrl + "/commands/solrSearch.php";
	}
}
