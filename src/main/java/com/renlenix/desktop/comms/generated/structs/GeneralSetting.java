/*
 * Holds one general setting record as three strings (name, on/off and sound) plus a free-form
 * userInfo map, and converts it to and from a DataBuffer. parseList reads a list value and builds
 * one instance per element through the one-argument constructor, which reads the keys. The
 * three-argument constructor does the same after aiming a copy of the buffer at one named value.
 * serialize and toMap write the same keys back.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GeneralSetting {
/**
 * Empty by default; parsing replaces it, and a null from getMap leaves it null.
 */
private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	private String generalSettingName;
	private String onOff;
	private String sound;
	
	public GeneralSetting() {
	}
	
	/**
	 * Failures outside the per-entry loop, such as a missing list, yield null instead of an
	 * exception, so callers must check for null. Serialized input is parsed from the named text
	 * and its list is read under "array".
	 */
	public static ArrayList<GeneralSetting> parseList(DataBuffer databuffIn, String strVarName, boolean isSerialized) {
		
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
			
			ArrayList<GeneralSetting> arrList = new ArrayList<GeneralSetting>(count);
			
			for (int i = 0; i < count; i++) {
				// Each element is read through its own copy, so the input buffer is never
				// re-pointed.
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setValue(listObjsArr.get(i));
				GeneralSetting obj = null;
				// Entries that fail to parse are skipped
				try {
					obj = new GeneralSetting(dummyDB);
				} catch (Exception e) {
				}
				if (obj != null) {
					arrList.add(obj);
				}
			}
			
			// Unparseable entries are dropped: two good entries and one bad one give a list of
			// two.
			return arrList;
		
		} catch (Exception e1) {
			return null;
		}
	}
	
	
	/**
	 * Null-safe comparison of all four values; hashCode hashes the same four, so equal objects
	 * hash alike.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof GeneralSetting) {
			GeneralSetting obj2 = (GeneralSetting) obj;

			if (generalSettingName == null ? obj2.generalSettingName != null : !generalSettingName.equals(obj2.generalSettingName)) {
				return false;
			}
			if (onOff == null ? obj2.onOff != null : !onOff.equals(obj2.onOff)) {
				return false;
			}
			if (sound == null ? obj2.sound != null : !sound.equals(obj2.sound)) {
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
	 * Every field is written, nulls included, into the supplied buffer, whose text is returned.
	 */
	public String serialize(DataBuffer databuffIn) throws Exception {
		databuffIn.putString("generalSettingName", generalSettingName);
		databuffIn.putString("onOff", onOff);
		databuffIn.putString("sound", sound);

		

		databuffIn.putMap("userInfo", userInfo);

		return databuffIn.toString();
	}

	/**
	 * Omits null fields, so a setting with only a name yields name and userInfo; the map is
	 * shared, not copied.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		if (generalSettingName != null) {
			returnMap.put("generalSettingName", generalSettingName);
		}
		if (onOff != null) {
			returnMap.put("onOff", onOff);
		}
		if (sound != null) {
			returnMap.put("sound", sound);
		}
		if (userInfo != null) {
			returnMap.put("userInfo", userInfo);
		}
		return returnMap;
	}

	public String toString() {
		String strLogStr = "";

		strLogStr = strLogStr + "GeneralSettingName : " + generalSettingName;
		strLogStr = strLogStr + ", OnOff : " + onOff;
		strLogStr = strLogStr + ", Sound : " + sound;
		strLogStr = strLogStr + ", userInfo : " + userInfo;
		strLogStr = strLogStr + "\n";

		return strLogStr;
	}
	
	/**
	 * String read errors propagate; a failed or wrongly typed userInfo read keeps the empty
	 * initial map.
	 */
	public GeneralSetting(DataBuffer databuffIn) throws Exception {
		super();
		
		generalSettingName = databuffIn.getStringOrDefault("generalSettingName", null);
		onOff = databuffIn.getStringOrDefault("onOff", null);
		sound = databuffIn.getStringOrDefault("sound", null);

		
		try {
			this.userInfo = (HashMap<String, Object>) databuffIn.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * Reads from a copy pointed at the named value, parsed when isSerialized is true and raw
	 * otherwise.
	 */
	public GeneralSetting(DataBuffer databuffIn, String strVarName, boolean isSerialized) throws Exception {
		super();
		DataBuffer dummyDB = databuffIn.copy();

		if (isSerialized) {
			dummyDB.setSource(databuffIn.getText(strVarName));
		} else {
			dummyDB.setValue(databuffIn.getRaw(strVarName));
		}

		generalSettingName = dummyDB.getStringOrDefault("generalSettingName", null);
		onOff = dummyDB.getStringOrDefault("onOff", null);
		sound = dummyDB.getStringOrDefault("sound", null);

		
		try {
			this.userInfo = (HashMap<String, Object>) dummyDB.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * userInfo keeps its empty initial map.
	 */
	public GeneralSetting(String generalSettingName, String onOff, String sound) {
		
		this.generalSettingName = generalSettingName;
		this.onOff = onOff;
		this.sound = sound;
	}

	public String getGeneralSettingName() {
		return generalSettingName;
	}

	public String getOnOff() {
		return onOff;
	}

	public String getSound() {
		return sound;
	}

	
	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setGeneralSettingName(String generalSettingName) {
		this.generalSettingName = generalSettingName;
	}

	public void setOnOff(String onOff) {
		this.onOff = onOff;
	}
	
	public int hashCode() {
		return Objects.hash(new Object[] { this.generalSettingName, this.onOff, this.sound, this.userInfo });
	}
	
	public void setSound(String sound) {
		this.sound = sound;
	}

}
