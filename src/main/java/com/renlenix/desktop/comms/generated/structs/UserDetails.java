package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Renlenix Struct: UserDetails
 * 
 * 
 *  User details struct
 * 
 * 
 */

public class UserDetails {
	
	    /**
	     * User email value
	     */
	    private int userEmail;

	    /**
	     * User location
	     */
	    private int userLocation;

	    /**
	     * User phone key value
	     */
	    private int userPhoneKey;

	    /**
	     * User info or data to be attached along with the user details
	     */
	    private HashMap<String, Object> userInfo = new HashMap<>();

	    /**
	     * <pre>
	     * Creates an empty UserDetails object
	     * </pre>
	     */
	    public UserDetails() {

	    }

	    /**
	     * <pre>
	     * Parses list of UserDetails object from the current buffer state or passed raw data.
	     * The data raw is json document extracted by default.
	     * </pre>
	     * 
	     * @param buffer Data buffer instance to parse list from
	     * @param strVarName Variable name to parse
	     * @param datBuff Buffer or raw parse as a DataBuffer document instance
	     * @return Parsed UserDetails list
	     * 
	     */
	    public static ArrayList<UserDetails> parseList(DataBuffer buffer, String strVarName, boolean datBuff) {
	        // If reading the list fails, null is returned. An element whose constructor throws is
	        // skipped, so the result may be shorter than the source list.
	        try {
	            ArrayList<Object> sbList;
	            if (datBuff) {
	                // With datBuff, the text under strVarName is parsed as its own document, and
	                // the list is read from its "array" key.
	                DataBuffer db = buffer.copy();
	                db.setSource(buffer.getText(strVarName));
	                sbList = db.getList("array");
	            } else {
	                sbList = buffer.getList(strVarName);
	            }
	            int s = sbList.size();
	            ArrayList<UserDetails> sbObjects = new ArrayList<>(s);
	            for (int i = 0; i < s; i++) {
	                // Each element is parsed in its own copy of buffer, so buffer itself is not
	                // reloaded.
	                DataBuffer db = buffer.copy();
	                db.setValue(sbList.get(i));
	                UserDetails sbObject = null;
	                try {
	                    sbObject = new UserDetails(db);
	                } catch (Exception e) {

	                }
	                if (sbObject != null) {
	                    sbObjects.add(sbObject);
	                }
	            }
	            return sbObjects;
	        } catch (Exception e) {
	            return null;
	        }
	    }

	    /**
	     * <pre>
	     * Returns true if the object is equal to this instance, otherwise false
	     * </pre>
	     */
	    @Override
	    public boolean equals(Object o) {
	        if (this == o) {
	            return true;
	        }

	        if (!(o instanceof UserDetails)) {
	            return false;
	        }

	        UserDetails sb = (UserDetails) o;

	        // The three ints and userInfo decide equality, and hashCode uses the same four values.
	        return userEmail == sb.userEmail
	                && userLocation == sb.userLocation
	                && userPhoneKey == sb.userPhoneKey
	                && ((userInfo == null) ? sb.userInfo == null : userInfo.equals(sb.userInfo));
	    }

	    /**
	     * <pre>
	     * Encodes this UserDetails object to json string
	     * </pre>
	     * 
	     * @param db buffer object to be used during the encoding
	     * @return the json string encoded
	     * @throws Exception 
	     * 
	     */
	    public String encode(final DataBuffer db) throws Exception {
	        // All three ints are always written, including 0. The wire keys equal the field names
	        // and must match both constructors and toMap.
	        db.putInt("userEmail", userEmail);
	        db.putInt("userLocation", userLocation);
	        db.putInt("userPhoneKey", userPhoneKey);
	        db.putMap("userInfo", userInfo);
	        return db.toString();
	    }

	    /**
	     * <pre>
	     * Converts this UserDetails object to a hash map
	     * </pre>
	     */
	    public HashMap<String, Object> toMap() throws Exception {
	        // The ints are always present in the map, whereas userInfo is left out when it is
	        // null.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("userEmail", userEmail);
	        map.put("userLocation", userLocation);
	        map.put("userPhoneKey", userPhoneKey);
	        if (userInfo != null) {
	            map.put("userInfo", userInfo);
	        }
	        return map;
	    }

	    /**
	     * <pre>
	     * Returns the string data contained in this UserDetails as string
	     * </pre>
	     */
	    @Override
	    public String toString() {
	        String newLine = "\n";
	        String str = "";

	        str += "UserEmail" + " : " + userEmail;
	        str += ", " + "UserLocation" + " : " + userLocation;
	        str += ", " + "UserPhoneKey" + " : " + userPhoneKey;
	        str += ", " + "userInfo" + " : " + userInfo;
	        str += newLine;
	        return str;
	    }

	    /**
	     * <pre>
	     * Creates a UserDetails object from a string json contained in the data buffer
	     * </pre>
	     * 
	     * @param db buffer containing UserDetails json data
	     */
	    public UserDetails(DataBuffer db) throws Exception {
	        // A missing key reads as 0, so after parsing an absent value and an explicit 0 cannot
	        // be told apart.
	        userEmail = db.getIntOrDefault("userEmail", 0);
	        userLocation = db.getIntOrDefault("userLocation", 0);
	        userPhoneKey = db.getIntOrDefault("userPhoneKey", 0);
	        // A failed read or cast of userInfo keeps the initial empty map and does not abort
	        // construction.
	        try {
	            userInfo = (HashMap<String, Object>) db.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a UserDetails object from DataBuffer data of the substring specified in the given buffer
	     * </pre>
	     * 
	     * @param db buffer containing UserDetails deduced data
	     * @param name Key of the data substring that contains UserDetails raw or json data
	     * @param datBuff Signifies if the extracted data should be used a DataBuffer(JSON Document) or a DataBuffer (Array/map)
	     */
	    public UserDetails(DataBuffer db, String name, boolean datBuff) throws Exception {

	        // The nested value is parsed in a copy so db is not reloaded. With datBuff, the text
	        // under name is parsed as a document; otherwise the raw value under name is used
	        // directly.
	        DataBuffer dBuff = db.copy();
	        if (datBuff) {
	            dBuff.setSource(db.getText(name));
	        } else {
	            dBuff.setValue(db.getRaw(name));

	        }

	        userEmail = dBuff.getIntOrDefault("userEmail", 0);
	        this.userLocation = dBuff.getIntOrDefault("userLocation", 0);
	        userPhoneKey = dBuff.getIntOrDefault("userPhoneKey", 0);
	        try {
	            userInfo = (HashMap<String, Object>) dBuff.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a UserDetails instance from entry parameters
	     * </pre>
	     * 
	     * @param userEmail User email value
	     * @param userLocation User location
	     * @param userPhoneKey User phone key value
	     */
	    public UserDetails(int userEmail, int userLocation, int userPhoneKey) {

	        // userInfo is not a parameter, so it stays as the initial empty map.
	        this.userEmail = userEmail;
	        this.userLocation = userLocation;
	        this.userPhoneKey = userPhoneKey;

	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userEmail of this UserDetails
	     * </pre>
	     * 
	     * @return int field data
	     */
	    public int getUserEmail() {
	        return this.userEmail;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userInfo instance of this UserDetails
	     * </pre>
	     * 
	     * @return HashMap field data
	     */
	    public HashMap<String, Object> getUserInfo() {
	        // This returns the live map, not a copy. Changing it changes equals and hashCode.
	        return userInfo;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userLocation of this UserDetails
	     * </pre>
	     * 
	     * @return int field data
	     */
	    public int getUserLocation() {
	        return this.userLocation;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userPhoneKey of this UserDetails
	     * </pre>
	     *
	     * @return int field data
	     */
	    public int getUserPhoneKey() {
	        return this.userPhoneKey;
	    }

	    /**
	     * <pre>
	     * Sets the int value passed to field userEmail of this UserDetails instance
	     * </pre>
	     */
	    public void setUserEmail(int value) {
	        userEmail = value;
	    }

	    /**
	     * <pre>
	     * Sets the int value passed to field userLocation of this UserDetails instance
	     * </pre>
	     */
	    public void setUserLocation(int value) {
	        userLocation = value;
	    }

	    /**
	     * <pre>
	     * Computes and returns the hash value of this object
	     * </pre>
	     */
	    @Override
	    public int hashCode() {
	        return Objects.hash(userEmail, userLocation, userPhoneKey, userInfo);
	    }

	    /**
	     * <pre>
	     * Sets the int value passed to field userPhoneKey of this UserDetails instance
	     * </pre>
	     */
	    public void setUserPhoneKey(int value) {
	        userPhoneKey = value;
	    }

}
