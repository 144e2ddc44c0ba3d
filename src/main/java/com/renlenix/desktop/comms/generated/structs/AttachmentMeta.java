/*
 * Carries an attachment's date, size, type and user code as strings, with a userInfo map, and
 * converts it to and from a DataBuffer using the field names as keys. The constructors fill the
 * fields from a buffer, either directly or from one entry of a larger buffer, and listFromBuffer
 * turns a list entry into objects one element at a time. writeTo and toMap go the other way, and
 * equals and hashCode compare all five fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

public class AttachmentMeta {
@Override
	public boolean equals(Object other){
		if (this == other) return true;
		if (!(other instanceof AttachmentMeta)) {
			return false;
		}else{
			AttachmentMeta attachmentMeta = (AttachmentMeta) other;
			// Null-safe comparison field by field; two objects with every field null and userInfo
			// null are equal.
			return (((attachmentDate==null && attachmentMeta.getAttachmentDate()==null)
	 					||(attachmentDate!=null&&attachmentDate.equals(attachmentMeta.getAttachmentDate())))
	 				&&((attachmentSize==null && attachmentMeta.getAttachmentSize()==null)
	 					||(attachmentSize!=null&&attachmentSize.equals(attachmentMeta.getAttachmentSize())))
	 				&&((attachmentType==null && attachmentMeta.getAttachmentType()==null)
	 					||(attachmentType!=null&&attachmentType.equals(attachmentMeta.getAttachmentType())))
	 				&&((userSBCode==null && attachmentMeta.getUserSBCode()==null)
	 					||(userSBCode!=null&&userSBCode.equals(attachmentMeta.getUserSBCode())))
	 				&&((userInfo==null && attachmentMeta.getUserInfo()==null)
	 					||(userInfo!=null&&userInfo.equals(attachmentMeta.getUserInfo())))
	 			);
		}
	}
	/**
	 * Unlike toMap, this puts null fields too, so the buffer gets an entry for all five keys
	 * before its string form is returned.
	 */
	public String writeTo(final DataBuffer buffer ) throws Exception {
		buffer.putString("attachmentDate",attachmentDate);
		buffer.putString("attachmentSize",attachmentSize);
		buffer.putString("attachmentType",attachmentType);
		buffer.putString("userSBCode",userSBCode);
		buffer.putMap("userInfo",userInfo);
		return buffer.toString();
	}
	public java.util.HashMap<String,Object> toMap() throws Exception {
		java.util.HashMap<String,Object> map = new java.util.HashMap<String,Object>();
			if(attachmentDate!=null){map.put("attachmentDate",attachmentDate);}
			if(attachmentSize!=null){map.put("attachmentSize",attachmentSize);}
			if(attachmentType!=null){map.put("attachmentType",attachmentType);}
			if(userSBCode!=null){map.put("userSBCode",userSBCode);}
			if(userInfo!=null){map.put("userInfo",userInfo);}
		return map;
	}
	public String toString(){
		String string="AttachmentDate"+" : "+ attachmentDate;
		string+=", "+"AttachmentSize"+" : "+ attachmentSize;
		string+=", "+"AttachmentType"+" : "+ attachmentType;
		string+=", "+"UserSBCode"+" : "+ userSBCode;
		string+=", "+"userInfo"+" : "+ userInfo;
		string+= "\n";
		return string;
	}
	/**
	 * Each string is read with null as its default, so a key absent from the buffer leaves that
	 * field null.
	 */
	public AttachmentMeta(DataBuffer buffer) throws Exception {
		attachmentDate = buffer.getStringOrDefault("attachmentDate",null);
		attachmentSize = buffer.getStringOrDefault("attachmentSize",null);
		attachmentType = buffer.getStringOrDefault("attachmentType",null);
		userSBCode = buffer.getStringOrDefault("userSBCode",null);
		// The unchecked cast lets any Map through at compile time; a non-HashMap fails at runtime,
		// is caught here, and userInfo stays the empty map from its initializer.
		try{userInfo = (java.util.HashMap<String,Object>) buffer.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Reads fields exactly as the single-buffer constructor does, but from a copy pointed at the
	 * entry under key, parsed from text when fromText is set and taken raw otherwise.
	 */
	public AttachmentMeta(DataBuffer contentBuffer,String key,boolean fromText) throws Exception {
		DataBuffer my = contentBuffer.copy();
		if(fromText){
			my.setSource(contentBuffer.getText(key));
		}else{
			my.setValue(contentBuffer.getRaw(key));
		}
		attachmentDate = my.getStringOrDefault("attachmentDate",null);
		attachmentSize = my.getStringOrDefault("attachmentSize",null);
		attachmentType = my.getStringOrDefault("attachmentType",null);
		userSBCode = my.getStringOrDefault("userSBCode",null);
		try{userInfo = (java.util.HashMap<String,Object>) my.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Text mode parses the text under key and looks for the list at "array"; raw mode reads the
	 * list straight from key. Any failure before or around the loop yields null, while a failed
	 * element is only skipped.
	 */
	public static java.util.ArrayList<AttachmentMeta> listFromBuffer(DataBuffer contentBuffer,String key,boolean fromText){
		try{
			java.util.ArrayList<Object> array;
			if(fromText){
				DataBuffer my = contentBuffer.copy();
				my.setSource(contentBuffer.getText(key));
				array=my.getList("array");
			}else{
				array = contentBuffer.getList(key);
			}
			java.util.ArrayList<AttachmentMeta> list = new java.util.ArrayList<AttachmentMeta>(array.size());
			for(int i=0;i<array.size();i++){
				// A fresh copy per element, so each item is read from its own value.
				DataBuffer my = contentBuffer.copy();
				my.setValue(array.get(i));
				AttachmentMeta item = null;
				try{item = new AttachmentMeta(my);}catch(Exception e){}
				if(item!=null){
					list.add(item);
				}
			}
			return list;
		}catch(Exception e){}
		return null;
	}
	public AttachmentMeta(){
	}
	/**
	 * userInfo is not set here and stays the empty map.
	 */
	public AttachmentMeta(String attachmentDate,String attachmentSize,String attachmentType,String userSBCode){
		this.attachmentDate = attachmentDate;
		this.attachmentSize = attachmentSize;
		this.attachmentType = attachmentType;
		this.userSBCode = userSBCode;
	}
	// dynamic variable info
	private String attachmentDate;
	private String attachmentSize;
	private String attachmentType;
	private String userSBCode;
	private java.util.HashMap<String,Object> userInfo=new java.util.HashMap<String,Object>();
	// getters
	public 	String getAttachmentDate() {return attachmentDate;}
	public 	String getAttachmentSize() {return attachmentSize;}
	public 	String getAttachmentType() {return attachmentType;}
	public 	String getUserSBCode() {return userSBCode;}
	public 	java.util.HashMap<String,Object> getUserInfo() {return userInfo;}
	// setters
	public	void setAttachmentDate(String attachmentDate) {this.attachmentDate=attachmentDate;}
	public	void setAttachmentSize(String attachmentSize) {this.attachmentSize=attachmentSize;}
	public	void setAttachmentType(String attachmentType) {this.attachmentType=attachmentType;}
	public	void setUserSBCode(String userSBCode) {this.userSBCode=userSBCode;}
	@Override
	public int hashCode(){
		// Uses the same five fields as equals, so objects that compare equal hash alike.
		return java.util.Objects.hash(attachmentDate,attachmentSize,attachmentType,userSBCode,userInfo);
	}
}
