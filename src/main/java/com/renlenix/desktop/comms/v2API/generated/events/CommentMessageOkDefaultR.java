/*
 * Event tied to a CommentMessageEvent whose optional payload is a MessageWrapper. write emits the
 * header, then the wrapper as a map keyed "data". Construction from a buffer lets the superclass
 * read first and then read restores the wrapper from "data". getRequest returns the linked request
 * or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageWrapper;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CommentMessageOkDefaultR extends ApiTrackedEvent {

    private MessageWrapper data;

    public CommentMessageOkDefaultR() {
        // Must stay equal to the number in the buffer constructor.
        super(536870951, false);
    }

    @Override
    public CommentMessageEvent getRequest() {
        BaseEvent req = request;
        // Null when nothing is attached or the request has another type.
        if (req != null && req instanceof CommentMessageEvent)
            return (CommentMessageEvent) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CommentMessageOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870951, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new MessageWrapper(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(MessageWrapper data) {
        this.data = data;
    }

    public MessageWrapper getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "COMMENT_MESSAGE_OK_DEFAULT_R";
    }
}
