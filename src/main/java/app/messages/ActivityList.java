/*
 * Wraps a list of SbcodeMessages as one serializable model under the single key "activity".
 * readFields fills the list through SbcodeMessages.readList, and writeFields and toMap turn each
 * element back into a map through toMapList. The constructors either read a buffer directly or
 * first point a copy of it at one named entry. equals and hashCode rest on the list alone, so
 * element order counts.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ActivityList extends SerializableModel{

	private List<SbcodeMessages> activity;

	public ActivityList(){}

	public void readFields(DataBuffer dataBuffer){


		// Replaces any list held before; what comes back for a missing key is decided by readList.
		activity =			new SbcodeMessages().readList(dataBuffer,"activity",false);

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// Runs even when the list is null, whereas toMap leaves the key out in that case.
		dataBuffer.putCollection("activity",SerializableModel.toMapList(activity));

	}

	public ActivityList(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public ActivityList(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Reads through a copy of the buffer: true hands the entry's text to setSource, false
		// hands its raw value to setValue, and readFields then reads the copy.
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
	public ActivityList(List<SbcodeMessages> activity){
		this.activity = activity;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof ActivityList){

			ActivityList _obj = (ActivityList)obj;

			// Lists compare with List.equals, element by element in order, and two null lists also
			// count as equal.
			return (this.activity == null ? _obj.activity == null : this.activity.equals(_obj.activity));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(activity);

	}

	@Override
	public ActivityList parse(DataBuffer buffer)throws Exception{
		return new ActivityList(buffer);
	}

	@Override
	public String toString(){

		String result = "";

		result += "Activity : " + this.activity;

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

		if(activity != null)
			map.put("activity",toMapList(activity));

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public List<SbcodeMessages> getActivities(){
		// Returns the held list itself, not a copy, so changes made through it show up in later
		// writes.
		return activity;
	}

	public void setActivities(List<SbcodeMessages> activities){
		this.activity = activities;
	}
}
