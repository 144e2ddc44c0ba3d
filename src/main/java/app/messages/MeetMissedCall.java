/*
 * MeetMissedCall models a missed-meeting call event with an id, a type string, a timestamp string
 * and two UserProfile parties, the active and the passive subject. The plain strings are read and
 * written with string accessors. Each party is nested as the map produced by UserProfile.toMap and
 * rebuilt through UserProfile's field constructor. Every DataBuffer constructor and parse route
 * through readFields, and serialize writes through writeFields before returning the buffer text.
 * The passive party uses the key "pasive_subject" in readFields, writeFields and toMap, so any
 * change to that key must be made in all three places to keep reads and writes matching.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetMissedCall extends SerializableModel
{
    public static final String MEET_MISSED_CALL_NAME = "MEET_MISSED_CALL";
    
    private String         timestamp;

    private String         type;

    private UserProfile    activeSubject;

    private UserProfile    passiveSubject;

    private String         identifier;

    public MeetMissedCall()
    {
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj instanceof MeetMissedCall))
        {
            MeetMissedCall temp = (MeetMissedCall) obj;
            // All five fields are compared with nulls allowed. The two profiles compare through
            // UserProfile.equals, so equality depends on how that class defines it.
            return ((identifier == null) ? (temp.identifier == null) : identifier.equals(temp.identifier))
                    && ((type == null) ? (temp.type == null) : type.equals(temp.type))
                    && ((timestamp == null) ? (temp.timestamp == null) : timestamp.equals(temp.timestamp))
                    && ((activeSubject == null) ? (temp.activeSubject == null) : activeSubject.equals(temp.activeSubject))
                    && ((passiveSubject == null) ? (temp.passiveSubject == null) : passiveSubject.equals(temp.passiveSubject));

        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> m = new HashMap<String, Object>();
        if (identifier != null)
            m.put("id", identifier);
        if (type != null)
            m.put("type", type);
        if (timestamp != null)
            m.put("timestamp", timestamp);
        // Profiles go in as the maps from UserProfile.toMap, not as UserProfile objects, so
        // callers of toMap get nested maps under these keys.
        if (activeSubject != null)
            m.put("active_subject", activeSubject.toMap());
        if (passiveSubject != null)
            m.put("pasive_subject", passiveSubject.toMap());
        return m;
    }

    @Override
    public String serialize(DataBuffer inDb) throws Exception
    {
        writeFields(inDb);
        return inDb.toString();
    }

    @Override
    public String toString()
    {
        // The active subject is labelled UserFrom and the passive one UserTo, matching the from
        // and to parameters of the full constructor.
        String temp = "Identifier : " + identifier;
        temp += ", Type : " + type;
        temp += ", Timestamp : " + timestamp;
        temp += ", UserFrom : " + activeSubject;
        temp += ", UserTo : " + passiveSubject;
        return temp + "\n";
    }

    public void readFields(DataBuffer inDb)
    {
        identifier = inDb.getStringOrDefault("id", null);
        type = inDb.getStringOrDefault("type", null);
        timestamp = inDb.getStringOrDefault("timestamp", null);
        // Each profile has its own try block, so a failure building the active subject does not
        // stop the passive one from being read. A failed profile keeps its earlier value, which is
        // null on a fresh instance.
        try
        {
            activeSubject = new UserProfile(inDb, "active_subject", false);
        }
        catch (Exception ex)
        {
        }
        try
        {
            passiveSubject = new UserProfile(inDb, "pasive_subject", false);
        }
        catch (Exception ex)
        {
        }
    }

    public void writeFields(DataBuffer outDb) throws Exception
    {
        // The strings are put whether or not they are null, while each profile is put only when
        // non-null, so a null profile produces no entry at all.
        outDb.putString("id", identifier);
        outDb.putString("type", type);
        outDb.putString("timestamp", timestamp);
        if (activeSubject != null)
            outDb.putMap("active_subject", activeSubject.toMap());
        if (passiveSubject != null)
            outDb.putMap("pasive_subject", passiveSubject.toMap());
    }

    public MeetMissedCall(DataBuffer inDb) throws Exception
    {
        readFields(inDb);
    }

    public MeetMissedCall(DataBuffer inDb, String fieldName, boolean serialized) throws Exception
    {
        DataBuffer db = inDb.copy();
        if (serialized)
            db.setSource(inDb.getText(fieldName));
        else
            db.setValue(inDb.getRaw(fieldName));
        readFields(db);
    }

    /**
     * from becomes the active subject and to becomes the passive subject, the same pairing
     * toString reports.
     */
    public MeetMissedCall(String identifier, String type, String timestamp, UserProfile from, UserProfile to)
    {
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.activeSubject = from;
        this.passiveSubject = to;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setActiveSubject(UserProfile from)
    {
        this.activeSubject = from;
    }

    public void setPassiveSubject(UserProfile to)
    {
        this.passiveSubject = to;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, type, timestamp, activeSubject, passiveSubject);
    }

    @Override
    public MeetMissedCall parse(DataBuffer inner) throws Exception
    {
        return new MeetMissedCall(inner);
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getType()
    {
        return type;
    }

    public UserProfile getActiveSubject()
    {
        return activeSubject;
    }

    public UserProfile getPassiveSubject()
    {
        return passiveSubject;
    }

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
