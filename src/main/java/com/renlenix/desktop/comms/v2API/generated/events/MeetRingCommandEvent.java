/*
 * Sends MEET_RING_COMMAND, id 0x200000f4, with a list of recipient ids and a token id. write puts
 * the header, the "recipients" collection and the "token_id" string. The DataBuffer constructor
 * lets the superclass parse the header, then readFields restores both fields from the same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class MeetRingCommandEvent extends ApiPhpEvent {

    public MeetRingCommandEvent()
    {
        super(0x200000f4, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // Reading errors for the list are swallowed, so a missing or malformed "recipients" key
        // leaves recipients null instead of aborting construction. tokenId is still read
        // afterwards.
        try {this.recipients = buffer.getStringList(RECIPIENTS_FIELD, false);} catch(Exception e){}
        this.tokenId = buffer.getStringOrDefault(TOKEN_ID_FIELD, null);
    }

    private List<String> recipients;
    static private final String RECIPIENTS_FIELD = "recipients";
    private String tokenId;
    static private final String TOKEN_ID_FIELD = "token_id";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putCollection(RECIPIENTS_FIELD, this.recipients);
        buffer.putString(TOKEN_ID_FIELD, this.tokenId);

        return buffer.flush();
    }

    public MeetRingCommandEvent( DataBuffer buffer) throws Exception {
        super(0x200000f4, buffer,false);

        this.readFields(buffer);
    }

    /**
     * Keeps the caller's list reference, so edits made to that list before write are sent.
     */
    public MeetRingCommandEvent( List<String> recipients, String tokenId) {
        super(0x200000f4, false);

        this.recipients = recipients;
        this.tokenId = tokenId;
    }

    public List<String> getRecipients() {
        return this.recipients;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setRecipients(List<String> value) {
        this.recipients = value;
    }

    public void setTokenId(String value) {
        this.tokenId = value;
    }

    @Override
    public String getEventName() {
        return "MEET_RING_COMMAND";
    }
}
