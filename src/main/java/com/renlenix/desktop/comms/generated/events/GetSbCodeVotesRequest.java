/*
 * Request for the votes tied to one SbCode, sent as the single string key SBCode to an endpoint
 * built from a caller-supplied prefix.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSbCodeVotesRequest extends ConfigurableEvent {
    private String sbCode;

    public GetSbCodeVotesRequest() {
        super(285212881, false);
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        db.putString("SBCode", this.sbCode);
        return db.flush();
    }

    /**
     * Convenience constructor for sending. It uses the same event code as the other constructors,
     * so encoding and decoding agree.
     */
    public GetSbCodeVotesRequest(String sbCode) {
        super(285212881, false);
        this.sbCode = sbCode;
    }

    public GetSbCodeVotesRequest(DataBuffer db) throws Exception {
        super(285212881, db, false);
        readFields(db);
    }

    private void readFields(DataBuffer db) throws Exception {
        // A buffer without SBCode decodes with sbCode null, and write would then hand that null to
        // putString.
        this.sbCode = db.getStringOrDefault("SBCode", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String getEventName() {
        return "GET_SB_CODE_VOTES";
    }

    @Override
    public String buildUrl(String urlPrefix) {
        return urlPrefix + "/commands/getSBCodeVotes.php";
    }
}
