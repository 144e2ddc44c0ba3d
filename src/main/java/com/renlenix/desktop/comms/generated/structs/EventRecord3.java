package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * An event record: key, timestamp string, int type, the sending user's UserProfile4, and a
 * free-form info map. The keys "pKey", "eventTimeStamp", "eventType", "fromUserData" and
 * "userInfo" must match in encode, toMap and decoding.
 */
public class EventRecord3 {

	// Key of the record
	private String key;
	
	// Timestamp string of the event
	private String timestamp;
	
	// Type of the event
	private int type;
	
	// Profile of the user the event comes from
	private UserProfile4 user;

    // Extra info that can be passed along with this object
    private HashMap<String, Object> info = new HashMap<String, Object>();

    /**
     * Strings and user stay null, type stays 0, and info stays an empty map.
     */
    public EventRecord3() {}

    // Decodes a list of EventRecord3 from the given DataBuffer.
    // If deserialize is true, the value stored in key is a serialized buffer
    // whose "array" entry holds the list. Otherwise key leads directly to the
    // list in buf4VectorAsNodes. Elements that fail to decode are skipped;
    // returns null if the list itself can't be read.
    public static ArrayList<EventRecord3> parseList(
    		DataBuffer buf4VectorAsNodes,
    		String key, 
    		boolean deserialize) {
    	// Any exception outside the per-element try makes the result null. A failed element is
    	// only skipped, so the result can be shorter than the input list.
    	try {
    		ArrayList<Object> objectList;
    		if (deserialize) {
    			DataBuffer serializedList = buf4VectorAsNodes.copy();
    			serializedList.setSource(buf4VectorAsNodes.getText(key));
    			objectList = serializedList.getList("array");
    		} else
    			objectList = buf4VectorAsNodes.getList(key);
                
			int size = objectList.size();
			ArrayList<EventRecord3> out = new ArrayList<EventRecord3>(size);
			
			for (int i = 0; i < size; ++i) {
				DataBuffer elementBuffer = buf4VectorAsNodes.copy();
				elementBuffer.setValue(objectList.get(i));
				EventRecord3 element = null;
				try {
					element = new EventRecord3(elementBuffer);
				} catch (Exception buildException) {
				}
				if (element != null)
					out.add(element);
			}
			
			return out;
		}
		catch (Exception exception) {
			return null;
		}
    }

	/**
	 * user is compared through UserProfile4's own equals.
	 */
	@Override
	public boolean equals(Object eq) {
		// Equal references => equal values
		if (this == eq)
			return true;
		
		// Non-EventRecord3 classes can't be equal
		if (!(eq instanceof EventRecord3))
			return false;
		
		// Current and given are EventRecord3
		EventRecord3 other = (EventRecord3) eq;
		
		// Simple comparison
		return
			(key == null ? other.key == null : key.equals(other.key)) &&
			(timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
			(type == other.type) &&
			(user == null ? other.user == null : user.equals(other.user)) &&
			(info == null ? other.info == null : info.equals(other.info));
	}
	
	// Writes the fields of this object into the given buffer and
	// returns the buffer's string form.
	public String encode(DataBuffer buffer) throws Exception {
		// Add the record key
		buffer.putString("pKey", key);

		// Add the timestamp
		buffer.putString("eventTimeStamp", timestamp);

		// Add the type
		buffer.putInt("eventType", type);

		// Add the user object
		if (user != null)
			buffer.putMap("fromUserData", user.toMap());

        // Set extra info
        buffer.putMap("userInfo", info);
		
		// "fromUserData" is written only when user is set, in the map form from user.toMap(). Keys
		// already in the buffer stay in the returned string.
		return buffer.toString();
	}

	// Returns the struct attributes and their values as a map;
	// null attributes other than the type are left out.
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(key !=null)
			map.put("pKey", key);
		if(timestamp !=null)
			map.put("eventTimeStamp", timestamp);
		// type is always put, 0 included.
		map.put("eventType", type);
		if(user !=null)
			map.put("fromUserData", user.toMap());
		if(info !=null)
			map.put("userInfo", info);
		return map;
	}
	
	@Override
	public String toString() {
		String out = "";
		out += "Key : " + key;
		out += ", Timestamp : " + timestamp;
		out += ", Type : " + type;
		out += ", User : " + user;
		out += ", userInfo : " + info;
		out += "\n";
		return out;
	}

	// Decode one EventRecord3 from the given buffer.
	public EventRecord3(DataBuffer buffer) throws Exception {
		key = buffer.getStringOrDefault("pKey", null);

		timestamp = buffer.getStringOrDefault("eventTimeStamp", null);

		// A missing "eventType" decodes as 0.
		type = buffer.getIntOrDefault("eventType", 0);

        try {
    		// A failure building the user is swallowed and leaves user null. The rest of the
    		// record still decodes.
    		user = new UserProfile4(buffer, "fromUserData", false);
        } catch (Exception exception) {
        }
        
        try {
			info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	// Decode one EventRecord3 from the value stored in key in the given
    // buf4ThisAsNode. If deserialize is true, the value stored in key
    // is a serialized buffer.
	public EventRecord3(DataBuffer buf4ThisAsNode, String key, boolean deserialize) throws Exception {
		DataBuffer buffer = buf4ThisAsNode.copy();
        if (deserialize)
        	buffer.setSource(buf4ThisAsNode.getText(key));
        else
        	buffer.setValue(buf4ThisAsNode.getRaw(key));
                
		// this. is needed because the key parameter shadows the field. Without it the field would
		// stay null.
		this.key = buffer.getStringOrDefault("pKey", null);

		timestamp = buffer.getStringOrDefault("eventTimeStamp", null);

		type = buffer.getIntOrDefault("eventType", 0);

        try {
    		user = new UserProfile4(buffer, "fromUserData", false);
        } catch (Exception exception) {
        }
        
        try {
			info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	/**
	 * info is not set here and stays an empty map.
	 */
	public EventRecord3(String key, String timestamp, int type, UserProfile4 user) {
		this.key = key;
		this.timestamp = timestamp;
		this.type = type;
		this.user = user;
	}

	public String getKey() {
		return key;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public UserProfile4 getUser() {
		return user;
	}

	/**
	 * Returns the live map, so changing it changes equals and hashCode.
	 */
	public HashMap<String, Object> getInfo() {
		return info;
	}

	public void setKey(String arg) {
		key = arg;
	}

	@Override
	public int hashCode() {
		return Objects.hash(
				key,
				timestamp,
				type,
				user,
				info);
	}

	public void setTimestamp(String arg) {
		timestamp = arg;
	}

	public void setType(int arg) {
		type = arg;
	}

	public void setUser(UserProfile4 arg) {
		user = arg;
	}
}
