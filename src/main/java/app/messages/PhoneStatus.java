/*
 * Holds a list of CallRecord2 entries together with two time strings, and converts them to and
 * from a DataBuffer and a plain map under "phone_log", "last_check" and "last_update". On output
 * the list becomes a list of maps through SerializableModel.toMapList. On input it is rebuilt by
 * readList, called on a throwaway CallRecord2 instance. readFields serves both buffer constructors
 * and parse, and writeFields serves serialize.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PhoneStatus extends SerializableModel
{
    /**
     * The list object is stored and returned as given, so changes made later through the
     * constructor argument, the setter argument or the list from getPhoneLog show up in this
     * instance.
     */
    private List<CallRecord2> phoneLog;
    private String lastCheck;
    private String lastUpdate;

    public PhoneStatus()
    {
        
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof PhoneStatus) 
        {
            PhoneStatus rhs = (PhoneStatus) obj;
            // phoneLog is compared with List.equals, so element order matters: the same records in
            // a different order make two statuses unequal. hashCode hashes the same list.
            return (this.phoneLog == null ? rhs.phoneLog == null : this.phoneLog.equals(rhs.phoneLog)) &&
                    (this.lastCheck == null ? rhs.lastCheck == null : this.lastCheck.equals(rhs.lastCheck)) &&
                    (this.lastUpdate == null ? rhs.lastUpdate == null : this.lastUpdate.equals(rhs.lastUpdate));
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
        // Only non-null fields are added, and phone_log becomes a list of per-record maps.
        if (this.phoneLog != null) 
			map.put("phone_log", SerializableModel.toMapList(this.phoneLog));
        if (this.lastCheck != null) 
			map.put("last_check", this.lastCheck);
        if (this.lastUpdate != null) 
			map.put("last_update", this.lastUpdate);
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
		
		output += "PhoneLog : " + this.phoneLog;
		output += ", LastCheck : " + this.lastCheck;
		output += ", LastUpdate : " + this.lastUpdate;

		output += "\n";
		return output;
	}

    public void readFields(DataBuffer buffer)
    {
        // A new CallRecord2 is created only to call readList, which reads the collection under
        // "phone_log" with jsonMode false.
        this.phoneLog = new CallRecord2().readList(buffer, "phone_log", false);
        this.lastCheck = buffer.getStringOrDefault("last_check", null);
        this.lastUpdate = buffer.getStringOrDefault("last_update", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception 
	{
        // The list is converted to maps and stored as a collection under the same key that
        // readFields reads.
        buffer.putCollection("phone_log", SerializableModel.toMapList(this.phoneLog));
        buffer.putString("last_check", this.lastCheck);
        buffer.putString("last_update", this.lastUpdate);
    }

    public PhoneStatus(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

     public PhoneStatus(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
	{
        // readFields runs on aBuffer.copy() after it receives the entry under key, as text when
        // jsonMode is true or raw otherwise.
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

	public PhoneStatus(List<CallRecord2> phoneLog, String lastCheck, String lastUpdate)
    {
        super();
        this.phoneLog = phoneLog;
        this.lastCheck = lastCheck;
        this.lastUpdate = lastUpdate;
	}
	
    @Override
    public int hashCode()
    {
        return Objects.hash(phoneLog, lastCheck, lastUpdate);
    }

    @Override
    public PhoneStatus parse(DataBuffer buffer) throws Exception
    {
        // Returns a new status read from buffer; the receiver supplies nothing.
        return new PhoneStatus(buffer);
    }

	public String getLastCheck()
    {
		return lastCheck;
	}

	public String getLastUpdate()
    {
		return lastUpdate;
	}

	public List<CallRecord2> getPhoneLog()
    {
		return phoneLog;
	}

	public void setLastCheck(String lastCheck)
    {
		this.lastCheck = lastCheck;
	}

	public void setLastUpdate(String lastUpdate)
    {
		this.lastUpdate = lastUpdate;
	}

	public void setPhoneLog(List<CallRecord2> phoneLog)
    {
		this.phoneLog = phoneLog;
	}
}
