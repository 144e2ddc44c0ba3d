/*
 * Holds one attachment record: eight string fields, a nested AttachmentData and a free-form
 * userInfo map. It converts that record to and from a DataBuffer. Reading goes through the
 * constructors, either from a buffer's current value or from one field of it, and parseList builds
 * one instance per list element. Writing goes back out through encode, which fills a caller's
 * buffer, or through toMap, which builds a plain map. equals and hashCode cover the same nine
 * fields, so an instance only stays findable as a hash key while it is unchanged.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment3 {
	/**
	 * Starts as an empty map so that records built by the no-argument or field-list constructors,
	 * or whose userInfo read throws, still hold a map. No setter replaces it, so callers edit it
	 * through getUserInfo.
	 */
	private HashMap<String, Object> userInfo = new HashMap<String,Object>();

	/**
	 * Returns a new list with one Attachment3 per element of the named field. With isJson, the
	 * field's text is loaded into a copy of the buffer and the elements are taken from its "array"
	 * key; otherwise the field is read as a list directly. An element whose constructor throws is
	 * skipped, so three elements with one bad one give a list of two. A failure reading the list
	 * itself returns null, not an empty list.
	 */
	public static ArrayList<Attachment3> parseList(DataBuffer obj, String fieldName, boolean isJson) {
		try {
			ArrayList<Object> fieldObj = null;
			if (isJson) {
                DataBuffer obj2 = obj.copy();
                obj2.setSource( obj.getText(fieldName)  );
                fieldObj = obj2.getList("array");
			} else {
				fieldObj = obj.getList(fieldName);
			}
			int len = fieldObj.size();
			ArrayList<Attachment3> result = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				DataBuffer obj2 = null;
				// Each element gets its own copy, so setting its value repoints neither obj nor
				// the other elements.
				obj2 =  obj.copy();
				obj2.setValue(fieldObj.get(i));
				Attachment3  newObj = null;
				try {
					newObj = new Attachment3(obj2);
				} catch ( Exception ex ) {
					
				}
				if (newObj != null ) {
					result.add(newObj);
				}
				 
			}
			return result;
		} catch (Exception ex) {
			//ignore error
		}
		return null;
	}
    /**
     * Each field is compared null-safely: two nulls match, one null does not, and otherwise the
     * field's own equals decides. That makes metadata equality depend on AttachmentData.equals.
     */
    public boolean equals(Object obj1) {
		if ( this == obj1 ) return true;
		if (obj1 instanceof Attachment3 ) {
		  Attachment3 obj2 = (Attachment3) obj1;
		  
			if ((this.attachmentMD5 == null ) ? (obj2.attachmentMD5 != null ) : !(this.attachmentMD5.equals(obj2.attachmentMD5))) return false;
			if ((this.attachmentType == null ) ? (obj2.attachmentType != null ) : !(this.attachmentType.equals(obj2.attachmentType))) return false;
			if ((this.userSBCode == null ) ? (obj2.userSBCode != null ) : !(this.userSBCode.equals(obj2.userSBCode))) return false;
			if ((this.userPassport == null ) ? (obj2.userPassport != null ) : !(this.userPassport.equals(obj2.userPassport))) return false;
			if ((this.attachmentMetadata == null ) ? (obj2.attachmentMetadata != null ) : !(this.attachmentMetadata.equals(obj2.attachmentMetadata))) return false;
			if ((this.attachmentThumbnailMD5 == null ) ? (obj2.attachmentThumbnailMD5 != null ) : !(this.attachmentThumbnailMD5.equals(obj2.attachmentThumbnailMD5))) return false;
			if ((this.attachmentTimestamp == null ) ? (obj2.attachmentTimestamp != null ) : !(this.attachmentTimestamp.equals(obj2.attachmentTimestamp))) return false;
			if ((this.attachmentSize == null ) ? (obj2.attachmentSize != null ) : !(this.attachmentSize.equals(obj2.attachmentSize))) return false;
			if ((this.userInfo == null ) ? (obj2.userInfo != null ) : !(this.userInfo.equals(obj2.userInfo))) return false;
		  return true;
		}
		return false;
		}
	/**
	 * Writes into the caller's buffer and returns that buffer's text, so anything the buffer
	 * already held is part of the result. The metadata is nested as a map and is skipped when
	 * null, while null strings are still passed to putString.
	 */
	public String encode(DataBuffer dataBuffer) throws Exception {
		DataBuffer obj = dataBuffer;
        obj.putString("attachmentMD5", attachmentMD5);
        obj.putString("attachmentType", attachmentType);
        obj.putString("userSBCode", userSBCode);
        obj.putString("userPassport", userPassport);
        if (attachmentMetadata != null ) {
			obj.putMap("attachmentMetadata", attachmentMetadata.toMap());
		}
        obj.putString("attachmentThumbnailMD5", attachmentThumbnailMD5);
        obj.putString("attachmentTimestamp", attachmentTimestamp);
        obj.putString("attachmentSize", attachmentSize);
        obj.putMap("userInfo", userInfo);
		return obj.toString();
	}
	/**
	 * Only non-null fields become keys, so an absent key means null. The metadata becomes a nested
	 * map, but userInfo goes in as this object's own HashMap instance, so editing it in the result
	 * changes this object.
	 */
	public HashMap<String,Object> toMap() throws Exception{
		HashMap<String, Object> result = new HashMap<String, Object>();
		if ( null != attachmentMD5 )
			result.put("attachmentMD5", attachmentMD5);
		if ( null != attachmentType )
			result.put("attachmentType", attachmentType);
		if ( null != userSBCode )
			result.put("userSBCode", userSBCode);
		if ( null != userPassport )
			result.put("userPassport", userPassport);
		if ( null != attachmentMetadata )
			result.put("attachmentMetadata", attachmentMetadata.toMap());
		if ( null != attachmentThumbnailMD5 )
			result.put("attachmentThumbnailMD5", attachmentThumbnailMD5);
		if ( null != attachmentTimestamp )
			result.put("attachmentTimestamp", attachmentTimestamp);
		if ( null != attachmentSize )
			result.put("attachmentSize", attachmentSize);
		if ( null != userInfo )
			result.put("userInfo", userInfo);
		return result;
	}

	/**
	 * The trailing newline makes concatenated records print one per line.
	 */
	public String toString() {
		String obj_str = "AttachmentMD5 : " + attachmentMD5;
		obj_str += ", AttachmentType : " + attachmentType;
		obj_str += ", UserSBCode : " + userSBCode;
		obj_str += ", UserPassport : " + userPassport;
		obj_str += ", AttachmentMetadata : " + attachmentMetadata;
		obj_str += ", AttachmentThumbnailMD5 : " + attachmentThumbnailMD5;
		obj_str += ", AttachmentTimestamp : " + attachmentTimestamp;
		obj_str += ", AttachmentSize : " + attachmentSize;
		obj_str += ", userInfo : " + userInfo;
		obj_str += "\n";
		return obj_str;
	}

	/**
	 * Passes null as the default for every string key. The metadata is read as a JSON-text field,
	 * and an exception from it propagates, which makes parseList drop the element. A failing
	 * userInfo read, including a value that fails the HashMap cast, is swallowed and keeps the
	 * initial empty map.
	 */
	public Attachment3(DataBuffer obj)  throws Exception {
		
		attachmentMD5 = obj.getStringOrDefault("attachmentMD5", null);
		attachmentType = obj.getStringOrDefault("attachmentType", null);
		userSBCode = obj.getStringOrDefault("userSBCode", null);
		userPassport = obj.getStringOrDefault("userPassport", null);
		attachmentMetadata = new AttachmentData(obj,"attachmentMetadata",true);
		attachmentThumbnailMD5 = obj.getStringOrDefault("attachmentThumbnailMD5", null);
		attachmentTimestamp = obj.getStringOrDefault("attachmentTimestamp", null);
		attachmentSize = obj.getStringOrDefault("attachmentSize", null);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}
	 
	
	}

	/**
	 * Reads the record held in one field of obj2 through a repointed copy, leaving obj2 as it was.
	 * isJson chooses between parsing the field's text and taking its raw value. Unlike the
	 * one-argument form, a metadata failure here is swallowed and leaves the metadata null.
	 */
	public Attachment3(DataBuffer obj2, String fieldName, boolean isJson) throws Exception {
		DataBuffer obj = obj2.copy();
		if (isJson) {
			obj.setSource( obj2.getText(fieldName) );
		} else {
			obj.setValue( obj2.getRaw(fieldName) );
		}
		attachmentMD5 = obj.getStringOrDefault("attachmentMD5", null);
		attachmentType = obj.getStringOrDefault("attachmentType", null);
		userSBCode = obj.getStringOrDefault("userSBCode", null);
		userPassport = obj.getStringOrDefault("userPassport", null);
		try {
			attachmentMetadata = new AttachmentData(obj,"attachmentMetadata",true);
		} catch( Exception ex) {
			
		}
		attachmentThumbnailMD5 = obj.getStringOrDefault("attachmentThumbnailMD5", null);
		attachmentTimestamp = obj.getStringOrDefault("attachmentTimestamp", null);
		attachmentSize = obj.getStringOrDefault("attachmentSize", null);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}				
	}
	public Attachment3() {
		
	}
	/**
	 * userInfo is not a parameter and stays an empty map.
	 */
	public Attachment3(
		String _attachmentMD5,
		String _attachmentType, 
		String _userSBCode,
		String _userPassport,
		AttachmentData _attachmentMetadata, 
		String _attachmentThumbnailMD5,
		String _attachmentTimestamp, 
		String _attachmentSize) {
		attachmentMD5 = _attachmentMD5;
		attachmentType = _attachmentType;
		userSBCode = _userSBCode;
		userPassport = _userPassport;
		attachmentMetadata = _attachmentMetadata;
		attachmentThumbnailMD5 = _attachmentThumbnailMD5;
		attachmentTimestamp = _attachmentTimestamp;
		attachmentSize = _attachmentSize;
	}

	private String attachmentMD5;

	private String attachmentType;

	private String userSBCode;

	private String userPassport;

	private AttachmentData attachmentMetadata;

	private String attachmentThumbnailMD5;

	private String attachmentTimestamp;

	private String attachmentSize;

	public String getAttachmentMD5() {
		return attachmentMD5;
	}

	public AttachmentData getAttachmentMetadata() {
		return attachmentMetadata;
	}

	public String getAttachmentSize() {
		return attachmentSize;
	}

	public String getAttachmentThumbnailMD5() {
		return attachmentThumbnailMD5;
	}

	public String getAttachmentTimestamp() {
		return attachmentTimestamp;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

	public String getUserPassport() {
		return userPassport;
	}

    /**
     * Hashes the same nine fields that equals compares, so equal objects produce equal hashes.
     */
    public int hashCode() {
		return Objects.hash(attachmentMD5,attachmentType,userSBCode,userPassport,attachmentMetadata,attachmentThumbnailMD5,attachmentTimestamp,attachmentSize,userInfo);
    }

	public String getUserSBCode() {
		return userSBCode;
	}
 
	public void setAttachmentMD5(String value) {
		attachmentMD5 = value;
	}

	public void setAttachmentMetadata(AttachmentData value) {
		attachmentMetadata = value;
	}

	public void setAttachmentSize(String value) {
		attachmentSize = value;
	}

	public void setAttachmentThumbnailMD5(String value) {
		attachmentThumbnailMD5 = value;
	}

	public void setAttachmentTimestamp(String value) {
		attachmentTimestamp = value;
	}

	public void setAttachmentType(String value) {
		attachmentType = value;
	}

	public void setUserPassport(String value) {
		userPassport = value;
	}

	public void setUserSBCode(String value) {
		userSBCode = value;
	}

}
