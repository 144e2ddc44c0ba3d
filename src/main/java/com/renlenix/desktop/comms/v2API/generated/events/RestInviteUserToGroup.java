package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestInviteUserToGroup extends ApiPhpEvent{
	private String userEmail;
	private String group;

	public RestInviteUserToGroup(){
		super(536871207, false);
		// every constructor sets flagged; any new constructor has to do the same.
		this.flagged = true;
	}

	private void readFields(final DataBuffer buffer) throws java.lang.Exception {
		// The api key arrives in the body and is stored through the superclass setter.
		this.setApiKey(buffer.getStringOrDefault("api_key",null));
		this.userEmail = buffer.getStringOrDefault("user_email",null);
		this.group = buffer.getStringOrDefault("group",null);
	}

	@Override
	public int write(final DataBuffer buffer) throws java.lang.Exception {
		// There is no writeHeader call; the body names the command and carries api_key itself.
		buffer.putString("command","RESTInviteUserToGroup");
		buffer.putString("api_key",this.getApiKey());
		buffer.putString("user_email",this.userEmail);
		buffer.putString("group",this.group);

		return buffer.flush();
	}

	/**
	 * Reads the event from the given buffer.
	 */
	public RestInviteUserToGroup(DataBuffer buffer) throws java.lang.Exception {
		super(536871207, buffer, false);
		this.flagged = true;
		this.readFields(buffer);
	}

	/**
	 * Creates the event with the given field values.

	 * @param userEmail Type is String, Field name is user_email
	 * @param group Type is String, Field name is group
	 */
	public RestInviteUserToGroup(String userEmail, String group) {
		super(536871207, false);
		this.flagged = true;
		this.userEmail = userEmail;
		this.group = group;
	}


	public String getGroup(){
		return this.group;
	}
	public String getUserEmail(){
		return this.userEmail;
	}
	public void setGroup(String group){
		this.group = group;
	}
	public void setUserEmail(String userEmail){
		this.userEmail = userEmail;
	}

	@Override
	public String getEventName(){
		return "REST_INVITE_USER_TO_GROUP";
	}

	@Override
	public String buildUrl(final String domain){
		// The domain is used as given, so a trailing slash on it yields a double slash before the
		// path.
		return domain +  "/public-api/restful/rest-api.php";
	}
}
