/*
 * Carries small, medium and large image URLs plus a free-form userInfo map, and moves them between
 * DataBuffer entries, maps and text. The buffer constructors read the three strings and then the
 * map. serialize writes the same four keys into a caller's buffer, and parseList turns a list
 * entry into instances. equals and hashCode both use all four fields, so instances behave as map
 * keys only while their fields stay unchanged.
 */
package com.renlenix.desktop.comms.generated.structs;

public class ImageSizes {
	private String smallUrl, mediumUrl, largeUrl;
	/**
	 * Starts as an empty map. A userInfo read that throws, or that returns something other than a
	 * HashMap, keeps it empty, while a null result from getMap replaces it with null.
	 */
	private java.util.HashMap<String, Object>userInfo = new java.util.HashMap<>();
	public ImageSizes() {};
	// Reads the entry under the given key, either as serialized text or as a raw value
	public ImageSizes(com.renlenix.desktop.comms.base.DataBuffer data, String entity, boolean serialized) throws Exception {
		com.renlenix.desktop.comms.base.DataBuffer copy; copy = data.copy();
		if(serialized) copy.setSource(data.getText(entity));
		else copy.setValue(data.getRaw(entity));
		this.smallUrl = copy.getStringOrDefault("small", null);
		this.mediumUrl = copy.getStringOrDefault("medium", null);
		this.largeUrl = copy.getStringOrDefault("large", null);
		try{
			// A map that is not a HashMap fails the cast with ClassCastException, which is caught,
			// so the entry is dropped silently.
			this.userInfo = (java.util.HashMap<String, Object>)copy.getMap("userInfo");
		}catch(Exception ignored) {}
		
	}
	public ImageSizes(com.renlenix.desktop.comms.base.DataBuffer data) throws Exception {
		this.smallUrl = data.getStringOrDefault("small", null);
		this.mediumUrl = data.getStringOrDefault("medium", null);
		this.largeUrl = data.getStringOrDefault("large", null);
		try{
			this.userInfo = (java.util.HashMap<String, Object>)data.getMap("userInfo");
		}catch(Exception ignored) {}
	}
	
	public ImageSizes(String smallUrl, String mediumUrl, String largeUrl) {
		this.smallUrl = smallUrl;
		this.mediumUrl = mediumUrl;
		this.largeUrl = largeUrl;
	}
	
	public String getLargeUrl() {
		return largeUrl;
	}
	public String getMediumUrl() {
		return mediumUrl;
	}
	public String getSmallUrl() {
		return smallUrl;
	}
	/**
	 * Returns the field itself, and there is no setter, so callers change userInfo by mutating
	 * this map.
	 */
	public java.util.HashMap<String, Object> getUserInfo() {
		return userInfo;
	}
	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}
	public void setMediumUrl(String mediumUrl) {
		this.mediumUrl = mediumUrl;
	}
	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}
	public java.util.HashMap<String, Object> toMap() throws Exception {
		java.util.HashMap<String, Object>map = new java.util.HashMap<>();
		// Null fields are left out instead of stored as null. An instance built with only a large
		// URL maps to the two keys large and userInfo.
		if(this.smallUrl != null) map.put("small", this.smallUrl);
		if(this.mediumUrl != null) map.put("medium", this.mediumUrl);
		if(this.largeUrl != null) map.put("large", this.largeUrl);
		// The map is stored by reference, so later changes to userInfo show in the returned map.
		if(this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}
	public String serialize(final com.renlenix.desktop.comms.base.DataBuffer hash) throws Exception {
		// Writes into the caller's buffer and returns its text, so keys already in hash stay in
		// the result. Null fields are passed to putString as they are.
		hash.putString("small", this.smallUrl);
		hash.putString("medium", this.mediumUrl);
		hash.putString("large", this.largeUrl);
		hash.putMap("userInfo", this.userInfo);
		return hash.toString();
	}
	public int hashCode() {
		return java.util.Objects.hash(this.smallUrl, this.mediumUrl, this.largeUrl, this.userInfo);
	}
	@Override
	public String toString() {
		String temp = "";
		temp += "Small : " + this.smallUrl;temp += ", ";
		temp += "Medium : " + this.mediumUrl;temp += ", ";
		temp += "Large : " + this.largeUrl;temp += ", ";
		temp += "userInfo : " + this.userInfo;temp += "\n";
		return temp;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof ImageSizes) {
			final ImageSizes temp = (ImageSizes) obj;
			// Two nulls count as equal and a null against a non-null as different, which matches
			// the Objects.hash call in hashCode.
			if( this.smallUrl==null?(temp.smallUrl!=null):!this.smallUrl.equals(temp.smallUrl) ) return false;
			if( this.mediumUrl==null?(temp.mediumUrl!=null):!this.mediumUrl.equals(temp.mediumUrl) ) return false;
			if( this.largeUrl==null?(temp.largeUrl!=null):!this.largeUrl.equals(temp.largeUrl) ) return false;
			if( this.userInfo==null?(temp.userInfo!=null):!this.userInfo.equals(temp.userInfo) ) return false;
			
				return true;
		}
		return false;
	}
	
	// Serialized lists are wrapped under an "array" key; entries that fail to parse are skipped
	public static java.util.ArrayList<ImageSizes>parseList(com.renlenix.desktop.comms.base.DataBuffer data, String arrayKey, boolean serialized){
		try{
			final java.util.ArrayList<Object> array;
			if(serialized) {
				com.renlenix.desktop.comms.base.DataBuffer buff = data.copy();
				buff.setSource(data.getText(arrayKey));
				array = buff.getList("array");
			}else array = data.getList(arrayKey);
			final java.util.ArrayList<ImageSizes> list = new java.util.ArrayList<>(array.size());
			final int length = array.size();
			com.renlenix.desktop.comms.base.DataBuffer buff;
			ImageSizes temp;
			for(int i=0;i<length;i++) {
				buff = data.copy();
				buff.setValue(array.get(i));
				temp = null;
				try {
					temp = new ImageSizes(buff);
				}catch(Exception ignored) {}
				if(temp != null)
					list.add(temp);
			}
			return list;
		}catch(Exception e) {
			return null;
		}
	}
}
