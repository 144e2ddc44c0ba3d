/*
 * Request for event REST_JOIN_GROUP (id 536871210) naming a group, sent to the restful endpoint
 * that buildUrl appends to the base URL. write emits no header, only a fixed command value, the
 * api key and the group. Every constructor sets the inherited flagged field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestJoinGroup extends ApiPhpEvent {

    private String group;

    public RestJoinGroup() {
        super(536871210,false);
        flagged = true;
    }

    @Override
    public String getEventName() {
        return "REST_JOIN_GROUP";
    }

    @Override
    public String buildUrl(final String baseUrl) {
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    private void readFields(final DataBuffer src) throws Exception {
        // The api key read from the buffer is stored through setApiKey, so that getApiKey in write
        // returns it on the way back out.
        setApiKey(src.getStringOrDefault("api_key", null));
        group = src.getStringOrDefault("group", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The command value is fixed, so the group and api key are the only per-instance data
        // sent.
        buffer.putString("command", "RESTJoinGroup");
        buffer.putString("api_key", getApiKey());
        buffer.putString("group", this.group);
        return buffer.flush();
    }

    public RestJoinGroup(DataBuffer buffer) throws Exception {
        super(536871210, buffer,false);
        flagged = true;
        readFields(buffer);
    }

    public RestJoinGroup(String group) {
        super(536871210,false);
        flagged = true;
        this.group = group;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
