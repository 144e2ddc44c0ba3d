/*
 * Builds a command event that carries a group code and a user locator and targets
 * banUserFromGroup.php under a base URL supplied by the caller. The two strings are written to a
 * DataBuffer under the keys groupSBCode and userLocator, and readFields reads the same keys back.
 * All three constructors pass code 285212865 and false to ConfigurableEvent. The buffer
 * constructor lets the base class take the buffer first, and only then fills the two fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class BanUserFromGroupCommand extends ConfigurableEvent {

	private String groupSbCode;
	private String userLocator;

	public BanUserFromGroupCommand() {
	
    	super(285212865, false);
	}

	/**
	 * Both keys must match the strings used in write exactly, or a round trip loses the value, and
	 * null is passed as the default for each.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		groupSbCode = buffer.getStringOrDefault("groupSBCode", null);
		userLocator = buffer.getStringOrDefault("userLocator", null);
	}
	
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("groupSBCode", groupSbCode);
		buffer.putString("userLocator", userLocator);
		return buffer.flush();
	}

	public BanUserFromGroupCommand(
			String groupSbCode, 
			String userLocator) {
        super(285212865, false);
        this.groupSbCode = groupSbCode;
        this.userLocator = userLocator;
    }
	
	public BanUserFromGroupCommand(final DataBuffer buffer) throws Exception {
		super(285212865, buffer, false);
		readFields(buffer);
	}

	public String getGroupSbCode(){
		return this.groupSbCode;
	}
	
	public String getUserLocator(){
		return this.userLocator;
	}
	
	
	public void setGroupSbCode(final String groupSbCode){
		this.groupSbCode = groupSbCode;
	}
	
	public void setUserLocator(final String userLocator){
		this.userLocator = userLocator;
	}
	
	//////////////////////////////////// Misc ////////////////////////////////////
	
	@Override
	public String getEventName() {
        return "BAN_USER_FROM_GROUP";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
        return baseUrl + "/commands/banUserFromGroup.php";
	}
}
