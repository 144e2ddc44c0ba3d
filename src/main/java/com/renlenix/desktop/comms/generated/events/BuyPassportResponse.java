/*
 * Holds the reply to a passport purchase as two strings and converts it to and from a DataBuffer
 * through FlaggedEvent. An outgoing reply is built with the no-arg constructor and the setters.
 * write then adds the base fields followed by both strings. An incoming reply is decoded by the
 * buffer constructor, which lets the base class read first and then calls readFields to fill the
 * strings.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class BuyPassportResponse extends FlaggedEvent {
    private String sbCode;
    private String passport;

    public BuyPassportResponse() {
        super(285212878, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        buffer.putString("V1", this.sbCode);
        buffer.putString("V2", this.passport);

        return buffer.flush();
    }

    public BuyPassportResponse(DataBuffer buffer) throws Exception {
        super(285212878, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // A missing key leaves the field null instead of raising an error.
        this.sbCode = buffer.getStringOrDefault("SBCode", null);
        this.passport = buffer.getStringOrDefault("V2", null);
    }

    public String getPassport() {
        return passport;
    }

    public String getSbCode() {
        return sbCode;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String getEventName() {
        return "BUY_PASSPORT_R";
    }


}
