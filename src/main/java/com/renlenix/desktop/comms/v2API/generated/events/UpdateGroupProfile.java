package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * Group profile update; each field is sent and read under a wire key of the same name.
 */
public class UpdateGroupProfile extends ApiPhpEvent{
	private String group;
	private String name;
	private String description;


	/**
	 * A missing key leaves its field null; these keys must match the ones used in write.
	 */
	private void readFields(final DataBuffer buffer) throws java.lang.Exception {
		this.group = buffer.getStringOrDefault("group",null);
		this.name = buffer.getStringOrDefault("name",null);
		this.description = buffer.getStringOrDefault("description",null);
	}

	@Override
	public int write(final DataBuffer buffer) throws java.lang.Exception {
		// The header goes first, mirroring the read path, where the superclass constructor
		// consumes the buffer before readFields.
		this.writeHeader(buffer);

		buffer.putString("group",this.group);
		buffer.putString("name",this.name);
		buffer.putString("description",this.description);

		// Null fields are handed to putString as they are.
		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public UpdateGroupProfile(DataBuffer buffer) throws java.lang.Exception {
		// The same event id appears in all three constructors and must stay identical.
		super(536871019,buffer,false);
		this.readFields(buffer);
	}

	/**
	 * Default empty constructor
	 */
	public UpdateGroupProfile() {
		super(536871019, false);
	}

	/**
	 * Creates the event with the given field values.

	 * @param group Type is String, Field name is group
	 * @param name associated with the group Type is String, Field name is name
	 * @param description of group Type is String, Field name is description
	 */
	public UpdateGroupProfile(String group,String name,String description) {
		super(536871019, false);
		this.group = group;
		this.name = name;
		this.description = description;
	}


	public String getDescription(){
		return this.description;
	}
	public String getGroup(){
		return this.group;
	}
	public String getName(){
		return this.name;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public void setGroup(String group){
		this.group = group;
	}
	public void setName(String name){
		this.name = name;
	}

	@Override
	public String getEventName(){
		return "UPDATE_GROUP_PROFILE";
	}
}
