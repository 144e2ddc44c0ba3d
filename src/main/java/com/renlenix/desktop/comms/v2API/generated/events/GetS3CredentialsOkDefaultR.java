/*
 * Models a tracked event whose payload is one app.messages.InputAttributes object, kept in data.
 * It is either built empty and filled through setData before write, or parsed from a DataBuffer by
 * the second constructor. getRequest narrows the inherited request to S3CredentialsResponse.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetS3CredentialsOkDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.InputAttributes data;

    public GetS3CredentialsOkDefaultR() {
        super(536871053, false);

    }

    @Override
    public S3CredentialsResponse getRequest() {
        // Returns null when no request is attached or it is not a S3CredentialsResponse.
        if (request != null && request instanceof S3CredentialsResponse) {
            return (S3CredentialsResponse) request;
        } else {
            return null;
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public GetS3CredentialsOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871053, buffer, false);
        readData(buffer);
    }

    /**
     * Any exception from parsing the "data" entry is caught here, leaving data null rather than
     * failing construction.
     */
    private void readData(final DataBuffer buffer) throws Exception {

        try {
            data = new app.messages.InputAttributes(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.InputAttributes data) {
        this.data = data;
    }

    public app.messages.InputAttributes getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_S3_CREDENTIALS_OK_DEFAULT_R";
    }
}
