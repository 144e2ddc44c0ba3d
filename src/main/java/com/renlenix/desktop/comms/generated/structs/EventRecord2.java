/*
 * Holds one event: a key, a timestamp text, an int event type, a user, a message, a group, a
 * comment record and a userInfo map. Reading goes field by field from a DataBuffer, and each
 * nested record is built by its own class's key-based constructor. Writing goes through serialize
 * or toMap, both of which turn nested records into maps with their toMap. parseList builds one
 * event per list element through the one-argument constructor.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventRecord2{
	private String pKey;
private String eventTimeStamp;
private int eventType;
private UserProfile4 user;
private SbMessage message;
private ChannelSettings group;
private SbMessage comment;
/**
 * Starts empty; only the buffer constructors replace it, and the seven-argument constructor keeps
 * it empty.
 */
private HashMap<String, Object> userInfo = new HashMap<>();
public EventRecord2(){} 

	/**
	 * Follows the other records' rules. serialized true parses the text under key and reads its
	 * "array" entry. Elements that fail to build are left out, and any other failure returns null
	 * rather than an empty list.
	 */
	public static ArrayList<EventRecord2> parseList(DataBuffer buffer, String key, boolean serialized) {
		try {
			ArrayList<Object> sourcelist;
			if (serialized) {
				DataBuffer list_buffer = buffer.copy();
				String parsableStr=buffer.getText(key);
				list_buffer.setSource(parsableStr);
				sourcelist = list_buffer.getList("array");
			} else {
				sourcelist = buffer.getList(key);
			}
			int iSize = sourcelist.size();
			ArrayList<EventRecord2> out = new ArrayList<EventRecord2>(iSize);

			for (int i = 0; i < iSize; i++) {
				EventRecord2 item = null;
				DataBuffer dataBuffer = buffer.copy();
				dataBuffer.setValue(sourcelist.get(i));
				try{
					item = new EventRecord2(dataBuffer);
				}catch(Exception ee){}
				if (item != null) {
					out.add(item);
				}
			}
			return out;

		} catch (Exception e){
			return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		boolean value = true;
		if(this == obj){
			return true;
		}else{
			if(obj instanceof EventRecord2){

				EventRecord2 record =(EventRecord2) obj;

				if(pKey==null?record.pKey!=null:!pKey.equals(record.pKey))

					return false;

				if(eventTimeStamp==null?record.eventTimeStamp!=null:!eventTimeStamp.equals(record.eventTimeStamp))

					return false;

					if(eventType !=  record.eventType)
						return false;

				// Nested records are compared with their own equals, so how deep the check goes
				// depends on UserProfile4, SbMessage and ChannelSettings.
				if(user==null?record.user!=null:!user.equals(record.user))

					return false;

				if(message==null?record.message!=null:!message.equals(record.message))

					return false;

				if(group==null?record.group!=null:!group.equals(record.group))

					return false;

				if(comment==null?record.comment!=null:!comment.equals(record.comment))

					return false;

				if(userInfo==null?record.userInfo!=null:!userInfo.equals(record.userInfo))

					return false;

			}else{
				return false;
			}
			return value;
		}
	}

	/**
	 * A null nested record is left out of the buffer entirely. pKey and eventTimeStamp are written
	 * even when null, and userInfo is always written. The caller's buffer is written into and its
	 * text returned.
	 */
	public String serialize(final DataBuffer buffer) throws Exception{
		buffer.putString("pKey",pKey);
		buffer.putString("eventTimeStamp",eventTimeStamp);
		buffer.putInt("eventType",eventType);
		if (user!=null)
			buffer.putMap("user", user.toMap());
		if (message!=null)
			buffer.putMap("message", message.toMap());
		if (group!=null)
			buffer.putMap("group", group.toMap());
		if (comment!=null)
			buffer.putMap("comment", comment.toMap());
		buffer.putMap("userInfo", userInfo);
		return buffer.toString();
	}

	/**
	 * Nested records go into the map as their own maps, not as objects. Null strings, null nested
	 * records and a null userInfo are left out, while eventType is always put.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> toMap() throws Exception{
		HashMap<String, Object> map = new HashMap<>();

		if(pKey!=null){
			map.put("pKey", pKey);
		}
		if(eventTimeStamp!=null){
			map.put("eventTimeStamp", eventTimeStamp);
		}
		map.put("eventType", eventType);
		if (user!=null)
			map.put("user", user.toMap());
		if (message!=null)
			map.put("message", message.toMap());
		if (group!=null)
			map.put("group", group.toMap());
		if (comment!=null)
			map.put("comment", comment.toMap());
		if(userInfo!=null){
			map.put("userInfo", userInfo);
		}
		return map;
	}

	@Override
	public String toString(){
		// Nested records print through their own toString; a missing one prints as null because of
		// the + "" concatenation.
		String result = "";
		result += "Key : " + (pKey);
		result += ", Timestamp : " + (eventTimeStamp);
		result += ", Type : " + (eventType);
		result += ", User : " + (user + "");
		result += ", Message : " + (message + "");
		result += ", Group : " + (group + "");
		result += ", Comment : " + (comment + "");
		result += ", userInfo : " + (userInfo + "");

		result += "\n";
		return result;
	}

	@SuppressWarnings("unchecked")
	public EventRecord2(final DataBuffer buffer) throws Exception{
		// The three scalars fall back to null, null and 0. These reads are not wrapped in try, so
		// a failure here ends construction.
		pKey = buffer.getStringOrDefault("pKey",null);
		eventTimeStamp = buffer.getStringOrDefault("eventTimeStamp",null);
		eventType = buffer.getIntOrDefault("eventType",0);
		// Each nested record is read from the entry under its key with serialized false, the flag
		// that in this file's own key-based constructor selects getRaw over text parsing. If that
		// constructor throws, the field stays null, so an event missing its group still loads with
		// its other parts.
		try{
			user = new UserProfile4(buffer,"user", false);
		}catch(Exception e){}
		try{
			message = new SbMessage(buffer,"message", false);
		}catch(Exception e){}
		try{
			group = new ChannelSettings(buffer,"group", false);
		}catch(Exception e){}
		try{
			comment = new SbMessage(buffer,"comment", false);
		}catch(Exception e){}
		try{
			userInfo = (HashMap<String, Object>) buffer.getMap("userInfo");
		}catch (Exception e){}
	}

	@SuppressWarnings("unchecked")
	public EventRecord2(final DataBuffer buffer, String key, boolean serialized)throws Exception{
		// Aims buffer.copy() at the text under key when serialized is true, or else at the raw
		// value under key. It then reads every field, nested records included, just as the
		// one-argument constructor does.
		DataBuffer sourceBuffer = buffer.copy();
		if (serialized)
			sourceBuffer.setSource(buffer.getText(key));
		else
			sourceBuffer.setValue(buffer.getRaw(key));

		pKey = sourceBuffer.getStringOrDefault("pKey",null);
		eventTimeStamp = sourceBuffer.getStringOrDefault("eventTimeStamp",null);
		eventType = sourceBuffer.getIntOrDefault("eventType",0);
		try{
			user = new UserProfile4(sourceBuffer,"user", false);
		}catch(Exception e){}
		try{
			message = new SbMessage(sourceBuffer,"message", false);
		}catch(Exception e){}
		try{
			group = new ChannelSettings(sourceBuffer,"group", false);
		}catch(Exception e){}
		try{
			comment = new SbMessage(sourceBuffer,"comment", false);
		}catch(Exception e){}
		try{
			userInfo = (HashMap<String, Object>) sourceBuffer.getMap("userInfo");
		}catch (Exception e){}
	}

	/**
	 * Sets every field except userInfo, which stays the empty initial map.
	 */
	public EventRecord2(String pKeyInput,String eventTimeStampInput,int eventTypeInput,UserProfile4 userInput,SbMessage messageInput,ChannelSettings groupInput,SbMessage commentInput){
		pKey = pKeyInput;
		eventTimeStamp = eventTimeStampInput;
		eventType = eventTypeInput;
		user = userInput;
		message = messageInput;
		group = groupInput;
		comment = commentInput;
	}

	public SbMessage getComment(){
		return comment;
	}

	public ChannelSettings getGroup(){
		return group;
	}

	public String getPKey(){
		return pKey;
	}

	public SbMessage getMessage(){
		return message;
	}

	public String getEventTimeStamp(){
		return eventTimeStamp;
	}

	public int getEventType(){
		return eventType;
	}

	public UserProfile4 getUser(){
		return user;
	}

	public HashMap<String,Object> getUserInfo(){
		return userInfo;
	}

	public void setComment(SbMessage commentInput){
		comment = commentInput;
	}

	public void setGroup(ChannelSettings groupInput){
		group = groupInput;
	}

	public void setPKey(String pKeyInput){
		pKey = pKeyInput;
	}

	public void setMessage(SbMessage messageInput){
		message = messageInput;
	}

	public void setEventTimeStamp(String eventTimeStampInput){
		eventTimeStamp = eventTimeStampInput;
	}

	public void setEventType(int eventTypeInput){
		eventType = eventTypeInput;
	}

	public void setUser(UserProfile4 userInput){
		user = userInput;
	}

	@Override
	public int hashCode(){
		// Hashes the same eight fields that equals compares, with nested records hashed through
		// their own hashCode.
		return Objects.hash(pKey,   eventTimeStamp,   eventType,   user,   message,   group,   comment,   userInfo);
	}

}
