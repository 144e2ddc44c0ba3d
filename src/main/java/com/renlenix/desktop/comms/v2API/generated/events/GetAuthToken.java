/*
 * Builds or parses the getAuthToken command for the PHP command endpoint. write sends the API key
 * under "channel" and the fixed command name under "command", followed by five profile and token
 * fields. readFields reads the same keys back, except "command". buildUrl points the request at
 * the command-api script under the given base URL.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetAuthToken extends ApiPhpEvent {
    private String company;
    private String email;
    private String name;
    private String lastName;
    private String emmToken;

    public GetAuthToken() {
        super(536871306, true); // GET_AUTH_TOKEN
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // The API key is restored from "channel", the key write uses for it, so a parsed event can
        // be written again with the same key.
        setApiKey( buffer.getStringOrDefault("channel", null));
        company = buffer.getStringOrDefault("company", null);
        email = buffer.getStringOrDefault("email", null);
        name = buffer.getStringOrDefault("name", null);
        lastName = buffer.getStringOrDefault("last_name", null);
        emmToken = buffer.getStringOrDefault("emm_token", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // writeHeader is not called here; the channel and command entries are written directly,
        // before the profile fields.
        buffer.putString("channel", getApiKey());
        buffer.putString("command", "getAuthToken");

        buffer.putString("company", company);
        buffer.putString("email", email);
        buffer.putString("name", name);
        buffer.putString("last_name", lastName);
        buffer.putString("emm_token", emmToken);

        return buffer.flush();
    }

    public GetAuthToken(DataBuffer buffer) throws Exception {
        super(536871306, buffer, true);
        readFields(buffer);
    }

    /**
     * The eMMToken argument is stored in emmToken and written under "emm_token".
     */
    public GetAuthToken(String company, String email, String name, String lastName, String eMMToken) {
        super(536871306, true); // GET_AUTH_TOKEN
        this.company = company;
        this.email = email;
        this.name = name;
        this.lastName = lastName;
        this.emmToken = eMMToken;
    }

    public String getCompany() {
        return company;
    }

    public String getEmmToken() {
        return emmToken;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmmToken(String eMMToken) {
        this.emmToken = eMMToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getEventName() {
        return "GET_AUTH_TOKEN";
    }

    @Override
    public String buildUrl(final String baseUrl) {
        final String url = baseUrl + "/public-api/commands/command-api.php";
        return url;
    }
}
