/*
 * Describes a file attachment with seven string fields and a userInfo map, and maps them to and
 * from a DataBuffer. Several keys differ from the field names: origName is stored as "orig_name",
 * sessionId as "SESSIONID", attachmentType as "ATTACHMENT_TYPE" and contentType as "CONTENT_TYPE",
 * and writeTo, toMap and both buffer constructors all use these same keys. listFromBuffer builds
 * one object per list element through the single-buffer constructor, and equals and hashCode cover
 * all eight fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

public class FileAttachment {
@Override
	public boolean equals(Object other){
		if (this == other) return true;
		if (!(other instanceof FileAttachment)) {
			return false;
		}else{
			FileAttachment fileAttachment = (FileAttachment) other;
			// A field counts as matching when both sides are null or equal; userInfo is compared
			// as a map, entry by entry.
			return (((origName==null && fileAttachment.getOrigName()==null)
	 					||(origName!=null&&origName.equals(fileAttachment.getOrigName())))
	 				&&((size==null && fileAttachment.getSize()==null)
	 					||(size!=null&&size.equals(fileAttachment.getSize())))
	 				&&((format==null && fileAttachment.getFormat()==null)
	 					||(format!=null&&format.equals(fileAttachment.getFormat())))
	 				&&((description==null && fileAttachment.getDescription()==null)
	 					||(description!=null&&description.equals(fileAttachment.getDescription())))
	 				&&((sessionId==null && fileAttachment.getSessionId()==null)
	 					||(sessionId!=null&&sessionId.equals(fileAttachment.getSessionId())))
	 				&&((attachmentType==null && fileAttachment.getAttachmentType()==null)
	 					||(attachmentType!=null&&attachmentType.equals(fileAttachment.getAttachmentType())))
	 				&&((contentType==null && fileAttachment.getContentType()==null)
	 					||(contentType!=null&&contentType.equals(fileAttachment.getContentType())))
	 				&&((userInfo==null && fileAttachment.getUserInfo()==null)
	 					||(userInfo!=null&&userInfo.equals(fileAttachment.getUserInfo())))
	 			);
		}
	}
	/**
	 * Keys here must stay the same as in the constructors, or a written attachment reads back with
	 * null fields.
	 */
	public String writeTo(final DataBuffer buffer ) throws Exception {
		buffer.putString("orig_name",origName);
		buffer.putString("size",size);
		buffer.putString("format",format);
		buffer.putString("description",description);
		buffer.putString("SESSIONID",sessionId);
		buffer.putString("ATTACHMENT_TYPE",attachmentType);
		buffer.putString("CONTENT_TYPE",contentType);
		buffer.putMap("userInfo",userInfo);
		return buffer.toString();
	}
	/**
	 * Builds a map keyed like the buffer, such as "orig_name" and "SESSIONID", holding only the
	 * non-null fields; userInfo is shared, not copied.
	 */
	public java.util.HashMap<String,Object> toMap() throws Exception {
		java.util.HashMap<String,Object> map = new java.util.HashMap<String,Object>();
			if(origName!=null){map.put("orig_name",origName);}
			if(size!=null){map.put("size",size);}
			if(format!=null){map.put("format",format);}
			if(description!=null){map.put("description",description);}
			if(sessionId!=null){map.put("SESSIONID",sessionId);}
			if(attachmentType!=null){map.put("ATTACHMENT_TYPE",attachmentType);}
			if(contentType!=null){map.put("CONTENT_TYPE",contentType);}
			if(userInfo!=null){map.put("userInfo",userInfo);}
		return map;
	}
	public String toString(){
		// Labels use the field names, not the buffer keys, so "OrigName" appears here for the key
		// "orig_name".
		String string="OrigName"+" : "+ origName;
		string+=", "+"Size"+" : "+ size;
		string+=", "+"Format"+" : "+ format;
		string+=", "+"Description"+" : "+ description;
		string+=", "+"SessionId"+" : "+ sessionId;
		string+=", "+"AttachmentType"+" : "+ attachmentType;
		string+=", "+"ContentType"+" : "+ contentType;
		string+=", "+"userInfo"+" : "+ userInfo;
		string+= "\n";
		return string;
	}
	/**
	 * Each string field is read with a null default, so an absent key leaves the field null rather
	 * than failing.
	 */
	public FileAttachment(DataBuffer buffer) throws Exception {
		origName = buffer.getStringOrDefault("orig_name",null);
		size = buffer.getStringOrDefault("size",null);
		format = buffer.getStringOrDefault("format",null);
		description = buffer.getStringOrDefault("description",null);
		sessionId = buffer.getStringOrDefault("SESSIONID",null);
		attachmentType = buffer.getStringOrDefault("ATTACHMENT_TYPE",null);
		contentType = buffer.getStringOrDefault("CONTENT_TYPE",null);
		// A failure in getMap or in the cast is swallowed and userInfo keeps its empty initial
		// map; a null result from getMap replaces it with null.
		try{userInfo = (java.util.HashMap<String,Object>) buffer.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Points a copy of contentBuffer at the entry under key, parsing it as text when fromText is
	 * set or taking the raw value otherwise, then reads the same keys as the single-buffer
	 * constructor.
	 */
	public FileAttachment(DataBuffer contentBuffer,String key,boolean fromText) throws Exception {
		DataBuffer my = contentBuffer.copy();
		if(fromText){
			my.setSource(contentBuffer.getText(key));
		}else{
			my.setValue(contentBuffer.getRaw(key));
		}
		origName = my.getStringOrDefault("orig_name",null);
		size = my.getStringOrDefault("size",null);
		format = my.getStringOrDefault("format",null);
		description = my.getStringOrDefault("description",null);
		sessionId = my.getStringOrDefault("SESSIONID",null);
		attachmentType = my.getStringOrDefault("ATTACHMENT_TYPE",null);
		contentType = my.getStringOrDefault("CONTENT_TYPE",null);
		try{userInfo = (java.util.HashMap<String,Object>) my.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * An element whose constructor throws is left out, so the result can be shorter than the list;
	 * any other failure, such as no list being found, makes the method return null.
	 */
	public static java.util.ArrayList<FileAttachment> listFromBuffer(DataBuffer contentBuffer,String key,boolean fromText){
		try{
			java.util.ArrayList<Object> array;
			if(fromText){
				DataBuffer my = contentBuffer.copy();
				my.setSource(contentBuffer.getText(key));
				// In text mode the list must sit under "array" in the parsed text, not under key.
				array=my.getList("array");
			}else{
				array = contentBuffer.getList(key);
			}
			java.util.ArrayList<FileAttachment> list = new java.util.ArrayList<FileAttachment>(array.size());
			for(int i=0;i<array.size();i++){
				DataBuffer my = contentBuffer.copy();
				my.setValue(array.get(i));
				FileAttachment item = null;
				try{item = new FileAttachment(my);}catch(Exception e){}
				if(item!=null){
					list.add(item);
				}
			}
			return list;
		}catch(Exception e){}
		return null;
	}
	public FileAttachment(){
	}
	/**
	 * userInfo is not a parameter, so it stays the empty map.
	 */
	public FileAttachment(String origName,String size,String format,String description,String sessionId,String attachmentType,String contentType){
		this.origName = origName;
		this.size = size;
		this.format = format;
		this.description = description;
		this.sessionId = sessionId;
		this.attachmentType = attachmentType;
		this.contentType = contentType;
	}
	// dynamic variable info
	private String origName;
	private String size;
	private String format;
	private String description;
	private String sessionId;
	private String attachmentType;
	private String contentType;
	/**
	 * Set to an empty map before any constructor body runs, which is the value kept when a buffer
	 * read of userInfo fails.
	 */
	private java.util.HashMap<String,Object> userInfo=new java.util.HashMap<String,Object>();
	// getters
	public 	String getOrigName() {return origName;}
	public 	String getSize() {return size;}
	public 	String getFormat() {return format;}
	public 	String getDescription() {return description;}
	public 	String getSessionId() {return sessionId;}
	public 	String getAttachmentType() {return attachmentType;}
	public 	String getContentType() {return contentType;}
	public 	java.util.HashMap<String,Object> getUserInfo() {return userInfo;}
	// setters
	public	void setOrigName(String origName) {this.origName=origName;}
	public	void setSize(String size) {this.size=size;}
	public	void setFormat(String format) {this.format=format;}
	public	void setDescription(String description) {this.description=description;}
	public	void setSessionId(String sessionId) {this.sessionId=sessionId;}
	public	void setAttachmentType(String attachmentType) {this.attachmentType=attachmentType;}
	public	void setContentType(String contentType) {this.contentType=contentType;}
	@Override
	public int hashCode(){
		return java.util.Objects.hash(origName,size,format,description,sessionId,attachmentType,contentType,userInfo);
	}
}
