/*
 * Carries one token string for the ACTIVATE_QR_AUTH_TOKEN event, id 0x20000199. write emits the
 * header and then the "token" key. The DataBuffer constructor lets the superclass consume the
 * header, then reads that same key back, so the two directions stay symmetric.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ActivateQrAuthTokenEvent extends ApiPhpEvent {

    public ActivateQrAuthTokenEvent()
    {
        super(0x20000199, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // A missing "token" key leaves the field null rather than failing construction.
        this.token = buffer.getStringOrDefault(TOKEN_FIELD, null);
    }

    private String token;
    static private final String TOKEN_FIELD = "token";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(TOKEN_FIELD, this.token);

        return buffer.flush();
    }

    public ActivateQrAuthTokenEvent( DataBuffer buffer) throws Exception {
        super(0x20000199, buffer,false);

        this.readFields(buffer);
    }

    public ActivateQrAuthTokenEvent( String token) {
        super(0x20000199, false);

        this.token = token;
    }

    /**
     * The getApiKey and setApiKey pair read and write the same token field that write sends under
     * "token".
     */
    public String getApiKey() {
        return this.token;
    }

    public void setApiKey(String value) {
        this.token = value;
    }

    @Override
    public String getEventName() {
        return "ACTIVATE_QR_AUTH_TOKEN";
    }
}
