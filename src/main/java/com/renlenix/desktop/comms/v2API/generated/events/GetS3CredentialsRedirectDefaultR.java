/*
 * Wraps an app.messages.DatacenterRouting payload as a tracked event under id 536936590. Instances
 * come either from the no-argument constructor plus setData, or from a DataBuffer. getRequest
 * returns the inherited request only when it is a S3CredentialsResponse.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;

public class GetS3CredentialsRedirectDefaultR extends com.renlenix.desktop.comms.v2API.ApiTrackedEvent {

    private app.messages.DatacenterRouting data;

    public GetS3CredentialsRedirectDefaultR() {
        super(536936590, false);

    }

    @Override
    public S3CredentialsResponse getRequest() {
        // Returns null unless the attached request is a S3CredentialsResponse.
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

    public GetS3CredentialsRedirectDefaultR(DataBuffer buffer) throws Exception {
        // The base class gets the buffer before readData looks up the "data" entry, and both
        // constructors use the same id and false flag.
        super(536936590, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try {
            data = new app.messages.DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }

    }
    public void setData(app.messages.DatacenterRouting data) {
        this.data = data;
    }

    public app.messages.DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_S3_CREDENTIALS_REDIRECT_DEFAULT_R";
    }
}
