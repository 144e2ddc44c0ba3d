package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Renlenix Struct: MediaFlags
 * 
 * 
 *  Media flags structure
 * 
 * 
 */

public class MediaFlags {
	
	    /**
	     * Flag for image media
	     */
	    private boolean imageFlag;

	    /**
	     * Flag for audio media
	     */
	    private boolean audioFlag;

	    /**
	     * Flag for video media
	     */
	    private boolean videoFlag;

	    /**
	     * Flag for file items
	     */
	    private boolean fileFlag;

	    /**
	     * User info or data to be attached along with the media flags struct
	     */
	    private HashMap<String, Object> userInfo = new HashMap<>();

	    /**
	     * <pre>
	     * Creates an empty MediaFlags object
	     * </pre>
	     */
	    public MediaFlags() {

	    }

	    /**
	     * <pre>
	     * Parses list of MediaFlags object from the current buffer state or passed raw data.
	     * The data raw is json document extracted by default.
	     * </pre>
	     * 
	     * @param buffer Data buffer instance to parse list from
	     * @param strVarName Variable name to parse
	     * @param datBuff Buffer or raw parse as a DataBuffer document instance
	     * @return Parsed MediaFlags list
	     * 
	     */
	    public static ArrayList<MediaFlags> parseList(DataBuffer buffer, String strVarName, boolean datBuff) {
	        // If reading the list fails, null is returned. An element whose constructor throws is
	        // skipped, so the result may be shorter than the source list.
	        try {
	            ArrayList<Object> sbList;
	            // With datBuff, the text under strVarName is parsed as its own document, and the
	            // list is read from its "array" key.
	            if (datBuff) {
	                DataBuffer db = buffer.copy();
	                db.setSource(buffer.getText(strVarName));
	                sbList = db.getList("array");
	            } else {
	                sbList = buffer.getList(strVarName);
	            }
	            int s = sbList.size();
	            ArrayList<MediaFlags> sbObjects = new ArrayList<>(s);
	            for (int i = 0; i < s; i++) {
	                // Each element is parsed in its own copy of buffer, so buffer itself is not
	                // reloaded.
	                DataBuffer db = buffer.copy();
	                db.setValue(sbList.get(i));
	                MediaFlags sbObject = null;
	                try {
	                    sbObject = new MediaFlags(db);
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

	        if (!(o instanceof MediaFlags)) {
	            return false;
	        }

	        MediaFlags sb = (MediaFlags) o;

	        // All four flags and userInfo decide equality, and hashCode uses the same five values.
	        return imageFlag == sb.imageFlag
	                && audioFlag == sb.audioFlag
	                && videoFlag == sb.videoFlag
	                && fileFlag == sb.fileFlag
	                && ((userInfo == null) ? sb.userInfo == null : userInfo.equals(sb.userInfo));
	    }

	    /**
	     * <pre>
	     * Encodes this MediaFlags object to json string
	     * </pre>
	     * 
	     * @param db buffer object to be used during the encoding of the data
	     * @return the json string encoded
	     * @throws Exception 
	     * 
	     */
	    public String encode(final DataBuffer db) throws Exception {
	        // The flags are stored under the keys "1" to "4", not under their names. imageFlag
	        // "1", audioFlag "2", videoFlag "3" and fileFlag "4" must match in encode, toMap and
	        // both constructors.
	        String vName = null;
	        vName = "1";
	        db.putBoolean(vName, imageFlag);

	        vName = "2";
	        db.putBoolean(vName, audioFlag);

	        vName = "3";
	        db.putBoolean(vName, videoFlag);

	        vName = "4";
	        db.putBoolean(vName, fileFlag);

	        db.putMap("userInfo", userInfo);
	        return db.toString();
	    }

	    /**
	     * <pre>
	     * Converts this MediaFlags object to a hash map
	     * </pre>
	     */
	    public HashMap<String, Object> toMap() throws Exception {
	        HashMap<String, Object> map = new HashMap<>();
	        // The flags are always present in the map, whereas userInfo is left out when it is
	        // null.
	        map.put("1", imageFlag);
	        map.put("2", audioFlag);
	        map.put("3", videoFlag);
	        map.put("4", fileFlag);
	        if (userInfo != null) {
	            map.put("userInfo", userInfo);
	        }
	        return map;
	    }

	    /**
	     * <pre>
	     * Returns the string data contained in this MediaFlags as string
	     * </pre>
	     */
	    @Override
	    public String toString() {
	        String newLine = "\n";
	        String str = "";

	        str += "ImageFlag" + " : " + imageFlag;
	        str += ", " + "AudioFlag" + " : " + audioFlag;
	        str += ", " + "VideoFlag" + " : " + videoFlag;
	        str += ", " + "FileFlag" + " : " + fileFlag;
	        str += ", " + "userInfo" + " : " + userInfo;
	        str += newLine;
	        return str;
	    }

	    /**
	     * <pre>
	     * Creates a MediaFlags object from a string json contained in the data buffer
	     * </pre>
	     * 
	     * @param db buffer containing MediaFlags json data
	     */
	    public MediaFlags(DataBuffer db) throws Exception {
	        // A missing flag reads as false, the same value a new MediaFlags holds, so an empty
	        // document yields all four flags off.
	        String vName = null;

	        vName = "1";
	        imageFlag = db.getBooleanOrDefault(vName, false);

	        vName = "2";
	        audioFlag = db.getBooleanOrDefault(vName, false);

	        vName = "3";
	        videoFlag = db.getBooleanOrDefault(vName, false);

	        vName = "4";
	        fileFlag = db.getBooleanOrDefault(vName, false);

	        // A failed read or cast of userInfo keeps the initial empty map and does not abort
	        // construction.
	        try {
	            userInfo = (HashMap<String, Object>) db.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a MediaFlags object from DataBuffer data of the substring specified in the given buffer
	     * </pre>
	     * 
	     * @param db buffer containing MediaFlags deduced data
	     * @param name Key of the data substring that contains MediaFlags raw or json data
	     * @param datBuff Signifies if the extracted data should be used a DataBuffer(JSON Document) or a DataBuffer (Array/map)
	     */
	    public MediaFlags(DataBuffer db, String name, boolean datBuff) throws Exception {
	        String vName = null;

	        // The nested value is parsed in a copy so db is not reloaded. With datBuff, the text
	        // under name is parsed as a document; otherwise the raw value under name is used
	        // directly.
	        DataBuffer dBuff = db.copy();
	        if (datBuff) {
	            dBuff.setSource(db.getText(name));
	        } else {
	            dBuff.setValue(db.getRaw(name));

	        }

	        vName = "1";
	        imageFlag = dBuff.getBooleanOrDefault(vName, false);

	        vName = "2";
	        audioFlag = dBuff.getBooleanOrDefault(vName, false);

	        vName = "3";
	        videoFlag = dBuff.getBooleanOrDefault(vName, false);

	        vName = "4";
	        fileFlag = dBuff.getBooleanOrDefault(vName, false);

	        try {
	            userInfo = (HashMap<String, Object>) dBuff.getMap("userInfo");
	        } catch (Exception e) {

	        }
	    }

	    /**
	     * <pre>
	     * Creates a MediaFlags instance from entry parameters
	     * </pre>
	     * 
	     * @param imageFlag 
	     * @param audioFlag 
	     * @param videoFlag 
	     * @param fileFlag 
	     */
	    public MediaFlags(boolean imageFlag, boolean audioFlag, boolean videoFlag, boolean fileFlag) {

	        // userInfo is not a parameter, so it stays as the initial empty map.
	        this.imageFlag = imageFlag;
	        this.audioFlag = audioFlag;
	        this.videoFlag = videoFlag;
	        this.fileFlag = fileFlag;

	    }

	    /**
	     * <pre>
	     * Returns the data associated to field audioFlag of this MediaFlags
	     * </pre>
	     * 
	     * @return boolean field data
	     */
	    public boolean isAudioFlag() {
	        return this.audioFlag;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field fileFlag of this MediaFlags
	     * </pre>
	     * 
	     * @return boolean field data
	     */
	    public boolean isFileFlag() {
	        return this.fileFlag;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field imageFlag of this MediaFlags
	     * </pre>
	     * 
	     * @return boolean field data
	     */
	    public boolean isImageFlag() {
	        return this.imageFlag;
	    }

	    /**
	     * <pre>
	     * Returns the data associated to field userInfo instance of this MediaFlags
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
	     * Returns the data associated to field videoFlag of this MediaFlags
	     * </pre>
	     * 
	     * @return boolean field data
	     */
	    public boolean isVideoFlag() {
	        return this.videoFlag;
	    }

	    /**
	     * <pre>
	     * Sets the boolean value passed to field audioFlag of this MediaFlags instance
	     * </pre>
	     */
	    public void setAudioFlag(boolean value) {
	        audioFlag = value;
	    }

	    /**
	     * <pre>
	     * Computes and returns the hash value of this object
	     * </pre>
	     */
	    @Override
	    public int hashCode() {
	        return Objects.hash(imageFlag, audioFlag, videoFlag, fileFlag, userInfo);
	    }

	    /**
	     * <pre>
	     * Sets the boolean value passed to field fileFlag of this MediaFlags instance
	     * </pre>
	     */
	    public void setFileFlag(boolean value) {
	        fileFlag = value;
	    }

	    /**
	     * <pre>
	     * Sets the boolean value passed to field imageFlag of this MediaFlags instance
	     * </pre>
	     */
	    public void setImageFlag(boolean value) {
	        imageFlag = value;
	    }

	    /**
	     * <pre>
	     * Sets the boolean value passed to field videoFlag of this MediaFlags instance
	     * </pre>
	     */
	    public void setVideoFlag(boolean value) {
	        videoFlag = value;
	    }

}
