package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

/** 0x1700000F */
public class NewContact extends ClientEvent {
	private UserProfile userProfile;
	private String userSbCode;

	private void readBody(DataBuffer dbuff) throws Exception {
		// A missing V1 leaves the code null.
		userSbCode = dbuff.getStringOrDefault("V1", null);

		// V2 is always handed to UserProfile on read, even though write can leave V2 out.
		userProfile = new UserProfile(dbuff, "V2", true);
	}

	/**
	 * Serializes the message. Basically this will let you send a message over the wire.
	 */
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);

		buff.putString("V1", userSbCode);
		// V2 is omitted entirely when no profile is set, while V1 is written unconditionally.
		if (null != userProfile)
			buff.putMap("V2", userProfile.toMap());

		return buff.flush();
	}

	/**
	 * The arguments run opposite to the wire keys: the code goes to V1, the profile to V2.
	 */
	public NewContact(String userSbCode, UserProfile userProfile) {
		super(0x1700000F);
		this.userSbCode = userSbCode;
		this.userProfile = userProfile;
	}

	/**
	 * Constructs a new message and reads from the provided DataBuffer to populate it. Used for
	 * deserializing messages.
	 */
	public NewContact(DataBuffer dbuff) throws Exception {
		super(0x1700000F, dbuff);
		readBody(dbuff);
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public String getUserSbCode() {
		return userSbCode;
	}

	// Empty constructor
	public NewContact() {
		super(0x1700000F);
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public void setUserSbCode(String userSbCode) {
		this.userSbCode = userSbCode;
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "NEW_CONTACT";
	}

}
