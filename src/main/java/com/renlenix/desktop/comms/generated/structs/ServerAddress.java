/*
 * Pairs a server address and port, both kept as strings, with a userInfo map, and converts them
 * between DataBuffer entries, maps and text. The buffer constructors read address, port and then
 * userInfo. serialize writes those three keys into a caller-supplied buffer, and parseList maps
 * each element of a list entry through the single-buffer constructor. equals and hashCode cover
 * all three fields.
 */
package com.renlenix.desktop.comms.generated.structs;

public class ServerAddress {
	/**
	 * The port is a string, so no numeric range is checked on read or write, and a value such as
	 * 8080 is kept exactly as the buffer returns it.
	 */
	private String address, port;
	private java.util.HashMap<String, Object>userInfo = new java.util.HashMap<>();
	public ServerAddress() {};
	// Reads the entry under the given key, either as serialized text or as a raw value
	public ServerAddress(com.renlenix.desktop.comms.base.DataBuffer data, String entity, boolean serialized) throws Exception {
		com.renlenix.desktop.comms.base.DataBuffer copy; copy = data.copy();
		if(serialized) copy.setSource(data.getText(entity));
		else copy.setValue(data.getRaw(entity));
		this.address = copy.getStringOrDefault("address", null);
		this.port = copy.getStringOrDefault("port", null);
		// userInfo is read last and in its own try. A missing or non-HashMap entry leaves the
		// empty default while address and port still load.
		try{
			this.userInfo = (java.util.HashMap<String, Object>)copy.getMap("userInfo");
		}catch(Exception ignored) {}
		
	}
	public ServerAddress(com.renlenix.desktop.comms.base.DataBuffer data) throws Exception {
		this.address = data.getStringOrDefault("address", null);
		this.port = data.getStringOrDefault("port", null);
		try{
			this.userInfo = (java.util.HashMap<String, Object>)data.getMap("userInfo");
		}catch(Exception ignored) {}
	}
	
	/**
	 * userInfo keeps its empty initial map here, so toMap and serialize still emit a userInfo key.
	 */
	public ServerAddress(String address, String port) {
		this.address = address;
		this.port = port;
	}
	
	public String getAddress() {
		return address;
	}
	public String getPort() {
		return port;
	}
	public java.util.HashMap<String, Object> getUserInfo() {
		return userInfo;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public java.util.HashMap<String, Object> toMap() throws Exception {
		java.util.HashMap<String, Object>map = new java.util.HashMap<>();
		// Null fields are skipped, so an instance with an address only yields the keys address and
		// userInfo.
		if(this.address != null) map.put("address", this.address);
		if(this.port != null) map.put("port", this.port);
		if(this.userInfo != null) map.put("userInfo", this.userInfo);
		return map;
	}
	public String serialize(final com.renlenix.desktop.comms.base.DataBuffer hash) throws Exception {
		hash.putString("address", this.address);
		hash.putString("port", this.port);
		hash.putMap("userInfo", this.userInfo);
		return hash.toString();
	}
	public int hashCode() {
		return java.util.Objects.hash(this.address, this.port, this.userInfo);
	}
	@Override
	public String toString() {
		String temp = "";
		temp += "Address : " + this.address;temp += ", ";
		temp += "Port : " + this.port;temp += ", ";
		temp += "userInfo : " + this.userInfo;temp += "\n";
		return temp;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof ServerAddress) {
			final ServerAddress temp = (ServerAddress) obj;
			if( this.address==null?(temp.address!=null):!this.address.equals(temp.address) ) return false;
			if( this.port==null?(temp.port!=null):!this.port.equals(temp.port) ) return false;
			if( this.userInfo==null?(temp.userInfo!=null):!this.userInfo.equals(temp.userInfo) ) return false;
			
				return true;
		}
		return false;
	}
	
	// Serialized lists are wrapped under an "array" key; entries that fail to parse are skipped
	public static java.util.ArrayList<ServerAddress>parseList(com.renlenix.desktop.comms.base.DataBuffer data, String arrayKey, boolean serialized){
		try{
			final java.util.ArrayList<Object> array;
			if(serialized) {
				com.renlenix.desktop.comms.base.DataBuffer buff = data.copy();
				buff.setSource(data.getText(arrayKey));
				array = buff.getList("array");
			}else array = data.getList(arrayKey);
			final java.util.ArrayList<ServerAddress> list = new java.util.ArrayList<>(array.size());
			final int length = array.size();
			com.renlenix.desktop.comms.base.DataBuffer buff;
			ServerAddress temp;
			for(int i=0;i<length;i++) {
				// A fresh buffer from data.copy() is pointed at each element so every element is
				// parsed on its own. One that throws is skipped.
				buff = data.copy();
				buff.setValue(array.get(i));
				temp = null;
				try {
					temp = new ServerAddress(buff);
				}catch(Exception ignored) {}
				if(temp != null)
					list.add(temp);
			}
			return list;
		}catch(Exception e) {
			// A failure to read the list itself, including a null list, returns null, while
			// failures in single elements only shorten the result.
			return null;
		}
	}
}
