/*
 * Notification event that holds a contact requester's profile data and an alreadyContact flag. The
 * profile data covers codes, names, gender, about text, rating and company details. The fields
 * travel through a DataBuffer under positional keys V1 to V11. Every constructor passes the fixed
 * code 385875972 to ClientEvent. The buffer constructor lets the base class read before readFields
 * runs, and readFields and write must keep the same key-to-field mapping. No URL builder is
 * defined here, unlike the command events.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ContactRequestNotification extends ClientEvent {

	private String sbCode;
	private String userProfilePicMd5;
	private String userName;
	private String userLastName;
	private String userGender;
	private boolean alreadyContact;
	private String userAbout;
	private String userRating;
	private String companyName;
	private String companyId;
	private String companyVisualId;

	public ContactRequestNotification() {
		
		super(385875972);
	}

	/**
	 * The keys are positional, not named: V1 is sbCode, V2 the picture hash, and so on up to V11
	 * for companyVisualId. V6 is the only boolean and is read with false as its default, while
	 * every string is read with null as its default. Moving one field to another V number here
	 * without the same change in write breaks the round trip.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		
		sbCode = buffer.getStringOrDefault("V1", null);
		userProfilePicMd5 = buffer.getStringOrDefault("V2", null);
		userName = buffer.getStringOrDefault("V3", null);
		userLastName = buffer.getStringOrDefault("V4", null);
		userGender = buffer.getStringOrDefault("V5", null);
		alreadyContact = buffer.getBooleanOrDefault("V6", false);
		userAbout = buffer.getStringOrDefault("V7", null);
		userRating = buffer.getStringOrDefault("V8", null);
		companyName = buffer.getStringOrDefault("V9", null);
		companyId = buffer.getStringOrDefault("V10", null);
		companyVisualId = buffer.getStringOrDefault("V11", null);
	}
    
    /**
     * super.write runs first so the base-class data precedes the eleven keys. The keys then follow
     * V1 to V11 in the same mapping as readFields, and the int returned is whatever buffer.flush()
     * reports.
     */
    @Override
	public int write(final DataBuffer buffer) throws Exception {
    	
    	super.write(buffer);
		buffer.putString("V1", sbCode);
		buffer.putString("V2", userProfilePicMd5);
		buffer.putString("V3", userName);
		buffer.putString("V4", userLastName);
		buffer.putString("V5", userGender);
		buffer.putBoolean("V6", alreadyContact);
		buffer.putString("V7", userAbout);
		buffer.putString("V8", userRating);
		buffer.putString("V9", companyName);
		buffer.putString("V10", companyId);
		buffer.putString("V11", companyVisualId);
		return buffer.flush();
	}

    /**
     * The base constructor receives the buffer before readFields, so base state is in place before
     * V1 to V11 are read.
     */
    public ContactRequestNotification(final DataBuffer buffer) throws Exception {
    	
    	super(385875972, buffer);
    	
    	readFields(buffer);
    }

    /**
     * Builds an outgoing notification from plain values, and the parameter order matches V1 to
     * V11. For example, the sixth argument becomes alreadyContact and is written under V6.
     */
    public ContactRequestNotification(
    		String sbCode, 
    		String userProfilePicMd5, 
    		String userName, 
    		String userLastName, 
    		String userGender, 
    		boolean alreadyContact, 
    		String userAbout, 
    		String userRating, 
    		String companyName, 
    		String companyId, 
    		String companyVisualId) {
    	super(385875972);
    	
    	this.sbCode = sbCode;
        this.userProfilePicMd5 = userProfilePicMd5;
        
        this.userName = userName;
        this.userLastName = userLastName;
        this.userGender = userGender;
        this.alreadyContact = alreadyContact;
        this.userAbout = userAbout;
        this.userRating = userRating;
        this.companyName = companyName;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
    }

    /**
     * Returns the V6 flag, which is false when the buffer gave nothing and false was the default.
     */
    public boolean isAlreadyContact() {
    	return alreadyContact;
    }
    public String getCompanyId() {
    	return companyId;
    }
    public String getCompanyName() {
    	return companyName;
    }
    public String getCompanyVisualId() {
    	return companyVisualId;
    }
    
    public String getSbCode() {
    	return sbCode;
    }
    public String getUserAbout() {
    	return userAbout;
    }
    public String getUserGender() {
    	return userGender;
    }
    public String getUserLastName() {
    	return userLastName;
    }
    public String getUserName() {
    	return userName;
    }
    public String getUserProfilePicMd5() {
    	return userProfilePicMd5;
    }
    public String getUserRating() {
    	return userRating;
    }
    
    
    public void setAlreadyContact(boolean alreadyContact) {
    	this.alreadyContact = alreadyContact;
    }
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyVisualId(String companyVisualId) {
		this.companyVisualId = companyVisualId;
	}
	
	
	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
	}
	public void setUserAbout(String userAbout) {
		this.userAbout = userAbout;
	}
	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}
	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserProfilePicMd5(String userProfilePicMd5) {
		this.userProfilePicMd5 = userProfilePicMd5;
	}
	public void setUserRating(String userRating) {
		this.userRating = userRating;
	}

	@Override
	public String getEventName() {
		
		return "CONTACT_REQUEST_NOTIFICATION";
	}

}
