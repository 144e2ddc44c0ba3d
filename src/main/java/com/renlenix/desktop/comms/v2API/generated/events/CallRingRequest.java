/*
 * Request event under code 0x20000142 that carries one receiver string. It is built either from a
 * value or from a received DataBuffer, and write sends the inherited header followed by the
 * "receiver" key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CallRingRequest extends ApiPhpEvent {

    private String receiver;

    public CallRingRequest() {
        super(0x20000142, false);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header is written first so that the receiver key follows it in the buffer, and the
        // value returned by flush() becomes the method's result.
        this.writeHeader(buffer);
        buffer.putString("receiver", receiver);

        return buffer.flush();

    } // end write()

    public CallRingRequest(final DataBuffer buffer) throws Exception {
        super(0x20000142, buffer, false);
        this.readFields(buffer);
    }

    //constructor with fields
    public CallRingRequest(String receiver) {
        super(0x20000142, false);
    
        this.receiver = receiver;
    }

    @Override
    public String getEventName() {
        return "CALL_RING";
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
    private void readFields(final DataBuffer buffer) throws Exception {
        
        // Null is passed as the fallback value here, and the string is stored exactly as read.
        receiver = buffer.getStringOrDefault("receiver", null);
    }


} // end class
