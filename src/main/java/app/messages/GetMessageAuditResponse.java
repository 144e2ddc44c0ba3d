/*
 * Wraps a single Comment under the key message_profile and converts it between object, Map and
 * DataBuffer forms. Both DataBuffer constructors and parse lead to readFromBuffer, and serialize
 * leads to writeToBuffer. equals and hashCode depend on that one field only.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GetMessageAuditResponse extends SerializableModel {

    /**
     * message_profile: MessageProfile
     * */
    private Comment messageProfile;

    /**
     * Default Constructor
     */
    public GetMessageAuditResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof GetMessageAuditResponse) {
            GetMessageAuditResponse t = (GetMessageAuditResponse) o;
            // True when both profiles are null or the two Comments are equal.
            return messageProfile == null ? t.messageProfile == null : messageProfile.equals(t.messageProfile);
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // A null profile gives an empty map; otherwise the nested Comment supplies its own toMap
        // result.
        if( messageProfile != null)
            map.put("message_profile", messageProfile.toMap());
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        String s = "";
        s += "MessageProfile : " + messageProfile;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        try {
            // The Comment reads its own entry through its path constructor with isSerialized
            // false. Any exception is discarded, which leaves messageProfile unchanged (null when
            // reached from a constructor).
            messageProfile = new Comment(dataBuffer, "message_profile", false);
        }catch (Exception e){}
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // The key is written only when a profile is present, matching toMap.
        if( messageProfile != null)
            dataBuffer.putMap("message_profile", messageProfile.toMap());
    }

    public GetMessageAuditResponse(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public GetMessageAuditResponse(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // Loads the entry at path into a copy of dataBuffer, as text or as a raw value depending
        // on isSerialized, and then reads message_profile from that copy.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }

    /**
     * Parametrised constructor
     *
     * @param messageProfile - MessageProfile
     */
    public GetMessageAuditResponse(Comment messageProfile) {
        this.messageProfile = messageProfile;
    }


    @Override
    public int hashCode() {return Objects.hash(messageProfile);}

    @Override
    public GetMessageAuditResponse parse( DataBuffer dataBuffer ) throws Exception {
        return new GetMessageAuditResponse( dataBuffer );
    }

    public Comment getMessageProfile() {
        return messageProfile;
    }

    public void setMessageProfile(Comment messageProfile) {
        this.messageProfile = messageProfile;
    }
}
