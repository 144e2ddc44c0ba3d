/*
 * Pairs a user profile with a call id and converts them to and from DataBuffer key/value form.
 * Each buffer-based constructor, and parse through them, ends in readFrom, which fills the fields
 * from "active_subject" and "call_id". writeTo puts the same keys back, and serialize returns the
 * buffer's text after it. equals and hashCode compare both fields, with two nulls counting as
 * equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This message hold the information about a call
 */
public class CallInfoMessage extends SerializableModel {
    private UserProfile user;
    private String callId;

    public CallInfoMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof CallInfoMessage)) return false;
        CallInfoMessage data = (CallInfoMessage) o;
        return (user == null ? data.user == null : user.equals(data.user)) &&
                (callId == null ? data.callId == null : callId.equals(data.callId));
    }

    public String getCallId() {
        return callId;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(user != null) data.put("active_subject", user.toMap());
        if(callId != null) data.put("call_id", callId);
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, callId);
    }

    @Override
    public String toString() {
        String text = "";
        text += "User : " + user;
        text += ", CallId : " + callId;
        text += "\n";
        return text;
    }

    public void readFrom(DataBuffer dataBuffer) {
        try {
            // A failure to build the nested profile is swallowed, so user keeps its old value
            // (null on a new object) and the call id is still read.
            user = new UserProfile(dataBuffer, "active_subject", false);
        }catch (Exception ignored){}
        callId = dataBuffer.getStringOrDefault("call_id", null);
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        if(user != null) dataBuffer.putMap("active_subject", user.toMap());
        // Unlike the user, the call id goes into the buffer even when null, while toMap leaves a
        // null call id out.
        dataBuffer.putString("call_id", callId);
    }

    @Override
    public CallInfoMessage parse(DataBuffer dataBuffer) throws Exception {
        return new CallInfoMessage(dataBuffer);
    }

    public CallInfoMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public CallInfoMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // setSource or setValue is applied to a copy, not to dataBuffer itself. With serialized
        // true, the entry under key is taken as text to parse; with false, its raw value is passed
        // on. readFrom then reads from that copy.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public CallInfoMessage(UserProfile user, String callId) {
        this.user = user;
        this.callId = callId;
    }
}
