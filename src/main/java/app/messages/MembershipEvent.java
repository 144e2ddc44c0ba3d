/*
 * Models an event linking members and a group: an identifier, a type string, a timestamp string,
 * two user profiles and group information, converted to and from a DataBuffer and a plain map. The
 * kicker profile is stored under "active_subject", the quitter under "pasive_subject" and the
 * group under "context", each as the nested map produced by that model's toMap. readFields, which
 * both buffer constructors and parse use, rebuilds the nested models through their keyed
 * constructors, and writeFields, which serialize uses, writes them back. The type and timestamp
 * stay plain strings and are never parsed here.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MembershipEvent extends SerializableModel
{
	public static final String LEAVE_TYPE = "LEAVE";
    private String identifier;
    private String type;
    private String timestamp;
    /**
     * Either profile may be null; a null profile is left out of both toMap and writeFields, and
     * stays null after a failed read.
     */
    private UserProfile kicker;
    private UserProfile quitter;
    private GroupInfo context;

    public MembershipEvent()
    {
	
	}

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof MembershipEvent) 
        {
            MembershipEvent rhs = (MembershipEvent) obj;
            // All six fields take part, each compared null-safely; the nested profiles and group
            // use their own equals, and hashCode hashes the same six fields.
            return (this.identifier == null ? rhs.identifier == null : this.identifier.equals(rhs.identifier)) &&
                    (this.type == null ? rhs.type == null : this.type.equals(rhs.type)) &&
                    (this.timestamp == null ? rhs.timestamp == null : this.timestamp.equals(rhs.timestamp)) &&
                    (this.kicker == null ? rhs.kicker == null : this.kicker.equals(rhs.kicker)) &&
                    (this.quitter == null ? rhs.quitter == null : this.quitter.equals(rhs.quitter)) &&
                    (this.context == null ? rhs.context == null : this.context.equals(rhs.context));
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
        if (this.identifier != null) 
			map.put("id", this.identifier);
        if (this.type != null) 
			map.put("type", this.type);
        if (this.timestamp != null) 
			map.put("timestamp", this.timestamp);
        // Nested models are stored as the maps returned by their own toMap, and a null model
        // leaves its key out entirely.
        if (this.kicker != null) 
			map.put("active_subject", this.kicker.toMap());
        if (this.quitter != null) 
			map.put("pasive_subject", this.quitter.toMap());
        if (this.context != null)
			map.put("context", this.context.toMap());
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
	
		output += "Identifier : " + this.identifier;
        output += ", Type : " + this.type;
        output += ", Timestamp : " + this.timestamp;
		output += ", Kicker : " + this.kicker;
		output += ", Quitter : " + this.quitter;
		output += ", Group : " + this.context;

        output += "\n";
		return output;
	}

    public void readFields(DataBuffer buffer)
    {
        // The three strings default to null when their keys are missing.
        this.identifier = buffer.getStringOrDefault("id", null);
        this.type = buffer.getStringOrDefault("type", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
        // Each nested model has its own try block, so an exception while reading one does not stop
        // the others from being read. That field keeps its prior value, null when called from a
        // constructor, and the exception is discarded.
        try {
            this.kicker = new UserProfile(buffer, "active_subject", false);
        } catch (Exception e) {}
        try {
            this.quitter = new UserProfile(buffer, "pasive_subject", false);
        } catch (Exception e) {}
        try {
            this.context = new GroupInfo(buffer, "context", false);
        } catch (Exception e) {}
    }

     public void writeFields(final DataBuffer buffer) throws Exception 
	{
        // The three strings are always passed to putString, while nested models are written only
        // when present, under the same keys readFields expects.
        buffer.putString("id",this.identifier);
        buffer.putString("type",this.type);
        buffer.putString("timestamp",this.timestamp);
        if (this.kicker != null) 
			buffer.putMap("active_subject",this.kicker.toMap());
        if (this.quitter != null) 
			buffer.putMap("pasive_subject", this.quitter.toMap());
        if (this.context != null) 
			buffer.putMap("context", this.context.toMap());
	}

    public MembershipEvent(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }


    public MembershipEvent(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
	{
        // The entry under key is loaded into aBuffer.copy(), through getText and setSource in JSON
        // mode or getRaw and setValue otherwise. All six fields are then read from that nested
        // value.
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

	public MembershipEvent(String identifier, String type, String timestamp, UserProfile kicker, UserProfile quitter, GroupInfo context) 
    {
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.kicker = kicker;
        this.quitter = quitter;
        this.context = context;
    }

	public void setContext(GroupInfo context) 
    {
        this.context = context;
    }

	public void setIdentifier(String identifier) 
    {
        this.identifier = identifier;
    }

	public void setKicker(UserProfile kicker) 
    {
        this.kicker = kicker;
    }

	public void setQuitter(UserProfile quitter) 
    {
        this.quitter = quitter;
    }

	public void setTimestamp(String timestamp) 
    {
        this.timestamp = timestamp;
    }

	public void setType(String type) 
    {
        this.type = type;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, type, timestamp, kicker, quitter, context);
    }

    @Override
    public MembershipEvent parse(DataBuffer buffer) throws Exception
    {
        // Builds a fresh event from buffer without using this instance's fields.
        return new MembershipEvent(buffer);
    }

	public GroupInfo getContext()
    {
		return context;
	}

	public String getIdentifier() 
    {
		return identifier;
	}

	public UserProfile getKicker() 
    {
		return kicker;
	}

	public UserProfile getQuitter() 
    {
		return quitter;
	}

	public String getTimestamp() 
    {
		return timestamp;
	}

	public String getType() 
    {
		return type;
	}
}
