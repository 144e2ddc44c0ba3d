/*
 * Base for events that write themselves to a DataBuffer. Each event carries a numeric type, a
 * locally generated id, a request id and an optional map of extra values. Subclasses supply a name
 * and may override write, buildUrl and the timeout. write chooses between two header forms based
 * on the php flag.
 */
package com.renlenix.desktop.comms.base;

import com.renlenix.desktop.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEvent {
    private int eventType;
    private String eventId;

    /**
     * Created lazily by setUserInfoValue, so it stays null until the first value is set and
     * getUserInfo may return null.
     */
    private Map<String, Object> userInfo;

    private String sessionId;
    private String apiKey;
    private boolean phpEvent;
    private boolean signedRequest = false;

    /**
     * -1 means no request id. The buffer constructor also falls back to -1 when "RequestId" is
     * absent.
     */
    private int requestId = -1;
    protected BaseEvent request;
    protected boolean flagged;
    private boolean rootWebserver;

    private long databaseId;
    /**
     * Starts true, unlike the other flags, which start false; only setPinnedRequest changes it.
     */
    private boolean pinnedRequest = true;

    public BaseEvent(int eventType) {
        this(eventType, false);
    }

    public void setUserInfoValue(String key, Object value) {
        if (userInfo == null) {
            userInfo = new HashMap<>();
        }
        userInfo.put(key, value);
    }

    public String serializeToString(DataBuffer databuffer) throws Exception {
        write(databuffer);
        return databuffer.toString();
    }

    public Object getUserInfoValue(String key) {
        if (userInfo != null) {
            return userInfo.get(key);
        }
        return null;
    }

    /**
     * A php event writes only its session id; any other event writes only EventType and RequestId.
     * Both paths return -1. An overriding subclass can call this and then add its own fields.
     */
    public int write(DataBuffer databuffer) throws Exception {
        if (isPhpEvent()) {
            writeSessionId(databuffer);
        } else {
            writeHeader(databuffer);
        }
        return -1;
    }

    protected void writeHeader(DataBuffer databuffer) throws Exception {
        databuffer.putInt("EventType", eventType);
        databuffer.putInt("RequestId", requestId);
    }

    public BaseEvent(int eventType, boolean isPhpEvent) {
        this.eventType = eventType;
        this.phpEvent = isPhpEvent;
        // The seed joins the type and the flag, so type 5 as a non-php event gives "5false".
        // setEventId can replace the resulting id later.
        this.eventId = HashUtils.generateRandomString("" + eventType + isPhpEvent);
        // Stays -1 until setDatabaseId assigns a value.
        this.databaseId = -1;
    }


    /**
     * Chains to the two-argument constructor first, so the event still gets a fresh eventId, and
     * then reads RequestId from the buffer, defaulting to -1.
     */
    public BaseEvent(int eventType, DataBuffer buffer, boolean isPhpEvent) throws Exception {
        this(eventType, isPhpEvent);
        requestId = buffer.getIntOrDefault("RequestId", -1);
    }


    public void setPhpEvent(boolean phpEvent) {
        this.phpEvent = phpEvent;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setRequest(BaseEvent request) {
        this.request = request;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRootWebserver(boolean rootWebserver) {
        this.rootWebserver = rootWebserver;
    }

    public void setSessionId(String strSessionId) {
        this.sessionId = strSessionId;
    }

    public void setSignedRequest(boolean signedRequest) {
        this.signedRequest = signedRequest;
    }

    public void setUserInfo(Map<String, Object> userInfo) {
        this.userInfo = userInfo;
    }

    public abstract String getEventName();

    /**
     * Throws unless a subclass overrides it.
     */
    public String buildUrl(String baseUrl) throws Exception {
        throw new Exception("Function not implemented");
    }

    public String getApiKey() {
        return apiKey;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public long getDefaultTimeout() {
        return 0;
    }

    public boolean isPinnedRequest() {
        return pinnedRequest;
    }

    public BaseEvent getRequest() {
        return request;
    }

    public int getRequestId() {
        return requestId;
    }

    public boolean isRootWebserver() {
        return rootWebserver;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isSignedRequest() {
        return signedRequest;
    }

    public Map<String, Object> getUserInfo() {
        return userInfo;
    }

    public boolean isPhpEvent() {
        return phpEvent;
    }

    public boolean isFlagged() {
        return flagged;
    }

    protected void writeSessionId(DataBuffer buffer) throws Exception {
        buffer.putString("sessionId", sessionId);

    }

    public void setDatabaseId(long dataBaseId) {
        this.databaseId = dataBaseId;
    }

    public void setEventId(String id) {
        this.eventId = id;
    }

    protected void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPinnedRequest(boolean pinnedRequest) {
        this.pinnedRequest = pinnedRequest;
    }
}
