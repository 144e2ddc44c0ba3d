/*
 * Carries three strings, key, email and lang, each under a key of the same name, which write sends
 * after the parent's part and readFields restores. The constructors pass the type code with true
 * to the parent. buildUrl supplies the endpoint path.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetAccountInvitationRequest extends ConfigurableEvent
{
	private String key;
	private String email;
	private String lang;

	private void readFields(DataBuffer buff) throws Exception
	{
		key = buff.getStringOrDefault("key", null);
		email = buff.getStringOrDefault("email", null);
		lang = buff.getStringOrDefault("lang", null);
	}

	@Override
	public int write(DataBuffer buff) throws Exception
	{
		super.write(buff);
		buff.putString("key", key);
		buff.putString("email", email);
		buff.putString("lang", lang);

		return buff.flush();
	}

	/**
	 * The from_email argument is stored as email and is sent under the "email" key.
	 */
	public GetAccountInvitationRequest(String key, String from_email, String lang)
	{
		super(
			285212857,
			true
		);

		this.key = key;
		this.email = from_email;
		this.lang = lang;
	}

	public GetAccountInvitationRequest(DataBuffer buff) throws Exception
	{
		super(
			285212857,
			buff,
			true
		);

		readFields(buff);
	}

	public GetAccountInvitationRequest() {
		super(
				285212857,
				true
		);
	}

	public String getEmail() {
		return email;
	}

	public String getKey() {
		return key;
	}

	public String getLang() {
		return lang;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	@Override
	public String getEventName()
	{
		return "GET_ACCOUNT_INVITATION";
	}

    /**
     * Plain concatenation that adds or trims no separator, so the base is expected without a
     * trailing slash.
     */
    @Override
	public String buildUrl(String base)
    {
        return base + "/commands/getIxnoLinInvite.php";
    }

}
