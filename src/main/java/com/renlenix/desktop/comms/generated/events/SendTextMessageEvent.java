/*
 * Moves eight account strings between callers and a DataBuffer: email, first and last name, old
 * and new password, gender, phone country code and number. Callers fill it through the
 * eight-argument constructor or the setters and then call write. write puts the base part and then
 * each string under a key equal to its field name, and the buffer constructor reads the same keys
 * back. Both constructors pass true as the base flag.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Event sent as "REGISTER_ACCOUNT_V3" to /public-api/activateIxnoLinUser.php. It carries account
 * fields, not message text.
 */
public class SendTextMessageEvent extends ConfigurableEvent {

	private String userEmail;
	private String userName;
	private String userLastName;
	/**
	 * The old and new passwords are held as plain strings and written to the buffer as given, with
	 * no transformation.
	 */
	private String userPasswordOld;
	private String userPasswordNew;
	private String userGender;
	/**
	 * The country code and the number are separate keys, and nothing here joins or validates them.
	 */
	private String userPhoneCC;
	private String userPhoneNumber;

	public SendTextMessageEvent() {
		super(285212853, true);
	}
	
	/**
	 * Each key is read with null as the fallback, and this method requires none of them to be
	 * present.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		
		userEmail = buff.getStringOrDefault("userEmail", null);
		userName = buff.getStringOrDefault("userName", null);
		userLastName = buff.getStringOrDefault("userLastName", null);
		userPasswordOld = buff.getStringOrDefault("userPasswordOld", null);
		userPasswordNew = buff.getStringOrDefault("userPasswordNew", null);
		userGender = buff.getStringOrDefault("userGender", null);
		userPhoneCC = buff.getStringOrDefault("userPhoneCC", null);
		userPhoneNumber = buff.getStringOrDefault("userPhoneNumber", null);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		// Base part first. The eight keys match those in readFields exactly, so renaming one side
		// alone would stop that field from being read back.
		super.write(buff);
		
		buff.putString("userEmail", userEmail);
		buff.putString("userName", userName);
		buff.putString("userLastName", userLastName);
		buff.putString("userPasswordOld", userPasswordOld);
		buff.putString("userPasswordNew", userPasswordNew);
		buff.putString("userGender", userGender);
		buff.putString("userPhoneCC", userPhoneCC);
		buff.putString("userPhoneNumber", userPhoneNumber);
		
		return buff.flush();
	}
	
	/**
	 * Assigns all eight fields as given. None is checked, so a null argument stays null in the
	 * field that write later emits.
	 */
	public SendTextMessageEvent(String userEmail,
			String userName, String userLastName, String userPasswordOld,
			String userPasswordNew, String userGender, String userPhoneCC,
			String userPhoneNumber) {
		super(285212853, true);
		this.userEmail = userEmail;
		this.userName = userName;
		this.userLastName = userLastName;
		this.userPasswordOld = userPasswordOld;
		this.userPasswordNew = userPasswordNew;
		this.userGender = userGender;
		this.userPhoneCC = userPhoneCC;
		this.userPhoneNumber = userPhoneNumber;
	}
	
	public SendTextMessageEvent(
			DataBuffer buff)
			throws Exception {
		// The buffer goes to the base constructor, with the same true flag, before readFields
		// runs.
		super(285212853, buff, true);
		
		readFields(buff);
	}

	public String getUserEmail() {
		return userEmail;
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
	
	public String getUserPasswordNew() {
		return userPasswordNew;
	}
	
	public String getUserPasswordOld() {
		return userPasswordOld;
	}
	
	public String getUserPhoneCC() {
		return userPhoneCC;
	}
	
	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}
	
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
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
	
	public void setUserPasswordNew(String userPasswordNew) {
		this.userPasswordNew = userPasswordNew;
	}
	
	public void setUserPasswordOld(String userPasswordOld) {
		this.userPasswordOld = userPasswordOld;
	}
	
	public void setUserPhoneCC(String userPhoneCC) {
		this.userPhoneCC = userPhoneCC;
	}
	
	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}
	
	@Override
	public String getEventName() {
		return "REGISTER_ACCOUNT_V3";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/public-api/activateIxnoLinUser.php". The path sits under
		// public-api, unlike the other requests here, which use commands.
		return baseUrl + "/public-api/activateIxnoLinUser.php";
	}
}
