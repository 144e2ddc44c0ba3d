/*
 * Carries one event between a DataBuffer and Java objects: key, timestamp, integer type, the
 * sending user profile, a message, a list of file attachments and a userInfo map. Nested objects
 * are read through their own tag-based constructors and written through their toMap methods, so
 * each level of the event becomes a nested map. The key is stored under the wire name "pKey" in
 * both directions, and the type falls back to 0 when absent.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Event {

	private String eventKey, eventTimeStamp;
	private int eventType;
	private UserProfile4 fromUserData;
	private SbMessage SBMessageData;
	/**
	 * May be null when built by the field constructor or set to null; serialize treats null as an
	 * empty list, while toMap omits it.
	 */
	private ArrayList<FileAttachment2> SBMAttachmentsData;
	private HashMap<String, Object> userInfo = new HashMap<>();

	public Event() {
	}

	/**
	 * Skips elements whose constructor throws. Returns null when the list itself cannot be read,
	 * for example when getList yields null and size() throws.
	 */
	public static ArrayList<Event> fromBufferList(DataBuffer dataBuffer, String listTag, boolean isEncoded) {
		try {
			ArrayList<Object> objectList;
			if (isEncoded) {
				DataBuffer encodedBuffer = dataBuffer.copy();
				encodedBuffer.setSource(dataBuffer.getText(listTag));
				objectList = encodedBuffer.getList("array");
			} else
				objectList = dataBuffer.getList(listTag);
			int listSize = objectList.size();
			ArrayList<Event> dataList = new ArrayList<>(listSize);
			for (int index = 0; index < listSize; index++) {
				DataBuffer itemBuffer = dataBuffer.copy();
				itemBuffer.setValue(objectList.get(index));
				Event collectedData = null;
				try {
					collectedData = new Event(itemBuffer);
				} catch (Exception ignored) {
				}
				if (collectedData != null)
					dataList.add(collectedData);
			}
			return dataList;
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Event) {
			Event other = (Event) obj;
			return (eventKey == null ? other.eventKey == null : eventKey.equals(other.eventKey))
					&& (eventTimeStamp == null ? other.eventTimeStamp == null
							: eventTimeStamp.equals(other.eventTimeStamp))
					&& eventType == other.eventType
					&& (fromUserData == null ? other.fromUserData == null : fromUserData.equals(other.fromUserData))
					&& (SBMessageData == null ? other.SBMessageData == null : SBMessageData.equals(other.SBMessageData))
					&& (SBMAttachmentsData == null ? other.SBMAttachmentsData == null : SBMAttachmentsData.equals(other.SBMAttachmentsData))
					&& (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
		}
		return false;
	}

	/**
	 * Writes the key as "pKey" and always writes the type. The attachment list is built eagerly by
	 * the anonymous list's initializer, which calls toMap on each attachment; if any of those
	 * throws, serialize throws. A null attachment list is written as an empty collection.
	 */
	public String serialize(DataBuffer dataBuffer) throws Exception {
		dataBuffer.putString("pKey", eventKey);
		dataBuffer.putString("eventTimeStamp", eventTimeStamp);
		dataBuffer.putInt("eventType", eventType);
		if(fromUserData!=null)
			dataBuffer.putMap("fromUserData", (fromUserData.toMap()));
		if(SBMessageData!=null)
			dataBuffer.putMap("SBMessageData", (SBMessageData.toMap()));
		dataBuffer.putCollection("SBMAttachmentsData", new ArrayList<Object>() {
			// ArrayList is Serializable, so this anonymous subclass declares its own version id.
			private static final long serialVersionUID = 1L;
			{
				for (FileAttachment2 data : (SBMAttachmentsData!=null ? SBMAttachmentsData :new ArrayList<FileAttachment2>())) {
					add(data.toMap());
				}
			}
		});
		dataBuffer.putMap("userInfo", userInfo);
		return dataBuffer.toString();
	}

	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> dataMap = new HashMap<>();
		if (eventKey != null)
			dataMap.put("pKey", eventKey);
		if (eventTimeStamp != null)
			dataMap.put("eventTimeStamp", eventTimeStamp);
		// Always present, since an int cannot be null; a default event maps eventType to 0.
		dataMap.put("eventType", eventType);
		if (fromUserData != null)
			dataMap.put("fromUserData", (fromUserData.toMap()));
		if (SBMessageData != null)
			dataMap.put("SBMessageData", (SBMessageData.toMap()));
		// Only a non-null list is added, so toMap omits attachments that serialize would write as
		// an empty list.
		if (SBMAttachmentsData != null)
		dataMap.put("SBMAttachmentsData", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;
			{
				for (FileAttachment2 data : (SBMAttachmentsData!=null ? SBMAttachmentsData :new ArrayList<FileAttachment2>())) {
					add(data.toMap());
				}
			}
		});
		if (userInfo != null)
			dataMap.put("userInfo", userInfo);
		return dataMap;
	}

	@Override
	public String toString() {
		String dataString = "";
		dataString += "Key : " + eventKey;
		dataString += ", Timestamp : " + eventTimeStamp;
		dataString += ", Type : " + eventType;
		dataString += ", User : " + fromUserData;
		dataString += ", Message : " + SBMessageData;
		dataString += ", Attachments : " + SBMAttachmentsData;
		dataString += ", userInfo : " + userInfo;
		dataString += "\n";
		return dataString;
	}

	@SuppressWarnings("unchecked")
	public Event(DataBuffer dataBuffer) throws Exception {
		eventKey = dataBuffer.getStringOrDefault("pKey", null);
		eventTimeStamp = dataBuffer.getStringOrDefault("eventTimeStamp", null);
		eventType = dataBuffer.getIntOrDefault("eventType", 0);
		try {
			fromUserData = new UserProfile4(dataBuffer, "fromUserData", false);
		} catch (Exception ignored) {
		}
		try {
			SBMessageData = new SbMessage(dataBuffer, "SBMessageData", false);
		} catch (Exception ignored) {
		}
		SBMAttachmentsData = FileAttachment2.parseList(dataBuffer, "SBMAttachmentsData", false);
		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Uses the same field reads as the single-buffer constructor, but applies them to the record
	 * under tag. Every nested read, including the attachment list, is guarded, so one bad part
	 * leaves only that field empty.
	 */
	@SuppressWarnings("unchecked")
	public Event(DataBuffer source, String tag, boolean isEncoded) throws Exception {
		DataBuffer dataBuffer = source.copy();
		if (isEncoded)
			dataBuffer.setSource(source.getText(tag));
		else
			dataBuffer.setValue(source.getRaw(tag));
		{
			eventKey = dataBuffer.getStringOrDefault("pKey", null);
		}

		{
			eventTimeStamp = dataBuffer.getStringOrDefault("eventTimeStamp", null);
		}

		{
			eventType = dataBuffer.getIntOrDefault("eventType", 0);
		}

		try {
			fromUserData = new UserProfile4(dataBuffer, "fromUserData", false);
		} catch (Exception ignored) {
		}

		try {
			SBMessageData = new SbMessage(dataBuffer, "SBMessageData", false);
		} catch (Exception ignored) {
		}

		try {
			SBMAttachmentsData = FileAttachment2.parseList(dataBuffer, "SBMAttachmentsData", false);
		} catch (Exception ignored) {
		}

		try {
			userInfo = ((HashMap<String, Object>) dataBuffer.getMap("userInfo"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * userInfo keeps its empty default, and the attachment list is stored as the same list object
	 * that was passed in.
	 */
	public Event(String key, String eventTimeStamp, int type, UserProfile4 fromUserData, SbMessage sbMessageData,
			ArrayList<FileAttachment2> fileAttachmentsData) {
		this.eventKey = key;
		this.eventTimeStamp = eventTimeStamp;
		this.eventType = type;
		this.fromUserData = fromUserData;
		this.SBMessageData = sbMessageData;
		this.SBMAttachmentsData = fileAttachmentsData;
	}

	public ArrayList<FileAttachment2> getAttachments() {
		return SBMAttachmentsData;
	}

	public String getKey() {
		return eventKey;
	}

	public SbMessage getMessage() {
		return SBMessageData;
	}

	public String getTimestamp() {
		return eventTimeStamp;
	}

	public int getType() {
		return eventType;
	}

	public UserProfile4 getUser() {
		return fromUserData;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	/**
	 * Includes eventType alongside the object fields, matching equals.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(eventKey, eventTimeStamp, eventType, fromUserData, SBMessageData, SBMAttachmentsData, userInfo);
	}

	public void setAttachments(ArrayList<FileAttachment2> attachments) {
		this.SBMAttachmentsData = attachments;
	}

	public void setKey(String key) {
		this.eventKey = key;
	}

	public void setMessage(SbMessage message) {
		this.SBMessageData = message;
	}

	public void setTimestamp(String timestamp) {
		this.eventTimeStamp = timestamp;
	}

	public void setType(int type) {
		this.eventType = type;
	}

	public void setUser(UserProfile4 user) {
		this.fromUserData = user;
	}

}
