/*
 * Models a notification made of three strings, a nested Comment stored as entity and a nested
 * UserGroupMessage stored as data. readFields loads the strings first and then each nested object
 * from its own named entry, each in its own try, so one bad entry does not stop the other.
 * writeFields and toMap write a nested object only when it is present, as its toMap output. The
 * named-entry constructor reads the same layout from inside a larger buffer, and equals and
 * hashCode use all five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MentionNotification extends SerializableModel{

	public final static String TYPE_NAME="MentionNFI";

	private String key;
	private String type;
	private Comment entity;

	private String time;
	private UserGroupMessage data;

	public MentionNotification(){}

	public void readFields(DataBuffer dataBuffer){


		key =			dataBuffer.getStringOrDefault("key",null);
		type =			dataBuffer.getStringOrDefault("type",null);
		time =			dataBuffer.getStringOrDefault("time",null);
		// Exceptions are swallowed: a missing or unreadable entity leaves the field at its prior
		// value, which is null for a new object.
		try{
			entity = new Comment(dataBuffer,"entity",false);
		}catch (Exception e){

		}
		// A separate try, so a failure here keeps the entity already read above.
		try{
			data = new UserGroupMessage(dataBuffer,"data",false);
		}catch (Exception e){

		}

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// The three strings are put even when null; only the nested objects are checked for null
		// first.
		dataBuffer.putString("key",key);
		dataBuffer.putString("type",type);
		dataBuffer.putString("time",time);
		if(entity!=null)
			dataBuffer.putMap("entity",entity.toMap());
		if(data!=null)
			dataBuffer.putMap("data",data.toMap());

	}

	public MentionNotification(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public MentionNotification(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Loads the named entry into a copy of the buffer, as text through setSource when
		// serialized is true, otherwise as a raw value through setValue, and then reads the
		// fields.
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
	public MentionNotification(String key, String type, String time,
	Comment message, UserGroupMessage data){
		this.key = key;
		this.type = type;
		this.time = time;
		// The comment passed as message is kept in entity, the name used in the buffer, in the map
		// and in equals.
		this.entity = message;
		this.data = data;
	}

	/*
	* Setter functions
	*/
	public void setKey(String key){
		this.key = key;
	}

	public void setEntity(Comment message){
		this.entity = message;
	}

	public void setTime(String time){
		this.time = time;
	}

	public void setType(String type){
		this.type = type;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof MentionNotification){

			MentionNotification _obj = (MentionNotification)obj;

			// Null-aware comparison over key, type, time, entity and data, the same fields
			// hashCode uses.
			return (this.key == null ? _obj.key == null : this.key.equals(_obj.key)) &&
						 (this.type == null ? _obj.type == null : this.type.equals(_obj.type)) &&
						 (this.time == null ? _obj.time == null : this.time.equals(_obj.time)) &&
						 (this.entity == null ? _obj.entity == null : this.entity.equals(_obj.entity)) &&
						 (this.data == null ? _obj.data == null : this.data.equals(_obj.data));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(key,type,time,entity,data);

	}

	@Override
	public MentionNotification parse(DataBuffer buffer)throws Exception{
		return new MentionNotification(buffer);
	}

	@Override
	public String toString(){

		String result = "";

		result += "Key : " + this.key;
		result += ", Type : " + this.type;
		result += ", Time : " + this.time;
		// entity is printed under the label Comment.
		result += ", Comment : " + this.entity;
		result += ", Data : " + this.data;

		result += "\n";
		return result;
	}

	@Override
  public String serialize( final DataBuffer dataBuffer ) throws Exception{

		writeFields(dataBuffer);

		return dataBuffer.toString();

	}

	@Override
	public Map<String,Object> toMap()throws Exception{
		// Gives an empty map when every field is null. Nested values are stored as plain maps, not
		// model objects, so a reader has to rebuild them.
		Map<String,Object> map = new HashMap<>();

		if(key != null)
			map.put("key",key);
		if(type != null)
			map.put("type",type);
		if(time != null)
			map.put("time",time);
		if(entity != null)
			map.put("entity",entity.toMap());
		if(data != null)
			map.put("data",data.toMap());

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public UserGroupMessage getData(){
		return data;
	}

	public String getKey(){
		return key;
	}

	public Comment getEntity(){
		return entity;
	}

	public String getTime(){
		return time;
	}

	public String getType(){
		return type;
	}

	public void setData(UserGroupMessage data){
		this.data = data;
	}
}
