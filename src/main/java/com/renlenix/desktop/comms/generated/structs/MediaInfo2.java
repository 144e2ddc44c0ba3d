/*
 * Holds one media record of eleven string fields plus a free-form userInfo map and moves it
 * between object, DataBuffer and plain map. The constructors, encode and toMap share one key
 * table. In it, four fields use wire names unlike their field names: origName is "orig_name",
 * sessionId "SESSIONID", attachmentType "ATTACHMENT_TYPE" and contentType "CONTENT_TYPE".
 * parseList builds a list by running the one-argument constructor over each element of a list
 * entry. equals and hashCode both cover all twelve fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaInfo2 {
	/**
	 * Every constructor starts this as an empty HashMap, but a null from DataBuffer.getMap can
	 * replace it, which is why equals and toMap check it for null.
	 */
	private HashMap<String, Object> userInfo;
	/**
	 * size and playtime are strings like the rest, so nothing here parses or range-checks them on
	 * read or write.
	 */
	private String origName;
	private String playtime;
	private String resolution;
	private String size;
	private String format;
	private String description;
	private String cloudThumbnailMd5;
	private String chatThumbnailMd5;
	private String sessionId;
	private String attachmentType;
	private String contentType;
	
	public MediaInfo2() {
		userInfo = new HashMap<>();
	}
	
	/**
	 * Returns null when the list entry itself cannot be read, since any exception outside the
	 * per-element try lands in the outer catch. Elements whose constructor throws are skipped, so
	 * five elements with one bad entry give a list of four.
	 */
	public static ArrayList<MediaInfo2> parseList(DataBuffer buffer, String strVarName, boolean inRemote) {
		try {
			ArrayList<Object> list;
			if (inRemote) {
				DataBuffer buf = buffer.copy();
				// The remote form keeps the list as text under strVarName; after parsing into a
				// copy, the elements are read from the fixed key "array".
				buf.setSource(buffer.getText(strVarName));
				list = buf.getList("array");
			} else {
				list = buffer.getList(strVarName);
			}
			
			int len = list.size();
			ArrayList<MediaInfo2> theList = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				// A separate copy per element keeps each setValue off the outer buffer.
				DataBuffer tempBuf = buffer.copy();
				tempBuf.setValue(list.get(i));
				MediaInfo2 temp = null;
				try {
					temp = new MediaInfo2(tempBuf);
				} catch (Exception e) {
					temp = null;
				}
				if (temp != null) {
					theList.add(temp);
				}
			}
			
			return theList;
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (!(obj instanceof MediaInfo2)) {
			return false;
		}
		
		MediaInfo2 that = (MediaInfo2) obj;
		// String fields are compared with equals, so matching is exact and case-sensitive: "1080p"
		// and "1080P" make two records unequal.
		return	(origName           == null ? that.origName           == null : origName.equals(that.origName)) &&
				(playtime           == null ? that.playtime           == null : playtime.equals(that.playtime)) &&
				(resolution         == null ? that.resolution         == null : resolution.equals(that.resolution)) &&
				(size               == null ? that.size               == null : size.equals(that.size)) &&
				(format             == null ? that.format             == null : format.equals(that.format)) &&
				(description        == null ? that.description        == null : description.equals(that.description)) &&
				(cloudThumbnailMd5  == null ? that.cloudThumbnailMd5  == null : cloudThumbnailMd5.equals(that.cloudThumbnailMd5)) &&
				(chatThumbnailMd5   == null ? that.chatThumbnailMd5   == null : chatThumbnailMd5.equals(that.chatThumbnailMd5)) &&
				(sessionId          == null ? that.sessionId          == null : sessionId.equals(that.sessionId)) &&
				(attachmentType     == null ? that.attachmentType     == null : attachmentType.equals(that.attachmentType)) &&
				(contentType        == null ? that.contentType        == null : contentType.equals(that.contentType)) &&
				(userInfo           == null ? that.userInfo           == null : userInfo.equals(that.userInfo));
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(origName, playtime, resolution, size, format, description, cloudThumbnailMd5, chatThumbnailMd5, sessionId, attachmentType, contentType, userInfo);
	}

	/**
	 * Encodes the object data into a String using the DataBuffer provided.
	 * @param buf Buffer to use for encoding
	 * @return The encoded String
	 * @throws Exception Thrown when an encoding error occurs
	 */
	public String encode(DataBuffer buf) throws Exception {
		// Every field is handed to the buffer under its wire key, null or not; toMap instead
		// leaves nulls out.
		buf.putString("orig_name", origName);
		buf.putString("playtime", playtime);
		buf.putString("resolution", resolution);
		buf.putString("size", size);
		buf.putString("format", format);
		buf.putString("description", description);
		buf.putString("cloudThumbnailMd5", cloudThumbnailMd5);
		buf.putString("chatThumbnailMd5", chatThumbnailMd5);
		// These upper-case keys must stay the same in toMap and both constructors, or a record
		// written here would read back without these values.
		buf.putString("SESSIONID", sessionId);
		buf.putString("ATTACHMENT_TYPE", attachmentType);
		buf.putString("CONTENT_TYPE", contentType);
		buf.putMap("userInfo", userInfo);
		
		return buf.toString();
	}

	@Override
	public String toString() {
		String ret = "";

		// Labels are display text only and differ from the wire keys used by encode and toMap.
		ret += "OrigName : " + origName;
		ret += ", Playtime : " + playtime;
		ret += ", Resolution : " + resolution;
		ret += ", Size : " + size;
		ret += ", Format : " + format;
		ret += ", Description : " + description;
		ret += ", CloudThumbnailMd5 : " + cloudThumbnailMd5;
		ret += ", ChatThumbnailMd5 : " + chatThumbnailMd5;
		ret += ", SessionId : " + sessionId;
		ret += ", AttchmentType : " + attachmentType;
		ret += ", ContentType : " + contentType;
		ret += ", userInfo : " + userInfo;

		return ret + "\n";
	}
	
	/**
	 * Returns the object in a Map
	 * @return The data of this object in a Map
	 * @throws Exception Thrown when an encoding error occurs
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		
		// Null fields are omitted rather than mapped to null, so a record from the no-argument
		// constructor yields a map holding only an empty userInfo.
		if (origName       != null) map.put("orig_name", origName);
		if (playtime       != null) map.put("playtime", playtime);
		if (resolution     != null) map.put("resolution", resolution);
		if (size           != null) map.put("size", size);
		if (format         != null) map.put("format", format);
		if (description    != null) map.put("description", description);
		if (cloudThumbnailMd5   != null) map.put("cloudThumbnailMd5", cloudThumbnailMd5);
		if (chatThumbnailMd5    != null) map.put("chatThumbnailMd5", chatThumbnailMd5);
		if (sessionId      != null) map.put("SESSIONID", sessionId);
		if (attachmentType != null) map.put("ATTACHMENT_TYPE", attachmentType);
		if (contentType    != null) map.put("CONTENT_TYPE", contentType);
		// The map holds this record's own userInfo object, so edits through it reach the record.
		if (userInfo       != null) map.put("userInfo", userInfo);
		
		return map;
	}

	public MediaInfo2(DataBuffer inBuffer) throws Exception {
		userInfo			= new HashMap<>();
		// Every read passes null as its default and none is wrapped in a try, so an exception from
		// any of them leaves the constructor, and parseList then skips that element.
		origName            = inBuffer.getStringOrDefault("orig_name", null);
		playtime            = inBuffer.getStringOrDefault("playtime", null);
		resolution          = inBuffer.getStringOrDefault("resolution", null);
		size                = inBuffer.getStringOrDefault("size", null);
		format              = inBuffer.getStringOrDefault("format", null);
		description         = inBuffer.getStringOrDefault("description", null);
		cloudThumbnailMd5   = inBuffer.getStringOrDefault("cloudThumbnailMd5", null);
		chatThumbnailMd5    = inBuffer.getStringOrDefault("chatThumbnailMd5", null);
		sessionId           = inBuffer.getStringOrDefault("SESSIONID", null);
		attachmentType      = inBuffer.getStringOrDefault("ATTACHMENT_TYPE", null);
		contentType         = inBuffer.getStringOrDefault("CONTENT_TYPE", null);
		try {
			// The cast checks only for HashMap: another map class throws ClassCastException, which
			// is caught and keeps the empty map, while a null result sets userInfo to null.
			userInfo = (HashMap<String, Object>) inBuffer.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}
	
	public MediaInfo2(DataBuffer inBuffer, String tagName, boolean inRemote) throws Exception {
		// The tagged entry is loaded into a copy, so inBuffer itself never receives setSource or
		// setValue.
		DataBuffer buf = inBuffer.copy();
		// true re-parses the entry's text as a new source; false makes the raw value under tagName
		// the buffer's value.
		if (inRemote) buf.setSource(inBuffer.getText(tagName));
		else buf.setValue(inBuffer.getRaw(tagName));
		
		userInfo			= new HashMap<>();
		origName            = buf.getStringOrDefault("orig_name", null);
		playtime            = buf.getStringOrDefault("playtime", null);
		resolution          = buf.getStringOrDefault("resolution", null);
		size                = buf.getStringOrDefault("size", null);
		format              = buf.getStringOrDefault("format", null);
		description         = buf.getStringOrDefault("description", null);
		cloudThumbnailMd5   = buf.getStringOrDefault("cloudThumbnailMd5", null);
		chatThumbnailMd5    = buf.getStringOrDefault("chatThumbnailMd5", null);
		sessionId           = buf.getStringOrDefault("SESSIONID", null);
		attachmentType      = buf.getStringOrDefault("ATTACHMENT_TYPE", null);
		contentType         = buf.getStringOrDefault("CONTENT_TYPE", null);
		try {
			userInfo = (HashMap<String, Object>) buf.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}

	/**
	 * The eleven strings are taken in field order; userInfo is not a parameter and starts empty.
	 */
	public MediaInfo2(String origName, String playtime, String resolution, String size, String format, String description,
			String cloudThumbnailMd5, String chatThumbnailMd5, String sessionId, String attchmentType, String contentType) {
		this.userInfo = new HashMap<>();
		this.origName = origName;
		this.playtime = playtime;
		this.resolution = resolution;
		this.size = size;
		this.format = format;
		this.description = description;
		this.cloudThumbnailMd5 = cloudThumbnailMd5;
		this.chatThumbnailMd5 = chatThumbnailMd5;
		this.sessionId = sessionId;
		this.attachmentType = attchmentType;
		this.contentType = contentType;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public String getChatThumbnailMd5() {
		return chatThumbnailMd5;
	}

	public String getCloudThumbnailMd5() {
		return cloudThumbnailMd5;
	}

	public String getContentType() {
		return contentType;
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

	public String getResolution() {
		return resolution;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Returns the live map; there is no setter, so callers change userInfo by mutating this map.
	 */
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setAttachmentType(String attchmentType) {
		this.attachmentType = attchmentType;
	}

	public void setChatThumbnailMd5(String chatThumbnailMd5) {
		this.chatThumbnailMd5 = chatThumbnailMd5;
	}

	public void setCloudThumbnailMd5(String cloudThumbnailMd5) {
		this.cloudThumbnailMd5 = cloudThumbnailMd5;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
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

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
