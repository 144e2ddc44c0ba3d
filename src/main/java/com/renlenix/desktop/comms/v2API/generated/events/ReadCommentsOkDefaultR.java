/*
 * Represents a success response to a ReadComments request whose payload is a CommentedMessage
 * under "data". write sends the base header, then the message when present, then flushes. On
 * parsing, the base constructor reads the buffer before readFields tries the CommentedMessage,
 * which stays null if that throws.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CommentedMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class ReadCommentsOkDefaultR extends ApiTrackedEvent {

    public ReadCommentsOkDefaultR() {
        // The same id is used by both constructors; flagged keeps the base value.
        super(536871313, false);
    }

    @Override
    public ReadComments getRequest() {
        // Null is returned for a missing request or any type other than ReadComments.
        if (request != null && request instanceof ReadComments) {
            return (ReadComments) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // Emitted before the payload, whether or not a CommentedMessage is set.
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public ReadCommentsOkDefaultR(DataBuffer source) throws Exception {
        super(536871313, source, false);

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new CommentedMessage(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(CommentedMessage data) {
        this.data = data;
    }

    public CommentedMessage getData() {
        return this.data;
    }

    private CommentedMessage data;

    @Override
    public String getEventName() {
        return "READ_COMMENTS_OK_DEFAULT_R";
    }
}
