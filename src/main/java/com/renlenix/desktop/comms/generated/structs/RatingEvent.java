/*
 * Holds one rating event and moves it between object, DataBuffer and plain map. Its fields are a
 * key and timestamp string, an int event type, a UserProfile4 and a GroupInfo, two doubles for the
 * vote and the new rating, and a userInfo map. The constructors read the nested objects from their
 * own entries, and encode and toMap write them back through their toMap. Field names differ from
 * wire keys: key is "pKey", timestamp "eventTimeStamp", type "eventType", user "fromUserData",
 * group "ratedProfile" and rating "newRating". parseList builds lists with the one-argument
 * constructor and drops elements that throw.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class RatingEvent {
private String key;
private String timestamp;
private int type;
private UserProfile4 user;
private GroupInfo group;
private double vote;
private double rating;
private HashMap<String, Object> userInfo;
	
	public RatingEvent() {
		userInfo = new HashMap<>();
	}
	
	/**
	 * Gives null when the list entry cannot be read, and a shorter list when single elements fail
	 * to construct.
	 */
	public static ArrayList<RatingEvent> parseList(DataBuffer buffer, String strVarName, boolean inRemote) {
		try {
			ArrayList<Object> list;
			if (inRemote) {
				DataBuffer buf = buffer.copy();
				buf.setSource(buffer.getText(strVarName));
				list = buf.getList("array");
			} else {
				list = buffer.getList(strVarName);
			}
			
			int len = list.size();
			ArrayList<RatingEvent> theList = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				DataBuffer tempBuf = buffer.copy();
				tempBuf.setValue(list.get(i));
				RatingEvent temp = null;
				try {
					temp = new RatingEvent(tempBuf);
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
		
		if (!(obj instanceof RatingEvent)) {
			return false;
		}
		
		RatingEvent that = (RatingEvent) obj;
		// Primitive fields are compared with == and reference fields null-safely; the nested
		// comparison relies on the equals of UserProfile4 and GroupInfo.
		return	(key            == null ? that.key            == null : key.equals(that.key)) &&
				(timestamp      == null ? that.timestamp      == null : timestamp.equals(that.timestamp)) &&
				type == that.type &&
				(user           == null ? that.user           == null : user.equals(that.user)) &&
				(group          == null ? that.group          == null : group.equals(that.group)) &&
				vote == that.vote &&
				rating == that.rating &&
				(userInfo           == null ? that.userInfo           == null : userInfo.equals(that.userInfo));
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(key, timestamp, type, user, group, vote, rating, userInfo);
	}

	/**
	 * Encodes the object data into a String using the DataBuffer provided.
	 * @param buf Buffer to use for encoding
	 * @return The encoded String
	 * @throws Exception Thrown when an encoding error occurs
	 */
	public String encode(DataBuffer buf) throws Exception {
		buf.putString("pKey", key);
		buf.putString("eventTimeStamp", timestamp);
		buf.putInt("eventType", type);
		// The nested objects are written only when present, because their toMap cannot be called
		// on null.
		if (user != null) buf.putMap("fromUserData", user.toMap());
		if (group != null) buf.putMap("ratedProfile", group.toMap());
		buf.putDouble("vote", vote);
		buf.putDouble("newRating", rating);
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
		
		if (key        != null) map.put("pKey", key);
		if (timestamp  != null) map.put("eventTimeStamp", timestamp);
		// The primitives are always present, so even a default event maps eventType to 0, vote to
		// 0.0 and newRating to 0.0, alongside an empty userInfo.
		map.put("eventType", type);
		if (user       != null) map.put("fromUserData", user.toMap());
		if (group      != null) map.put("ratedProfile", group.toMap());
		map.put("vote", vote);
		map.put("newRating", rating);
		if (userInfo       != null) map.put("userInfo", userInfo);
		
		return map;
	}
	
	@Override
	public String toString() {
		String ret = "";

		ret += "Key : " + key;
		ret += ", Timestamp : " + timestamp;
		ret += ", Type : " + type;
		ret += ", User : " + user;
		ret += ", Group : " + group;
		ret += ", Vote : " + vote;
		ret += ", Rating : " + rating;
		ret += ", userInfo : " + userInfo;

		return ret + "\n";
	}
	
	public RatingEvent(DataBuffer inBuffer) throws Exception {
		userInfo			= new HashMap<>();
		key        = inBuffer.getStringOrDefault("pKey", null);
		timestamp  = inBuffer.getStringOrDefault("eventTimeStamp", null);
		// The defaults 0 and 0.0 match what a no-argument RatingEvent holds, so an event read
		// without these keys carries the same values.
		type       = inBuffer.getIntOrDefault("eventType", 0);
		try {
			// Nested objects are read with inRemote false, taking the raw value under their key. A
			// failure leaves that field null and lets the rest of the event load, and encode and
			// toMap then leave that key out.
			user       = new UserProfile4(inBuffer, "fromUserData", false);
		} catch (Exception e) {
			// empty
		}
		try {
			group      = new GroupInfo(inBuffer, "ratedProfile", false);
		} catch (Exception e) {
			// empty
		}
		vote       = inBuffer.getDoubleOrDefault("vote", 0.0);
		rating     = inBuffer.getDoubleOrDefault("newRating", 0.0);
		try {
			userInfo = (HashMap<String, Object>) inBuffer.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}
	
	public RatingEvent(DataBuffer inBuffer, String tagName, boolean inRemote) throws Exception {
		// The tagged entry goes into a copy: with inRemote true its text is re-parsed as a new
		// source, otherwise its raw value becomes the value.
		DataBuffer buf = inBuffer.copy();
		if (inRemote) buf.setSource(inBuffer.getText(tagName));
		else buf.setValue(inBuffer.getRaw(tagName));
		
		userInfo			= new HashMap<>();
		key        = buf.getStringOrDefault("pKey", null);
		timestamp  = buf.getStringOrDefault("eventTimeStamp", null);
		type       = buf.getIntOrDefault("eventType", 0);
		try {
			user       = new UserProfile4(buf, "fromUserData", false);
		} catch (Exception e) {
			// empty
		}
		try {
			group      = new GroupInfo(buf, "ratedProfile", false);
		} catch (Exception e) {
			// empty
		}
		vote       = buf.getDoubleOrDefault("vote", 0.0);
		rating     = buf.getDoubleOrDefault("newRating", 0.0);
		try {
			userInfo = (HashMap<String, Object>) buf.getMap("userInfo");
		} catch (Exception e) {
			// empty
		}
	}

	public RatingEvent(String key, String timestamp, int type, UserProfile4 user, GroupInfo group, double vote,
			double rating) {
		this.userInfo = new HashMap<>();
		this.key = key;
		this.timestamp = timestamp;
		this.type = type;
		this.user = user;
		this.group = group;
		this.vote = vote;
		this.rating = rating;
	}

	/**
	 * Returns the group field under the name of its wire key.
	 */
	public GroupInfo getRatedProfile() {
		return group;
	}

	public String getKey() {
		return key;
	}

	public double getRating() {
		return rating;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the type field, stored under "eventType".
	 */
	public int getEventType() {
		return type;
	}

	public UserProfile4 getUser() {
		return user;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public double getVote() {
		return vote;
	}

	public void setRatedProfile(GroupInfo group) {
		this.group = group;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setEventType(int type) {
		this.type = type;
	}

	public void setUser(UserProfile4 user) {
		this.user = user;
	}

	public void setVote(double vote) {
		this.vote = vote;
	}
}
