/*
 * Request event that carries the details of a new spot (name, description, coordinates, language,
 * category, two picture hashes, tags and mode) to the newSpot.php command. An instance is either
 * filled by the field constructor and setters and then serialized with write, or rebuilt from a
 * DataBuffer. In the second case the base constructor gets the buffer first and readFields then
 * pulls each keyed value. write and readFields use the same key for every field.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;

public class CreateGroupEvent extends ConfigurableEvent {

	/**
	 * Latitude and longitude are not taken by the field constructor. They stay 0.0 unless set
	 * through the setters or read from a buffer.
	 */
	private double latitude;
	private double longitude;
	private String spotName;
	private String spotDesc;
	private String language;
	private int category;
	private String profilePicMD5;
	/**
	 * Stored under the key "profilePicMD5_XL", which differs from the field name, so write and
	 * readFields must keep using that exact key.
	 */
	private String profilePicMD5XL;
	private ArrayList<String> tags;
	private String spotMode;

	public CreateGroupEvent() {
		super(285212747, false);
	}
	
	/**
	 * Each getter call gets a fallback for an absent key: null for strings, 0.0 for the
	 * coordinates and 0 for category.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		
		spotName = buff.getStringOrDefault("spotName", null);
		spotDesc = buff.getStringOrDefault("spotDesc", null);
		latitude = buff.getDoubleOrDefault("latitude", 0.0);
		longitude = buff.getDoubleOrDefault("longitude", 0.0);
		language = buff.getStringOrDefault("language", null);
		category = buff.getIntOrDefault("category", 0);
		profilePicMD5 = buff.getStringOrDefault("profilePicMD5", null);
		profilePicMD5XL = buff.getStringOrDefault("profilePicMD5_XL", null);
		// tags is read as a list of strings, and no default value is passed for it.
		tags = buff.getStringList("tags", false);
		spotMode = buff.getStringOrDefault("spotMode", null);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		// The base part goes into the buffer before the spot fields, and the int that flush
		// reports becomes this method's result.
		super.write(buff);
		
		buff.putString("spotName", spotName);
		buff.putString("spotDesc", spotDesc);
		buff.putDouble("latitude", latitude);
		buff.putDouble("longitude", longitude);
		buff.putString("language", language);
		buff.putInt("category", category);
		buff.putString("profilePicMD5", profilePicMD5);
		buff.putString("profilePicMD5_XL", profilePicMD5XL);
		buff.putCollection("tags", tags);
		buff.putString("spotMode", spotMode);
		
		return buff.flush();
	}
	
	/**
	 * Takes every field except latitude and longitude. Without a later setLatitude and
	 * setLongitude, both are written as 0.0.
	 */
	public CreateGroupEvent(String spotName, String spotDesc,
			String language, int category, String profilePicMD5,
			String profilePicMD5XL, ArrayList<String> tags, String spotMode) {
		super(285212747, false);
		this.spotName = spotName;
		this.spotDesc = spotDesc;
		this.language = language;
		this.category = category;
		this.profilePicMD5 = profilePicMD5;
		this.profilePicMD5XL = profilePicMD5XL;
		this.tags = tags;
		this.spotMode = spotMode;
	}
	
	public CreateGroupEvent(
			DataBuffer buff)
			throws Exception {
		// The base constructor receives the buffer before readFields runs, so the base part is
		// handled first.
		super(285212747, buff, false);
		
		readFields(buff);
	}

	public int getCategory() {
		return category;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getProfilePicMD5() {
		return profilePicMD5;
	}
	
	public String getProfilePicMD5XL() {
		return profilePicMD5XL;
	}
	
	public String getSpotDesc() {
		return spotDesc;
	}
	
	public String getSpotMode() {
		return spotMode;
	}
	
	public String getSpotName() {
		return spotName;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in the next write.
	 */
	public ArrayList<String> getTags() {
		return tags;
	}
	
	public void setCategory(int category) {
		this.category = category;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setProfilePicMD5(String profilePicMD5) {
		this.profilePicMD5 = profilePicMD5;
	}
	
	public void setProfilePicMD5XL(String profilePicMD5XL) {
		this.profilePicMD5XL = profilePicMD5XL;
	}
	
	public void setSpotDesc(String spotDesc) {
		this.spotDesc = spotDesc;
	}
	
	public void setSpotMode(String spotMode) {
		this.spotMode = spotMode;
	}
	
	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}
	
	/**
	 * Stores the given list by reference without copying it.
	 */
	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}
	
	@Override
	public String getEventName() {
		return "CREATE_SPOT";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/commands/newSpot.php". No slash is added or removed, so baseUrl
		// should not end in one.
		return baseUrl + "/commands/newSpot.php";
	}
}
