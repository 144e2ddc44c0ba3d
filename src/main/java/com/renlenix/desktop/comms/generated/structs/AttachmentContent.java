/*
 * Holds one attachment's content as five strings plus a free-form userInfo map, and moves it to
 * and from a DataBuffer. Both buffer constructors read the same keys that writeTo puts, so writing
 * and then reading back gives equal fields, and listFromBuffer builds every element through the
 * single-buffer constructor. equals and hashCode both cover all six fields, userInfo included.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;

public class AttachmentContent {
@Override
	public boolean equals(Object other){
		if (this == other) return true;
		if (!(other instanceof AttachmentContent)) {
			return false;
		}else{
			AttachmentContent attachmentContent = (AttachmentContent) other;
			// Each pair of fields matches when both are null or when equals holds, so a null on
			// one side never matches a value on the other.
			return (((type==null && attachmentContent.getType()==null)
	 					||(type!=null&&type.equals(attachmentContent.getType())))
	 				&&((size==null && attachmentContent.getSize()==null)
	 					||(size!=null&&size.equals(attachmentContent.getSize())))
	 				&&((data==null && attachmentContent.getData()==null)
	 					||(data!=null&&data.equals(attachmentContent.getData())))
	 				&&((attMD5==null && attachmentContent.getAttMD5()==null)
	 					||(attMD5!=null&&attMD5.equals(attachmentContent.getAttMD5())))
	 				&&((cloudItemData==null && attachmentContent.getCloudItemData()==null)
	 					||(cloudItemData!=null&&cloudItemData.equals(attachmentContent.getCloudItemData())))
	 				&&((userInfo==null && attachmentContent.getUserInfo()==null)
	 					||(userInfo!=null&&userInfo.equals(attachmentContent.getUserInfo())))
	 			);
		}
	}
	public String writeTo(final DataBuffer buffer ) throws Exception {
		buffer.putString("type",type);
		buffer.putString("size",size);
		buffer.putString("data",data);
		buffer.putString("attMD5",attMD5);
		buffer.putString("cloudItemData",cloudItemData);
		buffer.putMap("userInfo",userInfo);
		return buffer.toString();
	}
	/**
	 * Null fields are left out, so the caller sees a null field and a missing key the same way;
	 * userInfo goes in as the same map object, not a copy.
	 */
	public java.util.HashMap<String,Object> toMap() throws Exception {
		java.util.HashMap<String,Object> map = new java.util.HashMap<String,Object>();
			if(type!=null){map.put("type",type);}
			if(size!=null){map.put("size",size);}
			if(data!=null){map.put("data",data);}
			if(attMD5!=null){map.put("attMD5",attMD5);}
			if(cloudItemData!=null){map.put("cloudItemData",cloudItemData);}
			if(userInfo!=null){map.put("userInfo",userInfo);}
		return map;
	}
	public String toString(){
		String string="Type"+" : "+ type;
		string+=", "+"Size"+" : "+ size;
		string+=", "+"Data"+" : "+ data;
		string+=", "+"AttMD5"+" : "+ attMD5;
		string+=", "+"CloudItemData"+" : "+ cloudItemData;
		string+=", "+"userInfo"+" : "+ userInfo;
		string+= "\n";
		return string;
	}
	public AttachmentContent(DataBuffer buffer) throws Exception {
		type = buffer.getStringOrDefault("type",null);
		size = buffer.getStringOrDefault("size",null);
		data = buffer.getStringOrDefault("data",null);
		attMD5 = buffer.getStringOrDefault("attMD5",null);
		cloudItemData = buffer.getStringOrDefault("cloudItemData",null);
		// An exception from getMap, or from the cast when the map is not a HashMap, is swallowed
		// and userInfo keeps its initial empty map; if getMap returns null, userInfo becomes null
		// instead.
		try{userInfo = (java.util.HashMap<String,Object>) buffer.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Repoints a copy rather than contentBuffer: with fromText the text under key is parsed as the
	 * copy's new source, otherwise the raw value under key becomes its value, and the fields are
	 * then read from the copy.
	 */
	public AttachmentContent(DataBuffer contentBuffer,String key,boolean fromText) throws Exception {
		DataBuffer my = contentBuffer.copy();
		if(fromText){
			my.setSource(contentBuffer.getText(key));
		}else{
			my.setValue(contentBuffer.getRaw(key));
		}
		type = my.getStringOrDefault("type",null);
		size = my.getStringOrDefault("size",null);
		data = my.getStringOrDefault("data",null);
		attMD5 = my.getStringOrDefault("attMD5",null);
		cloudItemData = my.getStringOrDefault("cloudItemData",null);
		try{userInfo = (java.util.HashMap<String,Object>) my.getMap("userInfo");}catch(Exception e){}
	}
	/**
	 * Returns null when the list itself can't be read, for example when array.size() throws
	 * because no list was found, but drops an element whose constructor throws, so three elements
	 * with a bad middle one give a list of two. In text mode the parsed text must hold the list
	 * under the key "array".
	 */
	public static java.util.ArrayList<AttachmentContent> listFromBuffer(DataBuffer contentBuffer,String key,boolean fromText){
		try{
			java.util.ArrayList<Object> array;
			if(fromText){
				DataBuffer my = contentBuffer.copy();
				my.setSource(contentBuffer.getText(key));
				array=my.getList("array");
			}else{
				array = contentBuffer.getList(key);
			}
			java.util.ArrayList<AttachmentContent> list = new java.util.ArrayList<AttachmentContent>(array.size());
			for(int i=0;i<array.size();i++){
				DataBuffer my = contentBuffer.copy();
				my.setValue(array.get(i));
				AttachmentContent item = null;
				try{item = new AttachmentContent(my);}catch(Exception e){}
				if(item!=null){
					list.add(item);
				}
			}
			return list;
		}catch(Exception e){}
		return null;
	}
	public AttachmentContent(){
	}
	public AttachmentContent(String type,String size,String data,String attMD5,String cloudItemData){
		this.type = type;
		this.size = size;
		this.data = data;
		this.attMD5 = attMD5;
		this.cloudItemData = cloudItemData;
	}
	// dynamic variable info
	private String type;
	private String size;
	private String data;
	private String attMD5;
	private String cloudItemData;
	/**
	 * Starts as an empty map, which is what remains after a failed read; there is no setter, so
	 * changes go through the map from getUserInfo, and they alter equals and hashCode.
	 */
	private java.util.HashMap<String,Object> userInfo=new java.util.HashMap<String,Object>();
	// getters
	public 	String getType() {return type;}
	public 	String getSize() {return size;}
	public 	String getData() {return data;}
	public 	String getAttMD5() {return attMD5;}
	public 	String getCloudItemData() {return cloudItemData;}
	public 	java.util.HashMap<String,Object> getUserInfo() {return userInfo;}
	// setters
	public	void setType(String type) {this.type=type;}
	public	void setSize(String size) {this.size=size;}
	public	void setData(String data) {this.data=data;}
	public	void setAttMD5(String attMD5) {this.attMD5=attMD5;}
	public	void setCloudItemData(String cloudItemData) {this.cloudItemData=cloudItemData;}
	@Override
	public int hashCode(){
		return java.util.Objects.hash(type,size,data,attMD5,cloudItemData,userInfo);
	}
}
