/*
 * Carries four call strings and a nested UserProfile held as active_subject, and moves them
 * between a DataBuffer, a Map and a string. readFields reads each string key with null as the
 * default and builds active_subject from its own named entry. writeFields and toMap do the
 * reverse, but toMap leaves out every null field. The three-argument constructor reads from one
 * named entry of a larger buffer, and parse builds a fresh instance from a whole buffer. equals
 * and hashCode cover all five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo2 extends SerializableModel{

	private String call_id;
	private String room_id;
	private String server_url;

	private String server_port;

	private UserProfile active_subject;

	public CallInfo2(){}

	public void readFields(DataBuffer dataBuffer){


		call_id			=	dataBuffer.getStringOrDefault("call_id",null);
		room_id			=	dataBuffer.getStringOrDefault("room_id",null);
		server_url  =	dataBuffer.getStringOrDefault("server_url",null);
		server_port =	dataBuffer.getStringOrDefault("server_port",null);
		// Any exception from the nested read is swallowed, so a missing or unreadable entry leaves
		// active_subject unchanged (null on a new object) while the strings read above are kept.
		try{
			active_subject = new UserProfile(dataBuffer,"active_subject",false);
		}catch (Exception e){

		}

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// The strings are put even when null; only the nested profile is guarded, and it is
		// written as its toMap result.
		dataBuffer.putString("call_id",call_id);
		dataBuffer.putString("room_id",room_id);
		dataBuffer.putString("server_url",server_url);
		dataBuffer.putString("server_port",server_port);
		if(active_subject!=null)
			dataBuffer.putMap("active_subject",active_subject.toMap());

	}

	public CallInfo2(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public CallInfo2(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Copies the buffer and then loads the named entry into the copy: with serialized true
		// through its text and setSource, otherwise through its raw value and setValue.
		DataBuffer dataBuffer = buffer.copy();

		if(serialized){
			dataBuffer.setSource(buffer.getText(name));
		}else{
			dataBuffer.setValue(buffer.getRaw(name));
		}

		readFields(dataBuffer);

	}

	/*
	*  Public constructor with all members
	*/
	public CallInfo2(String call_id, String room_id, String server_url,
	String server_port, UserProfile active_subject){
		this.call_id = call_id;
		this.room_id = room_id;
		this.server_url = server_url;
		this.server_port = server_port;
		this.active_subject = active_subject;
	}

	/*
	* Setter functions
	*/
	public void setRoomId(String room){
		room_id = room;
	}

	public void setServerPort(String port){
		server_port = port;
	}

	public void setServerUrl(String url){
		server_url = url;
	}

	public void setActiveSubject(UserProfile user){
		active_subject = user;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof CallInfo2){

			CallInfo2 _obj = (CallInfo2)obj;

			// Compares field by field: two nulls match, and a null never matches a value. It uses
			// the same five fields as hashCode, so equal objects hash alike.
			return (this.call_id == null ? _obj.call_id == null : this.call_id.equals(_obj.call_id)) &&
						 (this.room_id == null ? _obj.room_id == null : this.room_id.equals(_obj.room_id)) &&
						 (this.server_url == null ? _obj.server_url == null : this.server_url.equals(_obj.server_url)) &&
						 (this.server_port == null ? _obj.server_port == null : this.server_port.equals(_obj.server_port)) &&
						 (this.active_subject == null ? _obj.active_subject == null : this.active_subject.equals(_obj.active_subject));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(call_id,room_id,server_url,server_port,active_subject);

	}

	@Override
	public CallInfo2 parse(DataBuffer buffer)throws Exception{
		// Reads from the whole buffer, not from a named entry; the instance parse is called on is
		// left unchanged.
		return new CallInfo2(buffer);
	}

	@Override
	public String toString(){

		String result = "";

		result += "CallId : " + this.call_id;
		result += ", RoomId : " + this.room_id;
		result += ", ServerUrl : " + this.server_url;
		result += ", ServerPort : " + this.server_port;
		result += ", User : " + this.active_subject;

		result += "\n";
		return result;
	}

	@Override
  public String serialize( final DataBuffer dataBuffer ) throws Exception{

		// Fields are added to the caller's buffer, so the returned text also holds whatever that
		// buffer already contained.
		writeFields(dataBuffer);

		return dataBuffer.toString();

	}

	@Override
	public Map<String,Object> toMap()throws Exception{
		Map<String,Object> map = new HashMap<>();

		// Null fields are left out rather than stored as null, so the map from a new CallInfo2()
		// is empty.
		if(call_id != null)
			map.put("call_id",call_id);
		if(room_id != null)
			map.put("room_id",room_id);
		if(server_url != null)
			map.put("server_url",server_url);
		if(server_port != null)
			map.put("server_port",server_port);
		if(active_subject != null)
			map.put("active_subject",active_subject.toMap());

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public String getCallId(){
		return call_id;
	}

	public String getRoomId(){
		return room_id;
	}

	public String getServerPort(){
		return server_port;
	}

	public String getServerUrl(){
		return server_url;
	}

	public UserProfile getActiveSubject(){
		return active_subject;
	}

	public void setCallId(String id){
		call_id = id;
	}
}
