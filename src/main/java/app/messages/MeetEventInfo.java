/*
 * Models a meeting event record: an event type string, the creating user's profile, a call id and
 * a token id. It converts the record between object, Map and DataBuffer forms. Every read from a
 * DataBuffer goes through readFromBuffer, every write goes through writeToBuffer, and serialize
 * returns the buffer's text after writing. toMap omits null fields, whereas writeToBuffer checks
 * only creator for null. equals and hashCode cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEventInfo extends SerializableModel {
    /**
     * meet_event_type: type of the meet event
     */
    private String meetEventType;
    /**
     * creator: User
     */
    private UserProfile creator;
    /**
     * call_id: call-id
     */
    private String callId;
    /**
     * token_id: token-id
     */
    private String tokenId;

    /**
     * Default Constructor
     */
    public MeetEventInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof MeetEventInfo) {
            MeetEventInfo t = (MeetEventInfo) o;
            // The objects match only when every field is null on both sides or equal.
            return
                !(meetEventType == null ? t.meetEventType != null : !meetEventType.equals(t.meetEventType)) &&
                !(creator == null ? t.creator != null : !creator.equals(t.creator)) &&
                !(callId == null ? t.callId != null : !callId.equals(t.callId)) &&
                !(tokenId == null ? t.tokenId != null : !tokenId.equals(t.tokenId));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The snake-case keys match those used by the buffer methods; a null field produces no key
        // at all.
        if( meetEventType != null )
            map.put("meet_event_type", meetEventType);
        if( creator != null )
            map.put("creator", creator.toMap());
        if( callId != null )
            map.put("call_id", callId);
        if( tokenId != null )
            map.put("token_id", tokenId);
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // The labels differ from the field names (User for creator, Token for tokenId), and null
        // fields print as null.
        String s = "";
        s += "Type : " + meetEventType;
        s += ", User : " + creator;
        s += ", CallId : " + callId;
        s += ", Token : " + tokenId;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        // The three strings are read with null passed as the default. Only the creator read is
        // wrapped in a try, so its failure is discarded and callId and tokenId are still read.
        meetEventType = dataBuffer.getStringOrDefault( "meet_event_type", null);
        try {
            creator = new UserProfile(dataBuffer, "creator", false);
        }catch (Exception e){}
        callId = dataBuffer.getStringOrDefault( "call_id", null);
        tokenId = dataBuffer.getStringOrDefault( "token_id", null);
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // The three strings are put with no null check, in the same order the reader uses. creator
        // is nested as its toMap result only when present.
        dataBuffer.putString("meet_event_type", meetEventType);
        if( creator != null )
            dataBuffer.putMap("creator", creator.toMap());
        dataBuffer.putString("call_id", callId);
        dataBuffer.putString("token_id", tokenId);
    }

    public MeetEventInfo(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public MeetEventInfo(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // Reads from a copy whose source or value is replaced by the entry at path, chosen by
        // isSerialized, so the keys inside that entry can be read as top-level keys.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }
    /**
     * Parameterised constructor
     * @param meetEventType - Meet event type
     * @param creator - User
     * @param callId - CallId
     * @param tokenId - TokenId
     */
    public MeetEventInfo(String meetEventType, UserProfile creator, String callId, String tokenId) {
        // Takes each argument as given; no value is validated.
        this.meetEventType = meetEventType;
        this.creator = creator;
        this.callId = callId;
        this.tokenId = tokenId;
    }

    /**
     * setter for Meet Event Type
     * @param meetEventType - Meet event type
     */
    public void setMeetEventType(String meetEventType) {
        this.meetEventType = meetEventType;
    }

    /**
     * setter for creator
     * @param creator - User
     */
    public void setCreator(UserProfile creator) {
        this.creator = creator;
    }

    @Override
    public int hashCode() {return Objects.hash(meetEventType, creator, callId, tokenId);}

    @Override
    public MeetEventInfo parse(DataBuffer dataBuffer) throws Exception {
        // Returns a new instance read from dataBuffer; this one is left as it is.
        return new MeetEventInfo(dataBuffer);
    }

    public String getCallId() {
        return callId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getMeetEventType() {
        return meetEventType;
    }

    public UserProfile getCreator() {
        return creator;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
