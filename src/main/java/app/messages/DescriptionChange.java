/*
 * Carries a pair of description strings, the new one under "new_desc" and the old one under
 * "old_desc", and converts them between object form, a DataBuffer and a plain map. Input arrives
 * through readFields, which the buffer constructor, the keyed constructor and parse all call.
 * Output leaves through writeFields, called by serialize, or through toMap. There are no nested
 * models, so each direction is a direct string copy per key.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DescriptionChange extends SerializableModel
{
    private String newDescription;
    private String oldDescription;

    public DescriptionChange()
    {
        
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof DescriptionChange) 
        {
            DescriptionChange rhs = (DescriptionChange) obj;
            // Each side matches when both are null or both hold equal strings, so two changes with
            // both descriptions null are equal; hashCode uses the same two fields.
            return (this.newDescription == null ? rhs.newDescription == null : this.newDescription.equals(rhs.newDescription)) &&
                    (this.oldDescription == null ? rhs.oldDescription == null : this.oldDescription.equals(rhs.oldDescription));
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
        // Null descriptions are omitted, so the map shows a missing key rather than a null value.
        if (this.newDescription != null) 
			map.put("new_desc", this.newDescription);
        if (this.oldDescription != null) 
			map.put("old_desc", this.oldDescription);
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
		
		output += "TheNewDescription : " + this.newDescription;
		output += ", TheOldDescription : " + this.oldDescription;

		output += "\n";
		return output;
	}

    public void readFields(DataBuffer buffer)
    {
        // A missing key yields null, so a buffer lacking an entry produces the same object as one
        // built with null for that field.
        this.newDescription = buffer.getStringOrDefault("new_desc", null);
        this.oldDescription = buffer.getStringOrDefault("old_desc", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception 
	{
        // Both keys are passed to putString even when the field is null, unlike toMap, which skips
        // nulls.
        buffer.putString("new_desc", this.newDescription);
        buffer.putString("old_desc", this.oldDescription);
    }

    public DescriptionChange(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

     public DescriptionChange(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
	{
        // The nested value under key is loaded into aBuffer.copy(): jsonMode chooses getText with
        // setSource, otherwise getRaw with setValue. readFields then resolves "new_desc" and
        // "old_desc" within it.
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
	
	public DescriptionChange(String theNewDescription, String theOldDescription)
    {
        super();
        this.newDescription = theNewDescription;
        this.oldDescription = theOldDescription;
	}
	
    @Override
    public int hashCode()
    {
        return Objects.hash(newDescription, oldDescription);
    }

    @Override
    public DescriptionChange parse(DataBuffer buffer) throws Exception
    {
        return new DescriptionChange(buffer);
    }

	public String getNewDescription()
    {
		return newDescription;
	}

	public String getOldDescription()
    {
		return oldDescription;
	}

	public void setNewDescription(String theNewDescription)
    {
		this.newDescription = theNewDescription;
	}

	public void setOldDescription(String theOldDescription)
    {
		this.oldDescription = theOldDescription;
	}
}
