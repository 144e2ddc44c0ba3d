/*
 * Wraps a list of models that round-trips through a DataBuffer under the single key entries.
 * readFields builds each element with a NotificationFactory passed to parseList, so elements come
 * back as whatever types that factory produces. writeFields and toMap turn the list into a list of
 * maps through toMapList. Equality and hashing rest on the list alone, so they follow the element
 * types' own equals.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EntryList extends SerializableModel
{

	private List<SerializableModel> entries;

	public EntryList()
	{
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		if(object instanceof EntryList)
		{
			EntryList result = (EntryList) object;
			if(((entries==null)?result.entries!=null:!entries.equals(result.entries)))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<>();
		// A null list leaves the map empty rather than storing an entries key.
		if(entries != null)
		{
			map.put("entries", SerializableModel.toMapList(entries));
		}

		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception
	{
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString()
	{
		String text = "";
		text += "Entries : "+entries;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		// Each entry is parsed by NotificationFactory (the news feed parser), while the field stays typed as
		// List<SerializableModel>.
		entries = parseList(buffer, "entries", new NotificationFactory());
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		buffer.putCollection("entries", SerializableModel.toMapList(entries));
	}

	public EntryList(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public EntryList(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// readFields runs on a copy targeted at the value under key, as text when serialized is
		// true and raw otherwise, so the list is read from that nested value.
		DataBuffer temp = buffer.copy();
		if(serialized)
		{
			temp.setSource(buffer.getText(key));
		}
		else
		{
			temp.setValue(buffer.getRaw(key));
		}

		readFields(temp);
	}

	public EntryList(List<SerializableModel> entries)
	{
		this.entries = entries;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(entries);
	}

	@Override
	public EntryList parse(DataBuffer buffer) throws Exception
	{
		return new EntryList( buffer);
	}

	public List<SerializableModel> getEntries()
	{
		return entries;
	}

	public void setEntries(List<SerializableModel> entries)
	{
		this.entries = entries;
	}
}
