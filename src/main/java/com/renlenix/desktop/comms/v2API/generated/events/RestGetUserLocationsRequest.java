/*
 * Request event for a REST user-locations query with a time-to-live value; instead of writing the
 * shared header, write sets the command name and API key itself, and buildUrl points the request
 * at a fixed REST path under the given domain.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestGetUserLocationsRequest extends ApiPhpEvent {

    private int ttl;

    public RestGetUserLocationsRequest() {
        super(536871288, false);
        // Each of the three constructors sets flagged to true, so every instance carries it
        // however it was created.
        flagged = true;
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // The API key goes through the inherited setter, and write reads it back with getApiKey.
        setApiKey(buffer.getStringOrDefault("api_key", null));
        ttl = buffer.getIntOrDefault("ttl", 0);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        buffer.putString("command", "RESTGetUserLocations");
        buffer.putString("api_key", getApiKey());
        buffer.putInt("ttl", ttl);
        return buffer.flush();
    }

    public RestGetUserLocationsRequest(DataBuffer buffer) throws Exception {
        super(536871288, buffer, false);
        flagged = true;
        readFields(buffer);
    }

    public RestGetUserLocationsRequest(int ttl) {
        super(536871288, false);
        flagged = true;
        this.ttl = ttl;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String getEventName() {
        return "REST_GET_USER_LOCATIONS";
    }

    @Override
    public String buildUrl(final String domain) {
        return domain + "/public-api/restful/rest-api.php";
    }

}
