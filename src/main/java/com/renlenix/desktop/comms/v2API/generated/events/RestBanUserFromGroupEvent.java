/*
 * Builds the REST_BAN_USER_FROM_GROUP request, id 0x20000112. Unlike the header-based events,
 * write sends a "command" key of RESTBanUserFromGroup followed by api_key, user_email, group and
 * action. buildUrl points it at the restful rest-api.php path under the base URL, and every
 * constructor sets flagged to true. The boolean action is stored as the string "ON" or "OFF", and
 * isAction maps it back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestBanUserFromGroupEvent extends ApiPhpEvent {

    public RestBanUserFromGroupEvent()
    {
        super(0x20000112, false);
        // flagged is set in each of the three constructors, so a new constructor has to set it as
        // well to keep instances alike.
        this.flagged = true;

    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // The API key is read from the buffer body as "api_key" and stored through setApiKey, the
        // same value write later sends through getApiKey.
        this.setApiKey(buffer.getStringOrDefault("api_key", null));
        this.userEmail = buffer.getStringOrDefault(USER_EMAIL_FIELD, null);
        this.group = buffer.getStringOrDefault(GROUP_FIELD, null);
        this.action = buffer.getStringOrDefault(ACTION_FIELD, null);
    }

    private String action;
    static private final String ACTION_FIELD = "action";
    private String group;
    static private final String GROUP_FIELD = "group";
    private String userEmail;
    static private final String USER_EMAIL_FIELD = "user_email";

    /**
     * true becomes "ON" and false becomes "OFF"; this setter offers no way to clear action back to
     * null.
     */
    public void setAction( boolean action) {

        if (action == true)
        {
            this.action = "ON";
        }
        else
        {
            this.action = "OFF";
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception
    {

        // There is no writeHeader call; the body starts with the "command" key, then the api key
        // from getApiKey.
        buffer.putString("command","RESTBanUserFromGroup");

        buffer.putString("api_key", this.getApiKey());
        buffer.putString(USER_EMAIL_FIELD, this.userEmail);
        buffer.putString(GROUP_FIELD, this.group);
        buffer.putString(ACTION_FIELD, this.action);

        return buffer.flush();
    }

    public RestBanUserFromGroupEvent( DataBuffer buffer) throws Exception {
        super(0x20000112, buffer,false);

        this.flagged = true;

        this.readFields(buffer);
    }

    public RestBanUserFromGroupEvent( String userEmail, String group, boolean action) {
        super(0x20000112, false);

        this.flagged = true;

        this.userEmail = userEmail;
        this.group = group;
        if (action == true)
        {
            this.action = "ON";
        }
        else
        {
            this.action = "OFF";
        }
    }

    /**
     * Only the exact string "ON" reads as true; null, "OFF" or any other value decoded from a
     * buffer gives false.
     */
    public boolean isAction() {
        if ( "ON".equals(this.action))
        {
            return true;
        }

        return false;
    }

    public String getGroup() {
        return this.group;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public void setUserEmail(String value) {
        this.userEmail = value;
    }

    @Override
    public String getEventName() {
        return "REST_BAN_USER_FROM_GROUP";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Appends the path to baseUrl as given: a baseUrl of "X" yields
        // "X/public-api/restful/rest-api.php", and a baseUrl ending in "/" gives a doubled slash.
        return baseUrl+"/public-api/restful/rest-api.php";
    }
}
