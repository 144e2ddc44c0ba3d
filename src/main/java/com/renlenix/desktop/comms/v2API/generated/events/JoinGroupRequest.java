/*
 * Request event to join a group, holding just the group identifier, which write sends after the
 * shared header under the "group" key and readFields reads back with a null default.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class JoinGroupRequest extends ApiPhpEvent {
    private String group;

    public JoinGroupRequest() {
        super(536870980, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        buffer.putString("group", group);
        return buffer.flush();
    }

    public JoinGroupRequest(DataBuffer buffer) throws Exception {
        super(536870980, buffer, false);
        // The superclass constructor runs first with the buffer, then the group field is read from
        // it.
        readFields(buffer);
    }

    public JoinGroupRequest(String group) {
        super(536870980, false);
        this.group = group;
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        group = buffer.getStringOrDefault("group", null);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getEventName() {
        return "JOIN_GROUP";
    }

}
