package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Renlenix Struct: CompanyEntry
 * 
 * 
 *  CompanyEntry struct to hold information of a company representative
 * 
 * 
 */

public class CompanyEntry {
	
	    /**
	     * SBCode of the representative account of the company
	     */
	    private String sbCode;

	    /**
	     * Name/user name of the company representative
	     */
	    private String name;

	    /**
	     * A short description holding information about the company
	     */
	    private String description;

	    /**
	     * Base url/host address of the company host server
	     */
	    private String url;

	    /**
	     * Port number of the company host server
	     */
	    private String port;

	    /**
	     * The MD5 hash value of the profile picture of the representative account of the company
	     */
	    private String profilePicMD5;

	    /**
	     * The company name
	     */
	    private String companyName;

	    /**
	     * A unique identifier string of the company
	     */
	    private String companyId;

	    /**
	     * User info or data to be attached along with the company entry struct
	     */
	    private HashMap<String, Object> userInfo = new HashMap<>();

	    /**
	     * <pre>
	     * Creates an empty CompanyEntry object
	     * </pre>
	     */
	    public CompanyEntry() {

	    }

	    /**
	     * <pre>
	     * Parses list of CompanyEntry object from the current buffer state or passed raw data.
	     * The data raw is json document extracted by default.
	     * </pre>
	     * 
	     * @param buffer Data buffer or buffer raw instance to parse list from
	     * @param strVarName Variable name to parse
	     * @param datBuff Buffer or raw parse as a DataBuffer document instance
	     * @return Parsed CompanyEntry list
	     * 
	     */
	    public static ArrayList<CompanyEntry> parseList(DataBuffer buffer, String strVarName, boolean datBuff) {
	        // Any failure while reading the list itself, such as a missing key or a value that is
	        // not a list, returns null rather than an empty list, so callers must check for null.
	        try {
	            ArrayList<Object> sbList;
	            // With datBuff set, the text under strVarName is parsed as a separate document,
	            // and the list is read from that document's "array" key, not from strVarName.
	            if (datBuff) {
	                DataBuffer db = buffer.copy();
	                db.setSource(buffer.getText(strVarName));
	                sbList = db.getList("array");
	            } else {
	                // Without datBuff, the list is read directly from buffer under strVarName.
	                sbList = buffer.getList(strVarName);
	            }
	            int s = sbList.size();
	            // The capacity is the raw element count, but the result can hold fewer entries
	            // because elements that fail to parse are skipped.
	            ArrayList<CompanyEntry> sbObjects = new ArrayList<>(s);
	            for (int i = 0; i < s; i++) {
	                // Each element is loaded into its own copy of buffer, so buffer itself is not
	                // reloaded while the list is walked.
	                DataBuffer db = buffer.copy();
	                db.setValue(sbList.get(i));
	                CompanyEntry sbObject = null;
	                // An element whose constructor throws is dropped and the loop continues.
	                // Surviving entries keep the order of the source list.
	                try {
	                    sbObject = new CompanyEntry(db);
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

	        if (!(o instanceof CompanyEntry)) {
	            return false;
	        }

	        CompanyEntry sb = (CompanyEntry) o;

	        // Every field, userInfo included, takes part in equality, and the same nine fields
	        // feed hashCode. A field added to one must be added to the other.
	        return ((sbCode == null) ? sb.sbCode == null : sbCode.equals(sb.sbCode))
	                && ((name == null) ? sb.name == null : name.equals(sb.name))
	                && ((description == null) ? sb.description == null : description.equals(sb.description))
	                && ((url == null) ? sb.url == null : url.equals(sb.url))
	                && ((port == null) ? sb.port == null : port.equals(sb.port))
	                && ((profilePicMD5 == null) ? sb.profilePicMD5 == null : profilePicMD5.equals(sb.profilePicMD5))
	                && ((companyName == null) ? sb.companyName == null : companyName.equals(sb.companyName))
	                && ((companyId == null) ? sb.companyId == null : companyId.equals(sb.companyId))
	                && ((userInfo == null) ? sb.userInfo == null : userInfo.equals(sb.userInfo));
	    }

	    /**
	     * <pre>
	     * Encodes this CompanyEntry object to json string
	     * </pre>
	     * 
	     * @param db buffer instance to be used in encoding object
	     * @return the json string encoded
	     * @throws Exception 
	     * 
	     */
	    public String encode(final DataBuffer db) throws Exception {
	        // The wire key for sbCode is "SBCode", not the field name. Both constructors and toMap
	        // use the same keys, so a key renamed here must be renamed in all of them.
	        db.putString("SBCode", sbCode);
	        db.putString("name", name);
	        db.putString("description", description);
	        db.putString("url", url);
	        db.putString("port", port);
	        db.putString("profilePicMD5", profilePicMD5);
	        db.putString("companyName", companyName);
	        db.putString("companyId", companyId);
	        // Unlike toMap, encode writes every field even when it is null.
	        db.putMap("userInfo", userInfo);
	        return db.toString();
	    }

	    /**
	     * <pre>
	     * Converts this CompanyEntry object to a hash map
	     * </pre>
	     */
	    public HashMap<String, Object> toMap() throws Exception {
	        // A null string is left out of the map entirely rather than stored as a null value.
	        HashMap<String, Object> map = new HashMap<>();
	        if (sbCode != null) {
	            map.put("SBCode", sbCode);
	        }
	        if (name != null) {
	            map.put("name", name);
	        }
	        if (description != null) {
	            map.put("description", description);
	        }
	        if (url != null) {
	            map.put("url", url);
	        }
	        if (port != null) {
	            map.put("port", port);
	        }
	        if (profilePicMD5 != null) {
	            map.put("profilePicMD5", profilePicMD5);
	        }
	        if (companyName != null) {
	            map.put("companyName", companyName);
	        }
	        if (companyId != null) {
	            map.put("companyId", companyId);
	        }
	        if (userInfo != null) {
	            map.put("userInfo", userInfo);
	        }
	        return map;
	    }

	    /**
	     * <pre>
	     * Returns the string data contained in this CompanyEntry as string
	     * </pre>
	     */
	    @Override
	    public String toString() {
	        // Null fields print as "null", and the result always ends with a newline.
	        String newLine = "\n";
	        String str = "";

	        str += "SBCode" + " : " + sbCode;
	        str += ", " + "Name" + " : " + name;
	        str += ", " + "Description" + " : " + description;
	        str += ", " + "Url" + " : " + url;
	        str += ", " + "Port" + " : " + port;
	        str += ", " + "ProfilePicMD5" + " : " + profilePicMD5;
	        str += ", " + "CompanyName" + " : " + companyName;
	        str += ", " + "CompanyId" + " : " + companyId;
	        str += ", " + "userInfo" + " : " + userInfo;
	        str += newLine;
	        return str;
	    }

	    /**
	     * <pre>
	     * Creates a CompanyEntry object from a string json contained in the data buffer
	     * </pre>
	     * 
	     * @param db buffer containing CompanyEntry json data
	     */
	    public CompanyEntry(DataBuffer db) throws Exception {
	        // Null is passed as the default for every string, so an absent key leaves the field
	        // null, which toMap then omits.
	        sbCode = db.getStringOrDefault("SBCode", null);
	        name = db.getStringOrDefault("name", null);
	        description = db.getStringOrDefault("description", null);
	        url = db.getStringOrDefault("url", null);
	        port = db.getStringOrDefault("port", null);
	        profilePicMD5 = db.getStringOrDefault("profilePicMD5", null);
	        companyName = db.getStringOrDefault("companyName", null);
	        companyId = db.getStringOrDefault("companyId", null);
	        // If reading or casting userInfo throws, the field keeps its initial empty map and
	        // construction still succeeds. A map that is not a HashMap fails the cast and is
	        // handled the same way.
	        try {
	            userInfo = (HashMap<String, Object>) db.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a CompanyEntry object from DataBuffer data of the substring specified in the given buffer
	     * </pre>
	     * 
	     * @param db buffer containing CompanyEntry deduced data
	     * @param name Key of the data substring that contains CompanyEntry raw or json data
	     * @param datBuff Signifies if the extracted data should be used a DataBuffer(JSON document) or a DataBuffer (Array/map)
	     */
	    public CompanyEntry(DataBuffer db, String name, boolean datBuff) throws Exception {

	        // The nested value is read into a copy, so db itself is not reloaded.
	        DataBuffer dBuff = db.copy();
	        // With datBuff, the text under name is parsed as its own document. Otherwise the raw
	        // value under name is used directly as the data.
	        if (datBuff) {
	            dBuff.setSource(db.getText(name));
	        } else {
	            dBuff.setValue(db.getRaw(name));

	        }

	        sbCode = dBuff.getStringOrDefault("SBCode", null);
	        // The this. prefix is needed here because the parameter name hides the field.
	        this.name = dBuff.getStringOrDefault("name", null);
	        description = dBuff.getStringOrDefault("description", null);
	        url = dBuff.getStringOrDefault("url", null);
	        port = dBuff.getStringOrDefault("port", null);
	        profilePicMD5 = dBuff.getStringOrDefault("profilePicMD5", null);
	        companyName = dBuff.getStringOrDefault("companyName", null);
	        companyId = dBuff.getStringOrDefault("companyId", null);
	        try {
	            userInfo = (HashMap<String, Object>) dBuff.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a CompanyEntry instance from entry parameters
	     * </pre>
	     * 
	     * @param sbCode SBCode of the representative account of the company
	     * @param name Name/user name of the company representative
	     * @param description A short description holding information about the company
	     * @param url Base url/host address of the company host server
	     * @param port Port number of the company host server
	     * @param profilePicMD5 The MD5 hash value of the profile picture of the representative account of the company
	     * @param companyName The company name
	     * @param companyId A unique identifier string of the company
	     */
	    public CompanyEntry(String sbCode, String name, String description, String url, String port, String profilePicMD5, String companyName, String companyId) {

	        // userInfo is not a parameter, so it stays as the initial empty map.
	        this.sbCode = sbCode;
	        this.name = name;
	        this.description = description;
	        this.url = url;
	        this.port = port;
	        this.profilePicMD5 = profilePicMD5;
	        this.companyName = companyName;
	        this.companyId = companyId;

	    }

	    /**
	     * <pre>
	     * Returns the data associated to field companyId of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getCompanyId() {
	        return this.companyId;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field companyName of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getCompanyName() {
	        return this.companyName;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field description of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getDescription() {
	        return this.description;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field name of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getName() {
	        return this.name;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field port of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getPort() {
	        return this.port;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field profilePicMD5 of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getProfilePicMD5() {
	        return this.profilePicMD5;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field sbCode of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getSbCode() {
	        return this.sbCode;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field url of this CompanyEntry
	     * </pre>
	     * 
	     * @return String field data
	     */
	    public String getUrl() {
	        return this.url;
	    }

	    /**
	     * <pre>
	     * Computes and returns the hash value of this object
	     * </pre>
	     */
	    @Override
	    public int hashCode() {
	        // Keep this in step with equals: it hashes the same nine fields, userInfo included.
	        return Objects.hash(sbCode, name, description, url, port, profilePicMD5, companyName, companyId, userInfo);
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userInfo instance of this CompanyEntry
	     * </pre>
	     * 
	     * @return HashMap field data
	     */
	    public HashMap<String, Object> getUserInfo() {
	        // This returns the live map, not a copy. Changing it changes this entry's equals and
	        // hashCode results.
	        return userInfo;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field companyId of this CompanyEntry instance
	     * </pre>
	     */
	    public void setCompanyId(String value) {
	        companyId = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field companyName of this CompanyEntry instance
	     * </pre>
	     */
	    public void setCompanyName(String value) {
	        companyName = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field description of this CompanyEntry instance
	     * </pre>
	     */
	    public void setDescription(String value) {
	        description = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field name of this CompanyEntry instance
	     * </pre>
	     */
	    public void setName(String value) {
	        name = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field port of this CompanyEntry instance
	     * </pre>
	     */
	    public void setPort(String value) {
	        port = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field profilePicMD5 of this CompanyEntry instance
	     * </pre>
	     */
	    public void setProfilePicMD5(String value) {
	        profilePicMD5 = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field sbCode of this CompanyEntry instance
	     * </pre>
	     */
	    public void setSbCode(String value) {
	        sbCode = value;
	    }

	    /**
	     * <pre>
	     * Sets the string value passed to field url of this CompanyEntry instance
	     * </pre>
	     */
	    public void setUrl(String value) {
	        url = value;
	    }

}
