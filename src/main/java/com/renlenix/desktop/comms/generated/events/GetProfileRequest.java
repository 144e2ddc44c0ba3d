/*
 * Asks for a profile identified by a single sbCode string. The one-argument constructor fills that
 * string for sending, and write emits it under SBCode after the base fields. buildUrl gives the
 * getProfile endpoint. The buffer constructor reads the same key back and leaves null when it is
 * absent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetProfileRequest extends ConfigurableEvent {
    private String sbCode;

    public GetProfileRequest() {
        super(285212693, false);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);

        buffer.putString("SBCode", this.sbCode);
        return buffer.flush();
    }

    public GetProfileRequest(String sbCode) {
        super(285212693, false);
        this.sbCode = sbCode;
    }

    public GetProfileRequest(DataBuffer buffer) throws Exception {
        super(285212693, buffer, false);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.sbCode = buffer.getStringOrDefault("SBCode", null);
    }

    public String getSbCode() {
        return sbCode;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String getEventName() {
        return "GET_PROFILE";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getProfile.php";
    }
}
