/*
 * Describes a video through six string fields (url, title, description, playtime, creator, views)
 * plus a userInfo map, and moves them between DataBuffer entries, maps and text. Both buffer
 * constructors read the six strings first and userInfo last. serialize writes the same seven keys
 * back, and parseList turns a list entry into instances through the single-buffer constructor.
 * equals and hashCode compare all seven fields.
 */
package com.renlenix.desktop.comms.generated.structs;

public class VideoInfo {
	/**
	 * playtime and views are plain strings, so no number parsing happens, and values like 12:30 or
	 * 1500 are stored as read.
	 */
	private String url, title, description, playtime, creator, views;
	/**
	 * An empty map by default. The six-string constructor does not touch it, and a userInfo read
	 * that throws or is not a HashMap leaves it empty.
	 */
	private java.util.HashMap<String, Object>userInfo = new java.util.HashMap<>();
	public VideoInfo() {};
	// Reads the entry under the given key, either as serialized text or as a raw value
	public VideoInfo(com.renlenix.desktop.comms.base.DataBuffer data, String entity, boolean serialized) throws Exception {
		com.renlenix.desktop.comms.base.DataBuffer copy; copy = data.copy();
		if(serialized) copy.setSource(data.getText(entity));
		else copy.setValue(data.getRaw(entity));
		this.url = copy.getStringOrDefault("url", null);
		this.title = copy.getStringOrDefault("title", null);
		this.description = copy.getStringOrDefault("description", null);
		this.playtime = copy.getStringOrDefault("playtime", null);
		this.creator = copy.getStringOrDefault("creator", null);
		// These reads sit outside any try, so an exception from one of the six string reads aborts
		// the constructor, while userInfo failures below are swallowed.
		this.views = copy.getStringOrDefault("views", null);
		try{
			this.userInfo = (java.util.HashMap<String, Object>)copy.getMap("userInfo");
		}catch(Exception ignored) {}
		
	}
	public VideoInfo(com.renlenix.desktop.comms.base.DataBuffer data) throws Exception {
		this.url = data.getStringOrDefault("url", null);
		this.title = data.getStringOrDefault("title", null);
		this.description = data.getStringOrDefault("description", null);
		this.playtime = data.getStringOrDefault("playtime", null);
		this.creator = data.getStringOrDefault("creator", null);
		this.views = data.getStringOrDefault("views", null);
		try{
			this.userInfo = (java.util.HashMap<String, Object>)data.getMap("userInfo");
		}catch(Exception ignored) {}
	}
	
	public VideoInfo(String url, String title, String description, String playtime, String creator, String views) {
		this.url = url;
		this.title = title;
		this.description = description;
		this.playtime = playtime;
		this.creator = creator;
		this.views = views;
	}
	
	public String getCreator() {
		return creator;
	}
	public String getDescription() {
		return description;
	}
	public String getPlaytime() {
		return playtime;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * Hands out the field itself, and with no setter, changes to userInfo go through this map.
	 */
	public java.util.HashMap<String, Object> getUserInfo() {
		return userInfo;
	}
	public String getViews() {
		return views;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public java.util.HashMap<String, Object> toMap() throws Exception {
		java.util.HashMap<String, Object>map = new java.util.HashMap<>();
		// Each key is added only when its field is non-null, so a VideoInfo with just a url and
		// title maps to url, title and userInfo.
		if(this.url != null) map.put("url", this.url);
		if(this.title != null) map.put("title", this.title);
		if(this.description != null) map.put("description", this.description);
		if(this.playtime != null) map.put("playtime", this.playtime);
		if(this.creator != null) map.put("creator", this.creator);
		if(this.views != null) map.put("views", this.views);
		if(this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}
	public String serialize(final com.renlenix.desktop.comms.base.DataBuffer hash) throws Exception {
		hash.putString("url", this.url);
		hash.putString("title", this.title);
		hash.putString("description", this.description);
		hash.putString("playtime", this.playtime);
		hash.putString("creator", this.creator);
		hash.putString("views", this.views);
		// Unlike toMap, every key is written even when its field is null. The result is the whole
		// text of the caller's buffer, including any keys it held before.
		hash.putMap("userInfo", this.userInfo);
		return hash.toString();
	}
	public int hashCode() {
		// Uses the same seven fields as equals, so equal instances share a hash code.
		return java.util.Objects.hash(this.url, this.title, this.description, this.playtime, this.creator, this.views, this.userInfo);
	}
	@Override
	public String toString() {
		String temp = "";
		temp += "Url : " + this.url;temp += ", ";
		temp += "Title : " + this.title;temp += ", ";
		temp += "Description : " + this.description;temp += ", ";
		temp += "Playtime : " + this.playtime;temp += ", ";
		temp += "Creator : " + this.creator;temp += ", ";
		temp += "Views : " + this.views;temp += ", ";
		temp += "userInfo : " + this.userInfo;temp += "\n";
		return temp;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof VideoInfo) {
			final VideoInfo temp = (VideoInfo) obj;
			// Comparison stops at the first differing field, and a null field matches only a null
			// field.
			if( this.url==null?(temp.url!=null):!this.url.equals(temp.url) ) return false;
			if( this.title==null?(temp.title!=null):!this.title.equals(temp.title) ) return false;
			if( this.description==null?(temp.description!=null):!this.description.equals(temp.description) ) return false;
			if( this.playtime==null?(temp.playtime!=null):!this.playtime.equals(temp.playtime) ) return false;
			if( this.creator==null?(temp.creator!=null):!this.creator.equals(temp.creator) ) return false;
			if( this.views==null?(temp.views!=null):!this.views.equals(temp.views) ) return false;
			if( this.userInfo==null?(temp.userInfo!=null):!this.userInfo.equals(temp.userInfo) ) return false;
			
				return true;
		}
		return false;
	}
	
	// Serialized lists are wrapped under an "array" key; entries that fail to parse are skipped
	public static java.util.ArrayList<VideoInfo>parseList(com.renlenix.desktop.comms.base.DataBuffer data, String arrayKey, boolean serialized){
		try{
			final java.util.ArrayList<Object> array;
			if(serialized) {
				com.renlenix.desktop.comms.base.DataBuffer buff = data.copy();
				buff.setSource(data.getText(arrayKey));
				array = buff.getList("array");
			}else array = data.getList(arrayKey);
			final java.util.ArrayList<VideoInfo> list = new java.util.ArrayList<>(array.size());
			final int length = array.size();
			com.renlenix.desktop.comms.base.DataBuffer buff;
			VideoInfo temp;
			for(int i=0;i<length;i++) {
				buff = data.copy();
				buff.setValue(array.get(i));
				temp = null;
				try {
					// An element whose constructor throws is skipped. For example, five entries
					// with one bad string read give four instances.
					temp = new VideoInfo(buff);
				}catch(Exception ignored) {}
				if(temp != null)
					list.add(temp);
			}
			return list;
		}catch(Exception e) {
			// Any failure reading the list itself returns null, so callers must tell null apart
			// from an empty list.
			return null;
		}
	}
}
