package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/** 0x1100003C */
public class CreateGroupResponse extends FlaggedEvent {
	private String sBCode;//V1
	private String groupName;//V2
	private String groupDesc;//V3
	private String groupMode;//V4
	private String groupScope;//V5

	private void readBody(final DataBuffer dbuff) throws Exception {
		// Each of the five keys defaults to null on its own, so a partial response leaves only the
		// missing fields null.
		sBCode = dbuff.getStringOrDefault("V1", null);
		groupName = dbuff.getStringOrDefault("V2", null);
		groupDesc = dbuff.getStringOrDefault("V3", null);
		groupMode = dbuff.getStringOrDefault("V4", null);
		groupScope = dbuff.getStringOrDefault("V5", null);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(final DataBuffer buff) throws Exception {
		super.write(buff);
		
		// The key-to-field pairing must match readBody and the field notes above; swapping two
		// keys silently exchanges their values.
		buff.putString("V1", sBCode);
		buff.putString("V2", groupName);
		buff.putString("V3", groupDesc);
		buff.putString("V4", groupMode);
		buff.putString("V5", groupScope);

		return buff.flush();
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public CreateGroupResponse(DataBuffer dbuff) throws Exception {
		// The id and flag must match the empty constructor.
		super(0x1100003C, dbuff, false);
		readBody(dbuff);
	}

	// Empty constructor
	public CreateGroupResponse() {
		super(0x1100003C, false);
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public String getGroupMode() {
		return groupMode;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupScope() {
		return groupScope;
	}

	public String getSBCode() {
		return sBCode;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setGroupMode(String groupMode) {
		this.groupMode = groupMode;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupScope(String groupScope) {
		this.groupScope = groupScope;
	}

	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "CREATE_GROUP_R";
	}

}
