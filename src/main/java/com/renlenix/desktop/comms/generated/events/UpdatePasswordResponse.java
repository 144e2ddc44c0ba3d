/*
 * Carries two strings, userMasterKey under V1 and userPasswdMD5 under V2, and readFields and write
 * use the same keys. write puts the parent's part first and returns what flush reports. Both
 * constructors pass the same type code with false to the parent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UpdatePasswordResponse extends FlaggedEvent
{
	private String userMasterKey;
	private String userPasswdMD5;

	private void readFields(DataBuffer buff) throws Exception
	{
		userMasterKey = buff.getStringOrDefault("V1", null);
		// Either value is null when its key is absent, because the default is null.
		userPasswdMD5 = buff.getStringOrDefault("V2", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("V1", userMasterKey);
		buff.putString("V2", userPasswdMD5);

		return buff.flush();
	}

	public UpdatePasswordResponse(DataBuffer buff) throws Exception
	{
		super(
			285212844,
			buff,
			false
		);

		readFields(buff);
	}

	public UpdatePasswordResponse() {
		super(
				285212844,
				false
		);
	}

	public String getUserMasterKey() {
		return userMasterKey;
	}

	public String getUserPasswdMD5() {
		return userPasswdMD5;
	}

	public void setUserMasterKey(String userMasterKey) {
		this.userMasterKey = userMasterKey;
	}

	public void setUserPasswdMD5(String userPasswdMD5) {
		this.userPasswdMD5 = userPasswdMD5;
	}

	@Override
	public String getEventName()
	{
		return "UPDATE_PASSWORD_R";
	}

}
