/*
 * Wraps a list of UserProfile objects under the key "members" so that a group of profiles can
 * travel as one serializable model. readFields builds the list with UserProfile.readList, and
 * writeFields and toMap turn each profile back into a map through toMapList. equals and hashCode
 * depend on the list alone, so two lists with the same members in a different order are not equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MemberList extends SerializableModel{

	private List<UserProfile> members;

	public MemberList(){}

	public void readFields(DataBuffer dataBuffer){


		// A new, empty UserProfile is created only to call readList; the returned list replaces
		// any earlier one.
		members =			new UserProfile().readList(dataBuffer,"members",false);

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// Passes the list on to toMapList even when it is null; toMap instead leaves the key out
		// then.
		dataBuffer.putCollection("members",SerializableModel.toMapList(members));

	}

	public MemberList(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public MemberList(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Reads through a copy: serialized true loads the entry's text with setSource, false its
		// raw value with setValue.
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
	public MemberList(List<UserProfile> members){
		this.members = members;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof MemberList){

			MemberList _obj = (MemberList)obj;

			return (this.members == null ? _obj.members == null : this.members.equals(_obj.members));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(members);

	}

	@Override
	public MemberList parse(DataBuffer buffer)throws Exception{
		return new MemberList(buffer);
	}

	@Override
	public String toString(){

		String result = "";

		result += "Members : " + this.members;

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
		Map<String,Object> map = new HashMap<>();

		if(members != null)
			map.put("members",toMapList(members));

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public List<UserProfile> getMembers(){
		// Returns the held list itself, so edits to it affect later writes and equality.
		return members;
	}

	public void setMembers(List<UserProfile> members){
		this.members = members;
	}
}
