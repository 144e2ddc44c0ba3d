/*
 * Holds a content type and a size as strings, plus a free-form userInfo map, and moves them to and
 * from a DataBuffer under the keys ContentType, Size and userInfo. Objects come from the
 * constructors or parseList and go back out through toMap, which leaves null fields out, or
 * encode, which writes every key. equals and hashCode compare all three fields by value.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ContentInfo {
				
	private String contentType;
		
	private String size;
		
	/**
	 * Starts as an empty map. The DataBuffer constructors replace it with whatever getMap returns
	 * for userInfo, and keep the empty map only if that call throws.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();
		
	public ContentInfo(String contentType, String size) {
		this.contentType = contentType;
		this.size = size;
	}
	
	public ContentInfo() {}
	/**
	 * Reads a list under collectionName, either directly or, when isSerialized, by parsing the
	 * text at that key and taking its array entry. Each element is parsed through its own copy of
	 * the buffer, and elements whose constructor throws are dropped, so five entries with one bad
	 * one yield four. If reading the list throws or gives null, the method returns null rather
	 * than an empty list.
	 */
	public static ArrayList<ContentInfo> parseList(DataBuffer buffer, String collectionName, boolean isSerialized) {
		
		try {
			ArrayList<Object> userInfoList;
			if(isSerialized) {
				DataBuffer temp = buffer.copy();
				temp.setSource(buffer.getText(collectionName));
				userInfoList = temp.getList("array");
			}else {
				userInfoList = buffer.getList(collectionName);
			}
			int size = userInfoList.size();
			ArrayList<ContentInfo> returnList = new ArrayList<>(size);
			for(int i = 0 ; i < size ; i++) {
				DataBuffer temp = buffer.copy();
				temp.setValue(userInfoList.get(i));
				ContentInfo userInfo = null;
				try {
					userInfo = new ContentInfo(temp);
				}catch(Exception e) {
					userInfo = null;
				}
				if(userInfo != null)
					returnList.add(userInfo);
			}
			return returnList;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * A missing ContentType or Size leaves that field null, because null is the default passed to
	 * getStringOrDefault.
	 */
	public ContentInfo(DataBuffer source) throws Exception {
		contentType = source.getStringOrDefault("ContentType", null);
		
		size = source.getStringOrDefault("Size", null);
		
		try {
			userInfo = (HashMap<String, Object>) source.getMap("userInfo");
		}catch(Exception e) {}
	}
	
	/**
	 * Repoints a copy of source at the entry under key, as parsed text when isSerialized and as
	 * the raw value otherwise, then reads the same keys as the one-argument constructor.
	 */
	public  ContentInfo(DataBuffer source, String key, boolean isSerialized) throws Exception {
		DataBuffer temp = source.copy(); 
		if(isSerialized)
			temp.setSource(source.getText(key));
		else
			temp.setValue(source.getRaw(key));
		contentType = temp.getStringOrDefault("ContentType", null);
		
		size = temp.getStringOrDefault("Size", null);
		
		try {
			userInfo = (HashMap<String, Object>) temp.getMap("userInfo");
		}catch(Exception e) {
		}
	}
	
	/**
	 * Null fields are left out, so an object from the no-argument constructor maps to just
	 * {userInfo={}}.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnObj = new HashMap<String, Object>();
		
		if(contentType != null)
			returnObj.put("ContentType", contentType);
		
		if(size != null)
			returnObj.put("Size", size);
		
		if(userInfo != null)
			returnObj.put("userInfo",  userInfo);
		return returnObj;
	}
	
	/**
	 * Writes all three keys whatever their values and returns the buffer's text, so the buffer
	 * passed in carries the fields afterwards.
	 */
	public String encode(DataBuffer buffer) throws Exception {

		buffer.putString("ContentType", contentType);
		buffer.putString("Size", size);
		buffer.putMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public int hashCode() {
		// Uses the same fields as equals. Changing a field through a setter, or changing the map
		// from getUserInfo, changes the hash.
		return Objects.hash(contentType, size, userInfo);
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if(this == obj)
			return true;
		if (obj instanceof ContentInfo){
			ContentInfo temp = (ContentInfo)obj;
			
			return (true && (this.contentType == null ? temp.contentType == null : this.contentType.equals(temp.contentType)) 
					&& (this.size == null ? temp.size == null : this.size.equals(temp.size)) 
					&& (this.userInfo == null ? temp.userInfo == null : this.userInfo.equals(temp.userInfo)));
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Labels match the wire keys, and the result ends with a newline.
		String retStr = "ContentType : " + contentType;
		;
		retStr += ", Size : " + size;
		;
		retStr += ", userInfo : " + userInfo;
		return retStr + "\n";
	}

	 public String getContentType() {
		 return contentType;
	 }
	 
	 
	 public String getSize() {
		 return size;
	 }
	 
	 
	 /**
	  * Returns the field itself, so edits to the map show up in toMap, encode, equals and
	  * hashCode. There is no setter for it.
	  */
	 public HashMap<String, Object> getUserInfo() {
		 return userInfo;
	 }
	 
	 
	 public void setContentType(String contentType) {
		 this.contentType = contentType;
	 }
	 
	 
	 public void setSize(String size) {
		 this.size = size;
	 }
}
