/*
 * Carries one user email as a ConfigurableEvent under the key userEmail, and the key name matches
 * the field name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * This event retrieve the master key value of one user
 */ 
public class GetUserMasterKeyRequest extends ConfigurableEvent {
/* Event methods */
	public GetUserMasterKeyRequest() {
		super(318771206, false);
	}
	
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// readFields reads the same userEmail key, so renaming it here breaks decoding of this
		// event.
		buff.putString("userEmail", userEmail);
		return buff.flush();
	}
	
	/**
	 * This constructor sets only the email and passes the same code and flag as the others.
	 */
	public GetUserMasterKeyRequest(String userEmail) {
		super(318771206, false);
		this.userEmail = userEmail;
	}
	
	public GetUserMasterKeyRequest(DataBuffer buff) throws Exception {
		super(318771206, buff, false);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		// A missing key leaves userEmail null.
		userEmail = buff.getStringOrDefault("userEmail", null);
	}

/* Getters and setters*/
    private String userEmail;
    
    public String getUserEmail() {
        return userEmail;
    }
    
    public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "GET_USER_MASTER_KEY";
	}

	
}
