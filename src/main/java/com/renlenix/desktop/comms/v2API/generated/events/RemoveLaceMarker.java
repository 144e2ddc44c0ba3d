/*
 * Sends or parses a request with two strings, sbcode and identifier, written after writeHeader and
 * read back from the same keys. The identifier uses the short key "id", so readFields and write
 * must change together if that key changes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class RemoveLaceMarker extends ApiPhpEvent {
    private String sbcode;
    private String identifier;

    public RemoveLaceMarker() {
        super(536871273, false); // REMOVE_LACE_MARKER
    }

    private void readFields(DataBuffer buffer) throws Exception {
        sbcode = buffer.getStringOrDefault("sbcode", null);
        // Read from "id", the same key write uses for the identifier.
        identifier = buffer.getStringOrDefault("id", null);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header is written first, then "sbcode" and then "id".
        writeHeader(buffer);

        buffer.putString("sbcode", sbcode);
        buffer.putString("id", identifier);

        return buffer.flush();
    }

    public RemoveLaceMarker(DataBuffer buffer) throws Exception {
        super(536871273, buffer, false);
        readFields(buffer);
    }

    /**
     * Either argument may be null; it is stored as given and later written unchanged.
     */
    public RemoveLaceMarker(String sbcode, String identifier) {
        super(536871273, false); // REMOVE_LACE_MARKER
        this.sbcode = sbcode;
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSbcode() {
        return sbcode;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }


    @Override
    public String getEventName() {
        return "REMOVE_LACE_MARKER";
    }
}
