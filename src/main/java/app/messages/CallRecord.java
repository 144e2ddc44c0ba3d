/*
 * Holds a call identifier and the user profile tied to it, and moves both to and from a DataBuffer
 * under the keys "active_subject" and "call_id". Reading goes through readFields, which the buffer
 * constructor, the keyed constructor and parse all use. Writing goes through writeFields, which
 * serialize uses, while toMap builds the same keys as a plain map. The profile travels as a nested
 * map: UserProfile.toMap produces it on output, and the UserProfile keyed constructor rebuilds it
 * on input.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallRecord extends SerializableModel
{
    private UserProfile subject;
    private String callId;

    public CallRecord()
    {
        
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof CallRecord) 
        {
            CallRecord rhs = (CallRecord) obj;
            // Each field is compared null-safely, so two records with both fields null are equal,
            // which agrees with hashCode hashing the same two fields.
            return (this.subject == null ? rhs.subject == null : this.subject.equals(rhs.subject)) &&
                    (this.callId == null ? rhs.callId == null : this.callId.equals(rhs.callId));
        } 
        else 
        {
            return false;
        }
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception 
    {
        Map<String, Object> map = new HashMap <String,Object>();
        // Null fields are left out of the map, so consumers see a missing key rather than a null
        // value.
        if (this.subject != null) 
			map.put("active_subject", this.subject.toMap()); 
        if (this.callId != null) 
			map.put("call_id", this.callId);
        return map;
    }
    
    @Override
    public String serialize(DataBuffer aBuffer) throws Exception
    {
        writeFields(aBuffer);
        return aBuffer.toString();
    }
    
    @Override
	public String toString()
	{
        String output = "";
		
		output += "User : " + this.subject;
		output += ", CallId : " + this.callId;

		output += "\n";
		return output;
	}

     public void readFields(DataBuffer buffer)
    {
        // If building the profile throws, the exception is discarded and subject keeps its prior
        // value, which is null when called from a constructor; callId is still read afterwards.
        try {
            this.subject = new UserProfile(buffer, "active_subject", false);
        } catch (Exception e) {}
        this.callId = buffer.getStringOrDefault("call_id", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception 
	{
        if (this.subject != null) 
			buffer.putMap("active_subject", this.subject.toMap());
        buffer.putString("call_id", this.callId);
    }

     public CallRecord(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }


    public CallRecord(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
	{
        // readFields runs on aBuffer.copy() after it is given only the entry under key, as text in
        // JSON mode or raw otherwise, so the field names are looked up inside that nested entry.
        DataBuffer buffer = aBuffer.copy();
        if (jsonMode)
        {
            buffer.setSource(aBuffer.getText(key));
        }
        else
        {
            buffer.setValue(aBuffer.getRaw(key));
        }
        readFields(buffer);  
	}

	public CallRecord(UserProfile subject, String callId)
    {
        this.subject = subject;
        this.callId = callId;
	}

    @Override
    public int hashCode()
    {
        return Objects.hash(this.subject, this.callId);
    }

    @Override
    public CallRecord parse(DataBuffer buffer) throws Exception
    {
        return new CallRecord(buffer);
    }

	public String getCallId()
    {
		return callId;
	}

	public UserProfile getSubject()
    {
		return subject;
	}

	public void setCallId(String callId)
    {
		this.callId = callId;
	}

	public void setSubject(UserProfile subject)
    {
		this.subject = subject;
	}
}
