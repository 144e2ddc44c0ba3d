/*
 * Holds one attachment record (six strings, a nested LinkInfo and a free-form userInfo map) and
 * moves it between object, DataBuffer and plain map. Records are read from a buffer's current
 * value by the one-argument constructor, or from a named entry by the three-argument constructor.
 * parseList runs the one-argument constructor over each element of a list entry. encode fills a
 * caller's buffer and toMap builds a map that leaves out null fields; both use the keys the
 * constructors read. equals and hashCode cover the same seven fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AttachmentInfo {
	/**
	 * Every constructor starts this as an empty HashMap, but a null from DataBuffer.getMap can
	 * replace it, so equals, toMap and the other readers must allow null here.
	 */
	private HashMap<String, Object> userInfo;
	private String attachmentMD5;
	private String attachmentType;
	private String userSBCode;
	private String userPassport;
	private LinkInfo attachmentMetadata;
	private String attachmentTimestamp;
	
	public AttachmentInfo() {
		userInfo = new HashMap<>();
	}
	
	/**
	 * Returns null rather than an empty list when the list entry cannot be read, for example when
	 * a null list reaches size() and the outer catch takes it. A failing element is only dropped:
	 * with three elements where the second throws, the result holds two.
	 */
	public static ArrayList<AttachmentInfo> parseList(DataBuffer buffer, String strVarName, boolean inRemote) {
		try {
			ArrayList<Object> list;
			if (inRemote) {
				// In the remote form the whole list is stored as text under strVarName; once
				// parsed into a copy, its elements sit under the fixed key "array".
				DataBuffer buf = buffer.copy();
				buf.setSource(buffer.getText(strVarName));
				list = buf.getList("array");
			} else {
				list = buffer.getList(strVarName);
			}
			
			int len = list.size();
			ArrayList<AttachmentInfo> theList = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				// A fresh copy per element keeps each setValue off the outer buffer and off the
				// other elements.
				DataBuffer tempBuf = buffer.copy();
				tempBuf.setValue(list.get(i));
				AttachmentInfo temp = null;
				try {
					// This constructor catches a LinkInfo failure, so an element whose
					// attachmentMetadata cannot be read is kept with that field null.
					temp = new AttachmentInfo(tempBuf);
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
		
		if (!(obj instanceof AttachmentInfo)) {
			return false;
		}
		
		AttachmentInfo that = (AttachmentInfo) obj;
		// Null-safe comparison of all seven fields; hashCode uses the same seven, so equal records
		// hash alike.
		return	(attachmentMD5      == null ? that.attachmentMD5      == null : attachmentMD5.equals(that.attachmentMD5)) &&
				(attachmentType     == null ? that.attachmentType     == null : attachmentType.equals(that.attachmentType)) &&
				(userSBCode         == null ? that.userSBCode         == null : userSBCode.equals(that.userSBCode)) &&
				(userPassport       == null ? that.userPassport       == null : userPassport.equals(that.userPassport)) &&
				(attachmentMetadata == null ? that.attachmentMetadata == null : attachmentMetadata.equals(that.attachmentMetadata)) &&
				(attachmentTimestamp == null ? that.attachmentTimestamp == null : attachmentTimestamp.equals(that.attachmentTimestamp)) &&
				(userInfo           == null ? that.userInfo           == null : userInfo.equals(that.userInfo));
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentTimestamp, userInfo);
	}
	
	/**
	 * Encodes the object data into a String using the DataBuffer provided.
	 * @param buf Buffer to use for encoding
	 * @return The encoded String
	 * @throws Exception Thrown when an encoding error occurs
	 */
	public String encode(DataBuffer buf) throws Exception {
		buf.putString("attachmentMD5", attachmentMD5);
		buf.putString("attachmentType", attachmentType);
		buf.putString("userSBCode", userSBCode);
		buf.putString("userPassport", userPassport);
		// Only the nested metadata needs a guard, since toMap on null would throw; the string
		// fields and userInfo reach the buffer even when null.
		if (attachmentMetadata != null) buf.putMap("attachmentMetadata", attachmentMetadata.toMap());
		buf.putString("attachmentTimestamp", attachmentTimestamp);
		buf.putMap("userInfo", userInfo);
		
		return buf.toString();
	}
	
	/**
	 * Returns the object in a Map
	 * @return The data of this object in a Map
	 * @throws Exception Thrown when an encoding error occurs
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		
		if (attachmentMD5      != null) map.put("attachmentMD5", attachmentMD5);
		if (attachmentType     != null) map.put("attachmentType", attachmentType);
		if (userSBCode         != null) map.put("userSBCode", userSBCode);
		if (userPassport       != null) map.put("userPassport", userPassport);
		if (attachmentMetadata != null) map.put("attachmentMetadata", attachmentMetadata.toMap());
		if (attachmentTimestamp != null) map.put("attachmentTimestamp", attachmentTimestamp);
		// userInfo is stored as the same map object, so changes through the returned map also
		// change this record.
		if (userInfo           != null) map.put("userInfo", userInfo);
		
		return map;
	}
	
	@Override
	public String toString() {
		String ret = "";

		ret += "AttachmentMD5 : " + attachmentMD5;
		ret += ", AttachmentType : " + attachmentType;
		ret += ", UserSBCode : " + userSBCode;
		ret += ", UserPassport : " + userPassport;
		ret += ", AttachmentMetadata : " + attachmentMetadata;
		ret += ", AttachmentTimestamp : " + attachmentTimestamp;
		ret += ", userInfo : " + userInfo;

		return ret + "\n";
	}

	/**
	 * attachmentMetadata is read with inRemote true, so its value is parsed as text. A failure
	 * there is caught and leaves attachmentMetadata null. A failure reading userInfo keeps the
	 * empty map.
	 */
	public AttachmentInfo(DataBuffer inBuffer) throws Exception {
		userInfo			 = new HashMap<>();
		// Each string read passes null as its default and, unlike the nested reads, is not inside
		// a try, so an exception here leaves the constructor and parseList drops that element.
		attachmentMD5        = inBuffer.getStringOrDefault("attachmentMD5", null);
		attachmentType       = inBuffer.getStringOrDefault("attachmentType", null);
		userSBCode           = inBuffer.getStringOrDefault("userSBCode", null);
		userPassport         = inBuffer.getStringOrDefault("userPassport", null);
		try {
			attachmentMetadata   = new LinkInfo(inBuffer, "attachmentMetadata", true);
		} catch (Exception e) {
			// empty
		}
		attachmentTimestamp  = inBuffer.getStringOrDefault("attachmentTimestamp", null);
		try {
			// The cast checks only for HashMap: another map class throws ClassCastException, which
			// is caught and keeps the empty map, while a null result sets userInfo to null.
			userInfo = (HashMap<String, Object>) inBuffer.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}
	
	/**
	 * As in AttachmentInfo(DataBuffer), a LinkInfo failure here is swallowed and leaves
	 * attachmentMetadata null. The rest of the record still loads.
	 */
	public AttachmentInfo(DataBuffer inBuffer, String tagName, boolean inRemote) throws Exception {
		// setSource and setValue are applied to this copy, not to inBuffer.
		DataBuffer buf = inBuffer.copy();
		// true re-parses the text under tagName as a new source; false makes the raw value under
		// tagName the buffer's value.
		if (inRemote) buf.setSource(inBuffer.getText(tagName));
		else buf.setValue(inBuffer.getRaw(tagName));
		
		userInfo			 = new HashMap<>();
		attachmentMD5        = buf.getStringOrDefault("attachmentMD5", null);
		attachmentType       = buf.getStringOrDefault("attachmentType", null);
		userSBCode           = buf.getStringOrDefault("userSBCode", null);
		userPassport         = buf.getStringOrDefault("userPassport", null);
		try {
			attachmentMetadata   = new LinkInfo(buf, "attachmentMetadata", true);
		} catch (Exception e) {
			// empty
		}
		attachmentTimestamp  = buf.getStringOrDefault("attachmentTimestamp", null);
		try {
			userInfo = (HashMap<String, Object>) buf.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}

	public AttachmentInfo(String attachmentMD5, String attachmentType, String userSBCode, String userPassport,
			LinkInfo attachmentMetadata, String attachmentTimestamp) {
		// userInfo is not a parameter; it starts empty and is filled through the map from
		// getUserInfo.
		this.userInfo = new HashMap<>();
		this.attachmentMD5 = attachmentMD5;
		this.attachmentType = attachmentType;
		this.userSBCode = userSBCode;
		this.userPassport = userPassport;
		this.attachmentMetadata = attachmentMetadata;
		this.attachmentTimestamp = attachmentTimestamp;
	}

	public String getAttachmentMD5() {
		return attachmentMD5;
	}

	public LinkInfo getAttachmentMetadata() {
		return attachmentMetadata;
	}

	public String getAttachmentTimestamp() {
		return attachmentTimestamp;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	/**
	 * Returns the live map; with no setter, callers change userInfo by mutating it.
	 */
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public String getUserPassport() {
		return userPassport;
	}

	public String getUserSBCode() {
		return userSBCode;
	}

	public void setAttachmentMD5(String attachmentMD5) {
		this.attachmentMD5 = attachmentMD5;
	}

	public void setAttachmentMetadata(LinkInfo attachmentMetadata) {
		this.attachmentMetadata = attachmentMetadata;
	}

	public void setAttachmentTimestamp(String attachmentTimestamp) {
		this.attachmentTimestamp = attachmentTimestamp;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setUserPassport(String userPassport) {
		this.userPassport = userPassport;
	}

	public void setUserSBCode(String userSBCode) {
		this.userSBCode = userSBCode;
	}
}
