/*
 * Carries one group value for the LIST_GROUP_BANNED event. write puts it after writeHeader under
 * the key "group", and readFields reads it back from the same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class ListGroupBanned extends ApiPhpEvent {
    private String group;

    public ListGroupBanned() {
        super(536870989, false); // LIST_GROUP_BANNED
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header is written before the group entry, and the result of flush becomes the return
        // value of write.
        writeHeader(buffer);

        buffer.putString("group", group);

        return buffer.flush();
    }

    public ListGroupBanned(DataBuffer buffer) throws Exception {
        super(536870989, buffer, false);
        readFields(buffer);
    }

    public ListGroupBanned(String group) {
        super(536870989, false); // LIST_GROUP_BANNED
        this.group = group;
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // A buffer without "group" leaves the field null, and write then passes that null to
        // putString.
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
        return "LIST_GROUP_BANNED";
    }
}
