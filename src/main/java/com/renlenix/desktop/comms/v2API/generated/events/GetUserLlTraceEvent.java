/*
 * Carries the query for GET_USER_LL_TRACE, id 0x20000187: the strings lace, user and to, an int
 * limit and a long from. write sends the header and then the five keys in the order lace, user,
 * limit, from, to. readFields, called from the DataBuffer constructor, reads the same keys after
 * the superclass has consumed the header. from travels as a long while to travels as a string, so
 * the two bounds are not interchangeable on the wire.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetUserLlTraceEvent extends ApiPhpEvent {

    public GetUserLlTraceEvent()
    {
        super(0x20000187, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        this.lace = buffer.getStringOrDefault(LACE_FIELD, null);
        this.user = buffer.getStringOrDefault(USER_FIELD, null);
        // Absent numeric keys fall back to 0, so a decoded event cannot tell a missing limit or
        // from apart from an explicit zero.
        this.limit = buffer.getIntOrDefault(LIMIT_FIELD, 0);
        this.from = buffer.getLongOrDefault(FROM_FIELD, 0);
        // to is read as a string even though from is a long; changing either type changes what
        // write and readFields exchange.
        this.to = buffer.getStringOrDefault(TO_FIELD, null);
    }

    private long from;
    static private final String FROM_FIELD = "from";
    private String lace;
    static private final String LACE_FIELD = "lace";
    private int limit;
    static private final String LIMIT_FIELD = "limit";
    private String to;
    static private final String TO_FIELD = "to";
    private String user;
    static private final String USER_FIELD = "user";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(LACE_FIELD, this.lace);
        buffer.putString(USER_FIELD, this.user);
        buffer.putInt(LIMIT_FIELD, this.limit);
        buffer.putLong(FROM_FIELD, this.from);
        buffer.putString(TO_FIELD, this.to);

        return buffer.flush();
    }

    public GetUserLlTraceEvent( DataBuffer buffer) throws Exception {
        super(0x20000187, buffer,false);

        this.readFields(buffer);
    }

    /**
     * Sets every field directly with no range checks, so a negative limit or from is sent exactly
     * as given.
     */
    public GetUserLlTraceEvent( String lace, String user, int limit, long from, String to) {
        super(0x20000187, false);

        this.lace = lace;
        this.user = user;
        this.limit = limit;
        this.from = from;
        this.to = to;
    }

    public long getFrom() {
        return this.from;
    }

    public String getLace() {
        return this.lace;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getTo() {
        return this.to;
    }

    public String getUser() {
        return this.user;
    }

    public void setFrom(long value) {
        this.from = value;
    }

    public void setLace(String value) {
        this.lace = value;
    }

    public void setLimit(int value) {
        this.limit = value;
    }

    public void setTo(String value) {
        this.to = value;
    }

    public void setUser(String value) {
        this.user = value;
    }

    @Override
    public String getEventName() {
        return "GET_USER_LL_TRACE";
    }
}
