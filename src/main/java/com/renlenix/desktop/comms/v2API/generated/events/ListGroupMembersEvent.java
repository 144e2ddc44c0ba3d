/*
 * Requests LIST_GROUP_MEMBERS, id 0x20000050, for one group identifier. write emits the header
 * plus a "group" string, and the DataBuffer constructor reads that key back after the superclass
 * parses the header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ListGroupMembersEvent extends ApiPhpEvent {

    public ListGroupMembersEvent()
    {
        super(0x20000050, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // A missing "group" key yields null, which write then passes to putString unchanged.
        this.group = buffer.getStringOrDefault(GROUP_FIELD, null);
    }

    private String group;
    static private final String GROUP_FIELD = "group";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(GROUP_FIELD, this.group);

        return buffer.flush();
    }

    public ListGroupMembersEvent( DataBuffer buffer) throws Exception {
        super(0x20000050, buffer,false);

        this.readFields(buffer);
    }

    /**
     * Builds an outgoing request; the no-argument constructor instead leaves group null until
     * setGroup is called.
     */
    public ListGroupMembersEvent( String group) {
        super(0x20000050, false);

        this.group = group;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    @Override
    public String getEventName() {
        return "LIST_GROUP_MEMBERS";
    }
}
