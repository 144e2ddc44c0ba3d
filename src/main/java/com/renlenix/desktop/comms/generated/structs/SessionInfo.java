package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Renlenix Struct: SessionInfo
 * 
 * 
 *  Class holding essential session information
 * 
 * 
 */

public class SessionInfo {
	
	    /**
	     * RenleNix version of the client
	     */
	    private int sbVersion;

	    /**
	     * User activation code
	     */
	    private String activationCode;

	    /**
	     * Session notifications required
	     */
	    private ArrayList<String> requiredSessionStartNotifications;

	    /**
	     * Filter required SbCodes
	     */
	    private ArrayList<String> sbCodesToFilter;

	    /**
	     * Session token string
	     */
	    private String sessionToken;

	    /**
	     * Session device
	     */
	    private int sessionDevice;

	    /**
	     * Since date of the session
	     */
	    private String sinceDate;

	    /**
	     * NfTimestamp for fetched notifications
	     */
	    private String nfTimestamp;

	    /**
	     * User info or data to be attached along with the session
	     */
	    private HashMap<String, Object> userInfo = new HashMap<>();

	    /**
	     * <pre>
	     * Creates an empty SessionInfo object
	     * </pre>
	     */
	    public SessionInfo() {

	    }

	    /**
	     * <pre>
	     * Parses list of SessionInfo object from the current buffer state or passed raw data.
	     * The data raw is json document extracted by default.
	     * </pre>
	     * 
	     * @param buffer Data buffer instance to parse list from
	     * @param strVarName Variable name to parse
	     * @param datBuff Buffer or raw parse as a DataBuffer document instance
	     * @return Parsed SessionInfo list
	     * 
	     */
	    public static ArrayList<SessionInfo> parseList(DataBuffer buffer, String strVarName, boolean datBuff) {
	        // If reading the list fails, null is returned. An element whose constructor throws is
	        // skipped, and the others keep their source order.
	        try {
	            ArrayList<Object> sbList;
	            if (datBuff) {
	                // With datBuff, the text under strVarName is parsed as its own document, and
	                // the list is read from its "array" key rather than from strVarName.
	                DataBuffer db = buffer.copy();
	                db.setSource(buffer.getText(strVarName));
	                sbList = db.getList("array");
	            } else {
	                sbList = buffer.getList(strVarName);
	            }
	            int s = sbList.size();
	            ArrayList<SessionInfo> sbObjects = new ArrayList<>(s);
	            for (int i = 0; i < s; i++) {
	                // Each element is parsed in its own copy of buffer, so buffer itself is not
	                // reloaded between elements.
	                DataBuffer db = buffer.copy();
	                db.setValue(sbList.get(i));
	                SessionInfo sbObject = null;
	                try {
	                    sbObject = new SessionInfo(db);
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

	        if (!(o instanceof SessionInfo)) {
	            return false;
	        }

	        SessionInfo sb = (SessionInfo) o;

	        // The ints compare by value and every other field compares null-safely. The lists
	        // compare element by element in order. These are the same nine fields that hashCode
	        // uses.
	        return sbVersion == sb.sbVersion
	                && ((activationCode == null) ? sb.activationCode == null : activationCode.equals(sb.activationCode))
	                && ((requiredSessionStartNotifications == null) ? sb.requiredSessionStartNotifications == null : requiredSessionStartNotifications.equals(sb.requiredSessionStartNotifications))
	                && ((sbCodesToFilter == null) ? sb.sbCodesToFilter == null : sbCodesToFilter.equals(sb.sbCodesToFilter))
	                && ((sessionToken == null) ? sb.sessionToken == null : sessionToken.equals(sb.sessionToken))
	                && sessionDevice == sb.sessionDevice
	                && ((sinceDate == null) ? sb.sinceDate == null : sinceDate.equals(sb.sinceDate))
	                && ((nfTimestamp == null) ? sb.nfTimestamp == null : nfTimestamp.equals(sb.nfTimestamp))
	                && ((userInfo == null) ? sb.userInfo == null : userInfo.equals(sb.userInfo));
	    }

	    /**
	     * <pre>
	     * Encodes this SessionInfo object to json string
	     * </pre>
	     * 
	     * @param db buffer object to be used during the encoding of the data
	     * @return the json string encoded
	     * @throws Exception 
	     * 
	     */
	    public String encode(final DataBuffer db) throws Exception {
	        // The wire keys differ from the field names: "SBVersion", "userActivationCode" for
	        // activationCode, and "sBCodesToFilter" with that exact casing. Both constructors and
	        // toMap must use the same spellings.
	        db.putInt("SBVersion", sbVersion);
	        db.putString("userActivationCode", activationCode);
	        // Both lists are written even when they are null.
	        db.putCollection("requiredSessionStartNotifications", requiredSessionStartNotifications);
	        db.putCollection("sBCodesToFilter", sbCodesToFilter);
	        db.putString("sessionToken", sessionToken);
	        db.putInt("sessionDevice", sessionDevice);
	        db.putString("sinceDate", sinceDate);
	        db.putString("nfTimestamp", nfTimestamp);
	        db.putMap("userInfo", userInfo);
	        return db.toString();
	    }

	    /**
	     * <pre>
	     * Converts this SessionInfo object to a hash map
	     * </pre>
	     */
	    public HashMap<String, Object> toMap() throws Exception {
	        HashMap<String, Object> map = new HashMap<>();
	        // The ints and both lists are always put, even a null list. Only null strings and a
	        // null userInfo are left out.
	        map.put("SBVersion", sbVersion);
	        if (activationCode != null) {
	            map.put("userActivationCode", activationCode);
	        }
	        map.put("requiredSessionStartNotifications", requiredSessionStartNotifications);
	        map.put("sBCodesToFilter", sbCodesToFilter);
	        if (sessionToken != null) {
	            map.put("sessionToken", sessionToken);
	        }
	        map.put("sessionDevice", sessionDevice);
	        if (sinceDate != null) {
	            map.put("sinceDate", sinceDate);
	        }
	        if (nfTimestamp != null) {
	            map.put("nfTimestamp", nfTimestamp);
	        }
	        if (userInfo != null) {
	            map.put("userInfo", userInfo);
	        }
	        return map;
	    }

	    /**
	     * <pre>
	     * Returns the string data contained in this SessionInfo as string
	     * </pre>
	     */
	    @Override
	    public String toString() {
	        String newLine = "\n";
	        String str = "";

	        // Null fields print as "null", lists print through their own toString, and the result
	        // always ends with a newline.
	        str += "SBVersion" + " : " + sbVersion;
	        str += ", " + "ActivationCode" + " : " + activationCode;
	        str += ", " + "RequiredSessionStartNotifications" + " : " + requiredSessionStartNotifications;
	        str += ", " + "SBCodesToFilter" + " : " + sbCodesToFilter;
	        str += ", " + "SessionToken" + " : " + sessionToken;
	        str += ", " + "SessionDevice" + " : " + sessionDevice;
	        str += ", " + "SinceDate" + " : " + sinceDate;
	        str += ", " + "NfTimestamp" + " : " + nfTimestamp;
	        str += ", " + "userInfo" + " : " + userInfo;
	        str += newLine;
	        return str;
	    }

	    /**
	     * <pre>
	     * Creates a SessionInfo object from a string json contained in the data buffer
	     * </pre>
	     * 
	     * @param db buffer containing SessionInfo json data
	     */
	    public SessionInfo(DataBuffer db) throws Exception {
	        // An absent int reads as 0 and an absent string as null, so a missing version and a
	        // version of 0 look the same after parsing.
	        sbVersion = db.getIntOrDefault("SBVersion", 0);
	        activationCode = db.getStringOrDefault("userActivationCode", null);
	        requiredSessionStartNotifications = db.getStringList("requiredSessionStartNotifications", false);
	        sbCodesToFilter = db.getStringList("sBCodesToFilter", false);
	        sessionToken = db.getStringOrDefault("sessionToken", null);
	        sessionDevice = db.getIntOrDefault("sessionDevice", 0);
	        sinceDate = db.getStringOrDefault("sinceDate", null);
	        nfTimestamp = db.getStringOrDefault("nfTimestamp", null);
	        // If reading or casting userInfo throws, the field keeps its initial empty map and
	        // construction still succeeds.
	        try {
	            userInfo = (HashMap<String, Object>) db.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a SessionInfo object from DataBuffer data of the substring specified in the given buffer
	     * </pre>
	     * 
	     * @param db buffer containing SessionInfo deduced data
	     * @param name Key of the data substring that contains SessionInfo raw or json data
	     * @param datBuff Signifies if the extracted data should be used a DataBuffer(JSON Document) or a DataBuffer (Array/map)
	     */
	    public SessionInfo(DataBuffer db, String name, boolean datBuff) throws Exception {

	        // The nested value is parsed in a copy so db is not reloaded. With datBuff, the text
	        // under name is parsed as a document; otherwise the raw value under name is used
	        // directly.
	        DataBuffer dBuff = db.copy();
	        if (datBuff) {
	            dBuff.setSource(db.getText(name));
	        } else {
	            dBuff.setValue(db.getRaw(name));

	        }

	        sbVersion = dBuff.getIntOrDefault("SBVersion", 0);
	        activationCode = dBuff.getStringOrDefault("userActivationCode", null);
	        requiredSessionStartNotifications = dBuff.getStringList("requiredSessionStartNotifications", false);
	        sbCodesToFilter = dBuff.getStringList("sBCodesToFilter", false);
	        sessionToken = dBuff.getStringOrDefault("sessionToken", null);
	        sessionDevice = dBuff.getIntOrDefault("sessionDevice", 0);
	        sinceDate = dBuff.getStringOrDefault("sinceDate", null);
	        nfTimestamp = dBuff.getStringOrDefault("nfTimestamp", null);
	        try {
	            userInfo = (HashMap<String, Object>) dBuff.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a SessionInfo instance from entry parameters
	     * </pre>
	     * 
	     * @param sbVersion RenleNix version of the client
	     * @param activationCode User activation code
	     * @param requiredSessionStartNotifications Session notifications required
	     * @param sbCodesToFilter Filter required SbCodes
	     * @param sessionToken Session token string
	     * @param sessionDevice Session device
	     * @param sinceDate Since date of the session
	     * @param nfTimestamp NfTimestamp for fetched notifications
	     */
	    public SessionInfo(int sbVersion, String activationCode, ArrayList<String> requiredSessionStartNotifications, ArrayList<String> sbCodesToFilter, String sessionToken, int sessionDevice, String sinceDate, String nfTimestamp) {

	        // The lists are stored as the same references the caller passed, so later changes to
	        // them show through this object. userInfo stays as the initial empty map.
	        this.sbVersion = sbVersion;
	        this.activationCode = activationCode;
	        this.requiredSessionStartNotifications = requiredSessionStartNotifications;
	        this.sbCodesToFilter = sbCodesToFilter;
	        this.sessionToken = sessionToken;
	        this.sessionDevice = sessionDevice;
	        this.sinceDate = sinceDate;
	        this.nfTimestamp = nfTimestamp;

	    }

	    /**
	     * <pre>
	     * Returns the data associated to field activationCode of this SessionInfo
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getActivationCode() {
	        return this.activationCode;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field nfTimestamp of this SessionInfo
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getNfTimestamp() {
	        return this.nfTimestamp;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field requiredSessionStartNotifications of this SessionInfo
	     * </pre>
	     * 
	     * @return ArrayList&lt;String&gt; field data
	     */
	    public ArrayList<String> getRequiredSessionStartNotifications() {
	        // This returns the stored list itself, so changes made through it alter this object's
	        // equals and hashCode results.
	        return this.requiredSessionStartNotifications;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sbCodesToFilter of this SessionInfo
	     * </pre>
	     * 
	     * @return ArrayList&lt;String&gt; field data
	     */
	    public ArrayList<String> getSbCodesToFilter() {
	        // This returns the stored list itself, so changes made through it alter this object's
	        // equals and hashCode results.
	        return this.sbCodesToFilter;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sbVersion of this SessionInfo
	     * </pre>
	     * 
	     * @return int field data
	     */
	    public int getSbVersion() {
	        return this.sbVersion;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sessionDevice of this SessionInfo
	     * </pre>
	     * 
	     * @return int field data
	     */
	    public int getSessionDevice() {
	        return this.sessionDevice;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sessionToken of this SessionInfo
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getSessionToken() {
	        return this.sessionToken;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sinceDate of this SessionInfo
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getSinceDate() {
	        return this.sinceDate;
	    }

	    /**
	     * <pre>
	     * Computes and returns the hash value of this object
	     * </pre>
	     */
	    @Override
	    public int hashCode() {
	        return Objects.hash(sbVersion, activationCode, requiredSessionStartNotifications, sbCodesToFilter, sessionToken, sessionDevice, sinceDate, nfTimestamp, userInfo);
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userInfo instance of this SessionInfo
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
	     * Sets the string value passed to field activationCode of this SessionInfo instance
	     * </pre>
	     */
	    public void setActivationCode(String value) {
	        activationCode = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field nfTimestamp of this SessionInfo instance
	     * </pre>
	     */
	    public void setNfTimestamp(String value) {
	        nfTimestamp = value;
	    }

	    /**
	     * <pre>
	     * Sets the collection passed to field requiredSessionStartNotifications of this SessionInfo instance
	     * </pre>
	     */
	    public void setRequiredSessionStartNotifications(ArrayList<String> value) {
	        // The list is kept by reference, so the caller and this object share it from here on.
	        requiredSessionStartNotifications = value;
	    }

	    /**
	     * <pre>
	     * Sets the collection passed to field sbCodesToFilter of this SessionInfo instance
	     * </pre>
	     */
	    public void setSbCodesToFilter(ArrayList<String> value) {
	        // The list is kept by reference, so the caller and this object share it from here on.
	        sbCodesToFilter = value;
	    }

	    /**
	     * <pre>
	     * Sets the int value passed to field sbVersion of this SessionInfo instance
	     * </pre>
	     */
	    public void setSbVersion(int value) {
	        sbVersion = value;
	    }

	    /**
	     * <pre>
	     * Sets the int value passed to field sessionDevice of this SessionInfo instance
	     * </pre>
	     */
	    public void setSessionDevice(int value) {
	        sessionDevice = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field sessionToken of this SessionInfo instance
	     * </pre>
	     */
	    public void setSessionToken(String value) {
	        sessionToken = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field sinceDate of this SessionInfo instance
	     * </pre>
	     */
	    public void setSinceDate(String value) {
	        sinceDate = value;
	    }

}
