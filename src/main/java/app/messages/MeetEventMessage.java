/*
 * Describes a meeting event by its type string, its call id and the user profile it concerns,
 * converting between a DataBuffer, a plain map and Java objects. The user is a nested UserProfile.
 * It is read from the active_subject entry through UserProfile's keyed constructor with serialized
 * set to false, and written back as that profile's own toMap result. Every buffer-based
 * constructor ends in readFrom, and serialize goes through writeTo.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEventMessage extends SerializableModel
{
    private String meetEventType ;
    /**
     * This field is optional, since toMap and writeTo both skip it when it is null.
     */
    private UserProfile activeSubject ;
    private String callId ;

    public MeetEventMessage()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof MeetEventMessage)
        {
            MeetEventMessage src = (MeetEventMessage) o ;

            // activeSubject equality delegates to UserProfile.equals.
            return  (meetEventType == null ? src.meetEventType == null : meetEventType.equals(src.meetEventType))
                    && (activeSubject == null ? src.activeSubject == null : activeSubject.equals(src.activeSubject))
                    && (callId == null ? src.callId == null : callId.equals(src.callId)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _meeteventmessage = new HashMap<String, Object>() ;

        if (meetEventType != null) _meeteventmessage.put("meet_event_type", meetEventType); else ;
        // The nested profile is turned into its own map, so the result holds a map under
        // active_subject rather than a UserProfile object.
        if (activeSubject != null) _meeteventmessage.put("active_subject", activeSubject.toMap()); else ;
        if (callId != null) _meeteventmessage.put("call_id", callId); else ;

        return _meeteventmessage ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Writes into the caller's buffer before returning its text.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "Type : " + meetEventType  ;
        // Relies on UserProfile.toString for the user part, and a null subject prints as null.
        outStr = outStr + ", User : " + activeSubject  ;
        outStr = outStr + ", CallId : " + callId  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        meetEventType = buffer.getStringOrDefault("meet_event_type", null);
        // Any exception from building the profile is swallowed. activeSubject then stays as it
        // was, which is null on a fresh instance, and call_id below is still read.
        try {activeSubject = new UserProfile(buffer, "active_subject", false);} catch (Exception e) {} ;
        callId = buffer.getStringOrDefault("call_id", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putString("meet_event_type", meetEventType);
        // A null subject writes no active_subject entry at all, rather than an empty map.
        if (activeSubject != null) buffer.putMap("active_subject", activeSubject.toMap()); else ;
        buffer.putString("call_id", callId);
    }

    public MeetEventMessage(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public MeetEventMessage(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // The copy receives the entry at key, and _buffer is only read from.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the entry is text to parse; when it is false, the raw value
            // is used directly.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public MeetEventMessage(String meetEventType, UserProfile activeSubject, String callId)
    {
        this.meetEventType = meetEventType ;
        // The profile reference is stored without copying.
        this.activeSubject = activeSubject ;
        this.callId = callId ;
    }

    @Override
    public int hashCode()
    {
        // Covers all three fields, including the nested profile's own hashCode.
        return Objects.hash(meetEventType, activeSubject, callId) ;
    }

    @Override
    public MeetEventMessage parse(DataBuffer buffer) throws Exception
    {
        return new MeetEventMessage(buffer) ;
    }

    public String getCallId()
    {
        return callId;
    }

    public String getMeetEventType()
    {
        return meetEventType;
    }

    public UserProfile getActiveSubject()
    {
        return activeSubject;
    }

    public void setCallId(String callId)
    {
        this.callId = callId;
    }

    public void setMeetEventType(String meetEventType)
    {
        this.meetEventType = meetEventType;
    }

    public void setActiveSubject(UserProfile activeSubject)
    {
        this.activeSubject = activeSubject;
    }
}
