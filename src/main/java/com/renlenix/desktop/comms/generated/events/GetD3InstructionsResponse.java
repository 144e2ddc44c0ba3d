/*
 * Holds a FlaggedEvent reply with an integer under V1 and two strings under V2 and V3. When
 * reading, the superclass goes first and then readFields. When writing, the superclass part goes
 * first, then the three keys, then flush. The key set used on the reading side and the writing
 * side must stay identical.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetD3InstructionsResponse extends FlaggedEvent {
    private int maxUsers;
    private String popupMessage;
    private String moreDetailsMessage;

    public GetD3InstructionsResponse() {
        super(285212792, false);
    }

    private void readFields(final DataBuffer dataBuffer) throws Exception {
        // A missing V1 yields 0, so a reader cannot tell an absent count from a real zero. Missing
        // strings yield null.
        this.maxUsers = dataBuffer.getIntOrDefault("V1", 0);
        this.popupMessage = dataBuffer.getStringOrDefault("V2", null);
        this.moreDetailsMessage = dataBuffer.getStringOrDefault("V3", null);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        // A maxUsers that was never set is passed here as its Java default of 0, which reads back
        // the same as a missing key.
        dataBuffer.putInt("V1", this.maxUsers);
        dataBuffer.putString("V2", this.popupMessage);
        dataBuffer.putString("V3", this.moreDetailsMessage);
        return dataBuffer.flush();
    }

    public GetD3InstructionsResponse(final DataBuffer dataBuffer) throws Exception {
        super(285212792, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    public int getMaxUsers() {
        return this.maxUsers;
    }

    public String getMoreDetailsMessage() {
        return this.moreDetailsMessage;
    }

    public String getPopupMessage() {
        return this.popupMessage;
    }

    public void setMaxUsers(final int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setMoreDetailsMessage(final String moreDetailsMessage) {
        this.moreDetailsMessage = moreDetailsMessage;
    }

    public void setPopupMessage(final String popupMessage) {
        this.popupMessage = popupMessage;
    }

    @Override
    public String getEventName() {
        return "GET_D3_INSTRUCTIONS_R";
    }
}
