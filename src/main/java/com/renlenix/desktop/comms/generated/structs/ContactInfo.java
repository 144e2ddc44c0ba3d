/*
 * Holds a phone and an email string and converts them to and from DataBuffer entries, plain maps
 * and display text. Constructors read both keys from a buffer, from a nested entry of one, or from
 * JSON text. serialize writes them into a caller-supplied buffer, and parseList builds instances
 * from a list entry. There is no equals or hashCode override, so instances compare by identity.
 */
package com.renlenix.desktop.comms.generated.structs;

public class ContactInfo {
	private String phone, email;
	public ContactInfo() {};
	// Reads the entry under the given key, either as serialized text or as a raw value
	public ContactInfo(com.renlenix.desktop.comms.base.DataBuffer data, String entity, boolean serialized) throws Exception {
		// The fields are read from the buffer returned by data.copy() after it is repointed, so
		// phone and email come from the nested entry rather than from the top level of data.
		com.renlenix.desktop.comms.base.DataBuffer copy; copy = data.copy();
		if(serialized) copy.setSource(data.getText(entity));
		else copy.setValue(data.getRaw(entity));
		this.phone = copy.getStringOrDefault("phone", null);
		this.email = copy.getStringOrDefault("email", null);
		
	}
	public ContactInfo(com.renlenix.desktop.comms.base.DataBuffer data) throws Exception {
		this.phone = data.getStringOrDefault("phone", null);
		this.email = data.getStringOrDefault("email", null);
	}
	public ContactInfo(String content) throws org.json.JSONException, Exception {
		this(new com.renlenix.desktop.comms.buffers.JsonBuffer(content));
	}
	public ContactInfo(String phone, String email) {
		this.phone = phone;
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public String getPhone() {
		return phone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public java.util.HashMap<String, Object> toMap() throws Exception {
		java.util.HashMap<String, Object>map = new java.util.HashMap<>();
		// Unlike the other structs here, null fields are still put, so the map always holds both
		// keys.
		map.put("phone", this.phone);
		map.put("email", this.email);
		return map;
	}
	public String serialize(final com.renlenix.desktop.comms.base.DataBuffer hash) throws Exception {
		hash.putString("phone", this.phone);
		hash.putString("email", this.email);
		return hash.toString();
	}
	@Override
	public String toString() {
		String temp = "";
		temp += "phone : " + this.phone;temp += ", ";
		temp += "email : " + this.email;temp += "\n";
		return temp;
	}
	
	// Serialized lists are wrapped under an "array" key; entries that fail to parse are skipped
	public static java.util.ArrayList<ContactInfo>parseList(com.renlenix.desktop.comms.base.DataBuffer data, String arrayKey, boolean serialized){
		try{
			final java.util.ArrayList<Object> array;
			if(serialized) {
				com.renlenix.desktop.comms.base.DataBuffer buff = data.copy();
				buff.setSource(data.getText(arrayKey));
				array = buff.getList("array");
			}else array = data.getList(arrayKey);
			final java.util.ArrayList<ContactInfo> list = new java.util.ArrayList<>(array.size());
			final int length = array.size();
			com.renlenix.desktop.comms.base.DataBuffer buff;
			ContactInfo temp;
			for(int i=0;i<length;i++) {
				buff = data.copy();
				buff.setValue(array.get(i));
				temp = null;
				try {
					// Each element gets its own buffer. An element whose constructor throws is
					// dropped, so three entries with one failure give a list of two.
					temp = new ContactInfo(buff);
				}catch(Exception ignored) {}
				if(temp != null)
					list.add(temp);
			}
			return list;
		}catch(Exception e) {
			// A list that cannot be read, or one read as null so that size() throws, makes the
			// whole call return null rather than an empty list.
			return null;
		}
	}
}
