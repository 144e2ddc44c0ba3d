/*
 * Request naming a user, a group and whether that user should be a group admin. The admin flag is
 * kept in action as "ON" or "OFF". write emits the header then user, group and action. The buffer
 * constructor lets the superclass read first, then readFields restores the three strings.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 *	action - Action to do
 */
public class MakeGroupAdminRequest extends ApiPhpEvent {
    private String user;
    private String group;
    /**
     * Wire form of the admin flag. setAdmin and isAdmin are its only public accessors.
     */
    private String action;

    public MakeGroupAdminRequest() {
		super(536870998, false);
    }
	
	private void readFields(final DataBuffer buffer) throws Exception {
      user = buffer.getStringOrDefault("user", null);
      group = buffer.getStringOrDefault("group", null);
      // action is copied verbatim, so text other than "ON" or "OFF" survives a read and write
      // round trip, although isAdmin reports false for it.
      action = buffer.getStringOrDefault("action", null);
    }

	
    
	public void setAdmin(boolean admin) {
		if (admin) {
			this.action= "ON";
		} else {
			this.action= "OFF";
		}
	}
	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("user", user);
		buffer.putString("group", group);
		buffer.putString("action", action);
		return buffer.flush();
	}
    
    public MakeGroupAdminRequest(DataBuffer buffer) throws Exception {
        super(536870998, buffer, false);
        readFields(buffer);
    }
    public MakeGroupAdminRequest(
    String	user,
    String	group,
    boolean	admin) {
        super(536870998, false);
        this.user = user;
        this.group = group;
        if (admin) {
			this.action= "ON";
		} else {
			this.action= "OFF";
		}
    }
		
	
    
	public boolean isAdmin() {
		// A null action, as left by the no-argument constructor, gives false.
		if ("ON".equals(this.action)) {
			return true;
		} else {
			return false;
		}
	}
	public String getGroup() {
		return this.group;
	}
	public String getUser() {
		return this.user;
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	public void setUser(String user) {
		this.user = user;
	}
	@Override
	public String getEventName() {
		return "MAKE_GROUP_ADMIN";
	}
}
