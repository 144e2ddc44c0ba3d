/*
 * Holds one file attachment record as four strings (type, data, md5, metadata) plus a free-form
 * userInfo map, and moves it in and out of a DataBuffer. parseList turns a list value into
 * instances through the one-argument constructor. The three-argument constructor first aims a copy
 * of the buffer at one named value. serialize writes into a caller-supplied buffer, while toMap
 * builds a standalone map, and both use the same keys the constructors read.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FileAttachment2 {
/**
 * Empty by default; it can become null only if parsing receives a null map.
 */
private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	private String type;
	private String data;
	private String md5;
	private String metadata;
	
	public FileAttachment2() {
	}
	
	/**
	 * Returns null instead of throwing if the list cannot be obtained, for example when it is
	 * missing and size() fails. With isSerialized true the named value is parsed as text and its
	 * list is read under "array".
	 */
	public static ArrayList<FileAttachment2> parseList(DataBuffer databuffIn, String strVarName, boolean isSerialized) {
		
		try {
			ArrayList<Object> listObjsArr = null;
			
			if (isSerialized) {
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setSource(databuffIn.getText(strVarName));
				listObjsArr = dummyDB.getList("array");
			} else {
				listObjsArr = databuffIn.getList(strVarName);
			}
			
			int count = 0;
			
			count = listObjsArr.size();
			
			ArrayList<FileAttachment2> arrList = new ArrayList<FileAttachment2>(count);
			
			for (int i = 0; i < count; i++) {
				// A fresh copy per element keeps setValue from altering the input buffer or the
				// previous entry.
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setValue(listObjsArr.get(i));
				FileAttachment2 obj = null;
				// Entries that fail to parse are skipped
				try {
					obj = new FileAttachment2(dummyDB);
				} catch (Exception e) {
				}
				if (obj != null) {
					arrList.add(obj);
				}
			}
			
			// Entries that threw are absent, so a source of five with two failures returns three
			// objects.
			return arrList;
		
		} catch (Exception e1) {
			return null;
		}
	}
	
	
	/**
	 * Two nulls in the same field count as equal; hashCode covers the same five values, keeping
	 * the two consistent.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof FileAttachment2) {
			FileAttachment2 obj2 = (FileAttachment2) obj;

			if (type == null ? obj2.type != null : !type.equals(obj2.type)) {
				return false;
			}
			if (data == null ? obj2.data != null : !data.equals(obj2.data)) {
				return false;
			}
			if (md5 == null ? obj2.md5 != null : !md5.equals(obj2.md5)) {
				return false;
			}
			if (metadata == null ? obj2.metadata != null : !metadata.equals(obj2.metadata)) {
				return false;
			}
			if (userInfo == null ? obj2.userInfo != null : !userInfo.equals(obj2.userInfo)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Writes nulls as well as values, in contrast to toMap, and returns the caller's buffer
	 * rendered as text.
	 */
	public String serialize(DataBuffer databuffIn) throws Exception {
		databuffIn.putString("type", type);
		databuffIn.putString("data", data);
		databuffIn.putString("md5", md5);
		databuffIn.putString("metadata", metadata);

		

		databuffIn.putMap("userInfo", userInfo);

		return databuffIn.toString();
	}

	/**
	 * Null fields get no key at all, and userInfo is the same map object, not a copy.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		if (type != null) {
			returnMap.put("type", type);
		}
		if (data != null) {
			returnMap.put("data", data);
		}
		if (md5 != null) {
			returnMap.put("md5", md5);
		}
		if (metadata != null) {
			returnMap.put("metadata", metadata);
		}
		if (userInfo != null) {
			returnMap.put("userInfo", userInfo);
		}
		return returnMap;
	}

	public String toString() {
		String strLogStr = "";

		strLogStr = strLogStr + "Type : " + type;
		strLogStr = strLogStr + ", Data : " + data;
		strLogStr = strLogStr + ", Md5 : " + md5;
		strLogStr = strLogStr + ", Metadata : " + metadata;
		strLogStr = strLogStr + ", userInfo : " + userInfo;
		strLogStr = strLogStr + "\n";

		return strLogStr;
	}
	
	/**
	 * A string read that throws aborts construction, but a userInfo read that throws, or a stored
	 * map that is not a HashMap, leaves the empty initial map.
	 */
	public FileAttachment2(DataBuffer databuffIn) throws Exception {
		super();
		
		type = databuffIn.getStringOrDefault("type", null);
		data = databuffIn.getStringOrDefault("data", null);
		md5 = databuffIn.getStringOrDefault("md5", null);
		metadata = databuffIn.getStringOrDefault("metadata", null);

		
		try {
			this.userInfo = (HashMap<String, Object>) databuffIn.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * The copy keeps the caller's buffer unchanged; isSerialized picks parsing the named text over
	 * taking its raw value.
	 */
	public FileAttachment2(DataBuffer databuffIn, String strVarName, boolean isSerialized) throws Exception {
		super();
		DataBuffer dummyDB = databuffIn.copy();

		if (isSerialized) {
			dummyDB.setSource(databuffIn.getText(strVarName));
		} else {
			dummyDB.setValue(databuffIn.getRaw(strVarName));
		}

		type = dummyDB.getStringOrDefault("type", null);
		data = dummyDB.getStringOrDefault("data", null);
		md5 = dummyDB.getStringOrDefault("md5", null);
		metadata = dummyDB.getStringOrDefault("metadata", null);

		
		try {
			this.userInfo = (HashMap<String, Object>) dummyDB.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * userInfo stays the empty initial map.
	 */
	public FileAttachment2(String type, String data, String md5, String metadata) {
		
		this.type = type;
		this.data = data;
		this.md5 = md5;
		this.metadata = metadata;
	}

	public String getData() {
		return data;
	}

	public String getMd5() {
		return md5;
	}

	public String getMetadata() {
		return metadata;
	}

	public String getType() {
		return type;
	}

	
	/**
	 * The live map is returned, so edits through it change equality, hashing and output.
	 */
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	public int hashCode() {
		return Objects.hash(new Object[] { this.type, this.data, this.md5, this.metadata, this.userInfo });
	}
	
	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public void setType(String type) {
		this.type = type;
	}

}
