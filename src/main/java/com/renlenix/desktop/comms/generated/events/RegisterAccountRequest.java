/*
 * Carries eleven registration values, ten strings plus an int country code, and writes each under
 * its own key. readFields mirrors write key for key, so adding a field means changing both
 * methods, the full constructor and the accessors. The constructors pass the type code with true
 * to the parent, and buildUrl supplies the endpoint.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class RegisterAccountRequest extends ConfigurableEvent
{
	private String userName;
	private String userLastName;
	private String userEmail;
	private String userGender;
	/**
	 * Primitive int, so an unset or absent value is 0 rather than null; getIntOrDefault supplies
	 * that 0 when reading.
	 */
	private int userCountryCode;
	private String userPhone;
	/**
	 * The two password strings are carried separately, and this class does not compare them.
	 */
	private String userPassword1;
	private String userPassword2;
	/**
	 * Held as an opaque string; no date parsing or format check is done here.
	 */
	private String userDOB;
	private String userAbout;
	/**
	 * Serialized under the key "userRegCode" rather than the field name, in both readFields and
	 * write, and the two must stay identical for the value to round-trip.
	 */
	private String registrationCode;

	private void readFields(DataBuffer buff) throws Exception
	{
		userName = buff.getStringOrDefault("userName", null);
		userLastName = buff.getStringOrDefault("userLastName", null);
		// Stored as given; no format check happens in this class.
		userEmail = buff.getStringOrDefault("userEmail", null);
		userGender = buff.getStringOrDefault("userGender", null);
		userCountryCode = buff.getIntOrDefault("userCountryCode", 0);
		userPhone = buff.getStringOrDefault("userPhone", null);
		userPassword1 = buff.getStringOrDefault("userPassword1", null);
		userPassword2 = buff.getStringOrDefault("userPassword2", null);
		userDOB = buff.getStringOrDefault("userDOB", null);
		userAbout = buff.getStringOrDefault("userAbout", null);
		registrationCode = buff.getStringOrDefault("userRegCode", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("userName", userName);
		buff.putString("userLastName", userLastName);
		buff.putString("userEmail", userEmail);
		buff.putString("userGender", userGender);
		buff.putInt("userCountryCode", userCountryCode);
		buff.putString("userPhone", userPhone);
		buff.putString("userPassword1", userPassword1);
		buff.putString("userPassword2", userPassword2);
		buff.putString("userDOB", userDOB);
		buff.putString("userAbout", userAbout);
		buff.putString("userRegCode", registrationCode);

		return buff.flush();
	}

	/**
	 * Arguments map one-to-one onto fields in declaration order; swapping two adjacent String
	 * arguments still compiles and silently sends the values under the wrong keys.
	 */
	public RegisterAccountRequest(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone, String userPassword1, String userPassword2, String userDOB, String userAbout, String registrationCode)
	{
		super(
			285212705,
			true
		);

		this.userName = userName;
		this.userLastName = userLastName;
		this.userEmail = userEmail;
		this.userGender = userGender;
		this.userCountryCode = userCountryCode;
		this.userPhone = userPhone;
		this.userPassword1 = userPassword1;
		this.userPassword2 = userPassword2;
		this.userDOB = userDOB;
		this.userAbout = userAbout;
		this.registrationCode = registrationCode;
	}

	/**
	 * The parent constructor runs with the buffer before readFields fills the eleven fields, and
	 * any missing string becomes null.
	 */
	public RegisterAccountRequest(DataBuffer buff) throws Exception
	{
		super(
			285212705,
			buff,
			true
		);

		readFields(buff);
	}

	/**
	 * Empty form for callers that set values through the setters before write; until then the
	 * strings are null and the country code is 0.
	 */
	public RegisterAccountRequest()
	{
		super(
				285212705,
				true
		);
	}

	public String getRegistrationCode() {
		return registrationCode;
	}

	public String getUserAbout() {
		return userAbout;
	}

	public int getUserCountryCode() {
		return userCountryCode;
	}

	public String getUserDOB() {
		return userDOB;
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

	public String getUserPassword1() {
		return userPassword1;
	}

	public String getUserPassword2() {
		return userPassword2;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	public void setUserAbout(String userAbout) {
		this.userAbout = userAbout;
	}

	public void setUserCountryCode(int userCountryCode) {
		this.userCountryCode = userCountryCode;
	}

	public void setUserDOB(String userDOB) {
		this.userDOB = userDOB;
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

	public void setUserPassword1(String userPassword1) {
		this.userPassword1 = userPassword1;
	}

	public void setUserPassword2(String userPassword2) {
		this.userPassword2 = userPassword2;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	@Override
	public String getEventName()
	{
		return "REGISTER_ACCOUNT";
	}

    /**
     * Plain concatenation of the base and a fixed path; no slash is added.
     */
    @Override
	public String buildUrl(String base)
    {
        return base + "/commands/registerAccount.php";
    }

}
