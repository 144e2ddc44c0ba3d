/*
 * Carries DatacenterRouting data as a tracked API event tied to a GetNewsFeed request, the same
 * request type the OK variant uses, under its own event code and name. It is either built empty
 * and filled with setData before write, or decoded from a DataBuffer after the superclass
 * constructor has read its own part.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetNewsFeedRedirectDefaultR extends ApiTrackedEvent{
    private DatacenterRouting data;

    public GetNewsFeedRedirectDefaultR() {
        super(536936512, false);
    }

    @Override
    public GetNewsFeed getRequest() {
        // Gives null when no request is attached or when the attached one is of another type, so
        // callers must check the result before use.
        if (request == null || !(request instanceof GetNewsFeed))
            return null;
        return (GetNewsFeed) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetNewsFeedRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(536936512, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            // Failures are swallowed, and getData then returns null.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_NEWS_FEED_REDIRECT_DEFAULT_R";
    }
}
