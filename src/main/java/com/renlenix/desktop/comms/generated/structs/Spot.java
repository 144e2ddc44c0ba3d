/*
 * Holds four string fields, an integer flag and a userInfo map, and converts them to and from a
 * DataBuffer. The flag lives in defaultSelected but travels under the key "default". Constructors
 * read either a buffer's current value or one field of it, parseList builds one instance per list
 * element, and encode and toMap write back using the same keys. equals and hashCode cover all six
 * fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Spot {
	private HashMap<String, Object> userInfo = new HashMap<String,Object>();

	/**
	 * Returns one Spot per list element, with isJson meaning the field holds JSON text whose
	 * elements sit under "array". An element whose constructor throws is left out, and a failure
	 * reading the list returns null.
	 */
	public static ArrayList<Spot> parseList(DataBuffer obj, String fieldName, boolean isJson) {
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
			ArrayList<Spot> result = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				DataBuffer obj2 = null;
				obj2 =  obj.copy();
				obj2.setValue(fieldObj.get(i));
				Spot  newObj = null;
				try {
					newObj = new Spot(obj2);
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
    public boolean equals(Object obj1) {
		if ( this == obj1 ) return true;
		if (obj1 instanceof Spot ) {
		  Spot obj2 = (Spot) obj1;
		  
			if ((this.sbcode == null ) ? (obj2.sbcode != null ) : !(this.sbcode.equals(obj2.sbcode))) return false;
			if ((this.spotName == null ) ? (obj2.spotName != null ) : !(this.spotName.equals(obj2.spotName))) return false;
			if ((this.spotDescription == null ) ? (obj2.spotDescription != null ) : !(this.spotDescription.equals(obj2.spotDescription))) return false;
			if ((this.spotProfilePicMD5 == null ) ? (obj2.spotProfilePicMD5 != null ) : !(this.spotProfilePicMD5.equals(obj2.spotProfilePicMD5))) return false;
			// defaultSelected is an int, so it is compared by value.
			if (this.defaultSelected != obj2.defaultSelected) return false;
			if ((this.userInfo == null ) ? (obj2.userInfo != null ) : !(this.userInfo.equals(obj2.userInfo))) return false;
		  return true;
		}
		return false;
		}
	public String encode(DataBuffer dataBuffer) throws Exception {
		DataBuffer obj = dataBuffer;
        obj.putString("sbcode", sbcode);
        obj.putString("spotName", spotName);
        obj.putString("spotDescription", spotDescription);
        obj.putString("spotProfilePicMD5", spotProfilePicMD5);
        // Written under "default", the key the constructors read, so renaming it on only one side
        // breaks round trips.
        obj.putInt("default", defaultSelected);
        obj.putMap("userInfo", userInfo);
		return obj.toString();
	}
	/**
	 * defaultSelected is always included, boxed, under "default", while null strings and a null
	 * userInfo are left out.
	 */
	public HashMap<String,Object> toMap() throws Exception{
		HashMap<String, Object> result = new HashMap<String, Object>();
		if ( null != sbcode )
			result.put("sbcode", sbcode);
		if ( null != spotName )
			result.put("spotName", spotName);
		if ( null != spotDescription )
			result.put("spotDescription", spotDescription);
		if ( null != spotProfilePicMD5 )
			result.put("spotProfilePicMD5", spotProfilePicMD5);
		result.put("default", defaultSelected);
		if ( null != userInfo )
			result.put("userInfo", userInfo);
		return result;
	}

	public String toString() {
		String obj_str = "Sbcode : " + sbcode;
		obj_str += ", SpotName : " + spotName;
		obj_str += ", SpotDescription : " + spotDescription;
		obj_str += ", SpotProfilePicMD5 : " + spotProfilePicMD5;
		obj_str += ", DefaultSelected : " + defaultSelected;
		obj_str += ", userInfo : " + userInfo;
		obj_str += "\n";
		return obj_str;
	}

	/**
	 * Passes null as the default for the strings and 0 for "default". A failing userInfo read
	 * keeps the empty map.
	 */
	public Spot(DataBuffer obj)  throws Exception {
		
		sbcode = obj.getStringOrDefault("sbcode", null);
		spotName = obj.getStringOrDefault("spotName", null);
		spotDescription = obj.getStringOrDefault("spotDescription", null);
		spotProfilePicMD5 = obj.getStringOrDefault("spotProfilePicMD5", null);
		defaultSelected = obj.getIntOrDefault("default", 0);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}
	 
	
	}

	/**
	 * Repoints a copy of obj2 at the named field, leaving obj2 untouched, then reads the same keys
	 * as the one-argument constructor.
	 */
	public Spot(DataBuffer obj2, String fieldName, boolean isJson) throws Exception {
		DataBuffer obj = obj2.copy();
		if (isJson) {
			obj.setSource( obj2.getText(fieldName) );
		} else {
			obj.setValue( obj2.getRaw(fieldName) );
		}
		sbcode = obj.getStringOrDefault("sbcode", null);
		spotName = obj.getStringOrDefault("spotName", null);
		spotDescription = obj.getStringOrDefault("spotDescription", null);
		spotProfilePicMD5 = obj.getStringOrDefault("spotProfilePicMD5", null);
		defaultSelected = obj.getIntOrDefault("default", 0);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}				
	}
	public Spot() {
		
	}
	/**
	 * userInfo is not a parameter and stays an empty map.
	 */
	public Spot(
		String _sbcode,
		String _spotName, 
		String _spotDescription,
		String _spotProfilePicMD5,
		int _defaultSelected) {
		sbcode = _sbcode;
		spotName = _spotName;
		spotDescription = _spotDescription;
		spotProfilePicMD5 = _spotProfilePicMD5;
		defaultSelected = _defaultSelected;
	}

	private String sbcode;

	private String spotName;

	private String spotDescription;

	private String spotProfilePicMD5;

	private int defaultSelected;

	public int getDefaultSelected() {
		return defaultSelected;
	}

	public String getSbcode() {
		return sbcode;
	}

	public String getSpotDescription() {
		return spotDescription;
	}

	public String getSpotName() {
		return spotName;
	}

	public String getSpotProfilePicMD5() {
		return spotProfilePicMD5;
	}

	public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Hashes the six fields that equals compares.
     */
    public int hashCode() {
		return Objects.hash(sbcode,spotName,spotDescription,spotProfilePicMD5,defaultSelected,userInfo);
    }

	public void setDefaultSelected(int value) {
		defaultSelected = value;
	}

	public void setSbcode(String value) {
		sbcode = value;
	}

	public void setSpotDescription(String value) {
		spotDescription = value;
	}

	public void setSpotName(String value) {
		spotName = value;
	}

	public void setSpotProfilePicMD5(String value) {
		spotProfilePicMD5 = value;
	}

}
