/*
 * Holds one audio track record as seven string fields plus a free-form userInfo map, and converts
 * it to and from a DataBuffer. Reading goes through the constructors: parseList builds one
 * instance per list element, the one-argument constructor reads keys from the buffer as given, and
 * the three-argument constructor first points a copy of the buffer at one named value. Writing
 * goes the other way, through serialize, which fills a caller's buffer, or through toMap, which
 * builds a plain map. The key strings used for reading and writing must match for a record to
 * survive a round trip.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AudioTrack {
/**
 * Starts as an empty map, so records built by the field constructor still carry a map; it becomes
 * null only if getMap returns null while parsing, which is why equals and toMap check it for null.
 */
private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	private String origName;
	private String format;
	private String description;
	private String cloudThumbnailMd5;
	private String chatThumbnailMd5;
	private String url;
	private String playtime;
	
	public AudioTrack() {
	}
	
	/**
	 * Returns null instead of throwing when anything outside the per-entry loop fails, for example
	 * when a missing list leaves listObjsArr null and size() throws, so callers must check for
	 * null. With isSerialized true, the named value is treated as text, parsed, and its list is
	 * read from the key "array".
	 */
	public static ArrayList<AudioTrack> parseList(DataBuffer databuffIn, String strVarName, boolean isSerialized) {
		
		try {
			ArrayList<Object> listObjsArr = null;
			
			if (isSerialized) {
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setSource(databuffIn.getText(strVarName));
				listObjsArr = dummyDB.getList("array");
			} else {
				listObjsArr = databuffIn.getList(strVarName);
			}
			
			int count = 0;
			
			count = listObjsArr.size();
			
			ArrayList<AudioTrack> arrList = new ArrayList<AudioTrack>(count);
			
			for (int i = 0; i < count; i++) {
				// Each element gets its own copy of the input buffer, so setValue never re-points
				// databuffIn or carries over into the next entry.
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setValue(listObjsArr.get(i));
				AudioTrack obj = null;
				// Entries that fail to parse are skipped
				try {
					obj = new AudioTrack(dummyDB);
				} catch (Exception e) {
				}
				if (obj != null) {
					arrList.add(obj);
				}
			}
			
			// The result can be shorter than the source: with three entries where the second fails
			// to parse, two objects come back, in their source order.
			return arrList;
		
		} catch (Exception e1) {
			return null;
		}
	}
	
	
	/**
	 * Compares every field null-safely, so two nulls count as equal, and it includes userInfo;
	 * hashCode hashes the same eight values, so equal objects get equal hashes.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof AudioTrack) {
			AudioTrack obj2 = (AudioTrack) obj;

			if (origName == null ? obj2.origName != null : !origName.equals(obj2.origName)) {
				return false;
			}
			if (format == null ? obj2.format != null : !format.equals(obj2.format)) {
				return false;
			}
			if (description == null ? obj2.description != null : !description.equals(obj2.description)) {
				return false;
			}
			if (cloudThumbnailMd5 == null ? obj2.cloudThumbnailMd5 != null : !cloudThumbnailMd5.equals(obj2.cloudThumbnailMd5)) {
				return false;
			}
			if (chatThumbnailMd5 == null ? obj2.chatThumbnailMd5 != null : !chatThumbnailMd5.equals(obj2.chatThumbnailMd5)) {
				return false;
			}
			if (url == null ? obj2.url != null : !url.equals(obj2.url)) {
				return false;
			}
			if (playtime == null ? obj2.playtime != null : !playtime.equals(obj2.playtime)) {
				return false;
			}
			if (userInfo == null ? obj2.userInfo != null : !userInfo.equals(obj2.userInfo)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Writes every field, null ones included, into the caller's buffer and returns that buffer's
	 * text. The key orig_name differs in style from the field name and must stay the same as the
	 * key the constructors read.
	 */
	public String serialize(DataBuffer databuffIn) throws Exception {
		databuffIn.putString("orig_name", origName);
		databuffIn.putString("format", format);
		databuffIn.putString("description", description);
		databuffIn.putString("cloudThumbnailMd5", cloudThumbnailMd5);
		databuffIn.putString("chatThumbnailMd5", chatThumbnailMd5);
		databuffIn.putString("url", url);
		databuffIn.putString("playtime", playtime);

		

		databuffIn.putMap("userInfo", userInfo);

		return databuffIn.toString();
	}

	/**
	 * Unlike serialize, leaves out null fields, so a record with no values set yields a map
	 * holding only userInfo. The map itself is put in as the same object, not a copy.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		if (origName != null) {
			returnMap.put("orig_name", origName);
		}
		if (format != null) {
			returnMap.put("format", format);
		}
		if (description != null) {
			returnMap.put("description", description);
		}
		if (cloudThumbnailMd5 != null) {
			returnMap.put("cloudThumbnailMd5", cloudThumbnailMd5);
		}
		if (chatThumbnailMd5 != null) {
			returnMap.put("chatThumbnailMd5", chatThumbnailMd5);
		}
		if (url != null) {
			returnMap.put("url", url);
		}
		if (playtime != null) {
			returnMap.put("playtime", playtime);
		}
		if (userInfo != null) {
			returnMap.put("userInfo", userInfo);
		}
		return returnMap;
	}

	/**
	 * Null fields print as the word null, and the result ends with a newline.
	 */
	public String toString() {
		String strLogStr = "";

		strLogStr = strLogStr + "OrigName : " + origName;
		strLogStr = strLogStr + ", Format : " + format;
		strLogStr = strLogStr + ", Description : " + description;
		strLogStr = strLogStr + ", CloudThumbnailMd5 : " + cloudThumbnailMd5;
		strLogStr = strLogStr + ", ChatThumbnailMd5 : " + chatThumbnailMd5;
		strLogStr = strLogStr + ", Url : " + url;
		strLogStr = strLogStr + ", Playtime : " + playtime;
		strLogStr = strLogStr + ", userInfo : " + userInfo;
		strLogStr = strLogStr + "\n";

		return strLogStr;
	}
	
	/**
	 * Reads keys from the buffer's current value with null as the default. An exception from a
	 * string read propagates to the caller, while a failed userInfo read is swallowed.
	 */
	public AudioTrack(DataBuffer databuffIn) throws Exception {
		super();
		
		origName = databuffIn.getStringOrDefault("orig_name", null);
		format = databuffIn.getStringOrDefault("format", null);
		description = databuffIn.getStringOrDefault("description", null);
		cloudThumbnailMd5 = databuffIn.getStringOrDefault("cloudThumbnailMd5", null);
		chatThumbnailMd5 = databuffIn.getStringOrDefault("chatThumbnailMd5", null);
		url = databuffIn.getStringOrDefault("url", null);
		playtime = databuffIn.getStringOrDefault("playtime", null);

		
		try {
			// If the stored map is not a HashMap, the cast throws, the exception is caught, and
			// the empty map from the field initializer stays.
			this.userInfo = (HashMap<String, Object>) databuffIn.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * Works on a copy so the caller's buffer is not re-pointed. isSerialized chooses between
	 * parsing the named value as text and taking it as a raw value.
	 */
	public AudioTrack(DataBuffer databuffIn, String strVarName, boolean isSerialized) throws Exception {
		super();
		DataBuffer dummyDB = databuffIn.copy();

		if (isSerialized) {
			dummyDB.setSource(databuffIn.getText(strVarName));
		} else {
			dummyDB.setValue(databuffIn.getRaw(strVarName));
		}

		origName = dummyDB.getStringOrDefault("orig_name", null);
		format = dummyDB.getStringOrDefault("format", null);
		description = dummyDB.getStringOrDefault("description", null);
		cloudThumbnailMd5 = dummyDB.getStringOrDefault("cloudThumbnailMd5", null);
		chatThumbnailMd5 = dummyDB.getStringOrDefault("chatThumbnailMd5", null);
		url = dummyDB.getStringOrDefault("url", null);
		playtime = dummyDB.getStringOrDefault("playtime", null);

		
		try {
			this.userInfo = (HashMap<String, Object>) dummyDB.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * userInfo keeps the empty map from its initializer.
	 */
	public AudioTrack(String origName, String format, String description, String cloudThumbnailMd5, String chatThumbnailMd5, String url, String playtime) {
		
		this.origName = origName;
		this.format = format;
		this.description = description;
		this.cloudThumbnailMd5 = cloudThumbnailMd5;
		this.chatThumbnailMd5 = chatThumbnailMd5;
		this.url = url;
		this.playtime = playtime;
	}

	public String getChatThumbnailMd5() {
		return chatThumbnailMd5;
	}

	public String getCloudThumbnailMd5() {
		return cloudThumbnailMd5;
	}

	public String getDescription() {
		return description;
	}

	public String getFormat() {
		return format;
	}

	public String getOrigName() {
		return origName;
	}

	public String getPlaytime() {
		return playtime;
	}

	public String getUrl() {
		return url;
	}

	
	/**
	 * Returns the live map, so changes made through it also change equals, hashCode and later
	 * output.
	 */
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public int hashCode() {
		return Objects.hash(new Object[] { this.origName, this.format, this.description, this.cloudThumbnailMd5, this.chatThumbnailMd5, this.url, this.playtime, this.userInfo });
	}
	
	public void setChatThumbnailMd5(String chatThumbnailMd5) {
		this.chatThumbnailMd5 = chatThumbnailMd5;
	}

	public void setCloudThumbnailMd5(String cloudThumbnailMd5) {
		this.cloudThumbnailMd5 = cloudThumbnailMd5;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setOrigName(String origName) {
		this.origName = origName;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}


	public void setUrl(String url) {
		this.url = url;
	}
}
