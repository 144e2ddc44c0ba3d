/*
 * Describes a named group by its item count and size, and converts it to and from a DataBuffer and
 * a plain map under the keys "name", "items" and "size". readFields fills the object for both
 * buffer constructors and parse. writeFields writes it out for serialize, and toMap mirrors the
 * same three keys.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ItemSummary extends SerializableModel
{
    private String name;
    /**
     * items and size are primitives, so they start at 0 and are never absent from toMap or
     * writeFields output.
     */
    private int items;
    private int size;

    public ItemSummary()
    {
        
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj instanceof ItemSummary) 
        {
            ItemSummary rhs = (ItemSummary) obj;
            // name is compared null-safely and the two counts by value; hashCode covers the same
            // three fields.
            return (this.name == null ? rhs.name == null : this.name.equals(rhs.name)) &&
                    (this.items == rhs.items) &&
                    (this.size == rhs.size);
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
        // Only name can be null, and it is skipped when it is; items and size are always put,
        // boxed as Integer.
        if (this.name != null) 
			map.put("name", this.name);
        map.put("items",this.items);
        map.put("size",this.size);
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
		
		output += "Name : " + this.name;
		output += ", Items : " + this.items;
		output += ", Size : " + this.size;

		output += "\n";
		return output;
	}

    public void readFields(DataBuffer buffer)
    {
        this.name = buffer.getStringOrDefault("name", null);
        // A missing count reads as 0, so an absent entry and an explicit 0 give equal objects; for
        // example, a buffer holding only "name" yields items 0 and size 0.
        this.items = buffer.getIntOrDefault("items", 0);
        this.size = buffer.getIntOrDefault("size", 0);
    }

    public void writeFields(final DataBuffer buffer) throws Exception 
	{
        buffer.putString("name", this.name);
        buffer.putInt("items", this.items);
        buffer.putInt("size", this.size);
    }

    public ItemSummary(DataBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

     public ItemSummary(DataBuffer aBuffer, String key, boolean jsonMode) throws Exception
	{
        // The entry under key is loaded into aBuffer.copy(), as text in JSON mode or raw
        // otherwise, before readFields looks up the three keys in it.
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

	public ItemSummary(String name, int items, int size)
    {
        super();
        this.name = name;
        this.items = items;
        this.size = size;
	}

    @Override
    public int hashCode()
    {
        return Objects.hash(name, items, size);
    }

    @Override
    public ItemSummary parse(DataBuffer buffer) throws Exception
    {
        // Returns a new instance read from buffer; the receiver's own values play no part.
        return new ItemSummary(buffer);
    }

	public int getItems()
    {
		return items;
	}

	public String getName()
    {
		return name;
	}

	public int getSize() 
    {
		return size;
	}

	public void setItems(int items)
    {
		this.items = items;
	}

	public void setName(String name)
    {
		this.name = name;
	}

	public void setSize(int size) 
    {
		this.size = size;
	}

}
