/*
 * Holds two lists of UserRecord, receivedByUsers under the wire key D and readByUsers under R,
 * plus a free-form userInfo map. Both lists are read with UserRecord.parseList and written back by
 * converting each record with its own toMap. toMap drops a null list's key, while encode writes it
 * as an empty collection.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserReceipts {
	
	/**
	 * Unlike userInfo, neither list has an initializer, so both stay null unless a constructor or
	 * setter fills them.
	 */
	private ArrayList<UserRecord> receivedByUsers;
	
	private ArrayList<UserRecord> readByUsers;
		 
	private HashMap<String, Object> userInfo = new HashMap<>();
		 
	public UserReceipts(ArrayList<UserRecord> receivedByUsers, ArrayList<UserRecord> readByUsers) {
		this.receivedByUsers = receivedByUsers;
		this.readByUsers = readByUsers;
	}
	
	public UserReceipts() {}
	public static ArrayList<UserReceipts> parseList(DataBuffer buffer, String collectionName, boolean isSerialized) {
		
		try {
			ArrayList<Object> userReceiptsList;
			if(isSerialized) {
				DataBuffer temp = buffer.copy();
				temp.setSource(buffer.getText(collectionName));
				userReceiptsList = temp.getList("array");
			}else {
				userReceiptsList = buffer.getList(collectionName);
			}
			int size = userReceiptsList.size();
			ArrayList<UserReceipts> returnList = new ArrayList<>(size);
			for(int i = 0 ; i < size ; i++) {
				DataBuffer temp = buffer.copy();
				temp.setValue(userReceiptsList.get(i));
				UserReceipts userReceipts = null;
				try {
					userReceipts = new UserReceipts(temp);
				}catch(Exception e) {
					userReceipts = null;
				}
				if(userReceipts != null)
					returnList.add(userReceipts);
			}
			return returnList;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Any exception from UserRecord.parseList propagates here, and userInfo falls back to its
	 * empty map only if getMap throws.
	 */
	public UserReceipts(DataBuffer source) throws Exception {
		receivedByUsers = UserRecord.parseList(source, "D", false);
		
		readByUsers = UserRecord.parseList(source, "R", false);
		
		try {
			userInfo = (HashMap<String, Object>) source.getMap("userInfo");
		}catch(Exception e) {}
	}
	
	/**
	 * Each list is read in its own try, so if one parseList call throws, that field stays null and
	 * the other list is still read.
	 */
	public  UserReceipts(DataBuffer source, String key, boolean isSerialized) throws Exception {
		DataBuffer temp = source.copy(); 
		if(isSerialized)
			temp.setSource(source.getText(key));
		else
			temp.setValue(source.getRaw(key));
	
		try {
			receivedByUsers = UserRecord.parseList(temp, "D", false);
		}catch(Exception e) {}

		try {
			readByUsers = UserRecord.parseList(temp, "R", false);
		}catch(Exception e) {}
		
		try {
			userInfo = (HashMap<String, Object>) temp.getMap("userInfo");
		}catch(Exception e) {
		}
	}
	
	/**
	 * A null list leaves out its key entirely. For example, with readByUsers null the map has no
	 * R, while encode would still write R as an empty collection.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnObj = new HashMap<String, Object>();
		
		if(receivedByUsers != null) {
			// An anonymous ArrayList subclass fills itself in its instance initializer.
			// serialVersionUID is declared because ArrayList is Serializable.
			returnObj.put("D", new ArrayList<Object>() {
				private static final long serialVersionUID = 1L;

				{
					for(UserRecord userRecord : (receivedByUsers != null) ? receivedByUsers : new ArrayList<UserRecord>()) {
						// An exception from a record's toMap escapes this initializer and aborts
						// the whole toMap call.
						this.add(userRecord.toMap());
					}
				}
			});
		}
		if(readByUsers != null) {
			returnObj.put("R", new ArrayList<Object>() {
				private static final long serialVersionUID = 1L;

				{
					for(UserRecord userRecord : (readByUsers != null) ? readByUsers : new ArrayList<UserRecord>()) {
						this.add(userRecord.toMap());
					}
				}
			});
		}
		if(userInfo != null)
			returnObj.put("userInfo",  userInfo);
		return returnObj;
	}
	
	public String encode(DataBuffer buffer) throws Exception {

		// A null list is replaced by an empty one here, so D and R are always written, and each
		// record's map is built before the collection is put.
		buffer.putCollection("D", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;

			{
				for(UserRecord userRecord : (receivedByUsers != null) ? receivedByUsers : new ArrayList<UserRecord>()) {
					this.add(userRecord.toMap());
				}
			}
		});
		buffer.putCollection("R", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;

			{
				for(UserRecord userRecord : (readByUsers != null) ? readByUsers : new ArrayList<UserRecord>()) {
					this.add(userRecord.toMap());
				}
			}
		});
		buffer.putMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public int hashCode() {
		// Uses the same three fields as equals, and the list comparison is order-sensitive.
		return Objects.hash(receivedByUsers, readByUsers, userInfo);
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if(this == obj)
			return true;
		if (obj instanceof UserReceipts){
			UserReceipts temp = (UserReceipts)obj;
			
			return (true && (this.receivedByUsers == null ? temp.receivedByUsers == null : this.receivedByUsers.equals(temp.receivedByUsers)) 
					&& (this.readByUsers == null ? temp.readByUsers == null : this.readByUsers.equals(temp.readByUsers)) 
					&& (this.userInfo == null ? temp.userInfo == null : this.userInfo.equals(temp.userInfo)));
		}
		return false;
	}
	
	@Override
	public String toString() {
		String retStr = "ReceivedByUsers : " + receivedByUsers;
		;
		retStr += ", ReadByUsers : " + readByUsers;
		;
		retStr += ", userInfo : " + userInfo;
		return retStr + "\n";
	}

	 /**
	  * Both getters return the live lists, so changes through them affect toMap, encode, equals
	  * and hashCode.
	  */
	 public ArrayList<UserRecord> getReadByUsers() {
		 return readByUsers;
	 }
	 
	 
	 public ArrayList<UserRecord> getReceivedByUsers() {
		 return receivedByUsers;
	 }
	 
	 
	 public HashMap<String, Object> getUserInfo() {
		 return userInfo;
	 }
	 
	 
	 /**
	  * Stores the list by reference. Passing null makes toMap omit R and makes encode write it as
	  * empty.
	  */
	 public void setReadByUsers(ArrayList<UserRecord> readByUsers) {
		 this.readByUsers = readByUsers;
	 }
	 
	 
	 public void setReceivedByUsers(ArrayList<UserRecord> receivedByUsers) {
		 this.receivedByUsers = receivedByUsers;
	 }
}
