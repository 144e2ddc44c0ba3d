/*
 * Holds an sbcode string paired with a timestamp string and moves the pair between a DataBuffer
 * and its two fields. readFields reads the "sbcode" and "timestamp" keys and backs the buffer
 * constructors and parse, while writeFields, used by serialize, and toMap write the same keys
 * back. Both values are kept as plain strings, with no parsing or checking.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SbcodeStamp extends SerializableModel
{
    //Private attributes
    private String sbcode;
    private String timestamp;

    //***************************************************
    //Constructors
    //***************************************************
    public SbcodeStamp(){
    }

    public SbcodeStamp(DataBuffer buffer)
        throws Exception
    {
        readFields(buffer);
    }

    /**
     * Reads the pair from a value nested under key; isSerialized picks between text under key and
     * a raw value under key.
     */
    public SbcodeStamp(DataBuffer buffer, String key, boolean isSerialized)
        throws Exception
    {
        // The nested model under key is either serialized text or a raw value
        DataBuffer localBuffer = buffer.copy();
        // Only the copy is repointed; buffer receives only a read call here.
        if(isSerialized) localBuffer.setSource(buffer.getText(key));
        else localBuffer.setValue(buffer.getRaw(key));

        readFields(localBuffer);
    }

    public SbcodeStamp(String sbcode, String timestamp){

        this.sbcode = sbcode;
        this.timestamp = timestamp;
    }


    /**
     * Null-safe comparison of both strings; hashCode hashes the same two fields to keep equal
     * instances' hashes equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof SbcodeStamp))
            return false;
        final SbcodeStamp other = (SbcodeStamp) obj;
        
        return (this.sbcode == null ? other.sbcode == null : this.sbcode.equals(other.sbcode)) &&
                (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp));
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(sbcode, timestamp);
    }

    /**
     * A missing key sets that field to null.
     */
    public void readFields(DataBuffer buffer)
    {
        this.sbcode = buffer.getStringOrDefault("sbcode", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
    }

    /**
     * Writes both keys even when a value is null, unlike toMap.
     */
    public void writeFields(final DataBuffer buffer) throws Exception
    {
        buffer.putString("sbcode", this.sbcode);
        buffer.putString("timestamp", this.timestamp);
    }

    @Override
    public SbcodeStamp parse(DataBuffer buffer) throws Exception
    {
        return new SbcodeStamp(buffer);
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeFields(buffer);

        return buffer.toString();
    }

    /**
     * Ends with a newline.
     */
    @Override
    public String toString()
    {
		String ret = "";
		ret += "Sbcode : " + sbcode;
		ret += ", Timestamp : " + timestamp;
		return ret + "\n";
    }

    /**
     * Leaves out null fields, so the result can hold zero, one or two entries.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        final Map<String, Object> ret = new HashMap<String, Object>();
        if (this.sbcode != null)
            ret.put("sbcode", this.sbcode);

        if (this.timestamp != null)
            ret.put("timestamp", this.timestamp);

        return ret;
    }

    //***************************************************
    //Accessor methods
    //***************************************************
    public String getSbcode()
    {
        return this.sbcode;
    }

    public void setSbcode(String sbcode)
    {
        this.sbcode = sbcode;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
}
