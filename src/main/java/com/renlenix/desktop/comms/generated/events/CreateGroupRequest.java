package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Request to create a new group.
 */
public class CreateGroupRequest extends ConfigurableEvent {

//	========== Members ============

	//Field groupName
	private String groupName;
	//Field groupDesc
	private String groupDesc;
	//Field groupMode
	private String groupMode;
	//Field groupScope
	private String groupScope;

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
		//Read field groupName
		groupName = obf.getStringOrDefault("groupName", null);
		//Read field groupDesc
		groupDesc = obf.getStringOrDefault("groupDesc", null);
		//Read field groupMode
		groupMode = obf.getStringOrDefault("groupMode", null);
		//Read field groupScope
		groupScope = obf.getStringOrDefault("groupScope", null);
	}

	/**
	 * Keys are literal strings equal to the field names. readFields must use the same four strings
	 * in order to read back what is written here.
	 */
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		//Write field groupName
		buffer.putString("groupName", groupName);
		//Write field groupDesc
		buffer.putString("groupDesc", groupDesc);
		//Write field groupMode
		buffer.putString("groupMode", groupMode);
		//Write field groupScope
		buffer.putString("groupScope", groupScope);
		return buffer.flush();
	}

	public CreateGroupRequest(){
		super(285212731, false);
	}

	/**
	 * Absent keys read as null for all four fields.
	 */
	public CreateGroupRequest(final DataBuffer obf) throws Exception{
		super(285212731, obf, false);
		readFields(obf);
	}

	/**
	 * Argument order is name, description, mode and scope. All four are String, so swapped
	 * arguments still compile.
	 */
	public CreateGroupRequest(
		String groupName,
		String groupDesc,
		String groupMode,
		String groupScope){
		super(285212731, false);
		//initialize fields
		this.groupName = groupName;
		this.groupDesc = groupDesc;
		this.groupMode = groupMode;
		this.groupScope = groupScope;
	}

//	========== Getters ============

	//Getters for groupDesc
	public String getGroupDesc(){
		return groupDesc;
	}

	//Getters for groupMode
	public String getGroupMode(){
		return groupMode;
	}

	//Getters for groupName
	public String getGroupName(){
		return groupName;
	}

	//Getters for groupScope
	public String getGroupScope(){
		return groupScope;
	}

//	========== Setters ============

	//Setters for groupDesc
	public void setGroupDesc(String groupDesc){
		this.groupDesc = groupDesc;
	}

	//Setters for groupMode
	public void setGroupMode(String groupMode){
		this.groupMode = groupMode;
	}

	//Setters for groupName
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	//Setters for groupScope
	public void setGroupScope(String groupScope){
		this.groupScope = groupScope;
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "CREATE_GROUP";
	}

	/**
	 * Plain concatenation onto baseUrl.
	 */
	@Override
	public String buildUrl(final String baseUrl){
		return baseUrl + "/commands/newGroup.php";
	}
}
