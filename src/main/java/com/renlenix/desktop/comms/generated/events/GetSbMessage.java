/*
 * Requests one message by its id, which travels as a single string under messageId. buildUrl
 * appends the getSBMessage command path to a base URL. The DataBuffer constructor lets the
 * superclass read its part before readFields runs. write puts the superclass part before messageId
 * and returns the result of flush.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetSbMessage extends ConfigurableEvent {
    private String messageId;

    public GetSbMessage() {
        super(285212797, false);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("messageId", this.messageId);
        return dataBuffer.flush();
    }

    public GetSbMessage(String messageId) {
        super(285212797, false);
        this.messageId = messageId;
    }

    public GetSbMessage(DataBuffer dataBuffer) throws Exception {
        super(285212797, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        // An absent key leaves messageId null rather than failing, and the key must keep the same
        // spelling used in write.
        this.messageId = dataBuffer.getStringOrDefault("messageId", null);
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getEventName() {
        return "GET_SB_MESSAGE";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/getSBMessage.php";
    }
}
